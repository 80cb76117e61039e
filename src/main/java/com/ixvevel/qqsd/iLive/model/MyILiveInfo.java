/*
 * Keeps one shared instance, built when the class initializes and handed out by getInstance, that
 * stores the current user's live-room state: id, signature and token strings, current and preview
 * room numbers and ids, and mute, host and open flags. Each value is written and read through
 * plain accessors with no checks or locking, so it stays as last set until something overwrites
 * it.
 */
package com.ixvevel.qqsd.iLive.model;

public class MyILiveInfo {
    private static final String TAG = MyILiveInfo.class.getSimpleName();
    /**
     * Created eagerly; getInstance returns this same object on every call, though the implicit
     * public constructor still lets other code build separate instances.
     */
    private static MyILiveInfo ourInstance = new MyILiveInfo();

    private String id;
    /**
     * Only ismute is initialized explicitly; the other booleans and ints start at false and 0, and
     * the strings at null, until set.
     */
    private boolean ismute=false;
    private String userSig;
    private String token;

    private int myRoomNum;//我的房间号
    private String liveID;

    private int myPreRoomNum;//我的预告房间号

    private boolean iszhuchi;
    private String preliveID;
    private int isopenlive;
    private String preRoomid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static MyILiveInfo getInstance() {
        return ourInstance;
    }

    public boolean isIsmute() {
        return ismute;
    }

    public void setIsmute(boolean ismute) {
        this.ismute = ismute;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String lid) {
        this.liveID = lid;
    }

    public boolean iszhuchi() {
        return iszhuchi;
    }

    public void setIszhuchi(boolean bLiveAnimator) {
        this.iszhuchi = bLiveAnimator;
    }

    public int getMyPreRoomNum() {
        return myPreRoomNum;
    }

    public void setMyPreRoomNum(int myPreRoomNum) {
        this.myPreRoomNum = myPreRoomNum;
    }

    public String getPreliveID() {
        return preliveID;
    }

    public void setPreliveID(String preliveID) {
        this.preliveID = preliveID;
    }

    public int getIsopenlive() {
        return isopenlive;
    }

    public void setIsopenlive(int isopenlive) {
        this.isopenlive = isopenlive;
    }

    public String getPreRoomid() {
        return preRoomid;
    }

    public void setPreRoomid(String preRoomid) {
        this.preRoomid = preRoomid;
    }
}
