/*
 * Fills an about screen with a title, the app version, an introduction string and an underlined
 * row that opens a web page, and offers one share action. The overridden hooks give the base
 * fragment its title setup, background colour, layout and clickable ids.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;

@NameAnno(name = "个人→关于我们")
public class AboutFragment extends IBaseTitleBarFragment {

    TextView tvBah;

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("关于我们");
        // The version text is read from stored app data and prefixed with a label and a space.
        setText(R.id.tv_version, "版本 "+AppSaveData.getAppIData().getVersionXml());
        setText(R.id.tvAbout, getString(R.string.about_introduce));
        tvBah = (TextView) findViewByID(R.id.tvBah);
        tvBah.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewManager.launchWithAbsoluteUrl(mContext, "https://beian.miit.gov.cn");
            }
        });
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_about;
    }

    @Override
    public int[] setClickIDs() {
        // Only tv_share is registered, so onClick below treats every click it gets as a share
        // request without checking the id.
        return new int[]{R.id.tv_share};
    }

    @Override
    public void onClick(View v) {
        UmengShareHelper.Builder.create(mContext).setTitle("分享一款我在用的买球神器！预测胜负，比分直播，全靠它了！").setUrl("https://share.example/").build().showShareBoard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share helper is released with the same mContext that was used to build it in
        // onClick.
        UmengShareHelper.relase(mContext);
    }

}
