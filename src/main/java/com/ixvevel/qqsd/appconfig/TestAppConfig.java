/*
 * Test-environment settings, and the config AppConfigFactory starts with. The constructor points
 * the endpoints at the second set of hosts, turns on local functions, log output, isJGPush and
 * isUMENG, and turns off crash capture, isTalkingData and isTinYun. isOnline stays false, so
 * changeHttpsToHttp turns the https addresses here into http.
 */
package com.ixvevel.qqsd.appconfig;

public class TestAppConfig extends BaseAppConfig {


    public TestAppConfig() {
        serviceUrl = "https://i2.scoreapp.example";
        // Unlike the online values, newserviceUrl and htmlUrl2 already use http.
        newserviceUrl = "http://p2.scoreapp.example";
        dataCountUrl = "https://log2.scoreapp.example";
        htmlUrl = "https://m2.scoreapp.example";
        htmlUrl2 = "http://m3.scoreapp-mirror.example";
        EventHtmlUrl = "https://hd2.scoreapp.example";
        imgUrl = "https://cache2.mediahost.example";

        scoreSocketUrl = "https://ws-match2.scoreapp.example"; //比分的socket
        chatSocketUrl = "https://ws-chat2.scoreapp.example";
        HelpSocketUrl = "https://ws-chat2.scoreapp.example";
        LiveSocketUrl = "https://ws-live2.scoreapp.example";
        ScoreSocketRedpacketUrl = "https://ws2.scoreapp.example/redpacket";
        VideoLiveSocketUrl = "https://ws-livevideo2.scoreapp.example";
        videoService = "https://video2.scoreapp.example";
        ILiveBaseUrl = "https://voice2.scoreapp.example";

        isLocalFun = true;
        isTalkingData = false;
        isJGPush = true;
        isCatchExepetion = false;        //是否捕获crash异常
        isTinYun = false;
        isUMENG = true;
        isOutputLog = true;
    }
}
