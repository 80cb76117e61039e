/*
 * Holds three identifier strings for a device and its apps.
 */
package com.ixvevel.qqsd.oaid;

public class IdItem {
    /**
     * 唯一设备标识
     */
    public String oaid;
    /**
     * 应用开发商ID
     */
    public String vaid;

    /**
     * 应用范围标识符
     */
    public String aaid;
}
