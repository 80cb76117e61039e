/*
 * Builds the header image banner of the find page from one BaseAppGoItem: it inflates the layout,
 * loads the item's image without rounding and clears the caption. Tapping the image logs a
 * statistics event and then runs the item's action through AppGoManager. The caller embeds the
 * view that getRootView returns.
 */
package com.ixvevel.qqsd.bye.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

/**
 * 发现页头图广告
 */

public class AdView implements View.OnClickListener {
    View rootView;
    Context context;
    ImageView imageView;
    TextView tvTitle;

    BaseAppGoItem item;

    public AdView(Context context, BaseAppGoItem item) {
        this.item = item;
        this.context = context;
        rootView = ViewUtils.getInflateView(context, R.layout.item_bye_ad);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        tvTitle = (TextView) rootView.findViewById(R.id.textView);
        imageView.setOnClickListener(this);
        LoaderFactory.getLoader().loadImage(imageView, item.img, ILoader.Options.create().setRound(false));
        // The caption is always left empty, so only the image carries content.
        tvTitle.setText("");
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the action starts.
        DataStatisticsUtils.onEvent(context,"发现", "发现-头图");
        AppGoManager.create(context).setAction(item).startAction();
    }

}
