/*
 * Plain Serializable holder; hostId and title hold empty strings rather than null until they are
 * assigned.
 */
package com.ixvevel.qqsd.iLive.model;

import java.io.Serializable;

/**
 * 直播服务器返回的房间信息：房间号、主播 id、标题与人数。
 */
public class RoomInfoJson implements Serializable {
    public int roomnum;
    public String hostId = "";
    public String title = "";
    public int memsize;
}
