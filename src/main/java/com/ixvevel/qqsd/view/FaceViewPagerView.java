/*
 * Inflates a face-picker layout holding a pager and a page indicator, and hands both to
 * FaceListManage together with the caller's input box.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.model.face.FaceListManage;

public class FaceViewPagerView extends RelativeLayout{
	public FaceViewPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.view_face_viewpager, this,true);
		
	}
	
	/**
	 * Call this after construction, once the input box exists. Each call builds a new
	 * FaceListManage over the same pager and indicator.
	 */
	public void initDatas(EditText et_input){
		ViewPager vp_input_face=(ViewPager) findViewById(R.id.vp_input_face);
		IndicatorView idv=(IndicatorView) findViewById(R.id.idv_indicator);
		
		FaceListManage mangage=new FaceListManage(getContext());
		mangage.initDatas(vp_input_face, et_input, idv);
	}

}
