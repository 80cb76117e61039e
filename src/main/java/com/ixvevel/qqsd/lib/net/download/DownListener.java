package com.ixvevel.qqsd.lib.net.download;

/**
 * 下载回调，都在主线程回调
 */
public interface DownListener {
    void downStart();

    /**
     * @param progressValue 0-100
     * @param sumProgress   已下载字节数
     */
    void downProgress(int progressValue, long sumProgress);

    /**
     * @param downUrl 保存后的文件路径
     */
    void downSuccess(String downUrl);

    void downFailed(String failedDesc);
}
