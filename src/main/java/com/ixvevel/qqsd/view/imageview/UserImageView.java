/*
 * Stacks three children sized from a circleSize attribute: a circular avatar, a same-size pendant
 * image on top of it, and a badge at the bottom-right corner. Every setUserImage overload ends in
 * the five-argument one, which loads the avatar and pendant through the loader and picks the
 * badge. The BaseUInfoItem overload also stores the item and decides whether a click opens that
 * user's profile.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

/**
 * 用户头像View
 */

public class UserImageView extends RelativeLayout implements View.OnClickListener {

	private CircularImageView userImage;
	private ImageView userGuaJian;
	private ImageView bigVImage;
	BaseUInfoItem uInfoItem;

	/**
	 * Pixel side of the avatar; init(AttributeSet) replaces it with the uivCircleSize attribute,
	 * while the context-only constructor keeps this initial value.
	 */
	private float circleSize = -100;

	public UserImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * Set on the first setUserImage call, so the view's own size is forced to circleSize only
	 * once.
	 */
	private boolean flag = false;

	public UserImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public UserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserImageView);
		circleSize = a.getDimension(R.styleable.UserImageView_uivCircleSize, -1);
		// A missing or non-positive size fails at runtime, except in the layout editor.
		if (circleSize <= 0 && !isInEditMode()) {
			throw new RuntimeException("You must set a circle size for the view's height and width!!");
		}

		a.recycle();
		init();
	}

	private boolean isClickImage = true;//可以点击头像

	private void init() {
		if (!isInEditMode()) {
			//用户头像
			userImage = new CircularImageView(getContext()); //用户头像
			userImage.setId(R.id.user_img);
			addView(userImage);
			// Read after addView, which gives the child default RelativeLayout params, so the cast
			// holds and only width and height need setting.
			RelativeLayout.LayoutParams imageParams = (LayoutParams) userImage.getLayoutParams();
			imageParams.width = imageParams.height = (int) circleSize;
			userImage.setLayoutParams(imageParams);
			//用户挂件
			userGuaJian = new ImageView(getContext());
			addView(userGuaJian);
			RelativeLayout.LayoutParams userGuaJanParams = (LayoutParams) userGuaJian.getLayoutParams();
			userGuaJanParams.width = userGuaJanParams.height = (int) circleSize;
			userGuaJian.setLayoutParams(userGuaJanParams);
			userImage.setScaleType(ImageView.ScaleType.FIT_XY);
			userGuaJian.setScaleType(ImageView.ScaleType.FIT_XY);


			//大V图像
			bigVImage = new ImageView(getContext());
			addView(bigVImage);
			LayoutParams verionParams = (LayoutParams) bigVImage.getLayoutParams();

			verionParams.addRule(ALIGN_PARENT_RIGHT);
			verionParams.addRule(ALIGN_PARENT_BOTTOM);
			// Badge side is 48/140 of the circle: a 140 px circle gets a 48 px badge.
			verionParams.width = verionParams.height = (int) (circleSize * 48f / 140f);
			bigVImage.setLayoutParams(verionParams);

		}
	}


	public ImageView getUserImage() {
		return userImage;
	}

	public void setUserImage(String url, String guaJianUrl, boolean isV, boolean isOffice) {

		setUserImage(url, guaJianUrl, isV, isOffice, null);
	}

	public void setUserImage(BaseUInfoItem uInfo) {
		setUserImage(uInfo, null);
	}

	public void setUserImageClearFlag(BaseUInfoItem uInfo) {
		setUserImage(uInfo, null);
		clearFlags();
	}

	private void clearFlags() {
		bigVImage.setVisibility(View.GONE);
		setUserGuaJian(null);
	}

	public void setUserImage(BaseUInfoItem uInfo, LoadListener listener) {
		uInfoItem = uInfo;
		// The listener is attached only while clicks are enabled and userid is non-empty, and is
		// removed otherwise. setClickImage must be called before this to take effect.
		if (isClickImage && !TextUtils.isEmpty(uInfo.userid)) {
			setOnClickListener(this);
		} else {
			setOnClickListener(null);
			// setOnClickListener(null) leaves the view clickable, so clickability is cleared
			// separately.
			setClickable(false);
		}
		setUserImage(uInfo.getHeadimg(), uInfo.getVipheadimg(), uInfo.isExpert(), uInfo.isOfficial(), listener);

	}

	public void setUserImage(String url, String guaJianUrl, boolean isV, boolean isOffice, LoadListener listener) {
		if (!flag) {
			flag = true;
			// Requires the view to already have layout params, as when inflated or added to a
			// parent; getLayoutParams returns null otherwise.
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.height = (int) circleSize;
			layoutParams.width = (int) circleSize;
			setLayoutParams(layoutParams);
		}
		LoaderFactory.getLoader().loadPersonImage(userImage, url, ILoader.Options.create().setSizeType(0), listener);
		setUserGuaJian(guaJianUrl);

		if (isV) {
			bigVImage.setVisibility(View.VISIBLE);
			bigVImage.setImageResource(R.drawable.expert);
		}
		// If both flags are true, the official icon is set last and wins.
		if (isOffice) {
			bigVImage.setVisibility(View.VISIBLE);
			bigVImage.setImageResource(R.drawable.official);
		}
		if (!isV && !isOffice) {
			bigVImage.setVisibility(View.GONE);
		}
	}

	public void setUserGuaJian(String url) {

		// An empty or null URL clears the pendant instead of loading one.
		if (TextUtils.isEmpty(url)) {
			userGuaJian.setImageBitmap(null);
		} else {
			LoaderFactory.getLoader().loadImage(userGuaJian, url, ILoader.Options.create().setSizeType(0));
		}

	}

	@Override
	public void onClick(View v) {
		// When isRev() returns true, clicks do nothing.
		if (AppSaveData.getAppConst().isRev()) {
			return;
		}
		if (uInfoItem != null) {
			PersonMainInfoFragment.launch(getContext(), uInfoItem.getUserid());
		}
	}

	public void setClickImage(boolean clickImage) {
		isClickImage = clickImage;
	}


	//清除图片
	public void clear() {
		// Drops all three images but leaves the badge visibility and the click listener as they
		// were.
		userGuaJian.setImageBitmap(null);
		bigVImage.setImageBitmap(null);
		userImage.setImageBitmap(null);

	}
}
