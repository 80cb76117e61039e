/*
 * Plain news record whose server fields are all strings defaulting to "", the "1"-flag fields
 * included.
 */
package com.ixvevel.qqsd.bye.news;

/**
 * 资讯列表项（前瞻/要闻）。showdate 用于按日期分组；isRead、hasTitle 为本地状态。
 */
public class LimitItem {
    public String infoid = "";
    public String title = "";
    public String type = "";
    public String source = "";
    public String showdate = "";
    public String showtime = "";
    public String imglist = "";
    /** "1" 为视频资讯 */
    public String isvideo = "";
    /** "1" 为已收藏 */
    public String isfollow = "";

    /**
     * Local display flags that no server field sets; both start false until their setters are
     * called.
     */
    private boolean isRead;
    private boolean hasTitle;

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }
}
