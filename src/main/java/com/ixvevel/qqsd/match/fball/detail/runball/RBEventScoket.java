/*
 * Configures a socket.io connection for one football match, keyed by the match id `fid` given to
 * the constructor. `onConfigSocketParams` fills the passed `SocketParams` with the score socket
 * URL from the app config, a `fid` query and a fixed server path. The string constants name the
 * `init`, `login` and `change` socket events.
 */
package com.ixvevel.qqsd.match.fball.detail.runball;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.match.fball.socket.ISocketBase;
import com.ixvevel.qqsd.match.fball.socket.SocketParams;

public class RBEventScoket extends ISocketBase {

    String fid;

    @Override
    protected void onConfigSocketParams(SocketParams params) {
        params.setSocketUrl(AppConfigFactory.getConfig().getScoreSocketUrl());
        // With `fid` "123" the query becomes "fid=123"; a null `fid` is formatted as "fid=null".
        params.setQuery(String.format("fid=%s", fid));
        params.setPath("/footballmatchinfo/socket.io");
    }

    public RBEventScoket(String fid) {
        this.fid = fid;
    }


    public final static String ID_init = "init";
    public final static String ID_login = "login";
    /**
     * 更新数据
     */
    public final static String ID_change = "change";


    @Override
    protected String getTag() {
        return "RBEventScoket";
    }

    public static class SocketEventItem {

    }

    public static class SocketStatItem {

    }


}
