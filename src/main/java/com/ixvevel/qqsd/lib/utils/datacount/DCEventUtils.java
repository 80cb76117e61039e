/*
 * Queues analytics events and sends them in one network request, either as soon as MAX_NUM are
 * queued or once about 30 seconds pass without a new event. addEvent appends to the shared
 * listEvents and then does one of three things: it posts at once, resets the running MyThread
 * countdown, or starts a new countdown thread. That thread calls postDataCount itself when time
 * runs out, and clears the static myThread reference on the main looper when it ends.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流量事件统计
 */
public class DCEventUtils {

    private final static String TAG = "事件统计";
    /**
     * Pending events; add, clear and send each lock on this list.
     */
    private final static List<DataCountItem> listEvents = new ArrayList<>();
    private final static int MAX_NUM = 3;
    private static MyThread myThread;


    /**
     * 清除全部
     */
    public static void clearEvent(){
        synchronized (listEvents){
            listEvents.clear();
        }
    }

    /**
     * 添加事件，达到 MAX_NUM 马上发送，否则开始或重新计时
     */
    private static void addEvent(DataCountItem item){
        // A null item is ignored, such as the one DCPageUtils returns when fewer than three pages
        // are recorded.
        if (item == null){
            return;
        }

        synchronized (listEvents){
            listEvents.add(item);
        }

        LogUitls.print("事件统计添加//"+listEvents.size(),item);
        if (listEvents.size() >= MAX_NUM){
            LogUitls.print(TAG,"数量太多发送");
            postDataCount();
            // After an immediate send the thread is told to stop, and it exits at its next
            // 3-second tick without posting.
            if (myThread != null && myThread.isRun){ //关闭线程
                myThread.isRun = false;
            }
        }else if(myThread != null && myThread.isRun){ //存在就重新计时
            LogUitls.print(TAG,"重新计时");
            // Resetting the counter restarts the whole window, so a steady stream of events below
            // MAX_NUM keeps putting the send off.
            myThread.setCurrentTime(0);
        }else { //以前没有添加过，开启时间
            myThread = new MyThread();
            myThread.start();
        }
    }


    public static void addPathEvent(){
        addEvent(DCPageUtils.getCurrentPathItem());
    }

    /**
     * 额外的 事件
     * @param aNumber
     */
    public static void addClickEvent(String aNumber){
        addEvent(new DataCountItem().setNumber(aNumber));
    }


    /**
     * 发送
     */
    private static void postDataCount(){
        if (listEvents.size() == 0){
            return;
        }
        synchronized (listEvents){
            // sysdata carries the device info from getDataCountJSONObj, and attach carries every
            // queued item as a JSON array; the list is cleared only after the request has been
            // built.
            NetBuilder.create().setDataCount(true)
                    .setiMessage(IMessage.noMessage)
                    .add("sysdata",getDataCountJSONObj().toString())
                    .add("attach",JSON.toJSONString(listEvents))
                    .start("10000",null);
            listEvents.clear();
        }
    }

    /**
     * "version": "1.3",
     * "model": "HUAWEI_NXT-AL10",
     * "suid":
     */
    private static JSONObject getDataCountJSONObj(){
        HashMap<String,Object> map = new HashMap<>();

        map.put("version", AppSaveData.getAppIData().getVersion());
        map.put("model", Build.MODEL);
        map.put("suid",JSuidManager.getInstance().getJSuid2());
        return new JSONObject(map);
    }


    /**
     * 事件传送，
     * 如果 30秒内没有超过 MAX_NUM就会推送，
     * 如果超过了 MAX_NUM 则马上推送
     * 用 isRun 控制线程结束
     */
    private static final class MyThread extends Thread{
        private final static int DELAY_TIME = 30 * 1000; //30秒
        private final static int ONE_TIME = 3 * 1000; //毫秒

        boolean isRun = true;
        private int currentTime = 0;


        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        @Override
        public void run() {
            while (true){
                try {
                    // The countdown moves in 3-second steps, and a reset during a sleep still
                    // counts that step, so the send comes roughly 27 to 30 seconds after the last
                    // event.
                    Thread.sleep(ONE_TIME);
                    currentTime += ONE_TIME;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                if (isRun){
                    if (currentTime >= DELAY_TIME){
                        LogUitls.print(TAG,"线程发送");
                        postDataCount();
                        break;
                    }
                }else {
                    break;
                }
            }
            LogUitls.print(TAG,"线程结束");
            isRun = false;
            // Cleanup runs on the main thread and sets myThread to null only if it still points to
            // this thread, so a newer timer started in the meantime is kept.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (myThread == MyThread.this){
                        myThread = null; //线程彻底清楚
                    }
                }
            });
        }
    }
}
