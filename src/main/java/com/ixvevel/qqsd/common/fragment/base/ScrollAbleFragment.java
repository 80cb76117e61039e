/*
 * Defers init until the view is ready and the fragment is visible, and runs it at most once, when
 * isIfLacyInit returns true. Either event may come first, since both call lazyLoad, which checks
 * all three flags. isFirst is cleared before init, so an init that throws is not retried. With
 * isCatchException configured, the exception is printed instead of propagated.
 */
package com.ixvevel.qqsd.common.fragment.base;

import android.os.Bundle;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.BaseFragment;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

/**
 * @deprecated
 */
@Deprecated
public abstract  class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private boolean isPrepared;
    private boolean isVisible;
    public boolean isFirst = true;

    public boolean isInit() {return !isFirst;}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When lazy init is off, visibility is not tracked and isPrepared stays false, so lazyLoad
        // never calls init.
        if(!isIfLacyInit())return;
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isIfLacyInit()){
            //视图已准备好，可见时再懒加载
            isPrepared = true;
            lazyLoad();
        }

    }

    public void onMatchEvent(String eventStr){

    }
    /**
     * 视图准备好且首次可见时才初始化
     */
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        if(AppConfigFactory.getConfig().isCatchException()){
            try {
                init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            init();
        }
    }
}
