/*
 * Builds a demo chart: two random data series with a red and a blue-grey colour, plus x-axis
 * labels that are thinned when there are many points, are passed to EconomyCView after view
 * injection.
 */
package com.ixvevel.qqsd.start;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.localtest.TestFunUtils;
import com.ixvevel.qqsd.match.game.detail.data.EconomyCView;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends IBaseFragment {
    private static final String TAG = "TestFragment";

    @MyBindView(R.id.economyView)
    EconomyCView economyView;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        String[] strings = {"0.00", "02:48", "05:36", "08:24", "11:12", "14:00"};
        List<EconomyCView.MyData> list = new ArrayList<EconomyCView.MyData>();
        int[] color = {0xffdd4a4a, 0xff829cc0, 0xff333333};
        int maxCount = 0;
        List<String> timeString = new ArrayList<>();
        // Each sample subtracts maxValue / 2 from a random draw, so samples are shifted down and
        // can be negative.
        int maxValue = TestFunUtils.getRandomInt(Integer.MAX_VALUE);
        for (int i = 0; i < 2; i++) {
            EconomyCView.MyData datap = new EconomyCView.MyData();
            datap.color = color[i];
            int count = TestFunUtils.getRandomInt(20);
            datap.doubles = new double[count];
            for (int j = 0; j < count; j++) {
                datap.doubles[j] = (double) (TestFunUtils.getRandomInt(maxValue) - maxValue / 2);
            }
            // The longest series sets the number of x-axis slots.
            maxCount = Math.max(count, maxCount);
            list.add(datap);
        }

        // Label spacing is one label every tags + 1 points. With maxCount 12, tags is 2 and labels
        // appear at 0, 3, 6 and 9, with empty strings in between; under 5 points every index is
        // labelled.
        int tags = maxCount / 5;
        //生成 对应的 x轴 节点
        if (tags > 0) {
            for (int i = 0; i < maxCount; i++) {
                if (i % (1 + tags) == 0) {
                    timeString.add(i + "");
                } else {
                    timeString.add("");
                }
            }
        } else {
            for (int i = 0; i < maxCount; i++) {
                timeString.add(i + "");
            }
        }
        // The chart picks its own value range from the data; the 6 is passed through to
        // EconomyCView unchanged.
        economyView.setDataAutoCalcMaxMin(list, timeString.toArray(new String[0]), 6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
