package com.ixvevel.qqsd.model;

import java.io.Serializable;

/**
 * 一张图片: 本地图片(相册)或网络图片(isnet 为 true, 地址在 url)
 */
public class ImageItem implements Serializable {
    public int imageId;
    /**
     * 缩略图路径, 相册没有缩略图时为 null
     */
    public String thumbnailPath;
    /**
     * 原图路径
     */
    public String sourcePath;
    /**
     * 添加时间(秒), 相册按它排序
     */
    public long date;
    public boolean isSelected = false;
    /**
     * 选中的顺序, 从 1 开始
     */
    public int seletedIndex;
    public boolean isnet = false;
    public String url;
    /**
     * 在会话全部图片中的序号
     */
    public int orderNumber;
}
