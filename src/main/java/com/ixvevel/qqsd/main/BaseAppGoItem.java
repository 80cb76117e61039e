package com.ixvevel.qqsd.main;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 跳转条目：广告、菜单、推送、标签共用。
 * type 为 "app" 时 url 是 app 指令（如 user://123），为 "web" 时 url 是网页地址。
 * linktype 是旧字段：1 为 app，2 为网页，type 为空时由 doCorrectType 换成 type。
 */
public class BaseAppGoItem implements Serializable {
    public static final String TYPE_APP = "app";
    public static final String TYPE_WEB = "web";

    public String title;
    public String img;
    public String url;
    public String type;
    public int linktype;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppType() {
        type = TYPE_APP;
    }

    public void setWebType() {
        type = TYPE_WEB;
    }

    public boolean isAppType() {
        return TYPE_APP.equals(type);
    }

    public boolean isWebType() {
        return TYPE_WEB.equals(type);
    }

    /**
     * type 为空时按 linktype 补上
     */
    public void doCorrectType() {
        if (TextUtils.isEmpty(type)) {
            if (linktype == 1) {
                setAppType();
            } else if (linktype == 2) {
                setWebType();
            }
        }
    }

    @Override
    public String toString() {
        return "BaseAppGoItem{title='" + title + "', img='" + img + "', url='" + url + "', type='" + type + "', linktype=" + linktype + '}';
    }
}
