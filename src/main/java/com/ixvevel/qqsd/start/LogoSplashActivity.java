/*
 * Splash entry that makes the status bar translucent via Eyes, then starts StartNewActivity and
 * finishes, so it does not stay on the back stack.
 */
package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.os.Bundle;

import com.ixvevel.qqsd.lib.statusbar.Eyes;

public class LogoSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.translucentStatusBar(this, false);
        doSomeThing();
    }

    protected void doSomeThing() {
        StartNewActivity.launch(this);
        finish();
    }

}
