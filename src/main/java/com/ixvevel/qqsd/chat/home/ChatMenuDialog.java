/*
 * A full-screen menu that slides in from the bottom and offers four ways to post into a circle.
 * Each tap dismisses the menu and then launches the matching screen for the stored circle ID. Any
 * touch on the body area dismisses it.
 */
package com.ixvevel.qqsd.chat.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdListFragment;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListFragment;

public class ChatMenuDialog extends IBaseDialog {

    /**
     * Public so callers can reach the entries directly; hideFirstButton removes the ordinary-post
     * entry.
     */
    public TextView tvOrdinary, tvBasketBall, tvFootBall, tvGame;
    public View viewBody;

    String circleID;
    /**
     * Passed only to SendTopicFragment; the other launches receive only the circle ID and, for the
     * expert lists, a sport flag.
     */
    int plugValue;

    public ChatMenuDialog(Context context, String circleID, int plugValue) {
        super(context);
        this.circleID = circleID;
        this.plugValue = plugValue;
        setFullScreen();

        tvOrdinary = (TextView) findViewByID(R.id.tv_ordinary);
        tvBasketBall = (TextView) findViewByID(R.id.tv_basketball);
        tvFootBall = (TextView) findViewByID(R.id.tv_football);
        tvGame = (TextView) findViewByID(R.id.tv_game);

        tvOrdinary.setOnClickListener(this);
        tvFootBall.setOnClickListener(this);
        tvBasketBall.setOnClickListener(this);
        tvGame.setOnClickListener(this);


        viewBody = findViewByID(R.id.ll_rel);
        // The menu closes on any touch event in the body, and the listener returns false so it
        // does not consume the event.
        viewBody.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_popwindow_chat_post;
    }

    @Override
    public void onClick(View view) {
        // The menu is dismissed before the switch, so it closes on every click, including IDs the
        // switch does not match.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_ordinary://造帖
                SendTopicFragment.launch(mContext, circleID, plugValue);
                break;
            case R.id.tv_basketball:
                // The third argument selects the sport: true opens the basketball expert list, and
                // the football case below passes false.
                RecdListFragment.launchExpert(mContext, circleID, true);
                break;
            case R.id.tv_football:
                RecdListFragment.launchExpert(mContext, circleID, false);
                break;
            case R.id.tv_game:
                GVPointRListFragment.launchExpert(mContext, circleID);
                break;
        }
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }


    /**
     * GONE rather than INVISIBLE, so the remaining entries close up where the first one was.
     */
    public void hideFirstButton() {
        tvOrdinary.setVisibility(View.GONE);
    }
}
