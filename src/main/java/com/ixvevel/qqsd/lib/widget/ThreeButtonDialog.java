/*
 * Shows a dialog with a title, body text and three text buttons, built from
 * view_dialog_enter_three_line. The constructor looks up the views, registers the dialog itself as
 * their click listener, sets the window width and shows the dialog, so the chained setters change
 * a dialog that is already visible. A click reports that button's ID_BUTTON_* constant to an
 * optional IComCallBacks and then dismisses the dialog.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

public class ThreeButtonDialog extends IBaseDialog {
    /**
     * Values passed to the callback: 0 for tv_enter, 1 for textview_ignore and 2 for tv_cancle.
     */
    public static final int ID_BUTTON_TOP = 0;
    public static final int ID_BUTTON_CENTER = 1;
    public static final int ID_BUTTON_BOTTOM = 2;

    public ThreeButtonDialog(Context context) {
        super(context);
        initView();
    }
    TextView tvTitle;
    TextView tvContent;
    TextView btnTop;
    TextView btnCenter;
    TextView btnBottom;
    View vLine;

    IComCallBacks<Integer> comCallBacks;


    @Override
    public void onClick(View v){
        if(comCallBacks!=null) {
            Tools.setDisableForAWhile(v);
            switch (v.getId()){
                case R.id.textview_ignore:
                    comCallBacks.call(ID_BUTTON_CENTER);
                    break;
                case R.id.tv_enter:
                   comCallBacks.call(ID_BUTTON_TOP);
                    break;
                case R.id.tv_cancle:
                    comCallBacks.call(ID_BUTTON_BOTTOM);
                    break;
            }
        }
        dismiss();
    }
    public void initView() {
        tvTitle = (TextView)findViewByID(R.id.tv_dialogtitle);
        tvContent = (TextView)findViewByID(R.id.tv_dialogcontent);
        btnTop = (TextView)findViewByID(R.id.tv_enter);
        btnCenter = (TextView)findViewByID(R.id.textview_ignore);
        btnBottom = (TextView)findViewByID(R.id.tv_cancle);
        vLine = findViewByID(R.id.v_line);
        btnTop.setOnClickListener(this);
        btnCenter.setOnClickListener(this);
        btnBottom.setOnClickListener(this);
        ViewUtils.setWindowDialogWidth(getWindow());
        // Called from the constructor, so the dialog is shown before any title, content or button
        // text is set.
        show();
    }

    public View getvLine() {
        return vLine;
    }

    public ThreeButtonDialog setTvTitle(CharSequence cs){
        tvTitle.setText(cs);
        return this;
    }
    public ThreeButtonDialog setTvContent(CharSequence cs){
        tvContent.setText(cs);
        return this;
    }
    public ThreeButtonDialog setBtnTop(CharSequence cs){
       btnTop.setText(cs);
        return this;
    }
    public ThreeButtonDialog setBtnCenter(CharSequence cs){
        btnCenter.setText(cs);
        return this;
    }
    public ThreeButtonDialog setBtnBottom(CharSequence cs){
    btnBottom.setText(cs);
    return this;
}

    /**
     * Replaces any earlier callback. Passing null keeps clicks dismissing the dialog without
     * reporting a button.
     */
    public ThreeButtonDialog setOnClickListener(IComCallBacks<Integer> comCallBacks){
        this.comCallBacks = comCallBacks;
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_dialog_enter_three_line;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getBtnBottom() {
        return btnBottom;
    }

    public TextView getBtnCenter() {
        return btnCenter;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getBtnTop() {
        return btnTop;
    }
}
