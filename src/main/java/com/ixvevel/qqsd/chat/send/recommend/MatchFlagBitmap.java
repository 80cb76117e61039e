/*
 * Renders a MatchFlagItem as a rounded label bitmap and lays it over the item's flag text with an
 * ImageSpan. getText builds the caption, and getBitmap sizes the bitmap from that caption's
 * measured width and font height plus padding. getCharSequence puts the bitmap over the whole flag
 * string, so the text itself stays [fid=..,type] while it shows as a label.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ixvevel.qqsd.common.App;

/**
 * 把一个赛事标记画成圆角标签图（"联赛 主队 VS 客队"），并可生成以该图替换标记文本的 CharSequence。
 */
public class MatchFlagBitmap {

    private final MatchFlagItem item;

    public MatchFlagBitmap(MatchFlagItem item) {
        this.item = item;
    }

    public String getText() {
        String vs = item.getVSInfo();
        // An empty or null lname leaves only the VS part, with no leading space.
        return TextUtils.isEmpty(item.lname) ? vs : item.lname + " " + vs;
    }

    public Bitmap getBitmap() {
        float density = App.getContext().getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(13 * density);
        String text = getText();
        int padH = (int) (8 * density);
        int padV = (int) (4 * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Sizes are pixels scaled by density: at density 2, width is the measured text plus 32px
        // and height is the font box plus 16px.
        int width = (int) paint.measureText(text) + padH * 2;
        int height = (int) (fm.bottom - fm.top) + padV * 2;
        // Clamped to at least 1px, since Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.parseColor("#E8F1FF"));
        canvas.drawRoundRect(new RectF(0, 0, width, height), 4 * density, 4 * density, paint);
        paint.setColor(Color.parseColor("#3C7BE8"));
        // fm.top is negative, so a baseline at padV minus fm.top starts the font box padV below
        // the top edge.
        canvas.drawText(text, padH, padV - fm.top, paint);
        return bitmap;
    }

    /** 标记文本 [fid=..,type]，整段被标签图覆盖 */
    public CharSequence getCharSequence() {
        String flag = item.getFlagString();
        SpannableString spannable = new SpannableString(flag);
        spannable.setSpan(new ImageSpan(App.getContext(), getBitmap()), 0, flag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
