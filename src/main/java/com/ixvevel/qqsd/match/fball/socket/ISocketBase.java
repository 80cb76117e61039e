package com.ixvevel.qqsd.match.fball.socket;

import android.os.Handler;
import android.os.Looper;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * 足球详情用的socket基类。子类在 onConfigSocketParams 里给出地址、path、query，
 * 子类里 public static final String ID_xxx 的值就是要监听的服务器事件名。
 * 收到的消息都转到主线程交给 SocketMessageListener。
 */
public abstract class ISocketBase {

    private Socket mSocket;
    private final List<SocketMessageListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onConfigSocketParams(SocketParams params);

    protected abstract String getTag();

    public void addOnGetSocketDataListener(SocketMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnGetSocketDataListener(SocketMessageListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnectSuccess() {
        return mSocket != null && mSocket.connected();
    }

    public void startSocket() {
        if (mSocket != null) {
            if (!mSocket.connected()) {
                mSocket.connect();
            }
            return;
        }
        SocketParams params = new SocketParams();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;
        params.setOptions(options);
        onConfigSocketParams(params);
        params.configOptions();
        try {
            mSocket = IO.socket(params.getSocketUrl(), params.getOptions());
        } catch (Exception e) {
            LogUitls.print(getTag(), "socket地址错误" + params.getSocketUrl());
            return;
        }
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                post(CONNECT, null, null);
            }
        });
        mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                post(DISCONNECT, null, null);
            }
        });
        mSocket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                post(ERROR, null, null);
            }
        });
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                post(TIMEOUT, null, null);
            }
        });
        for (final String id : getMessageIds()) {
            mSocket.on(id, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    post(MESSAGE, id, args.length > 0 ? String.valueOf(args[0]) : null);
                }
            });
        }
        mSocket.connect();
    }

    public void sendSocketMessage(String id, String message) {
        if (mSocket != null) {
            LogUitls.print(getTag(), "发送" + id + ":" + message);
            mSocket.emit(id, message);
        }
    }

    public void stopSocket() {
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
    }

    public void onDestory() {
        stopSocket();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 子类（及其父类）中 static final String ID_xxx 常量的值
     */
    private Set<String> getMessageIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && Modifier.isFinal(m) && f.getType() == String.class && f.getName().startsWith("ID_")) {
                    try {
                        f.setAccessible(true);
                        ids.add((String) f.get(null));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ids;
    }

    private static final int MESSAGE = 0, CONNECT = 1, DISCONNECT = 2, ERROR = 3, TIMEOUT = 4;

    private void post(final int what, final String id, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUitls.print(getTag(), what + " " + id + ":" + message);
                for (SocketMessageListener l : new ArrayList<>(listeners)) {
                    try {
                        switch (what) {
                            case MESSAGE:
                                l.onServerMessage(id, message);
                                break;
                            case CONNECT:
                                l.onLocalMessageConnect();
                                break;
                            case DISCONNECT:
                                l.onLocalMessageDisconnect();
                                break;
                            case ERROR:
                                l.onLocalMessageError();
                                break;
                            case TIMEOUT:
                                l.onLocalMessageTimeOut();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
