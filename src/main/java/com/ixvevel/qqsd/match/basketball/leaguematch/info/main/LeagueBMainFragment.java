/*
 * Main tab of the basketball league page. It posts the current lid and sid, read from
 * LeagueBInfoManager, as request 43021. When the response arrives it fills the header with the
 * league image, names and stage. It then fills three parts of the page: odds percentages for the
 * chosen bet type, six per-game season extremes, and up to five hot-data lines. curPosition
 * remembers the chosen bet type, so the same type is redrawn when a season change reloads the
 * data.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.main;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.HashMap;

public class LeagueBMainFragment extends IBaseScrollViewFragment<LeagueMainItem> {
    PagerSlidingTabStrip tabStrip;
    FindViewAdapter<String[]> adapterHot;
    int curPosition;//0: 胜负，1：让分，2大小

    @Override
    protected void initScrollView() {
        // The strip stays hidden but still drives the bet type: selecting a page redraws the
        // percentage cells.
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        tabStrip.setVisibility(View.GONE);
        tabStrip.initButtons(new String[]{"胜负", "让分", "大小"});
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCountDatas(position);
            }
        });
    }

    /**
     * Each case fills up to three cells with a value, a small raised percent sign and a label on a
     * new line. Case 0 (win or loss) hides the middle cell. Cases 1 and 2 show it unless the draw
     * value is exactly the string "0". Any other index leaves the cells unchanged and only updates
     * the match count.
     */
    private void setCountDatas(int mCountType) {
        curPosition = mCountType;
        LeagueMainItem.Oddsstat stats = dataItem.oddsstat;

        switch (mCountType) {
            case 0:
                setText(R.id.tv_count_001,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.win),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n主胜").setResSize(mContext, R.dimen.n24px)));
                setVisibility(R.id.tv_count_002, View.GONE);
                setText(R.id.tv_count_003,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.lost),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n客胜").setResSize(mContext, R.dimen.n24px)));
                break;
            case 1:
                setText(R.id.tv_count_001,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.rf_win),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n主场赢盘").setResSize(mContext, R.dimen.n24px)));
                // Only the exact string "0" hides the push cell; any other value, including an
                // empty string, shows it.
                setVisibility(R.id.tv_count_002, "0".equals(stats.rf_draw) ? View.GONE : View.VISIBLE);
                setText(R.id.tv_count_002,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.rf_draw),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_003,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.rf_lost),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n客场赢盘").setResSize(mContext, R.dimen.n24px)));
                break;
            case 2:
                setText(R.id.tv_count_001,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.dxq_win),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n大球").setResSize(mContext, R.dimen.n24px)));
                setVisibility(R.id.tv_count_002, "0".equals(stats.dxq_draw) ? View.GONE : View.VISIBLE);
                setText(R.id.tv_count_002,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.dxq_draw),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_003,
                        ITextStyle.getTexts(
                                ITextStyle.createDefaultText(stats.dxq_lost),
                                ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                                ITextStyle.createSizeText("\n小球").setResSize(mContext, R.dimen.n24px)));
                break;
        }
        setText(R.id.tv_current_count, String.format("已赛%d场", dataItem.oddsstat.total));
    }

    //场均
    private void setMatchMost() {
        LeagueMainItem.Seasonstat stats = dataItem.seasonstat;
        // With no season stats the "no data" label replaces the table and the method returns
        // before touching any row.
        boolean hasData = !Tools.isObjectEmpty(stats);//是否有数据
        View viewRoot = findViewByID(R.id.v_score);
        if (hasData) {
            viewRoot.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
            viewRoot.findViewById(R.id.tableA).setVisibility(View.VISIBLE);
        } else {
            viewRoot.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
            viewRoot.findViewById(R.id.tableA).setVisibility(View.GONE);
            return;
        }

        // datas, titles and ids are matched by index, so row i shows datas[i] as "name score"
        // above titles[i]. Adding a row needs an entry in all three arrays.
        String[] datas = new String[]{
                stats.avg_max_name + " " + stats.avg_max_score,
                stats.avg_max_lost_name + " " + stats.avg_max_lost_score,
                stats.avg_max_diff_name + " " + stats.avg_max_diff_score,

                stats.avg_min_name + " " + stats.avg_min_score,
                stats.avg_min_lost_name + " " + stats.avg_min_lost_score,
                stats.avg_min_diff_name + " " + stats.avg_min_diff_score
        };
        String[] titles = {
                "场均得分最多",
                "场均失分最多",
                "场均净胜最多",
                "场均得分最少",
                "场均失分最少",
                "场均净胜最少",
        };
        int[] ids = new int[]{R.id._001, R.id._002, R.id._003, R.id._004, R.id._005, R.id._006};
        for (int i = 0; i < ids.length; i++) {
            View itemView = viewRoot.findViewById(ids[i]);
            TextView  tv001 = (TextView) itemView.findViewById(R.id.tv001);
            TextView  tv002 = (TextView) itemView.findViewById(R.id.tv002);
            tv001.setText(datas[i]);
            tv002.setText(titles[i]);
        }
    }

    //热门数据
    private void initHotData() {
        View view = findViewByID(R.id.v_hot);
        // A null or empty hot list hides the whole section.
        int size = dataItem.hot == null ? 0 : dataItem.hot.size();
        if (size == 0) {
            view.setVisibility(View.GONE);
            return;
        } else
            view.setVisibility(View.VISIBLE);
        int[] viewIDs = new int[]{
                R.id.tv_score_001,
                R.id.tv_score_002,
                R.id.tv_score_003,
                R.id.tv_score_004,
                R.id.tv_score_005,
        };
        // The adapter is bound once to five fixed text views and reused on each reload; only its
        // data is replaced.
        if (adapterHot == null) {
            adapterHot = new FindViewAdapter<String[]>((ViewGroup) view, viewIDs) {
                @Override
                public void onBind(BaseViewHolder holder, String[] item, int position) {
                    TextView textView = (TextView) holder.getItemView();

                    // item[0] is the title and item[1] the value, drawn smaller and grey. The
                    // first line puts the value below its title; the others keep it on the same
                    // line after a full-width space.
                    String title = item[0];
                    title = position == 0 ? (title + "\n") : (title + "　");
                    textView.setText(
                            ITextStyle.getTexts(
                                    ITextStyle.createDefaultText(title),
                                    ITextStyle.create(item[1]).setColor(0xff999999).setResSize(mContext, R.dimen.n24px))
                    );
                }
            };
        }
        adapterHot.setDatas(dataItem.hot);
        view.findViewById(R.id.tv_nodata).setVisibility(Tools.isListEmpty(dataItem.hot) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // lid and sid are read at request time, so a season picked in the parent fragment is used
        // on the next load.
        map.put("lid", LeagueBInfoManager.get().getItem(mContext).getLid());
        map.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());
        NetRequest.post("43021", map, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        super.onSuccess(netEntity);
        // The header is filled only when info is present; otherwise the previous header values
        // stay.
        if (!Tools.isObjectEmpty(dataItem.info)) {
            LeagueMainItem.Info info = dataItem.info;
            ImageView imageView = (ImageView) findViewByID(R.id.iv_lmatch);
            LoaderFactory.getLoader().loadImage(imageView, info.img, ILoader.Options.create().setSizeType(0));
            setText(R.id.tv_match_name_c, info.lname);
            setText(R.id.tv_match_name_e, info.lenname);
            // An empty stage name clears the progress line instead of showing the prefix alone.
            if (TextUtils.isEmpty(info.stagename)) {
                setText(R.id.tv_match_progress, null);
            } else {
                setText(R.id.tv_match_progress, "当前进行到：" + info.stagename);
            }
            // Writes the response's iscup value back into the shared LeagueBInfo item for this
            // context.
            LeagueBInfoManager.get().getItem(mContext).setCupInt(dataItem.info.iscup);
        }
        // Redraws with the last chosen bet type rather than resetting to win or loss.
        setCountDatas(curPosition);
        setMatchMost();
        initHotData();
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_basket_lmatch_main;
    }
}
