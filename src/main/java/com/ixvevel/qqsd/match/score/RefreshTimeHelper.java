/*
 * Once a second, the runnable toggles a blink marker and refreshes the clock text on visible rows
 * whose match is playing with time. It reposts itself on the Handler while any item in the shared
 * list is playing, and stops when none is. startRefreshLight and stopRefreshLight keep the
 * isRefreshLight flag, so repeated starts never queue a second runnable. The list is the caller's
 * own reference and is read again on every tick.
 */
package com.ixvevel.qqsd.match.score;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

public class RefreshTimeHelper {
    /**
     * Tick interval in milliseconds.
     */
    static final int TIME_REFRESH_LIGHT = 1000;
    /**
     * The no-argument Handler binds to the constructing thread's looper; the runnable edits views,
     * so that must be the UI thread.
     */
    Handler handler = new Handler();
    List<ScoreNewItem> list;
    ListView mlistView;

    public RefreshTimeHelper(ListView mlistView, List<ScoreNewItem> list) {
        this.mlistView = mlistView;
        this.list = list;
    }

    /**
     * Starts at 0, which equals View.VISIBLE, so the first tick hides the marker and later ticks
     * alternate each second.
     */
    int vizibility = 0;

    /**
     * 闪烁可见行中进行中比赛的标记并刷新比赛时间，没有进行中的比赛时停止
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            boolean isGo = false;
            // ListView positions count header rows, so they are subtracted; with one header, first
            // visible position 0 becomes -1 and is skipped by the bounds check.
            int last = mlistView.getLastVisiblePosition() - mlistView.getHeaderViewsCount();
            int first = mlistView.getFirstVisiblePosition() - mlistView.getHeaderViewsCount();
            vizibility = vizibility == 0 ? View.GONE : View.VISIBLE;
            for (int i = first; i <= last; i++) {
                if (i < 0 || i >= list.size()) {
                    continue;
                }
                ScoreNewItem item = list.get(i);
                if (item.isMatchPlayingWithTime()) {
                    // getChildAt counts from the first visible child, so i - first maps the data
                    // index to its row view.
                    View item1 = mlistView.getChildAt(i - first);
                    TextView tv_score_glint = (TextView) item1.findViewById(R.id.tv_score_glint);
                    // A row without the glint view ends the scan of the rest of the visible rows.
                    if (tv_score_glint == null) {
                        break;
                    }
                    tv_score_glint.setVisibility(vizibility);
                    TextView iv_score_time = (TextView) item1.findViewById(R.id.iv_score_time);
                    iv_score_time.setText(item.getMatchCurTime());
                    isGo = true;
                }
            }
            // If no visible row is live, the whole list is checked so ticking goes on while a live
            // match is scrolled off screen.
            if (!isGo) {
                for (ScoreNewItem item : list) {
                    if (item.isMatchPlayingWithTime()) {
                        isGo = true;
                        break;
                    }
                }
            }

            if (!isGo) {
                stopRefreshLight();
            } else {
                handler.postDelayed(this, TIME_REFRESH_LIGHT);
            }
        }
    };
    boolean isRefreshLight = false;

    public void startRefreshLight() {

        if (!isRefreshLight) {
            isRefreshLight = true;
            // Removing before posting keeps at most one pending runnable.
            handler.removeCallbacks(runnable);
            LogUitls.print("刷分数", "开始刷分数");
            handler.postDelayed(runnable, TIME_REFRESH_LIGHT);

        }
    }

    public void stopRefreshLight() {
        if (isRefreshLight) {
            isRefreshLight = false;
            handler.removeCallbacks(runnable);
            LogUitls.print("刷分数", "停止刷分数");
        }
    }

}
