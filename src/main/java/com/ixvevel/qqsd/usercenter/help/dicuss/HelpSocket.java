/*
 * Keeps one shared Socket.IO client to the help server, whose URL comes from the app config.
 * startSocket registers handlers for server events and connects. When the connect event fires,
 * onLogin either emits enterRoom for the stored room id or emits a feedback request, depending on
 * isAds. The server's feedback event carries a roomId, and onFeedback enters that room in turn.
 * Incoming events are passed on as raw JSON strings to the one DataChangerListener, which should
 * be set before connecting, because events that arrive while it is null are dropped. stopSocket
 * removes the handlers and discards the client, so the next startSocket builds a new one.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSocket{
    String LOG_TAG = "helpsocket";
    /**
     * Null after stopSocket, or when the URL fails to parse, until startSocket creates a new
     * client.
     */
    public Socket mSocket;
    private String romid="";
    private boolean isAds=false;
    private static HelpSocket discussSocket;
    private  DataChangerListener listener;
    /**
     * Each call overwrites the room id and mode on the shared instance, even while it is
     * connected. onLogin reads both values only when the connect event fires.
     */
    public static synchronized HelpSocket getInsatnce(String id,boolean isAds){
    	if(discussSocket == null){
    		discussSocket = new HelpSocket();
    	}
    	discussSocket.romid=id;
    	discussSocket.isAds=isAds;
    	return discussSocket;
    }

    // 进入聊天室所需的参数
    private JSONObject enterdata(String romid) throws JSONException {
    	JSONObject json=new JSONObject();
    	json.put("roomId", romid);
		json.put("userId", AppSaveData.getUserVInfo().getUid());
		json.put("roomtype", "1");
		json.put("ck", AppSaveData.getUserVInfo().getToken());
		json.put("channel", AppSaveData.getAppIData().getChannelXml()+"_"+AppSaveData.getAppIData().getVersionXml());
		json.put("V", "1.0");
    	return json;
    }
    
    private Emitter.Listener onTimeOut = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	// Logs only the first event argument, and does not notify the listener.
        	LogUitls.print(LOG_TAG, "超时"+args[0].toString());
        }
    };
    
     private Emitter.Listener onConnectError = new Emitter.Listener() {
         @Override
         public void call(final Object... args) {
         	LogUitls.print(LOG_TAG, "出错"+args[0].toString());
         }
     };
    
    /**
     * Builds the client without connecting. If the URL does not parse, mSocket stays null and
     * startSocket tries again.
     */
    private HelpSocket(){
	 	try {
	 		IO.Options options = new IO.Options();
	 		options.transports = new String[] {
	 				"websocket",
	 		        "flashsocket",
	 		        "htmlfile",
	 		        "xhr-multipart",
	 		        "polling-xhr",
	 		        "jsonp-polling" 
	 		};
	 		// forceNew gives this socket its own manager. reconnection makes the client reconnect
	 		// by itself after a drop.
	 		options.reconnection = true;
	 		options.forceNew = true;
	 		options.upgrade = true;
	 		mSocket = IO.socket(AppConfigFactory.getConfig().getHelpSocketUrl(), options);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
    }

    /**
     * Runs on each connect event. The isAds flag chooses between entering the stored room directly
     * and sending a feedback request with only the user id.
     */
    private Emitter.Listener onLogin = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            JSONObject object = new JSONObject();
			try {
				object.put("userId", AppSaveData.getUserVInfo().getUid());
				if(isAds){
					mSocket.emit("enterRoom", enterdata(romid).toString());//进入聊天室
				}else{
					mSocket.emit("feedback", object.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
    };
    
    
    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	// Every forwarding handler passes the first event argument as a string. It does
        	// nothing while no listener is set, and logs any exception the listener throws instead
        	// of passing it on.
        	LogUitls.print(LOG_TAG+"-message", args[0].toString());
        	if(listener!=null){
        		try {
	        		listener.message(args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-message", e.toString());
	        	}
        	}
        }
    };
    
    
    private Emitter.Listener roominfoListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	if(listener!=null){
        		try {
	        		listener.roominfo(args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-roominfoListener", e.toString());
	        	}
        	}
        }
    };
    
    private Emitter.Listener historyListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	if(listener!=null){
        		try {
	        		listener.history(args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-historyListener", e.toString());
	        	}
        	}
        }
    };
    private Emitter.Listener pullhistoryListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	LogUitls.print(LOG_TAG+"-pullhistoryListener", args[0].toString());
        	if(listener!=null){
        		try {
	        		listener.pullhistory(args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-pullhistoryListener", e.toString());
	        	}
        	}
        }
    };
    
   private Emitter.Listener adduserListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	if(listener!=null){
        		try {
	        		listener.upline(args[0].toString());
	        	} catch (Exception e) {
	        		// On failure this handler logs the payload, not the exception.
	        		LogUitls.print(LOG_TAG+"-adduserListener", args[0].toString());
	        	}
        	}
        }
    };
    
    private Emitter.Listener downlineListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	if(listener!=null){
        		try {
	        		listener.downline(args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-downlineListener", e.toString());
	        	}
        	}
        }
    };
    private Emitter.Listener onErr = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	if(listener!=null){
        		try {
        			LogUitls.print(LOG_TAG+"-onErr", args[0].toString());
	        		listener.onErr(args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-onErr", e.toString());
	        	}
        	}
        }
    };
    private Emitter.Listener onFeedback = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			// Without a listener, the room named in the feedback event is not entered either. Any
			// exception, from JSON parsing or from the listener, is caught and dropped. If
			// enterdata throws, the listener is not called.
			if(listener!=null){
				try {
					 String roomstr=args[0].toString();
					 JsonUtil jsonutil = new JsonUtil(roomstr);
					 String roomid = jsonutil.getString("roomId");
					 mSocket.emit("enterRoom", enterdata(roomid).toString());
		        	listener.onFeedback(args[0].toString());
		        	
		        } catch (Exception e) {
		        }
			}
		}
	};
	
	private Emitter.Listener onExitRoom = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        	// The exitRoom event is only logged and is never passed to the listener.
        	if(listener!=null){
        		try {
        			LogUitls.print(LOG_TAG+"-onExitRoom", args[0].toString());
	        	} catch (Exception e) {
	        		LogUitls.print(LOG_TAG+"-onExitRoom", e.toString());
	        	}
        	}
        }
    };
    
    
    /**
     * Only one listener is held, so setting another replaces it. Passing null stops all
     * forwarding.
     */
    public void setOnDataChangeListener(DataChangerListener listener){
    	this.listener=listener;
    }
    
    
    /**
     * Rebuilds the client with the same options when stopSocket has cleared it. Handlers are
     * registered before connect so the connect event reaches onLogin.
     */
    public void startSocket(){
        if (mSocket == null)
	        {
	         	try {
	         		IO.Options options = new IO.Options();
	         		options.transports = new String[] {
	         				"websocket",
	         		        "flashsocket",
	         		        "htmlfile",
	         		        "xhr-multipart",
	         		        "polling-xhr",
	         		        "jsonp-polling" 
	         		};
	         		options.reconnection = true;
	         		options.forceNew = true;
	         		options.upgrade = true;
	         		mSocket = IO.socket(AppConfigFactory.getConfig().getHelpSocketUrl(), options);
	     		} catch (URISyntaxException e) {
	     			e.printStackTrace();
	     		}
	        }
        if(mSocket!=null){
        	mSocket.on(Socket.EVENT_CONNECT, onLogin);
        	mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        	mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onTimeOut);
        	mSocket.on("message", onMessage);//通信频道监听
        	mSocket.on("roominfo", roominfoListener);//通信频道监听
        	mSocket.on("history", historyListener);//通信频道监听
        	mSocket.on("adduser", adduserListener);//通信频道监听
        	mSocket.on("downline", downlineListener);//通信频道监听
        	mSocket.on("pullhistory", pullhistoryListener);//history监听
        	mSocket.on("err", onErr);
        	mSocket.on("feedback", onFeedback);
        	mSocket.on("exitRoom", onExitRoom);
        	mSocket.connect();
        }
        LogUitls.print(LOG_TAG, "开始socket");
    }
    
    /**
     * Disconnects first, then removes every handler and drops the client. No event from this
     * client reaches the listener after it returns.
     */
    public void stopSocket(){
    	if(mSocket==null){
    		return;
    	}
    	mSocket.disconnect();
    	mSocket.off(Socket.EVENT_CONNECT, onLogin);
    	mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
		mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onTimeOut);
		mSocket.off("message", onMessage);//通信频道监听
		mSocket.off("roominfo", roominfoListener);//通信频道监听
		mSocket.off("history", historyListener);//通信频道
		mSocket.off("adduser", adduserListener);//通信频道
		mSocket.off("downline", downlineListener);//通信频道
		mSocket.off("pullhistory", pullhistoryListener);//history监听
		mSocket.off("err", onErr);
		mSocket.off("feedback", onFeedback);
		mSocket.off("exitRoom", onExitRoom);
		LogUitls.print(LOG_TAG, "停止socket");
		mSocket=null;
    }
    
    /**
     * Each method receives the raw JSON text of the matching server event: adduser arrives as
     * upline, and feedback arrives after the client has asked to enter the room it names.
     */
    public interface DataChangerListener{
    	void message(String json);
    	void roominfo(String josn);
    	void history(String json);
    	void pullhistory(String json);
    	void upline(String json);
    	void downline(String json);
    	void onErr(String json);
    	void onFeedback(String json);
    }
    
    
}
