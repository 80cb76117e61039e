/*
 * Drives a GabrielleViewFlipper as a single text slot that swaps in new text with a flip. Each
 * animated update builds a fresh TextView from the current size, style and colour settings, shows
 * it with showNext and removes the old child at index 0, so the visible text is child 0 again.
 * Some updates tint the text red or green against a stored reference number, or in the theme
 * colour, and a delayed runnable returns it to the default colour after ten seconds. Style setters
 * affect only TextViews created after they are called, while colour setters restyle the existing
 * children.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 对ViewFlipper的文字切换进行封装
 */
public class MyViewFlipper {

    /**
     * Delay in milliseconds before runnable restores the default colour.
     */
    private final static int duringTime = 10000;
    private GabrielleViewFlipper flipper;
    private Context context;
    private int textColor;
    private int colorRed;
    private int colorGreen;
    private int textColorTheme;
    private int textColor_;
    private int textColorDefault;
    private int textColorOver;
    /**
     * type picks vertical placement in addTextView (1 top, 2 bottom, 3 centred, 4 vertically
     * centred); cnterFlag 1 keeps text left-aligned at wrapped width, and any other value centres
     * it across the full width.
     */
    private int type = 1;
    private int cnterFlag = 1;
    private int textSize = 28;
    private int lineSpacingExtra = -1;
    /**
     * Reference value for setTextAnimUpDown; only setFloatValue changes it, so successive updates
     * keep comparing against the same number until it is set again.
     */
    private float lastVar;
    private boolean isBold = false;
    private boolean isSingleLine = false;

    public void setTextBold(boolean textBold) {
        isBold = textBold;
    }

    /**
     * Delegates with a null view only to load the colours and flags, then sets flipper to the
     * child found by resource id inside convertView.
     */
    public MyViewFlipper(Context context, View convertView, int resource, int type, int cnterFlag) {
        this(context, null, type, cnterFlag);
        flipper = convertView.findViewById(resource);
    }

    public MyViewFlipper(Context context, View convertView, int type, int cnterFlag) {
        this.context = context;
        colorRed = context.getResources().getColor(R.color._F12F2F);
        colorGreen = context.getResources().getColor(R.color._2ABD54);
        textColorTheme = context.getResources().getColor(R.color._18BC4E);
        textColor_ = context.getResources().getColor(R.color._AAAAAA);
        textColorDefault = context.getResources().getColor(R.color._333333);
        textColorOver = context.getResources().getColor(R.color._D71B1B);
        // The cast requires convertView itself to be a GabrielleViewFlipper.
        flipper = (GabrielleViewFlipper) convertView;
        textColor = textColorDefault;
        this.type = type;
        this.cnterFlag = cnterFlag;


    }

    public MyViewFlipper(Context context, GabrielleViewFlipper convertView, int type, int cnterFlag) {
        this.context = context;
        colorRed = context.getResources().getColor(R.color._F12F2F);
        colorGreen = context.getResources().getColor(R.color._2ABD54);
        textColorTheme = context.getResources().getColor(R.color._18BC4E);
        textColor_ = context.getResources().getColor(R.color._AAAAAA);
        textColorDefault = context.getResources().getColor(R.color._333333);
        textColorOver = context.getResources().getColor(R.color._D71B1B);
        flipper = convertView;
        textColor = textColorDefault;
        this.type = type;
        this.cnterFlag = cnterFlag;
    }

