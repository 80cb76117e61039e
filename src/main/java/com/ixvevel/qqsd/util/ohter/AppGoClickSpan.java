/*
 * Turns a BaseAppGoItem into clickable coloured text showing its title; tapping the text opens
 * TransferActivity with the same item, using the tapped view's context.
 */
package com.ixvevel.qqsd.util.ohter;

import android.view.View;

import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.start.TransferActivity;

/**
 * 文本中的可点击链接: 显示 title, 点击后按 appGoItem 跳转
 */
public class AppGoClickSpan implements View.OnClickListener {
	BaseAppGoItem appGoItem;

	public AppGoClickSpan(BaseAppGoItem appGoItem) {
		this.appGoItem = appGoItem;
	}

	public CharSequence getString() {
		// This object is registered as the click listener, so onClick below runs when the text is
		// tapped.
		return ITextStyle.createClickText(appGoItem.title).setColor(0xff829cc0)
				.setOnClickListener(this).getString();
	}

	@Override
	public void onClick(View v) {
		TransferActivity.launch(v.getContext(), appGoItem);
	}
}
