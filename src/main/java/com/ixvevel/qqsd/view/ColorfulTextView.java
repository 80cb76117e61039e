/*
 * Shows a numeric text value and flashes its color when it changes. If the new text parses higher
 * than the old text, it turns colorUP; otherwise it turns colorDown. A background thread later
 * fades it back to colorDefault. The thread computes each intermediate color and posts it to a
 * WeakHandler, whose callback applies it only if the message came from the current myThread. Each
 * new text, explicit reset or window detach first calls stop, so at most one fade drives the
 * color.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.WeakHandler;

public class ColorfulTextView extends TextView {

    private static final int changeTimes = 10;                          // 变色次数,提高这个值可以让缓变变得更平滑
    private static final int timeColorChangeStop = 5000;                // 变色后停留多少毫秒后开始恢复原色
    private static final int timeColorResume = 5000;                    // 渐变过程总共多少时间
    /**
     * Resolved once in the static block, so every instance shares the same three colors.
     */
    private static final int colorUP;
    private static final int colorDown;
    private static final int colorDefault;

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Comparing against the live myThread drops colors posted by a thread that stop has
            // already detached, even one that was mid-step.
            if (msg.obj == myThread)
                setTextColor(msg.arg1);
            return false;
        }
    });
    private MyThread myThread;

    static {
        // The colors come from the application-wide context, read once at class load, not from
        // each view's own context.
        Context context = App.getContext();
        Resources resources = context.getResources();
        colorUP = resources.getColor(R.color._F77777);
        colorDown = resources.getColor(R.color._6BCA58);
        colorDefault = resources.getColor(R.color._333333);
    }

    public ColorfulTextView(Context context) {
        super(context);
        init();
    }

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorfulTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    public void setTextColorful(String text) {
        String oldText = null;
        // Short-circuit evaluation means oldText is only assigned when text is non-empty. Empty or
        // unchanged text cancels any fade and shows the default color.
        if (TextUtils.isEmpty(text) || text.equals((oldText = getText().toString()))) {
            stop();
            setTextColor(colorDefault);
            super.setText(text);
            return;
        }

        try {
            // If either string fails to parse, including an empty previous text, the catch falls
            // back to the default color.
            float curValue = Float.parseFloat(text);
            float oldValue = Float.parseFloat(oldText);

            stop();

            int begin;
            // Only a strictly larger value counts as up, so a numerically equal but differently
            // written value, such as 1.0 after 1, takes colorDown.
            if (curValue > oldValue) {
                begin = colorUP;
                setTextColor(begin);
            } else {
                begin = colorDown;
                setTextColor(begin);
            }
            // The new thread replaces the one stop cleared, so the handler accepts only its
            // messages from now on.
            myThread = new MyThread(begin);
            myThread.start();

            super.setText(text);
        } catch (Exception e) {
            // 非数字文本:按默认颜色显示
            stop();
            setTextColor(colorDefault);
            super.setText(text);
        }
    }

    /**
     * Plain setting always cancels the fade and resets to the default color.
     */
    public void setText(String text) {
        stop();
        setTextColor(colorDefault);
        super.setText(text);
    }

    /**
     * Interrupting ends a sleeping thread, and clearing isRun stops it at its next check if the
     * interrupt lands between sleeps. Nulling the field makes the handler ignore anything already
     * queued.
     */
    private void stop() {
        if (myThread != null) {
            try {
                myThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            myThread.isRun = false;
            myThread = null;
        }
    }

    class MyThread extends Thread {

        public boolean isRun = true;
        int colorBegin;

        public MyThread(int orgColor) {
            colorBegin = orgColor;
        }

        @Override
        public void run() {
            try {
                // Holds the up or down color for timeColorChangeStop before fading; an interrupt
                // here ends the thread with no color change.
                sleep(timeColorChangeStop);
            } catch (InterruptedException e) {
                return;
            }
            if (!isRun)
                return;
            // Channels are unpacked from the packed ARGB ints; the begin color's alpha is not
            // carried over.
            int colorBeginRed = (colorBegin >> 16) & 0xff;
            int colorEndRed = (colorDefault >> 16) & 0xff;
            int colorBeginGreen = (colorBegin >> 8) & 0xff;
            int colorEndGreen = (colorDefault >> 8) & 0xff;
            int colorBeginBlue = (colorBegin) & 0xff;
            int colorEndBlue = (colorDefault) & 0xff;

            for (int i = 0; i < changeTimes; i++) {
                try {
                    // With the constants above, each of the ten steps waits 500 ms, spreading the
                    // fade over timeColorResume.
                    sleep(timeColorResume / changeTimes);
                } catch (InterruptedException e) {
                    return;
                }
                if (!isRun)
                    return;
                // ratio is (i+1)/changeTimes scaled by 65536. With i=4 it is 32768, so each channel
                // lands halfway between its begin and default values; alpha is forced to 0xff.
                int ratio = ((i + 1) << 16) / changeTimes;          // 16位定点运算
                Message message = new Message();
                message.obj = this;
                // On the last step, i=9, ratio is 65536, so each channel equals its default value
                // exactly and the text ends on colorDefault.
                message.arg1 = 0xff000000
                        | (((ratio * (colorEndRed - colorBeginRed) >> 16) + colorBeginRed) << 16)
                        | (((ratio * (colorEndGreen - colorBeginGreen) >> 16) + colorBeginGreen) << 8)
                        | (((ratio * (colorEndBlue - colorBeginBlue) >> 16) + colorBeginBlue));
                handler.sendMessage(message);
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the color thread once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
