package com.ixvevel.qqsd.chat.home.freerecd;

/**
 * Filter codes for the recommendation list; RecdAdapter.type is compared against these.
 */
public interface IFilterType {
    int TYPE_ALL = 0;//全部
    int TYPE_SINGLE = 1;//单关
    int TYPE_JINCAI = 2;//竞彩
}
