/*
 * Sets a view's alpha from how far a list has scrolled. On each scroll event the alpha is the
 * first row's distance past the top divided by alphaHeight, capped at 1, and it is also passed to
 * an optional callback. The constructor registers the scroll listener right away, so alphaHeight
 * and alphaView must be set before scrolling starts. When the user starts dragging, focus is
 * cleared from the activity's focused view.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

public class ScrollAlphaManager {
    Activity mContext;
    float alphaHeight;
    View alphaView;
    PulltoRefreshAAMListView listView;
    IComCallBacks<Float> comCallBacks;
    public void setIComCallBacks(IComCallBacks<Float> comCallBacks){
        this.comCallBacks = comCallBacks;
    }
    public ScrollAlphaManager(Activity context, PulltoRefreshAAMListView listView, float alphaHeight, View alphaView){
        mContext = context;
        this.listView = listView;
        this.alphaHeight = alphaHeight;
        this.alphaView = alphaView;
        initDatas();
    }
    private void initDatas(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Stops setAlpha from running again for an unchanged value, while the callback still
            // fires on every scroll event.
            float lastAlpha = 0;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                 if(SCROLL_STATE_TOUCH_SCROLL == scrollState){
                     try{
                         final View view = mContext.getCurrentFocus();
                         if(view != null){
                             view.clearFocus();
                         }
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                 }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float alpha = getScrollYRate(firstVisibleItem);
                if(alphaView != null && alpha != lastAlpha){
                    lastAlpha = alpha;
                    alphaView.setAlpha(lastAlpha);
                }
                if(comCallBacks != null){
                    comCallBacks.call(alpha);
                }
            }
        });
    }
    /**
     * Affects only the scroll events that come after it.
     */
    public void setAlphaHeight(int height){
        alphaHeight = height;
    }
    /**
     * Example with alphaHeight 200: a first row top of -50 gives 0.25, and -300 gives 1.5, capped
     * to 1. Only the top is capped, so a positive top gives a negative value.
     */
    private float getScrollYRate(int position) {
        if (position != 0) {
            //说明已经滚动出屏幕,至为1
            return 1f;
        }
        View c = listView.getRefreshableView().getChildAt(position);
        // When no child view exists yet, the rate counts as fully scrolled.
        if (c == null) {
            return 1f;
        }
        int top = c.getTop();
        float result = (float)  (-top)/ alphaHeight;

        return result >1?1: result;
    }
}
