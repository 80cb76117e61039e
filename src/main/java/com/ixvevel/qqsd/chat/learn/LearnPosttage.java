/*
 * Serializable tag record with plain getters; isSelect is not set here and starts false.
 */
package com.ixvevel.qqsd.chat.learn;

import java.io.Serializable;

/**
 * 讲堂分类标签；id 为 "0" 的是"全部"。isSelect 为本地选中状态。
 */
public class LearnPosttage implements Serializable {

    public String id = "";
    public String name = "";
    public boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
