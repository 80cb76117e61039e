/*
 * A horizontal row of ten point images inflated from view_masterpoint, used as a 0–100 level
 * meter. setProgress turns a value into a count of red points and paints the rest as normal
 * points.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;

public class MasterRightPointView extends LinearLayout {
    /**
     * Slot i holds the i-th point image; the array length of 10 drives the lookup loop.
     */
    ImageView[] ivImages = new ImageView[10];

    public MasterRightPointView(Context context) {
        super(context);
        init();
    }

    public MasterRightPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_masterpoint, this, false);
        this.addView(v);

        // Order matters: ids[i] fills ivImages[i], so the points fill from iv_image1 onward.
        int[] ids = {R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.iv_image4, R.id.iv_image5,
                R.id.iv_image6, R.id.iv_image7, R.id.iv_image8, R.id.iv_image9, R.id.iv_image10};
        for (int i = 0; i<ivImages.length; i++)
            ivImages[i] = (ImageView)v.findViewById(ids[i]);
    }

    int progress;
    public void setProgress(float value) {
        // Truncates to tens: 67.5 gives 6 red points and 4 normal ones. Values under 10 give 0,
        // and values of 100 or more give all ten red.
        int lev = (int)(value / 10f);
        // Skips repainting when the level equals the last one stored.
        if (progress != lev) {
            progress = lev;
            for (int i = 0; i<10;i++) {
                if (i<progress)
                    ivImages[i].setImageResource(R.drawable.ic_point_master_red);
                else
                    ivImages[i].setImageResource(R.drawable.ic_point_master_normal);
            }
        }
    }
}
