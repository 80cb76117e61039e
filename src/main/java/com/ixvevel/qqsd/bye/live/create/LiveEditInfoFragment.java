/*
 * A single-field text editor opened for a result. It shows the title passed as extra id1 in the
 * title bar, fills the field with extra id2 and uses extra id3 as the hint. Tapping "完成" on the
 * right hides the keyboard, returns the trimmed text as RESULT_OK through
 * AppLauncherUtils.getIntentOfParams and finishes.
 */
package com.ixvevel.qqsd.bye.live.create;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

public class LiveEditInfoFragment extends IBaseTitleBarFragment {
    EditText editText;

    /**
     * The title, content and hint are passed in that order and read back in initTitleBarView as
     * id1, id2 and id3.
     */
    public static void launchForResult(Context mContext, int requestCode, String title, String content, String hint) {
        AppLauncherUtils.startFragmentForRestult(mContext, LiveEditInfoFragment.class, requestCode, title, content, hint);
    }

    @Override
    protected void initTitleBarView() {
        editText = findViewById(R.id.editText);
        String title = (String) getSerializableExtra("id1");
        getTitleBar().setTitleText(title).setRightText("完成");

        String content = (String) getSerializableExtra("id2");
        editText.setText(content);

        String hint = (String) getSerializableExtra("id3");
        editText.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            Tools.hideSoftKeyboard(mContext, editText);
            // The text is trimmed before it is returned. Leaving by any other path sets no result
            // here.
            mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(editText.getText().toString().trim()));
            mContext.finish();
        }
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_new_edit;
    }

    @Override
    public int[] setClickIDs() {
        // The right title-bar button is the only click routed to onClick.
        return new int[]{R.id.tvRight};
    }
}
