package com.ixvevel.qqsd.match.fball.socket;

/**
 * 足球详情socket的回调，与 lib 的 SocketMessageListener 相同，都在主线程回调
 */
public abstract class SocketMessageListener extends com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener {
}
