/*
 * Pulls a width and height ratio out of a URL fragment of the form sizeinfo=W_H. It falls back to
 * 16:9 when the URL is empty, has no such fragment, or a number fails to parse.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 获取动画的一些参数
 */
public class AniUtils {
    //如果获取不到默认比例16:9
    public static final int DEFAULT_WIDTH = 16;
    public static final int DEFAULT_HEIGHT = 9;

    public static int[] getSizeInfo(String url){
        int width = DEFAULT_WIDTH;
        int height= DEFAULT_HEIGHT;
        try {
            if(!TextUtils.isEmpty(url)){
                Pattern p = Pattern.compile("sizeinfo=[0-9]+_[0-9]+");
                Matcher m = p.matcher(url);
                if(m.find()){
                    String sizes = url.substring(m.start(),m.end());
                    int sta = sizes.indexOf("=");
                    int end = sizes.indexOf("_");
                    // For "x?sizeinfo=640_360", the match is "sizeinfo=640_360" with '=' at 8 and
                    // '_' at 12, giving width 640 and height 360. If only the height overflows
                    // int, the parsed width is kept with the default height.
                    width = Integer.parseInt(sizes.substring(sta+1,end));
                    height= Integer.parseInt(sizes.substring(end+1));
                }
            }
        }catch (Exception e){

        }
        return new int[]{width,height};
    }
}
