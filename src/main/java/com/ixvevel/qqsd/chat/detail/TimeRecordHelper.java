/*
 * Measures how long a thread is viewed, between onResume and onPause, using server time rather
 * than the device clock. The helper uploads the start and end times together with a source label.
 * An upload happens only when the user is logged in, the end time is after the start and a thread
 * id has been set.
 */
package com.ixvevel.qqsd.chat.detail;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Date;

/**
 * describe 跳转过来的入口传递帖子id, 页面开始和结束
 * 上传服务器
 */
public class TimeRecordHelper {
    public static final int TYPEFROM_HOME = 1;
    long startTimeMillis;
    long endTimeMillis;
    String threadID;
    /**
     * An index into visitfroms: 0 sends "" and TYPEFROM_HOME (1) sends "index". Any other value
     * would throw ArrayIndexOutOfBoundsException in onPause.
     */
    int typefrom = 0;

    public void onResume() {
        startTimeMillis = AppSaveData.getAppConst().getServerTimeMillis();
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public void setfromsTYPE(int from) {
        typefrom = from;
    }

    public void onPause() {
        if (Tools.isLogin()) {
            endTimeMillis = AppSaveData.getAppConst().getServerTimeMillis();
            // Equal or earlier end times send nothing, so a pause in the same server millisecond
            // is dropped.
            if (endTimeMillis > startTimeMillis) {
                if (threadID != null) {
                    NetBuilder.create(App.getContext())
                            .setiMessage(IMessage.noMessage)
                            .add("threadid", threadID)
                            .add("visitfrom",visitfroms[typefrom])
                            .add("stime", Global.getGlobal().getSimpleDate().format(new Date(startTimeMillis)))
                            .add("etime", Global.getGlobal().getSimpleDate().format(new Date(endTimeMillis)))
                            .start("10049", null);
                    // The source is reset after each upload, so later pauses report "" unless
                    // setfromsTYPE is called again.
                    typefrom = 0;
                }
            }
        }
    }

    String[]visitfroms=new String[]{"","index"};
}
