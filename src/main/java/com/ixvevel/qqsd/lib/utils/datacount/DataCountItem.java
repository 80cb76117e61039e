/*
 * Holds one statistics event as a route and an event number; setters return this so calls chain,
 * as in new DataCountItem().setRoute(r).setNumber(n).
 */
package com.ixvevel.qqsd.lib.utils.datacount;

/**
 * 一条统计事件：页面路径和事件编号，按 JSON 上传
 */
public class DataCountItem {
    private String route;
    private String number;

    public String getRoute() {
        return route;
    }

    public DataCountItem setRoute(String route) {
        this.route = route;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public DataCountItem setNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public String toString() {
        return "DataCountItem{route=" + route + ", number=" + number + "}";
    }
}
