/*
 * Compound gift row: both constructors inflate myvideogift directly into this RelativeLayout and
 * bind the gift image and two text views, and setGiftData then fills the name, a prefixed label
 * and the image, which it loads asynchronously through the shared loader.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

public class VideoGift extends RelativeLayout {

    private ImageView imGift;
    private TextView tvGiftname, tvGiftlable;

    //使用xml布局时候调用
    public VideoGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoGift(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them directly.
        LayoutInflater.from(context).inflate(R.layout.myvideogift, this);
        tvGiftname = (TextView) findViewById(R.id.tv_giftname);
        tvGiftlable = (TextView) findViewById(R.id.tv_giftlable);
        imGift = (ImageView) findViewById(R.id.im_gift);
    }

    /**
     * Needs the views bound by init, which both constructors run.
     */
    public void setGiftData(String gifturl, String name, String lable) {
        tvGiftname.setText(name);
        // The fixed prefix is joined to the label by string concatenation, so a null lable shows
        // as the text null after the prefix.
        tvGiftlable.setText("送出" + lable);
        LoaderFactory.getLoader().loadImage(imGift, gifturl);
    }
}
