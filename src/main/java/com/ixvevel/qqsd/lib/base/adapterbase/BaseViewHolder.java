/*
 * Wraps one item View and caches child lookups by id, so repeated binds skip findViewById. There
 * are three factories: get(View) wraps an existing View, create inflates without tagging, and the
 * five-argument get reuses the holder kept in convertView's tag when its layout id matches. Each
 * setter looks up the child through getView, applies one change and returns the holder, so calls
 * can be chained. Image loading goes to the loader that LoaderFactory returns.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.loader.LoaderFactory;

/**
 * 条目 View 的持有者：缓存 findViewById 的结果，提供常用的设置方法。
 * 通过 itemView 的 tag 复用。
 */
public class BaseViewHolder {
    /**
     * Child Views are keyed by id. A lookup that found nothing stores null, and SparseArray.get
     * cannot tell that apart from a missing key, so the search is repeated next time.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mItemView;
    /**
     * Layout id this item was inflated from, or 0 for a wrapped View. The five-argument get
     * compares it so that a row of another layout is not rebound.
     */
    private int mLayoutResId;
    private int mPosition;

    private BaseViewHolder(View itemView, int layoutResId) {
        mItemView = itemView;
        mLayoutResId = layoutResId;
    }

    /**
     * 包装一个已有的 View（不参与复用判断）
     */
    public static BaseViewHolder get(View itemView) {
        return new BaseViewHolder(itemView, 0);
    }

    /**
     * 新建一个条目 View 并包装（不设 tag，供一次性填充的容器使用）
     */
    public static BaseViewHolder create(ViewGroup parent, int layoutResId) {
        // attachToRoot is false: parent only supplies layout params, and the caller decides where
        // and when the View is added.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(itemView, layoutResId);
    }

    /**
     * 列表复用：convertView 为空或布局不同时重新加载 layoutResId
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        BaseViewHolder holder = null;
        // A convertView whose tag is not a holder, including a null tag, is treated as absent and
        // a new item View is inflated.
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder) convertView.getTag();
            // Multi-layout lists can hand back a row of another type. For example, a holder built
            // from layout A requested with layout B is dropped, and B is inflated.
            if (holder.mLayoutResId != layoutResId) {
                holder = null;
            }
        }
        if (holder == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new BaseViewHolder(itemView, layoutResId);
            // Storing the holder in the tag is what lets the next call with this View reuse it
            // together with its cached children.
            itemView.setTag(holder);
        }
        // The position is set on every call, because reused rows move between positions.
        holder.mPosition = position;
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type must match the real View, or a
        // ClassCastException is raised where the result is assigned.
        return (T) view;
    }

    public View getItemView() {
        return mItemView;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public int getPosition() {
        return mPosition;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * @param direction 0 左，1 上，2 右，3 下；resId 为 0 时清除
     */
    public BaseViewHolder setTextDrawable(int viewId, int resId, int direction) {
        TextView view = getView(viewId);
        Drawable drawable = null;
        if (resId != 0) {
            drawable = view.getResources().getDrawable(resId);
            // setCompoundDrawables draws using the drawable's current bounds, unlike the
            // WithIntrinsicBounds variant, so bounds are set here to the minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The other three slots stay null, so setting one side clears any drawable earlier set on
        // the others. A direction outside 0..3 throws ArrayIndexOutOfBoundsException.
        Drawable[] ds = new Drawable[4];
        ds[direction] = drawable;
        view.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        LoaderFactory.getLoader().loadImage(view, url);
        return this;
    }

    /**
     * 加载头像（使用头像的默认图）
     */
    public BaseViewHolder setImageUrlAsPerson(int viewId, String url) {
        ImageView view = getView(viewId);
        LoaderFactory.getLoader().loadPersonImage(view, url);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * The found View must implement Checkable, or the cast throws.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }
}
