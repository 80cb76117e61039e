package com.ixvevel.qqsd.view.imageview;

/**
 * 用户头像项Item
 */

public class UserHeadView {
}
