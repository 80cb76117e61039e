/*
 * Swaps a target view for an inflated placeholder, either the no-data layout or the no-network
 * layout, inside the target's own parent, and later restores the target. Every set method first
 * calls remmoveView to detach earlier placeholders and show the target again. It then inflates a
 * layout and fills in its texts or click listener. replaceView finds the target's index, and
 * addView registers a pre-draw listener that inserts the placeholder once the target has a width,
 * copies its size and position, and hides the target. replaceGeneration is shared state:
 * remmoveView raises it, and each listener compares it with the value it captured, so listeners
 * from earlier calls drop out.
 */
package com.ixvevel.qqsd.view;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class ReplaceView {

    /**
     * Latest no-data placeholder; remmoveView with a null argument detaches and clears it, but
     * only while it still has a parent.
     */
    private View noDataView;
    /**
     * Latest no-network placeholder, tracked and cleared the same way as noDataView.
     */
    private View noNetWorkView;

    /**
     * Activity used to inflate layouts and read resources; remmoveView and checkIsNull log and
     * stop when it is null.
     */
    private FragmentActivity ac;

    // Bumped by remmoveView so that pre-draw listeners still pending from earlier calls stand down.
    private int replaceGeneration;

    public ReplaceView(FragmentActivity ac) {
        this.ac = ac;
    }

    /**
     * 恢复基本压层次顺序
     */
    public void bringToFront() {
        // The no-network view is raised second, so it ends up above the no-data view when both
        // share a parent.
        if (noDataView != null) {
            noDataView.bringToFront();
        }
        if (noNetWorkView != null) {
            noNetWorkView.bringToFront();
        }
    }

    public View setNoNetWork(View wantBeReplaceView, View.OnClickListener onClickListener, int processbarHeight) {
        // Runs before inflating so that any earlier placeholder is detached, the target is visible
        // again, and pending listeners from earlier calls stop.
        remmoveView(wantBeReplaceView, null, null);
        // Inflated with no parent, so the view has no layout params until the listener adds it to
        // the target's parent.
        noNetWorkView = LayoutInflater.from(ac).inflate(R.layout.view_error, null);
        checkIsNull(wantBeReplaceView, noNetWorkView);
        noNetWorkView.findViewById(R.id.root).setBackgroundColor(ac.getResources().getColor(R.color._F2F2F2));
        ((TextView) noNetWorkView.findViewById(R.id.buttonError)).setOnClickListener(onClickListener);
        // A top offset of 0 means that in a RelativeLayout the placeholder starts exactly at the
        // target's top edge.
        replaceView(wantBeReplaceView, noNetWorkView, 0);
        return noNetWorkView;
    }

    /**
     * @param wantBeReplaceView 被替换的View
     * @param onClickListener   点击事件
     */
    public View setNoNetWork(View wantBeReplaceView, View.OnClickListener onClickListener) {
        // Same sequence as the three-argument form: clear, inflate, set the background and retry
        // listener, then queue the swap.
        remmoveView(wantBeReplaceView, null, null);
        noNetWorkView = LayoutInflater.from(ac).inflate(R.layout.view_error, null);
        checkIsNull(wantBeReplaceView, noNetWorkView);
        noNetWorkView.findViewById(R.id.root).setBackgroundColor(ac.getResources().getColor(R.color._F2F2F2));
        ((TextView) noNetWorkView.findViewById(R.id.buttonError)).setOnClickListener(onClickListener);
        replaceView(wantBeReplaceView, noNetWorkView, 0);
        return noNetWorkView;
    }

    /**
     * @param wantBeReplaceView 被替换的View
     */
    public View setNoData(View wantBeReplaceView, int tip1Str, int tip2Str, boolean is45Min) {
        remmoveView(wantBeReplaceView, null, null);
        noDataView = LayoutInflater.from(ac).inflate(R.layout.view_empty_double_line, null);
        checkIsNull(wantBeReplaceView, noDataView);
        TextView tv_tip1 = (TextView) noDataView.findViewById(R.id.tv_tip1);
        // tip1Str is an int here, so setText treats it as a string resource id and looks up its
        // text rather than printing the number.
        tv_tip1.setText(tip1Str);
        TextView tv_tip2 = (TextView) noDataView.findViewById(R.id.tv_tip2);
        tv_tip2.setText(tip2Str);
        replaceView(wantBeReplaceView, noDataView, 0);
        return noDataView;
    }

    /**
     * processbarHeight becomes the top offset: in a RelativeLayout, a target at top 120 with
     * processbarHeight 40 gives the placeholder a top margin of 160. In a LinearLayout it has no
     * effect.
     */
    public View setNoData(View wantBeReplaceView, int tip1Str, int tip2Str, int processbarHeight) {
        remmoveView(wantBeReplaceView, null, null);
        noDataView = LayoutInflater.from(ac).inflate(R.layout.view_empty_double_line, null);
        checkIsNull(wantBeReplaceView, noDataView);
        TextView tv_tip1 = (TextView) noDataView.findViewById(R.id.tv_tip1);
        tv_tip1.setText(tip1Str);
        TextView tv_tip2 = (TextView) noDataView.findViewById(R.id.tv_tip2);
        tv_tip2.setText(tip2Str);
        replaceView(wantBeReplaceView, noDataView, processbarHeight);
        return noDataView;
    }

    public View setNoData(View wantBeReplaceView, int tip1Str, int tip2Str) {
        remmoveView(wantBeReplaceView, null, null);
        noDataView = LayoutInflater.from(ac).inflate(R.layout.view_empty_double_line, null);
        checkIsNull(wantBeReplaceView, noDataView);
        TextView tv_tip1 = (TextView) noDataView.findViewById(R.id.tv_tip1);
        tv_tip1.setText(tip1Str);
        TextView tv_tip2 = (TextView) noDataView.findViewById(R.id.tv_tip2);
        tv_tip2.setText(tip2Str);
        replaceView(wantBeReplaceView, noDataView, 0);
        return noDataView;
    }

    /**
     * With String arguments, setText shows the given text as is; the text is not looked up as a
     * resource.
     */
    public View setNoData(View wantBeReplaceView, String tip1Str, String tip2Str, int processbarHeight) {
        remmoveView(wantBeReplaceView, null, null);
        noDataView = LayoutInflater.from(ac).inflate(R.layout.view_empty_double_line, null);
        TextView tv_tip1 = (TextView) noDataView.findViewById(R.id.tv_tip1);
        tv_tip1.setText(tip1Str);
        TextView tv_tip2 = (TextView) noDataView.findViewById(R.id.tv_tip2);
        tv_tip2.setText(tip2Str);
        replaceView(wantBeReplaceView, noDataView, processbarHeight);
        return noDataView;
    }

    public View setNoData(View wantBeReplaceView, String tip1Str, String tip2Str) {
        remmoveView(wantBeReplaceView, null, null);
        noDataView = LayoutInflater.from(ac).inflate(R.layout.view_empty_double_line, null);
        TextView tv_tip1 = (TextView) noDataView.findViewById(R.id.tv_tip1);
        tv_tip1.setText(tip1Str);
        TextView tv_tip2 = (TextView) noDataView.findViewById(R.id.tv_tip2);
        tv_tip2.setText(tip2Str);
        replaceView(wantBeReplaceView, noDataView, 0);
        return noDataView;
    }

    /**
     * 先渲染出布局 然后进行显示出来 不然没办法获取到子View的位置,因为它们都是null或0
     */
    public void replaceView(View removeView, final View addView, final int top) {
        // The target must already be attached to a ViewGroup; the cast and getChildCount rely on
        // its parent.
        final ViewGroup rootGroupView = (ViewGroup) removeView.getParent();
        final View childView = removeView;
        int childCount = rootGroupView.getChildCount();
        int index = -1;
        // Matches by identity, so the target's own index is found. Inserting at that
        // index puts the placeholder in the target's slot and shifts the target one place on. With
        // no match, the placeholder is appended.
        for (int i = 0; i < childCount; i++) {
            if (rootGroupView.getChildAt(i) == removeView) {
                index = i;
            }
        }
        // Nothing is inserted yet; the insertion waits for a frame in which the target has been
        // laid out.
        addView(rootGroupView, childView, addView, top, index);
    }

    /**
     * @param finalIndex    想要addView到RootView的位置
     */
    private void addView(final ViewGroup rootGroupView, final View childView, final View addView, final int top, final int finalIndex) {
        // Captured at registration and checked on each pre-draw; any remmoveView call made in
        // between makes the two differ.
        final int generation = replaceGeneration;
        final ViewTreeObserver observer = childView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Prevents a second insert if onPreDraw runs again for this listener, for example when
            // the removal at the end did not take effect.
            private boolean addViewFlag = false;

            @Override
            public boolean onPreDraw() {
                if (generation != replaceGeneration) {
                    childView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets the current frame draw normally; the stale listener only
                    // removes itself.
                    return true;
                }
                // A width of 0 means the target has not been laid out, so the listener stays
                // registered and tries again on a later frame.
                if (childView.getWidth() == 0) {
                    return true;
                }
                if (!addViewFlag) {
                    addViewFlag = true;
                    if (finalIndex != -1) {
                        rootGroupView.addView(addView, finalIndex);
                    } else {
                        rootGroupView.addView(addView);
                    }
                }
                // 按父布局类型让新View占据被替换View的尺寸和位置
                if (rootGroupView instanceof LinearLayout) {
                    // Because the placeholder had no params, the parent's addView gave it that
                    // parent's default type, so this cast matches the branch taken.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addView.getLayoutParams();
                    lp.width = childView.getWidth();
                    lp.height = childView.getHeight();
                    // LinearLayout positions children itself, so only the target's left margin is copied. A
                    // top margin would push the placeholder down.
                    lp.setMargins(((LinearLayout.LayoutParams) childView.getLayoutParams()).leftMargin, 0, 0, 0);
                    addView.setLayoutParams(lp);
                } else if (rootGroupView instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addView.getLayoutParams();
                    lp.width = childView.getWidth();
                    lp.height = childView.getHeight();
                    // In a RelativeLayout with no alignment rules, margins place the child.
                    // Copying the target's left and top, plus the top offset, lays the placeholder
                    // over it: target left 0 and top 96 with offset 0 give margins (0, 96).
                    lp.setMargins(childView.getLeft(), childView.getTop() + top, 0, 0);
                    addView.setLayoutParams(lp);
                }
                // 隐藏被替换的View
                childView.setVisibility(View.GONE);
                try {
                    // The captured observer may no longer be alive, for example after the view was
                    // re-attached, so the listener is removed from the target's current observer,
                    // which holds it.
                    childView.getViewTreeObserver().removeOnPreDrawListener(this);
                } catch (Exception e) {}
                // true lets the frame continue; the listener has already been removed.
                return true;
            }
        });
    }

    /**
     * 校验返回
     */
    private boolean checkIsNull(View wantBeReplaceView, View toAddView) {
        // Returns true on the first missing piece after logging it, and false only when the
        // activity, the target and the inflated view are all present.
        if (ac == null) {
            Log.e("siyehua-status", "Activity has been destory!");
            return true;
        }

        if (wantBeReplaceView == null) {
            Log.e("siyehua-status", "the wantReplaceView isn't null!");
            return true;
        }

        if (toAddView == null) {
            Log.e("siyehua-status", "failure inflate xml to view!");
            return true;
        }
        return false;
    }

    /**
     * 移除所有View
     *
     * @param wantBeReplaceView 被替换的 View
     * @param noDataView        要移除的无数据View，为null时移除当前的
     * @param noNetWorkView     要移除的无网络View，为null时移除当前的
     */
    public void remmoveView(View wantBeReplaceView, View noDataView, View noNetWorkView) {
        // With no activity the method returns before raising the generation, so pending listeners
        // are left untouched.
        if (ac == null) {
            Log.e("siyehua-status", "Activity has been destory!");
            return;
        }
        // Raised before any removal, so every listener queued by earlier calls stands down on its
        // next pre-draw, even if nothing is detached here.
        replaceGeneration++;
        // A null argument selects the placeholder this object tracks; the field is cleared only
        // when that view had a parent, so a placeholder not yet inserted stays tracked.
        if (noDataView == null) {
            if (this.noDataView != null) {
                ViewGroup noDataViewGroup = (ViewGroup) this.noDataView.getParent();
                if (noDataViewGroup != null) {
                    noDataViewGroup.removeView(this.noDataView);
                    this.noDataView.setVisibility(View.GONE);
                    this.noDataView = null;
                }
            }
        } else {
            // A view passed in is only detached from its parent; the tracked field is left
            // unchanged.
            ViewGroup noDataGroupView = (ViewGroup) noDataView.getParent();
            if (noDataGroupView != null) {
                noDataGroupView.removeView(noDataView);
            } else {
                Log.e("siyehua-status", "Can't remove the noDataView!");
            }
        }
        if (noNetWorkView == null) {
            if (this.noNetWorkView != null) {
                ViewGroup noNetWorkGroupView = (ViewGroup) this.noNetWorkView.getParent();
                if (noNetWorkGroupView != null) {
                    noNetWorkGroupView.removeView(this.noNetWorkView);
                    this.noNetWorkView.setVisibility(View.GONE);
                    this.noNetWorkView = null;
                }
            }
        } else {
            ViewGroup noNetWorkGroupView = (ViewGroup) noNetWorkView.getParent();
            if (noNetWorkGroupView != null) {
                noNetWorkGroupView.removeView(noNetWorkView);
            } else {
                Log.e("siyehua-status", "Can't remove the noNetWorkView!");
            }
        }
        if (wantBeReplaceView == null) {
            Log.e("siyehua-status", "wantReplaceView can't be null!");
            return;
        }
        // The listener set the target to GONE; it is made visible again and raised above its
        // siblings.
        wantBeReplaceView.setVisibility(View.VISIBLE);
        wantBeReplaceView.bringToFront();
    }
}
