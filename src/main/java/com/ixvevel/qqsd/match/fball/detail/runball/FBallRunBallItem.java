package com.ixvevel.qqsd.match.fball.detail.runball;

/**
 * 足球资料数据实体类
 * 
 */
public class FBallRunBallItem {
   
}
