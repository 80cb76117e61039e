package com.ixvevel.qqsd.match.fball.socket;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * 足球详情用的socket基类。子类在 onConfigSocketParams 里给出地址、path、query，
 * 子类里 public static final String ID_xxx 的值就是要监听的服务器事件名；
 * 连接、监听和分发都由 lib 的 ISocketBase 完成。
 */
public abstract class ISocketBase extends com.ixvevel.qqsd.lib.net.socketBase.ISocketBase {

    protected abstract void onConfigSocketParams(SocketParams params);

    @Override
    protected abstract String getTag();

    /**
     * 地址由 onConfigSocketParams 给出，见 createSocket
     */
    @Override
    protected String setSocketUrl() {
        return null;
    }

    @Override
    protected Socket createSocket(IO.Options options) throws Exception {
        SocketParams params = new SocketParams();
        params.setOptions(options);
        onConfigSocketParams(params);
        params.configOptions();
        return IO.socket(params.getSocketUrl(), params.getOptions());
    }
}
