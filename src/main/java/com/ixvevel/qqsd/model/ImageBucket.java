/*
 * Serializable album folder holding its name and images.
 */
package com.ixvevel.qqsd.model;

import java.io.Serializable;
import java.util.List;

/**
 * 相册中的一个目录
 */
public class ImageBucket implements Serializable {
    /**
     * Starts at 0 and is not tied to imageList by this class.
     */
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
