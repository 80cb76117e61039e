/*
 * Acts as a pass-through screen: launch packs a BaseAppGoItem into the intent as "id1", and
 * onCreate reads it back, hands it to AppGoManager when present, and then finishes.
 */
package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

/**
 * 转场界面，只作跳板，启动目标后立即关闭
 */
public class TransferActivity extends Activity {

    public static void launch(Context context, BaseAppGoItem baseAppGoItem) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("id1", baseAppGoItem);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseAppGoItem baseAppGoItem = (BaseAppGoItem) getIntent().getSerializableExtra("id1");
        if (baseAppGoItem != null) {
            AppGoManager.launch(this, baseAppGoItem);
        }
        // Finishes even when the extra is missing, so the screen never stays open.
        finish();
    }
}
