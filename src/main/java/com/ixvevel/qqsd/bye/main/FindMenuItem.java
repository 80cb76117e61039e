/*
 * Serializable, so an entry can travel in an Intent or Bundle; the no-argument constructor leaves
 * name null, image 0 and isNew false.
 */
package com.ixvevel.qqsd.bye.main;

import java.io.Serializable;

/**
 * 发现页一级菜单项：名称、图标资源与"新"角标。
 */
public class FindMenuItem implements Serializable {
    public String name;
    public int image;
    public boolean isNew;

    public FindMenuItem() {
    }

    public FindMenuItem(String name, int image, boolean isNew) {
        this.name = name;
        this.image = image;
        this.isNew = isNew;
    }
}
