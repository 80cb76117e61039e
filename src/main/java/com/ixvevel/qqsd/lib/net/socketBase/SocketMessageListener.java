package com.ixvevel.qqsd.lib.net.socketBase;

/**
 * socket 消息监听，回调都在主线程。
 */
public abstract class SocketMessageListener {

    /**
     * 服务器推送的消息
     *
     * @param messageId 事件名（子类 ID_xxx 常量的值）
     * @param message   消息内容（JSON 文本）
     */
    public abstract void onServerMessage(String messageId, String message) throws Exception;

    public void onLocalMessageConnect() throws Exception {
    }

    public void onLocalMessageDisconnect() throws Exception {
    }

    public void onLocalMessageError() throws Exception {
    }

    public void onLocalMessageTimeOut() throws Exception {
    }
}