    /**
     * Every child must be a TextView; besides the colour, fake bold is refreshed on each child's
     * paint from isBold or, failing that, from the digit check on its current text.
     */
    private void setTextColor(int color) {
        textColor = color;
        int size = flipper.getChildCount();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) flipper.getChildAt(i);
            textView.setTextColor(textColor);
            TextPaint paint = textView.getPaint();
            if (isBold) {
                paint.setFakeBoldText(isBold);
            } else {
                paint.setFakeBoldText(StringUtil.isDigit(textView.getText().toString()));
            }
        }
    }

    public void setFloatValue(String text) {
        lastVar = StringUtil.string2Float(text);
    }

    /**
     * Sets text with no flip or colour change, creating the first TextView if the flipper is still
     * empty.
     */
    public void setText(String strText) {
        if (flipper.getChildCount() == 0) {
            addTextView(strText);
        }
        TextView textView = (TextView) flipper.getChildAt(0);
        textView.setText(strText);
    }

    public void setTextAnimDifferent(String strText, String nowVar) {
        // Skips empty text and text equal to what is already shown, so repeated identical updates
        // neither flip nor recolour.
        if (TextUtils.isEmpty(strText) || getText().equals(strText)) {
            return;
        }
        setTextAnimUpDown(strText, StringUtil.string2Float(nowVar));
    }


    /**
     * Creates an empty TextView when there is none, so reading the text also fixes the style of
     * the first child from the current settings.
     */
    public String getText() {
        if (flipper.getChildCount() == 0) {
            addTextView("");
        }
        TextView textView = (TextView) flipper.getChildAt(0);
        return textView.getText().toString();
    }

    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 添加字体页面
     *
     * @param strText
     */
    private void addTextView(String strText) {
        // addView comes before any getLayoutParams call because adding the child gives it default
        // layout params, and before that they are null.
        TextView textView = new TextView(context);
        flipper.addView(textView);
        // textSize is halved with integer division into dip: the default 28 gives 14 dip, and 27
        // would give 13.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / 2);
        // The default -1 leaves line spacing untouched; only positive values add extra spacing.
        if (lineSpacingExtra > 0) {
            textView.setLineSpacing(Tools.getDimen750Px(context, lineSpacingExtra), 1);
        }
        textView.setTextColor(textColor);
        textView.setSingleLine(isSingleLine);
        if (isSingleLine) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        TextPaint paint = textView.getPaint();
        textView.setText(strText);
        if (isBold) {
            paint.setFakeBoldText(isBold);
        } else {
            paint.setFakeBoldText(StringUtil.isDigit(strText));
        }
        textView.setIncludeFontPadding(false);
        textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        int cnter = Gravity.LEFT;
        if (cnterFlag == 1) {
            textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            cnter = Gravity.LEFT;
        } else {
            textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            cnter = Gravity.CENTER_HORIZONTAL;
        }
        // Types 3 and 4 fill both directions and ignore the horizontal choice from cnterFlag; any
        // other type sets no gravity.
        if (type == 1) {
            textView.setGravity(Gravity.TOP | cnter);
        } else if (type == 2) {
            textView.setGravity(Gravity.BOTTOM | cnter);
        } else if (type == 3) {
            textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setGravity(Gravity.CENTER);
        } else if (type == 4) {
            textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Colour comes from comparing varNum with lastVar: with lastVar 1.5, a value of 1.8 or 1.5
     * turns the text red and 1.2 turns it green. Removing the pending runnable before posting
     * restarts the ten-second timer, so a burst of updates resets the colour only after the last
     * one.
     */
    public void setTextAnimUpDown(String strText, float varNum) {
        addTextView(strText);
        if (varNum >= lastVar) {
            setTextColor(colorRed);
        } else {
            setTextColor(colorGreen);
        }
        // The new view is shown before the old child 0 is removed, which leaves the new view at
        // index 0 for getText and setText.
        flipper.showNext();
        flipper.removeViewAt(0);

        flipper.removeCallbacks(runnable);
        flipper.postDelayed(runnable, duringTime);
    }

    public void setTextAnimNotChangeColor(String strText) {
        String oldStr = getText();
        // An empty current text is replaced directly without a flip; new text that is unchanged or
        // empty is ignored.
        if (TextUtils.isEmpty(oldStr)) {
            setText(strText);
            return;
        }
        if (oldStr.equals(strText)) {
            return;
        }
        if (TextUtils.isEmpty(strText)) {
            return;
        }

        addTextView(strText);
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    /**
     * Tints the new text in the theme colour; when ingNow is true the pending reset is cancelled
     * and no new one is posted, so the theme colour stays until another colour call.
     */
    public void setTextAnim(String strText, boolean ingNow) {
        addTextView(strText);
        setTextColor(textColorTheme);
        flipper.showNext();
        flipper.removeViewAt(0);
        flipper.removeCallbacks(runnable);
        if (!ingNow) {
            flipper.postDelayed(runnable, duringTime);
        }
    }

    /**
     * Flips without touching colour or timer: the new view takes the current textColor, and any
     * reset already posted still runs.
     */
    public void setTextAnim(String strText) {
        addTextView(strText);
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    /**
     * Reads textColorDefault when it runs, so a setDefaultTextColor call made before the delay
     * ends decides which colour it restores.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setTextColor(textColorDefault);
        }
    };

    public void setColorTheme() {
        setTextColor(textColorTheme);
    }

    public void setColor_() {
        setTextColor(textColor_);
    }

    public void setColorDefault() {
        setTextColor(textColorDefault);
    }

    /**
     * Stores the new default and applies it at once to the existing children.
     */
    public void setDefaultTextColor(int defaultColor) {
        this.textColorDefault = defaultColor;
        setColorDefault();
    }


    public void setColorOver() {
        setTextColor(textColorOver);
    }

    public void setLineSpacingExtra(int lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }
}
