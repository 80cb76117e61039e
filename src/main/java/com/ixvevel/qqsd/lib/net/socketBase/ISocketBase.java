/*
 * Wraps a socket.io client for subclasses that supply the server address. startSocket creates the
 * socket, registers handlers for connect, disconnect, error and timeout, and registers one handler
 * for each event name taken from the subclass's ID_ constants before connecting. Every socket
 * callback is posted through mHandler and delivered on the main thread to a copy of the listener
 * list. stopSocket drops only the socket and keeps the listeners, while onDestory also drops the
 * listeners and any pending posts.
 */
package com.ixvevel.qqsd.lib.net.socketBase;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * socket.io 客户端基类。子类在 setSocketUrl 里给出地址，
 * 子类里 static final String ID_xxx 常量的值就是要监听的服务器事件名。
 * 收到的消息和连接状态都转到主线程交给 SocketMessageListener。
 */
public abstract class ISocketBase {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds no duplicates or nulls and notifies them in the order they were added.
     */
    private final List<SocketMessageListener> listeners = new ArrayList<>();
    /**
     * Null before the first successful startSocket and after stopSocket.
     */
    private Socket mSocket;

    protected abstract String setSocketUrl();

    /**
     * 主线程 Handler，消息也经它分发
     */
    public Handler getHandler() {
        return mHandler;
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    public void addOnGetSocketDataListener(SocketMessageListener listener) {
        // Ignores null and repeated listeners, so each listener is notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnGetSocketDataListener(SocketMessageListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    public boolean isConnectSuccess() {
        return mSocket != null && mSocket.connected();
    }

    /**
     * 已连接时不做事；已创建未连接时重新连接；否则按子类地址新建连接。
     */
    public void startSocket() {
        // Reusing the existing socket keeps its handlers, so none are registered twice.
        if (mSocket != null) {
            if (!mSocket.connected()) {
                mSocket.connect();
            }
            return;
        }
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection instead of one shared per address.
        // reconnection lets the client retry after a drop, and those events reach listeners
        // through the same handlers.
        options.forceNew = true;
        options.reconnection = true;
        try {
            // If creation fails, for example on a malformed address, mSocket stays null and the
            // next startSocket tries again.
            mSocket = createSocket(options);
        } catch (Exception e) {
            LogUitls.print(getTag(), "socket地址错误" + e);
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
        // One handler per event name; the captured id tells listeners which event arrived.
        for (final String id : getMessageIds()) {
            mSocket.on(id, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Forwards only the first argument, as text, so a JSON object payload arrives
                    // as its JSON string.
                    post(MESSAGE, id, args.length > 0 && args[0] != null ? args[0].toString() : null);
                }
            });
        }
        mSocket.connect();
    }

    /**
     * 按子类地址建连接；地址另有 path、query 的子类重写它
     */
    protected Socket createSocket(IO.Options options) throws Exception {
        return IO.socket(setSocketUrl(), options);
    }

    public void sendSocketMessage(String id, String message) {
        if (mSocket != null) {
            LogUitls.print(getTag(), "发送" + id + ":" + message);
            // Nothing is sent while mSocket is null. While the socket exists but is not connected,
            // socket.io buffers the emit until the connection opens.
            mSocket.emit(id, message);
        }
    }

    /**
     * 把 map 转成 JSON 文本发送
     */
    public void sendSockData(String id, Map<String, ?> map) {
        // Serialized with fastjson, so {"a":1} is sent as the text {"a":1}.
        sendSocketMessage(id, JSON.toJSONString(map));
    }

    /**
     * 只发事件名，不带数据
     */
    public void sendSockData(String id) {
        if (mSocket != null) {
            LogUitls.print(getTag(), "发送" + id);
            mSocket.emit(id);
        }
    }

    /**
     * 断开并丢弃连接，监听者保留，下次 startSocket 重新连接。
     */
    public void stopSocket() {
        if (mSocket != null) {
            // Removes all handlers before disconnecting, so listeners get no DISCONNECT for a stop
            // they asked for.
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
    }

    public void onDestory() {
        stopSocket();
        removeAllListener();
        // Discards posts not yet run, including those made through getHandler, so no listener is
        // called after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 子类（及其父类）中 static final String ID_xxx 常量的值
     */
    private Set<String> getMessageIds() {
        Set<String> ids = new LinkedHashSet<>();
        // Stops below ISocketBase, so only subclass constants are scanned.
        for (Class<?> c = getClass(); c != null && c != ISocketBase.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // static final String ID_CHAT = "chat" makes the socket listen for "chat". The set
                // keeps the first-found order and drops repeated values.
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

    /**
     * Internal event kinds; each one selects a listener method in post.
     */
    private static final int MESSAGE = 0, CONNECT = 1, DISCONNECT = 2, ERROR = 3, TIMEOUT = 4;

    private void post(final int what, final String id, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUitls.print(getTag(), what + " " + id + ":" + message);
                // Iterates over a copy, so a listener can add or remove listeners during its
                // callback without a ConcurrentModificationException.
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
                        // An exception in one listener is printed and does not stop delivery to
                        // the rest.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
