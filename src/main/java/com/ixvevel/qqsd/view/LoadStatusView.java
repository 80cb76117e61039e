/*
 * Overlays a loading, empty or error panel on the content that shares its parent. Each constructor
 * inflates the status layout into this view. Every show method routes through setLayout, which on
 * its first call sets a top margin and layout transitions, then switches the siblings' visibility
 * against the panel's. showEmpty and showError then fill the three text views, and the bottom one
 * carries the reload listener. The view must already sit inside a RelativeLayout or LinearLayout
 * before any show method runs.
 */
package com.ixvevel.qqsd.view;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class LoadStatusView extends RelativeLayout {
    private RelativeLayout relStatus;
    private TextView tvMiddle;
    private TextView tvTop;
    private TextView tvBottom;
    private String emptyStr;

    public LoadStatusView(Context context) {
        super(context);
        init();
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates without attaching, so the panel gets layout params built for this RelativeLayout,
     * then adds it by hand; the null check stops a repeated call from inflating a second panel.
     */
    private void init() {
        if (relStatus == null) {
            relStatus = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_loadstatus, this, false);
        }

        tvMiddle = (TextView) relStatus.findViewById(R.id.tv_middle);
        tvTop = (TextView) relStatus.findViewById(R.id.tv_top);
        tvBottom = (TextView) relStatus.findViewById(R.id.tv_bottom);
        addView(relStatus);
        this.setGravity(Gravity.CENTER);
    }

    /**
     * 设置空数据时的提示文字
     *
     * @param emptyStr 提示文字
     */
    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    /**
     * The listener goes on the bottom text, which only showError makes visible.
     */
    public void setReloadListener(OnClickListener listener) {
        tvBottom.setOnClickListener(listener);
    }

    /**
     * 该方法隐藏当前view所在parent内除了当前view外的其他view,然后将LoadStatusView置顶
     * <p/>
     * 如果父布局是LinearLayout，则在其直接子布局中包含此layout的，应该设置其id
     * 为status_root,以扩大涉及范围。父布局是RelativeLayout、FrameLayout等，若
     * 在其下直接再套了LinearLayout，则需求该LinearLayout也要设置id为status_root
     * <p/>
     * 增加缩小的过渡显示!
     *
     * @param isError
     */
    private boolean isSetFlag = false;

    /**
     * The margin and transition setup runs once, guarded by isSetFlag; later calls only flip
     * visibility. On that first call a parent other than RelativeLayout or LinearLayout throws.
     * Parent and this view share one LayoutTransition, so hiding the siblings and showing the
     * panel animate together.
     */
    private void setLayout(boolean isError) {
        ViewGroup v = (ViewGroup) getParent();
        if (!isSetFlag) {
            isSetFlag = true;
            int top = v.getTop();
            if (v instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.topMargin = (int) getResources().getDimension(R.dimen.n293px);
                setLayoutParams(params);
            } else if (v instanceof LinearLayout) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                params.topMargin = (int) getResources().getDimension(R.dimen.n293px);
                setLayoutParams(params);
            } else {
                throw new RuntimeException("The parent view only can be RelativeLayout or LinearLayout.");

            }
            LayoutTransition mTransitioner = new LayoutTransition();
            v.setLayoutTransition(mTransitioner);
            setLayoutTransition(mTransitioner);
        }
        // Siblings whose subtree holds a view with id status_root are left alone; all others are
        // hidden while the panel shows and shown again when it hides.
        for (int i = 0, N = v.getChildCount(); i < N; i++) {
            View view = v.getChildAt(i);
            if (view.findViewById(R.id.status_root) == null) {
                view.setVisibility(isError ? View.GONE : View.VISIBLE);
            }
        }
        relStatus.setVisibility(isError ? View.VISIBLE : View.GONE);
        relStatus.bringToFront();
        // requestLayout and postInvalidate make the new visibilities take effect on the next
        // layout and draw pass.
        requestLayout();
        postInvalidate();
    }


    /**
     * Loading and finish take the same path: the panel is hidden and the siblings are shown.
     */
    public void showLoading() {
        setLayout(false);
    }

    public void showEmpty() {
        setLayout(true);
        // INVISIBLE rather than GONE keeps the space of the top and bottom rows reserved.
        tvTop.setVisibility(View.INVISIBLE);
        // Shows whatever setEmptyStr stored, so setEmptyStr must run first for a message to
        // appear.
        tvMiddle.setText(emptyStr);
        tvMiddle.setVisibility(View.VISIBLE);
        tvBottom.setVisibility(View.INVISIBLE);
    }

    public void showError() {
        setLayout(true);
        tvTop.setVisibility(View.VISIBLE);
        // The error state uses a fixed network hint instead of emptyStr, and it also shows the
        // bottom reload text.
        tvMiddle.setText("请检查网络或重新选择wifi");
        tvMiddle.setVisibility(View.VISIBLE);
        tvBottom.setVisibility(View.VISIBLE);
    }

    public void showFinish() {
        setLayout(false);
    }

}
