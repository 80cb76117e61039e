/*
 * Fills the circle page header: pinned threads are bound into a LinearLayout through
 * LinearLayoutAdapter, each row opening the post detail on click. Thread ids already opened are
 * kept in a HashSet stored in ACache under chat_hot_keys, and a thread whose id is missing from
 * that set is flagged isNew and drawn with the ic_chat_new marker. Clicking a new thread records
 * its id, saves the set and redraws the rows. A private helper fills up to five avatar views and a
 * name line from PopObject data.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.TopObject;
import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.util.cache.ACache;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.HashSet;
import java.util.List;

public class ChatMainHeaderData {


    /**
     * 初始化圈子模块顶部的数据
     */
    public ChatMainHeaderData(Context mContext) {
        this.mContext = mContext;
    }


    private Context mContext;

    /**
     * Five avatar view ids; initPopData shows one per PopObject up to this length and hides the
     * rest.
     */
    int[] ids = new int[]{R.id.view_001, R.id.view_002, R.id.view_003,
            R.id.view_004, R.id.view_005};


    /**
     * Binds the pinned threads and hides the viewPop and viewZhanji views passed in.
     */
    public void setDatas(LinearLayout llHotThread, View viewPop, View viewZhanji, List<TopObject.Thread> topObject) {
        initHotThread(llHotThread, topObject);
        viewZhanji.setVisibility(View.GONE);
        viewPop.setVisibility(View.GONE);
    }


    public void setDatas(LinearLayout llHotThread, List<TopObject.Thread> topObject) {
        initHotThread(llHotThread, topObject);
    }


    LinearLayoutAdapter linearLayoutAdapter;

    private View.OnClickListener onClickHotThreadListener;

    /**
     * Ids of pinned threads already opened; reloaded from the cache on each init and shared with
     * the click listener.
     */
    HashSet<String> hashSet;

    private static final String KEY_HOT_SAVE = "chat_hot_keys";

    /**
     * An empty list hides the container and binds nothing.
     */
    private void initHotThread(LinearLayout viewRoot, final List<TopObject.Thread> listdata) {
        if (listdata.size() > 0) {
            viewRoot.setVisibility(View.VISIBLE);
            // With a cached set, each thread's isNew is recomputed from it; without one, a new
            // empty set is used and the threads' isNew flags are left as they came.
            hashSet = (HashSet<String>) ACache.get(App.getContext()).getAsObject(KEY_HOT_SAVE);
            if (hashSet != null) {
                for (TopObject.Thread thread : listdata) {
                    thread.isNew = !hashSet.contains(thread.threadid);
                }
            } else {
                hashSet = new HashSet<>();
            }
            // Built once per instance; it reads the hashSet and linearLayoutAdapter fields at
            // click time, so it works with the ones from the latest init.
            if (onClickHotThreadListener == null) {
                onClickHotThreadListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopObject.Thread thread = (TopObject.Thread) v.getTag();
                        DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-置顶帖详情");
                        PostDetailManager.launch(mContext, thread.threadid, thread.type);
                        if (thread.isNew) {
                            if (!hashSet.contains(thread.threadid)) {
                                // Caps the set: once it holds more than 100 ids it is emptied
                                // before adding, so with 101 stored the next new id leaves a set
                                // of 1.
                                if (hashSet.size() > 100) {
                                    hashSet.clear();
                                }
                                hashSet.add(thread.threadid);
                                // The whole set is written back after each new id so later inits
                                // can read it.
                                ACache.get(App.getContext()).put(KEY_HOT_SAVE, hashSet);
                                thread.isNew = false;
                                linearLayoutAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                };
            }
            // A new adapter is made on every call, replacing the one the shared listener notifies.
            linearLayoutAdapter = new LinearLayoutAdapter<TopObject.Thread>(viewRoot, listdata, R.layout.item_chat_top_item) {
                @Override
                public void onBind(BaseViewHolder holder, TopObject.Thread item, int position) {
                    // The vlineheand view is hidden on row 0 and shown on later rows; each row's
                    // tag holds its thread for the shared listener to read.
                    holder.setVisibility(R.id.vlineheand, position == 0 ? View.GONE : View.VISIBLE);
                    TextView view = (TextView) holder.getView(R.id.tv_content);
                    view.setText(item.title);
                    Tools.changeTextToFace(view);
                    TextViewUtils.setDrawable(view, R.drawable.ic_chat_new, item.isNew ? 2 : 4);
                    holder.getItemView().setTag(item);
                    holder.getItemView().setOnClickListener(onClickHotThreadListener);
                }
            };
        } else {
            viewRoot.setVisibility(View.GONE);
        }
    }

    private void initPopData(View rootView, List<PopObject> mList) {
        if (mList != null && mList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            for (int i = 0; i < ids.length; i++) {
                CircularImageView view = (CircularImageView) rootView.findViewById(ids[i]);
                if (i < mList.size()) {
                    view.setCirecleRoundRadius(Tools.getDimen750Px(5));
                    view.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadPersonImage(view, mList.get(i).headimg);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            TextView view = (TextView) rootView.findViewById(R.id.tv_top_name);
            // Any size other than 1 shows the first two usernames joined by "、"; a single entry
            // shows just its own name.
            if (mList.size() != 1) {
                view.setText(mList.get(0).getUsername() + "、" + mList.get(1).getUsername());
            } else {
                view.setText(mList.get(0).getUsername());
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
