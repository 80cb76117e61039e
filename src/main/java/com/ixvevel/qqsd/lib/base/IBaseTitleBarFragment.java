/*
 * Gives every page a title bar above its body. With the default layout, setLayoutView stacks a
 * TitleBar and setBodyView in a vertical LinearLayout. With a custom layout, onViewCreated looks
 * for R.id.titleBar and otherwise inserts one, either as the first child of a vertical
 * LinearLayout root or by wrapping the root in a new vertical LinearLayout. initView hands off to
 * initTitleBarView, where subclasses find or add their body, using addBodyToLayout when a custom
 * layout lacks it.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.TitleBar;

/**
 * 带标题栏的 Fragment。
 * <p>
 * 不重写 setLayoutID 时，页面为“标题栏 + setBodyView()”（默认加载 setBodyID() 布局）；
 * 重写 setLayoutID 时使用该布局，布局里没有 R.id.titleBar 则自动在其上方加一个标题栏。
 * 请求回调默认：onSuccess 无操作，onError 显示服务器返回的信息。
 */
public abstract class IBaseTitleBarFragment extends IBaseFragment implements NetCallback {
    protected TitleBar titleBar;

    @Override
    protected View setLayoutView(Context mContext) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isInitHasTitleBar()) {
            titleBar = newTitleBar();
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Height 0 with weight 1 lets the body take all the height left under the title bar.
        root.addView(setBodyView(mContext), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 标题栏下方的主体 View，默认加载 setBodyID()
     */
    protected View setBodyView(Context mContext) {
        int bodyID = setBodyID();
        if (bodyID == 0) {
            return new FrameLayout(mContext);
        }
        return LayoutInflater.from(mContext).inflate(bodyID, null);
    }

    /**
     * 基类给的标题栏；页中页（在另一 Fragment 里，如 ViewPager 的一页）在宿主的标题栏下，自己的不显示
     */
    private TitleBar newTitleBar() {
        TitleBar bar = new TitleBar(mContext);
        bar.setId(R.id.titleBar);
        // A page nested inside another Fragment still gets a bar, so getTitleBar() still returns
        // it, but the bar is hidden.
        if (getParentFragment() != null) {
            bar.setVisibility(View.GONE);
        }
        return bar;
    }

    /**
     * 主体布局
     */
    protected int setBodyID() {
        return 0;
    }

    /**
     * 是否带标题栏
     */
    protected boolean isInitHasTitleBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleBar is still null here only when setLayoutView did not build the page, i.e. with a
        // custom layout.
        if (titleBar == null && isInitHasTitleBar()) {
            titleBar = rootView.findViewById(R.id.titleBar);
            if (titleBar == null) {
                // The cast assumes the view given to onViewCreated is a FrameLayout that holds
                // rootView.
                insertTitleBar((FrameLayout) view);
            }
        }
        // Boolean.TRUE.equals treats a null answer from isHideTitleBar as keep the bar shown.
        if (titleBar != null && Boolean.TRUE.equals(isHideTitleBar())) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义布局里没有标题栏时，把它放在布局上方
     */
    private void insertTitleBar(FrameLayout frame) {
        // A vertical LinearLayout takes the bar as its first child, so findViewByID (which looks inside
        // rootView) finds the bar's views too
        if (rootView instanceof LinearLayout && ((LinearLayout) rootView).getOrientation() == LinearLayout.VERTICAL) {
            titleBar = newTitleBar();
            ((LinearLayout) rootView).addView(titleBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        // Otherwise rootView is replaced, at the same child index, by a new vertical LinearLayout
        // holding the bar and rootView, so sibling order in the frame is kept; rootView itself
        // still names the original layout.
        int index = frame.indexOfChild(rootView);
        frame.removeView(rootView);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = newTitleBar();
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        frame.addView(root, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 重写了 setLayoutID 而布局里没有基类要的主体（列表等）时，把它加到布局末尾
     */
    protected void addBodyToLayout(View body) {
        ViewGroup root = (ViewGroup) rootView;
        // In a LinearLayout the body gets height 0 and weight 1 to fill what remains; other
        // containers give it match-parent size.
        if (root instanceof LinearLayout) {
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            root.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void initView() {
        initTitleBarView();
    }

    /**
     * 初始化页面（标题栏已可用）
     */
    protected abstract void initTitleBarView();

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // The loading dialog is closed first; a null entity or a null message shows nothing
        // further.
        hideDialogForLoading();
        if (entity != null && entity.getMsg() != null) {
            showSnackMessage(entity.getMsg());
        }
    }
}
