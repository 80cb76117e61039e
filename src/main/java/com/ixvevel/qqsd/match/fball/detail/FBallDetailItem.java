package com.ixvevel.qqsd.match.fball.detail;

import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;
import com.ixvevel.qqsd.match.score.info.ScoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛详情 item
 */
public class FBallDetailItem extends ScoreItem {
    //事件描述
    public String animation = "";
    //动画地址
    public String aniurl;
    //视频地址
    public String videourl;
    //历史部分
    public String sid;
    // 主排名
    public String homestanding;
    // 主ID
    public String hometeamid;
    // 客排名
    public String awaystanding;
    //客ID
    public String awayteamid;
    //0：基本信息部分，1：进球部分
    public int ishb;
    //客英文名字
    public String awayname;
    //当前赛事评论数
    public int chatcount;
    //推荐数
    public int recomcount;
    //主英文名字
    public String homename;
    //详情页固定标签之后的页（url 见 Constants 的分析详情标识）
    public List<MatchInfo.Tags> tags = new ArrayList<>();

    //是否是 进球 数据
    public boolean isGoalsMatch() {
        // Only the value 1 counts as goal data; any other ishb reads as basic info.
        return 1 == ishb;
    }


    public boolean isVideo() {
        return false;
    }

    /**
     * 矫正主客英文名
     */
    public void correct() {
        // Overwrites both inherited away-name fields with awayname, null included; the home pair
        // likewise takes homename.
        this.aname = this.ahkname = awayname;
        this.hname = this.hhkname = homename;
    }
}
