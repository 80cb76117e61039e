/*
 * Opens the right detail screen for a post from its thread ID and a type string. When the caller
 * gives no type, it first fetches one from "thread/basicinfo/". Type "4" goes to the expert
 * screen, "5" and "6" go to the point screen, and on the thread-ID path every other value goes to
 * the common PostDetailFragment. The string-ID helpers wrap the ID in a ParamsBuilder, which is
 * the serializable parameter bundle every screen receives.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;

public class PostDetailManager {

    public static void launch(final Context context, final String threadID) {
        // Passing an empty type forces the network lookup in the three-argument overload.
        launch(context, threadID, "");
    }

    public static void launch(Context context, ParamsBuilder builder) {
        launch(context, builder, "");
    }

    public static void launch(final Context context, final String threadID, final String type) {
        // When StringUtil.checkNull accepts type, the launch happens later, inside onSuccess,
        // using the "type" field of the response. Nothing is launched from here unless onSuccess
        // runs.
        if (StringUtil.checkNull(type)) {
            NetBuilder.create(context).add("tid", threadID).asNewApi().start("thread/basicinfo/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity response) throws Exception {
                    String type = response.getJSONObject().getString("type");
                    swith(context, threadID, type);
                }
            });
        } else {
            swith(context, threadID, type);
        }

    }

    /**
     * Maps the type in two steps: string to index, then index to screen. For example, "5" becomes
     * 1 and launches the point screen, "0" becomes 3 and falls to common, and an unknown string
     * stays -1 and also falls to common. A null type throws NullPointerException in the string
     * switch.
     */
    private static void swith(Context context, String threadID, String type) {
        int i = -1;
        switch (type) {
            case "4":
                i = 0;
                break;
            case "5":
                i = 1;
                break;
            case "6":
                i = 2;
                break;
            case "0":
                i = 3;
                break;
            case "1":
                i = 4;
                break;
            case "2":
                i = 5;
                break;
            case "3":
                i = 6;
                break;
        }

        // Only indexes 0 to 2 select a special screen. Every other value, including -1, uses the
        // common screen.
        switch (i) {
            case 0:
                launchExpert(context, threadID);
                break;
            case 1:
            case 2:
                launchPoint(context, threadID);
                break;
            default:
                launchCommon(context, threadID);
                break;
        }
    }

    /**
     * Unlike the threadID overload, types outside "0" to "6" launch nothing here. After the fetch,
     * type "4" passes the whole builder to the expert screen.
     */
    public static void launch(final Context context, final ParamsBuilder builder, final String type) {
        if (StringUtil.checkNull(type)) {
            NetBuilder.create(context).add("tid", builder.threadID).asNewApi().start("thread/basicinfo/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity response) throws Exception {
                    final String type = response.getJSONObject().getString("type");
                    switch (type) {
                        case "4":
                            launchExpert(context, builder);
                            break;
                        case "5":
                        case "6":
                            launchPoint(context, builder);
                            break;
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                            launchCommon(context, builder);
                            break;
                    }
                }
            });
        } else {
            switch (type) {
                case "4":
                    launchExpert(context, builder);
                    break;
                case "5":
                case "6":
                    launchPoint(context, builder);
                    break;
                case "0":
                case "1":
                case "2":
                case "3":
                    launchCommon(context, builder);
                    break;
            }
        }

    }

    public static void launchPoint(Context context, String threadID) {
        launchPoint(context, threadID, "");
    }

    /**
     * isanchor is stored in anchorid through setiIsanchor.
     */
    public static void launchPoint(Context context, String threadID, String isanchor) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.setThreadID(threadID).setiIsanchor(isanchor);
        launchPoint(context, builder);
    }

    public static void launchExpert(Context context, String threadID) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.setThreadID(threadID);
        launchExpert(context, builder);
    }

    /**
     * isOuter is stored in anchorid just like launchPoint's isanchor, so the expert screen reads
     * it from the same field.
     */
    public static void launchExpert(Context context, String threadID, String isOuter) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.setThreadID(threadID).setiIsanchor(isOuter);
        launchExpert(context, builder);
    }

    public static void launchCommon(Context context, String threadID) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.setThreadID(threadID);
        launchCommon(context, builder);
    }

    public static void launchCommon(Context context, ParamsBuilder builder, String frometype) {
        // Same as the two-argument overload, but frometype is also passed through to
        // AppLauncherUtils.startFragment.
        AppLauncherUtils.startFragment(context, PostDetailFragment.class, builder, frometype);
        LogUitls.print("帖子详情参数", builder);
    }

    public static void launchCommon(Context context, ParamsBuilder builder) {
        AppLauncherUtils.startFragment(context, PostDetailFragment.class, builder);
        LogUitls.print("帖子详情参数", builder);
    }

    public static void launchExpert(Context context, ParamsBuilder builder) {
        PostDetailExpertFragment.launch(context, builder);
    }

    public static void launchPoint(Context context, ParamsBuilder builder) {
        PostDetailPointFragment.launch(context, builder);
        LogUitls.print("帖子详情参数", builder);
    }


    /**
     * Holds every parameter the detail screens take. It is Serializable so it can be handed to
     * screens through AppLauncherUtils.startFragment and the fragments' own launch methods, which
     * means any field added to it must be serializable too. Its setters return this so calls can
     * be chained.
     */
    public static final class ParamsBuilder implements Serializable {
        public String threadID;
        public String fatherid;
        public String isfirst;
        /**
         * Defaults to an empty string, so launches without an anchor carry "" rather than null.
         */
        public String anchorid = "";
        public boolean isFromList = false;
        public boolean isFromQiuxun;
        /**
         * Private flag read and written only through isPidUsed and setPidUsed.
         */
        private boolean isPidUsed = false;
        public boolean fromReply;

        public ParamsBuilder setFatherid(String fatherid) {
            this.fatherid = fatherid;
            return this;
        }

        public boolean isPidUsed() {
            return isPidUsed;
        }

        /**
         * A fatherid of "0" falls back to pid_key. For example, fatherid "0" with pid_key "88"
         * returns "88", while fatherid "12" returns "12". A null fatherid is returned as null.
         */
        public String getPid() {
            if ("0".equals(fatherid)) {
                return pid_key;
            }
            return fatherid;
        }

        public void setPidUsed(boolean pidUsed) {
            isPidUsed = pidUsed;
        }

        public static PostDetailManager.ParamsBuilder create() {
            return new PostDetailManager.ParamsBuilder();
        }

        public PostDetailManager.ParamsBuilder setThreadID(String threadID) {
            this.threadID = threadID;
            return this;
        }

        public PostDetailManager.ParamsBuilder setiIsanchor(String isanchor) {
            this.anchorid = isanchor;
            return this;
        }

        public PostDetailManager.ParamsBuilder setFromList(boolean fromList) {
            isFromList = fromList;
            return this;
        }

        public PostDetailManager.ParamsBuilder setFromQiuxun(boolean fromQiuxun) {
            isFromQiuxun = fromQiuxun;
            return this;
        }

        public boolean isFromList() {
            return isFromList;
        }

        public PostDetailManager.ParamsBuilder setFromReply(boolean fromReply) {
            this.fromReply = fromReply;
            return this;
        }

        /**
         * Used by getPid only when fatherid is "0".
         */
        public String pid_key;

        public PostDetailManager.ParamsBuilder setPid_key(String pid_key) {
            this.pid_key = pid_key;
            return this;
        }
    }
}
