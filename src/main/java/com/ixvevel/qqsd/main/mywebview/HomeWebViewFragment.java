/*
 * Pauses its web view when its home pager page is unselected and resumes it when selected again,
 * doing nothing until the fragment is initialised and has a web view.
 */
package com.ixvevel.qqsd.main.mywebview;

import com.ixvevel.qqsd.main.OnPageCheckedListener;

/**
 * 放在首页 ViewPager 里的网页：切走时暂停网页，切回时恢复
 */
public class HomeWebViewFragment extends WebViewFragment implements OnPageCheckedListener {

    @Override
    public void onPageChecked() {
        if (isInited() && getWebView() != null) {
            getWebView().onResume();
        }
    }

    @Override
    public void onPageUnChecked() {
        if (isInited() && getWebView() != null) {
            getWebView().onPause();
        }
    }
}
