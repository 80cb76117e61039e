/*
 * Shows a list of collected personal information: an intro paragraph and ten detail rows that each
 * open the screen where that data is managed. The intro is loaded from a string resource. The
 * first occurrence of PRIVACY_KEYWORD in it becomes a coloured, non-underlined link to the
 * customer service screen. Every row click first goes through the login check, so a failed check
 * stops the row from opening anything.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.CustomerServiceFragment;
import com.ixvevel.qqsd.usercenter.attention.UserAttMainFragment;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.usercenter.collection.CollectMainFragment;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.mywealth.WealthFragment;
import com.ixvevel.qqsd.usercenter.opinion.MyOpinionFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.usercenter.setting.accout.AccountManagerFragment;

/**
 * 个人信息收集清单
 */
@NameAnno(name = "个人→已收集个人信息清单")
public class PersonalInfoCollectedListFragment extends IBaseTitleBarFragment {

    /**
     * Matched literally against the intro resource. If the text stops containing it, the intro is
     * shown plain with no link.
     */
    private static final String PRIVACY_KEYWORD = "【客服帮助】";

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("个人信息收集清单");
        setupGrxxIntro();
    }

    private void setupGrxxIntro() {
        TextView textView = (TextView) findViewByID(R.id.tv_grxx_intro);
        String fullText = getString(R.string.grxx_intro_doc);
        // indexOf finds only the first match, so a keyword that appears more than once gets just
        // one link.
        int keywordStart = fullText.indexOf(PRIVACY_KEYWORD);
        if (keywordStart < 0) {
            textView.setText(fullText);
            return;
        }

        // The end index is exclusive. The keyword is 6 characters long, so a match at index 20
        // covers indices 20 through 25 and end is 26.
        int keywordEnd = keywordStart + PRIVACY_KEYWORD.length();
        SpannableString spannable = new SpannableString(fullText);
        int linkColor = ContextCompat.getColor(mContext, R.color._6A8BB9);
        spannable.setSpan(new ForegroundColorSpan(linkColor), keywordStart, keywordEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The click span and the colour span use the same range, so the tappable area is exactly
        // the coloured keyword.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startFragment(CustomerServiceFragment.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, and the underline is then switched off
                // so the colour alone marks the link.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(clickableSpan, keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the keyword would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_grxx_detail_phone,
                R.id.tv_grxx_detail_third_party,
                R.id.tv_grxx_detail_avatar,
                R.id.tv_grxx_detail_realname,
                R.id.tv_grxx_detail_publish,
                R.id.tv_grxx_detail_favorite,
                R.id.tv_grxx_detail_follow,
                R.id.tv_grxx_detail_post,
                R.id.tv_grxx_detail_viewpoint,
                R.id.tv_grxx_detail_trade
        };
    }

    @Override
    public void onClick(View v) {
        // When isLoginAndRedict returns false, the click is dropped here and no target screen
        // opens.
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }

        switch (v.getId()) {
            // Some rows share a target. Phone and third-party both open account management, and
            // publish and post both open the user's posts.
            case R.id.tv_grxx_detail_phone:
            case R.id.tv_grxx_detail_third_party:
                startFragment(AccountManagerFragment.class);
                break;
            case R.id.tv_grxx_detail_avatar:
                startFragment(UserInfoEditFragment.class);
                break;
            case R.id.tv_grxx_detail_realname:
                startFragment(CertificationFragment.class);
                break;
            case R.id.tv_grxx_detail_publish:
            case R.id.tv_grxx_detail_post:
                startFragment(UserPostFragment.class);
                break;
            case R.id.tv_grxx_detail_favorite:
                startFragment(CollectMainFragment.class);
                break;
            case R.id.tv_grxx_detail_follow:
                startFragment(UserAttMainFragment.class);
                break;
            case R.id.tv_grxx_detail_viewpoint:
                startFragment(MyOpinionFragment.class);
                break;
            case R.id.tv_grxx_detail_trade:
                startFragment(WealthFragment.class);
                break;
            // Other ids are ignored. Only the ten ids from setClickIDs are registered for clicks.
            default:
                break;
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_personal_info_collected_list;
    }
}
