/*
 * Production settings. The constructor sets every endpoint to an https address and turns on
 * isTalkingData, isJGPush, isCatchExepetion, isTinYun and isUMENG, while local functions and log
 * output stay off. isOnline is overridden to return true, so changeHttpsToHttp returns false and
 * leaves these addresses unchanged.
 */
package com.ixvevel.qqsd.appconfig;

public class OnlineAppConfig extends BaseAppConfig {


    public OnlineAppConfig() {
        serviceUrl = "https://i.scoreapp.example";
        newserviceUrl = "https://p.scoreapp.example/";
        dataCountUrl = "https://log.scoreapp.example";
        htmlUrl = "https://m.scoreapp.example";
        htmlUrl2 = "https://m4.scoreapp-mirror.example";
        EventHtmlUrl = "https://hd.scoreapp.example";
        imgUrl = "https://cache.mediahost.example";
        scoreSocketUrl = "https://ws-match.scoreapp.example"; //比分的socket
        chatSocketUrl = "https://ws-chat.scoreapp.example";  //聊天的socket
        // Help uses the same address as chat.
        HelpSocketUrl = "https://ws-chat.scoreapp.example";
        LiveSocketUrl = "https://ws-live.scoreapp.example";
        ScoreSocketRedpacketUrl = "https://ws.scoreapp.example/redpacket";
        //视频直播相关
        VideoLiveSocketUrl = "https://ws-livevideo.scoreapp.example";
        videoService = "https://video.scoreapp.example/interface.php";
        //视频直播的基础服务器
        ILiveBaseUrl = "https://voice.scoreapp.example";
        isLocalFun = false;
        isTalkingData = true;
        isJGPush = true;
        isCatchExepetion = true;        //是否捕获crash异常
        isTinYun = true;
        isUMENG = true;
        isOutputLog = false;
    }




    @Override
    public boolean isOnline() {
        return true;
    }
}
