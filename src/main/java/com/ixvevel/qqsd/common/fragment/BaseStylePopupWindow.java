/*
 * Base for full-screen popups that wrap a subclass layout in a vertical LinearLayout with a
 * translucent backdrop. By default the content sits at the bottom, slides in with a fade, and
 * leaves with a matching exit animation. Subclasses that return true from isDownMenu keep the
 * default top placement and dismiss immediately. A touch on the backdrop on the empty side of the
 * content closes the popup. Subclasses supply the layout through setView, may list ids in
 * setClickIDs so clicks reach their onClick, and can receive close events through
 * addOnDismissListener.
 */
package com.ixvevel.qqsd.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvevel.qqsd.R;

/**
 * 上弹出框
 */
public abstract class BaseStylePopupWindow extends PopupWindow implements View.OnClickListener {

    protected LinearLayout linearLayout;
    protected View view;
    protected Activity context;
    private OnDismissListener onDismissListener;

    public BaseStylePopupWindow(Context context) {
        super(context);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A setView value of 0 means no layout, and the bare LinearLayout then acts as the content
        // view.
        if (setView() != 0) {
            view = inflater.inflate(setView(), null);
        }
        if (view != null) {
            linearLayout.addView(view);
        } else {
            view = linearLayout;
        }
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color._77000000));
        setContentView(linearLayout);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Normal popups anchor the content at the bottom; down menus keep the LinearLayout's
        // default top placement.
        if (!isDownMenu()) linearLayout.setGravity(Gravity.BOTTOM);

        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // The internal listener forwards to the one listener stored by addOnDismissListener; each
        // call to it replaces the previous listener.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        int[] clickIDs = setClickIDs();
        if (clickIDs != null) {
            // Every listed id must exist in the content view, or findViewById returns null and
            // setOnClickListener fails.
            for (int id : clickIDs) view.findViewById(id).setOnClickListener(this);
        }


        // 点击内容区域以外时关闭
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isDownMenu()) {
                    // For a down menu whose content ends at y = 600, a press at y = 800 closes it;
                    // for a bottom popup, only presses above the content's top close it.
                    if (event.getAction() == event.ACTION_DOWN && event.getY() > view.getBottom()) {
                        dismiss();
                        return true;
                    }
                } else if (event.getAction() == event.ACTION_DOWN && event.getY() < view.getTop()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public void addOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    /**
     * 弹框的布局
     *
     * @return
     */

    protected abstract int setView();


    protected int[] setClickIDs() {
        return null;
    }

    protected <T extends View> T findViewByID(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void dismiss() {
        // A bottom popup only plays the exit animation here; the real dismiss happens when the
        // slide-out ends.
        if (!isDownMenu()) animotionOut();
        else
            super.dismiss();

    }


    public void showWindow(View v) {
        animotionIn();
        // The entry animation is started and then the popup is shown full screen from the bottom.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void showWindowcen(View v) {
        // The gravity set here stays CENTER for later shows as well, and no entry animation is
        // played.
        linearLayout.setGravity(Gravity.CENTER);
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }


    protected void animotionIn() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_in);
        Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_slide_in_from_bottom);
        linearLayout.clearAnimation();
        view.clearAnimation();
        linearLayout.startAnimation(fadeInAnimation);
        view.startAnimation(slideInAnimation);
    }

    protected void animotionOut() {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_out);
        Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_slide_out_from_bottom);
        linearLayout.clearAnimation();
        view.clearAnimation();
        linearLayout.startAnimation(fadeOutAnimation);
        view.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This calls PopupWindow's own dismiss, because calling the overridden dismiss
                // would start the exit animation again.
                BaseStylePopupWindow.super.dismiss();

            }
        });
    }

    protected boolean isDownMenu() {
        return false;
    }


}
