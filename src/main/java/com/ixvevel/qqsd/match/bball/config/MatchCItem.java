/*
 * An id and name pair used as a selectable option. Both values are set only by the constructor and
 * have no setters.
 */
package com.ixvevel.qqsd.match.bball.config;

/**
 * 一个带 id 的选项（赔率公司、玩法）
 */
public class MatchCItem {
    private int id;
    private String name;

    public MatchCItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
