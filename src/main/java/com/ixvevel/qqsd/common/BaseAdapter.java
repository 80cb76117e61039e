package com.ixvevel.qqsd.common;

/**
 * 项目内列表适配器的公共父类
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
}
