/*
 * Hosts one fragment whose class name arrives in the launch intent. initView builds a bare
 * container, creates the fragment by reflection and commits it at once. Back presses and activity
 * results are forwarded to that fragment, the page title is taken from it, and it is told before
 * the page finishes. The entry and exit slide animations follow the intent's animation type.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.ThemeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 承载一个 IBaseFragment 的页面（AppLauncherUtils.startFragment* 打开）。
 * 主题、返回键、页面结果都交给该 Fragment 处理。
 */
public class FragmentContainerActivity extends IBaseActivity {
    private IBaseFragment fragment;
    private int animType;

    @Override
    public int setLayoutID() {
        // No layout resource; initView builds the container in code.
        return 0;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        animType = intent.getIntExtra(AppLauncherUtils.KEY_ANIM_TYPE, AppLauncher.ANIM_RIGHT_IN);
        if (animType == AppLauncher.ANIM_BOTTOM_IN) {
            overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, 0);
        }
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the fragment transaction a container to target.
        container.setId(View.generateViewId());
        setContentView(container);
        try {
            // The fragment class needs a public no-argument constructor; any failure ends the page
            // with a RuntimeException.
            fragment = (IBaseFragment) Class.forName(intent.getStringExtra(AppLauncherUtils.KEY_FRAGMENT_CLASS)).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("无法创建 Fragment: " + intent.getStringExtra(AppLauncherUtils.KEY_FRAGMENT_CLASS), e);
        }
        ThemeUtils.initThemeStyle(this, fragment);
        // Alone in this page it is shown at once, so a lazy (isLacyInit) fragment initialises too
        fragment.setUserVisibleHint(true);
        // commitNow adds the fragment synchronously, so it is attached by the time initView
        // returns.
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    public IBaseFragment getFragment() {
        return fragment;
    }

    @Override
    protected String getTitleName() {
        if (fragment == null) {
            return null;
        }
        NameAnno anno = fragment.getClass().getAnnotation(NameAnno.class);
        // The NameAnno name wins when it is set and non-empty; otherwise the simple class name is
        // used.
        return anno != null && !TextUtils.isEmpty(anno.name()) ? anno.name() : fragment.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // The fragment gets a boolean for RESULT_OK instead of the raw result code.
            fragment.onGetActivityResult(resultCode == RESULT_OK, requestCode, data);
        }
    }

    @Override
    public void finish() {
        if (fragment != null) {
            fragment.onFinish();
        }
        super.finish();
        if (animType == AppLauncher.ANIM_BOTTOM_IN) {
            // Called right after super.finish, as overridePendingTransition requires.
            overridePendingTransition(0, R.anim.umeng_socialize_slide_out_from_bottom);
        }
    }
}
