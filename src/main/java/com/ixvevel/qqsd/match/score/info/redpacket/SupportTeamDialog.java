/*
 * Lets the user back either the home or the away team of a match and shows both logos, names and
 * support counts from a GoalItem. Tapping a team's frame or its checkbox stores that team's id in
 * matchid and restyles both sides through setChange. Confirm posts fid and matchid as request
 * "40044". Only after that succeeds does it post fid as "40045" and parse the reply as a GoalItem.
 * If the reply's type is "1", the callback fires and a GoalDialog opens; the dialog then closes
 * whether or not type is "1".
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;

import java.util.HashMap;

public class SupportTeamDialog extends IBaseDialog {

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }

    ImageView nimHlogo;
    TextView tvHname;
    TextView tvHlabel;
    CheckBox imHchoose;
    RelativeLayout relHframe;
    ImageView nimAlogo;
    TextView tvAname;
    TextView tvAlabel;
    CheckBox imAchoose;
    RelativeLayout relAframe;
    TextView tvConfirm;
    IComCallBacks comCallBacks;
    MatchInfo matchInfo;
    boolean ishavechose = false;
    boolean ishteam = true;
    GoalItem mGoalItem;
    String fid;
    String matchid;

    /**
     * All views are looked up and filled in here, so goalItems must not be null and the team data
     * is in place before show is called.
     */
    public SupportTeamDialog(Context context, String fids, GoalItem goalItems) {
        super(context);
        setCancelable(true);
        fid = fids;
        mGoalItem = goalItems;
        nimHlogo = (ImageView) findViewByID(R.id.nim_hlogo);
        tvHname = (TextView) findViewByID(R.id.tv_hname);
        tvHlabel = (TextView) findViewByID(R.id.tv_hlabel);
        imHchoose = (CheckBox) findViewByID(R.id.im_hchoose);
        relHframe = (RelativeLayout) findViewByID(R.id.rel_hframe);
        nimAlogo = (ImageView) findViewByID(R.id.nim_alogo);
        tvAname = (TextView) findViewByID(R.id.tv_aname);
        tvAlabel = (TextView) findViewByID(R.id.tv_alabel);
        imAchoose = (CheckBox) findViewByID(R.id.im_achoose);
        relAframe = (RelativeLayout) findViewByID(R.id.rel_aframe);
        tvConfirm = (TextView) findViewByID(R.id.tv_confirm);

        LoaderFactory.getLoader().loadImage(nimHlogo, goalItems.himg, ILoader.Options.create().setSizeType(0));
        LoaderFactory.getLoader().loadImage(nimAlogo, goalItems.aimg, ILoader.Options.create().setSizeType(0));
        tvHname.setText(goalItems.hname);
        // Shows the count followed by the label, for example a hsupport of 12 gives "12人支持".
        tvHlabel.setText(goalItems.hsupport + "人支持");
        tvAname.setText(goalItems.aname);
        tvAlabel.setText(goalItems.asupport + "人支持");
    }

    public void setComCallBacks(IComCallBacks mComCallBacks) {
        comCallBacks = mComCallBacks;
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_scoreredpacket_chooseteam;
    }

    @Override
    public int[] setClickIDs() {
        // The frame and the checkbox of each side are both listed, so a tap on either one selects
        // that side.
        return new int[]{R.id.rel_hframe, R.id.rel_aframe, R.id.tv_confirm, R.id.im_hchoose, R.id.im_achoose};
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_hframe:
            case R.id.im_hchoose:
                // A tap re-selects the home side unless home is already chosen and ishavechose is
                // set; in that case the empty branch leaves everything unchanged.
                if (ishteam && ishavechose) {

                } else {
                    // matchid stays null until one side is tapped, and confirm sends whatever it
                    // holds as "id".
                    matchid = mGoalItem.hid;
                    setChange(true);
                }
                break;
            case R.id.rel_aframe:
            case R.id.im_achoose:
                if (!ishteam && ishavechose) {

                } else {
                    // Mirrors the home branch: the away team's id becomes the value confirm sends.
                    matchid = mGoalItem.aid;
                    setChange(false);
                }
                break;
            case R.id.tv_confirm:
                HashMap<String, String> map = new HashMap<>();
                map.put("fid", fid);
                map.put("id", matchid);
                // The calls are nested, so "40045" is only sent after "40044" succeeds. In this
                // class dismiss is reached only from the inner onSuccess.
                NetRequest.post("40044", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("fid", fid);
                        NetRequest.post("40045", map, new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity entity) throws Exception {
                                super.onSuccess(entity);
                                GoalItem mGoalItems = JSON.parseObject(entity.getData(), GoalItem.class);
                                // Putting the literal first means a null type is treated as "not
                                // 1" instead of throwing.
                                if ("1".equals(mGoalItems.type)) {
                                    if (comCallBacks != null) {
                                        // The callback always gets null and runs before the
                                        // GoalDialog is shown.
                                        comCallBacks.call(null);
                                    }
                                    new GoalDialog(mContext, mGoalItems).show();
                                }
                                dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * true selects home and false selects away. The chosen frame turns _FFFFFF and the other
     * _F1F5F8, and the two checkboxes are set opposite each other, so exactly one is checked.
     * Confirm is enabled only while ishavechose is false.
     */
    private void setChange(boolean type) {
        ishteam = type;
        relHframe.setBackgroundColor(type ? mContext.getResources().getColor(R.color._FFFFFF) : mContext.getResources().getColor(R.color._F1F5F8));
        relAframe.setBackgroundColor(type ? mContext.getResources().getColor(R.color._F1F5F8) : mContext.getResources().getColor(R.color._FFFFFF));
        imHchoose.setChecked(type);
        imAchoose.setChecked(!type);
        if (!ishavechose) {
            tvConfirm.setEnabled(true);
        }
    }
}
