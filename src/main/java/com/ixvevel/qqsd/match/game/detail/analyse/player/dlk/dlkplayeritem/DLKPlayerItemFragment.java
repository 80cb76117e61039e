/*
 * Shows one pager page of the DLK player comparison from a JSON string handed in by setData.
 * setAPIRequest parses the string into DLKPlayerItem2, fills both team headers and win rates, and
 * sets a ring to the away share. It then fills the list2 rows through List2Adapter and two hero
 * grids through HeroAdapter, padding the home grid with blank slots.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.RoundProgressBar;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class DLKPlayerItemFragment extends IBaseScrollViewFragment {
    public String stringdata;

    @MyBindView(R.id.icHome)
    CircularImageView icHome;
    @MyBindView(R.id.icAway)
    CircularImageView icAway;
    @MyBindView(R.id.sgLeft)
    GridView sgLeft;
    @MyBindView(R.id.sgRight)
    GridView sgRight;
    @MyBindView(R.id.tvLeftRate)
    TextView tvLeftRate;
    @MyBindView(R.id.tvRightRate)
    TextView tvRightRate;
    @MyBindView(R.id.rpBar)
    RoundProgressBar rpBar;
    @MyBindView(R.id.tvHome)
    TextView tvHome;
    @MyBindView(R.id.tvAway)
    TextView tvAway;
    @MyBindView(R.id.llList2)
    LinearLayout llList2;

    public DLKPlayerItem2 dlkPlayerItem2;

    public DLKPlayerItemFragment() {
    }

    /**
     * Returns this so the parent can construct and fill the page in one expression; the string
     * must be set before setAPIRequest runs.
     */
    public DLKPlayerItemFragment setData(String stringdata) {
        this.stringdata = stringdata;
        return this;
    }

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
    }

    @Override
    protected void setAPIRequest() {
        // The parent passes "" when the menu key is missing, which shows the empty state and hides
        // the data frame.
        if ("".equals(stringdata)) {
            scrollView.showEmpty();
            findViewByID(R.id.dlkFrame).setVisibility(View.GONE);
        } else {
            scrollView.showNormal();
            dlkPlayerItem2 = JSON.parseObject(stringdata, DLKPlayerItem2.class);
            DLKPlayerItem2.PlayerItem playerItem = dlkPlayerItem2.player;

            LoaderBuilder.get(mContext).asPerson().asCircle().loadImage(icHome, playerItem.hlogo);
            LoaderBuilder.get(mContext).asPerson().asCircle().loadImage(icAway, playerItem.alogo);
            tvHome.setText(StringUtil.stringNotNull_(playerItem.hname));
            tvAway.setText(StringUtil.stringNotNull_(playerItem.aname));
            // Win rates are shown with a "%" suffix, while the ring below uses the raw numbers.
            tvLeftRate.setText(StringUtil.stringNotNull_(playerItem.hwinrate, "%"));
            tvRightRate.setText(StringUtil.stringNotNull_(playerItem.awinrate, "%"));

            float lw = StringUtil.string2Float(StringUtil.checkNullIfOrNot(playerItem.hwinrate));
            float rw = StringUtil.string2Float(StringUtil.checkNullIfOrNot(playerItem.awinrate));
            // The ring shows the away share of the combined rate; for example, home 60 and away 40
            // give 40 * 100 / 100 = 40. A zero total sets 0 and skips the division.
            if ((lw + rw) > 0) {
                rpBar.setCurProgress((int) (rw * 100 / (lw + rw)));
            } else {
                rpBar.setCurProgress(0);
            }

            // Each list2 entry becomes one row built by List2Adapter inside llList2.
            new List2Adapter(llList2).setDatas(dlkPlayerItem2.list2);

            HeroAdapter heroAdapterLeft = new HeroAdapter(mContext, true);
            sgLeft.setAdapter(heroAdapterLeft);
            // pad the home side with empty slots so it always shows at least three cells
            List<String[]> listNew = new ArrayList<>();
            // The bound is 3 minus the home size; for example, one home hero adds two blank
            // String[3] slots in front of it, and three or more add none. HeroAdapter hides any
            // slot whose first element is null.
            for (int i = 0; i < 3 - dlkPlayerItem2.hero.home.size(); i++) {
                listNew.add(new String[3]);
            }
            listNew.addAll(dlkPlayerItem2.hero.home);
            heroAdapterLeft.setDatas(listNew);

            HeroAdapter heroAdapterRight = new HeroAdapter(mContext, false);
            sgRight.setAdapter(heroAdapterRight);
            // The away list is bound as is, with no padding.
            heroAdapterRight.setDatas(dlkPlayerItem2.hero.away);
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.frament_dlkplayer;
    }
}
