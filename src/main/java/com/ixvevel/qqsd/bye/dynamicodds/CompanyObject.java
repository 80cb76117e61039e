/*
 * Serializable holder where id and name start empty and flag starts false. flag changes only
 * through setFlag, and nothing here keeps it unique among companies.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import java.io.Serializable;

/**
 * 赔率公司（41114）。flag 为本地标记：当前选中的公司。
 */
public class CompanyObject implements Serializable {
    private String id = "";
    private String name = "";
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
