/*
 * A web page fragment that chained setters configure with a URL, a title and a title-visibility
 * flag. Its web params use the URL, and its title bar shows or hides based on the flag. Login and
 * logout events reach it through the event bus. Either event, once isInited() is true, marks the
 * page so that the next onPageChecked call goes to the first page and clears the mark.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.view.View;

import com.ixvevel.qqsd.model.eventbus.EventItem;

import org.greenrobot.eventbus.Subscribe;

public class WebPageFragment  extends HomeWebViewFragment {

    private boolean isShowTitle;
    private String title;
    private String url;

    /**
     * Several login or logout events before one check still cause only one goFirstPage call.
     */
    boolean isLoginStatusChanged;

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent item){
        if(isInited()){
            isLoginStatusChanged=true;
        }
    }
    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item){
        if(isInited()){
            isLoginStatusChanged=true;
        }
    }

    @Override
    public void onPageChecked() {
        if( isInited()&& isLoginStatusChanged){
            isLoginStatusChanged= false;
            goFirstPage();
        }
    }

    /**
     * The setters return this for chaining and should run before createWebParams and
     * initTitleBarView read the values.
     */
    public WebPageFragment setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        return this;
    }

    public WebPageFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebPageFragment setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected WebViewManager.ParamsBuilder createWebParams() {
        return WebViewManager.ParamsBuilder.create().setAbsoluteUrl(getUrl());
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        // When false, the title is ignored and the bar is set to GONE, so it takes no layout
        // space.
        if(isShowTitle){
            getTitleBar().setTitleText(getTitle());
        }else{
            getTitleBar().setVisibility(View.GONE);
        }
    }
}
