/*
 * Shows one news article as a web page and lets the user share it or mark it as collected.
 * initTitleBarView builds the page URL and reads the share title, item id and collected flag from
 * the launching intent. The right title button opens a WebNewsMoreDialog whose callbacks lead to
 * share() or onBackup(). onBackup checks login and calls postCollect, which on success syncs the
 * dialog and posts an event that the list fragments use to update their copy of the item.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class NewsWebViewFragment extends IBaseTitleBarFragment {

    MyWebView webView;
    /**
     * Created on the first tap of the right title button and reused after that.
     */
    WebNewsMoreDialog dialog;
    String shareTitle;
    /**
     * Collected state mirrored in the dialog checkbox; starts from extra id4, which defaults to
     * false, and decides the t parameter of postCollect.
     */
    boolean isBackup;
    private String strId;

    @Override
    public void onDestroy() {
        // Teardown errors are caught and printed so super.onDestroy() still runs.
        try {
            if (webView != null) {
                webView.onDestory();
                webView = null;
            }
            UmengShareHelper.relase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override protected void initTitleBarView() {
        webView = (MyWebView) findViewById(R.id.webView);
        getTitleBar().setTitleText("详情").setRightImageResource(R.drawable.ic_more_blue);
        String id1 = mContext.getIntent().getStringExtra("id1");
        // With an id1 of, say, "3-42", this gives the configured H5 base followed by
        // /news/3-42.html.
        String url = AppConfigFactory.getConfig().getH5NormalUrl() + String.format("/news/%s.html", id1);
        webView.loadUrl(url);
        shareTitle = mContext.getIntent().getStringExtra("id2");
        strId = mContext.getIntent().getStringExtra("id3");
        // With no item id there is nothing to collect, so the button that opens the dialog is
        // hidden and postCollect is never reached with a null id.
        if (strId == null) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        }
        isBackup = mContext.getIntent().getBooleanExtra("id4", false);


    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                if (dialog == null) {
                    dialog = new WebNewsMoreDialog(mContext);
                    dialog.setOnShareCallBacks(new IComCallBacks() {
                        @Override
                        public void call(Object obj) {
                            share();
                        }
                    });

                    dialog.setOnBackupCallBacks(new IComCallBacks<Boolean>() {
                        @Override
                        public void call(Boolean obj) {
                            onBackup(obj);
                        }
                    });
                }
                // The checkbox is refreshed on every show because isBackup can change while the
                // dialog is hidden.
                dialog.setBackup(isBackup);
                dialog.show();
                break;
        }
    }

    /**
     * The argument is the state the dialog asks for, which is the opposite of its checkbox; the
     * field is set to the negation of that argument before the request. If the login check fails,
     * the checkbox is cleared and nothing is sent.
     */
    private void onBackup(boolean isBackup) {
        if (LoginManager.isLoginAndRedict(this.mContext)) {
            this.isBackup = !isBackup;
            postCollect();
        } else {
            dialog.setBackup(false);
        }
    }

    private void postCollect() {
        HashMap<String, String> params = new HashMap<>();
        // t is "2" when isBackup is true and "1" otherwise.
        params.put("t", isBackup ? "2" : "1");
        params.put("id", strId);
        NetRequest.post("50016", params, new NetCallbackImpl() {
            @Override public void onSuccess(NetEntity result) throws Exception {
                // Only a data value of "1" counts as success; anything else just shows a failure
                // toast.
                if ("1".equals(result.data)) {
                    boolean isFollow = false;
                    if (!isBackup) {
                        ToastUtils.makeTextAndShow(R.string.chat_canceled);
                        isFollow = false;
                    } else {
                        ToastUtils.makeTextAndShow(R.string.chat_collected);
                        isFollow = true;
                    }
                    dialog.setBackup(isBackup);

                    // The list fragments subscribe to this event and set isfollow on the row whose
                    // infoid equals strId.
                    EventBus.getDefault().post(new EventItem.BallNewsBackupEventItem(strId,
                            isFollow));
                } else {
                    ToastUtils.makeTextAndShow("操作失败");
                }
            }

        });
    }

    private void share() {
        // Shares the web view's current URL, which can differ from the one first loaded if the
        // page has navigated.
        UmengShareHelper.Builder.create(mContext)
                .setTitle(shareTitle)
                .setUrl(webView.getUrl())
                .setImgUrl("")
                .build()
                .showShareBoard();

    }

    @Override public int[] setClickIDs() { return new int[]{R.id.tvRight}; }

    @Override public int setLayoutID() {
        return R.layout.fragment_webview;
    }

    /**
     * The list fragments pass type-infoid as relativeUrl, then the item title, its infoid, and
     * whether isfollow is "1".
     */
    public static void launch(Context context,
            String relativeUrl,
            String rightText,
            String strid,
            boolean isBackup) {
        AppLauncherUtils.startFragment(context, NewsWebViewFragment.class, relativeUrl, rightText, strid,
                isBackup);
    }

}
