package com.ixvevel.qqsd.util.ohter;

import android.view.View;

import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.start.TransferActivity;

public class UserNameClickSpan implements View.OnClickListener {
	String userName;
	String userId;

	public UserNameClickSpan(String userName, String userId) {
		this.userId = userId;
		this.userName = userName;
	}

	public CharSequence getString() {
		return ITextStyle.createClickText(userName).setColor(0xff829cc0)
				.setOnClickListener(this).getString();
	}

	@Override
	public void onClick(View v) {
		// Without an id the tap does nothing, though the name is still coloured and clickable.
		if (userId != null) {
			BaseAppGoItem baseAppGoItem = new BaseAppGoItem();
			baseAppGoItem.setUrl("user://" + userId);
			baseAppGoItem.linktype = 1;
			TransferActivity.launch(v.getContext(), baseAppGoItem);
		}

	}
}
