/*
 * Drives a GabrielleViewFlipper as an animated text display. Each new value goes into a freshly
 * built TextView, the flipper animates to it with showNext, and the old view at index 0 is
 * removed, so normally a single child remains. Colour follows the value: setTextAnimUpDown
 * compares a number with the baseline stored by setFloatValue and picks colorRed or colorGreen,
 * and theme updates use textColorTheme. A runnable posted on the flipper returns the text to
 * textColorDefault after duringTime. Size, bold, single-line and line-spacing settings are read
 * only when a TextView is built, so they must be set before the first text appears.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

public class MyViewFlipper{
	/**
	 * Any value other than 1 to 4 leaves the new TextView's gravity unset.
	 */
	private int type=1;//1 --上左 2--下右 3--中间 4--垂直居中
	/**
	 * With 1 the TextView wraps its width and aligns left; any other value makes it fill the width
	 * and centre horizontally. Types 3 and 4 override both.
	 */
	private int cnterFlag=1;//1--内容居中 2--内容铺满
	/**
	 * Baseline for setTextAnimUpDown: a new value at or above it turns the text colorRed, and a
	 * value below it turns it colorGreen.
	 */
	private float lastValue;
	private GabrielleViewFlipper flipper;
	private Context context;
	/**
	 * addTextView applies this to every TextView it builds, so a new view starts in the previous
	 * view's colour until setTextColor runs.
	 */
	private int textColor;//当前文字颜色
	private int colorRed=0;
	private int colorGreen=0;
	private int textColorTheme=0;//主题颜色
	private int textColor_=0;//灰色
	private int textColorDefault=0;
	private int textColorOver=0;
	/**
	 * Halved and used as a dip size when a TextView is built; this is integer division, so 28
	 * gives 14 dip and 29 also gives 14.
	 */
	private int textSize=28;
	/**
	 * Zero or below, including the default -1, means no extra line spacing.
	 */
	private int lineSpacingExtra=-1;
	private boolean isBold=false;
	private boolean isSingleLine=false;

	private static final int duringTime=10000;//文字显示时间
	/**
	 * Delegates with a null flipper to load the colours, then replaces it with the view found
	 * under resID in convertView.
	 */
	public MyViewFlipper(Context context,View convertView, int resID,int setTextGravity,int cnterFlag) {
		this(context,null,setTextGravity,cnterFlag);
		this.flipper=(GabrielleViewFlipper) convertView.findViewById(resID);
	}

	public void setTextBold(boolean isBold){
		this.isBold=isBold;
	}

	public MyViewFlipper(Context context,View childFlipper,int setTextGravity, int cnterFlag) {
		this.context=context;
		colorRed=context.getResources().getColor(R.color._F12F2F);
		colorGreen=context.getResources().getColor(R.color._2ABD54);
		textColorTheme=context.getResources().getColor(R.color._18BC4E);
		textColor_=context.getResources().getColor(R.color._AAAAAA);
		textColorDefault=context.getResources().getColor(R.color._333333);
		textColorOver=context.getResources().getColor(R.color._D71B1B);
		
		this.flipper=(GabrielleViewFlipper) childFlipper;
		textColor=textColorDefault;
		this.type=setTextGravity;
		this.cnterFlag=cnterFlag;
	}
	public MyViewFlipper(Context context,GabrielleViewFlipper flipper,int setTextGravity, int cnterFlag) {
		this.context=context;
		colorRed=context.getResources().getColor(R.color._F12F2F);
		colorGreen=context.getResources().getColor(R.color._2ABD54);
		textColorTheme=context.getResources().getColor(R.color._18BC4E);
		textColor_=context.getResources().getColor(R.color._AAAAAA);
		textColorDefault=context.getResources().getColor(R.color._333333);
		textColorOver=context.getResources().getColor(R.color._D71B1B);
		
		this.flipper=flipper;
		textColor=textColorDefault;
		this.type=setTextGravity;
		this.cnterFlag=cnterFlag;
	}
	/**
	 * Recolours every child, not only the shown one, and reapplies fake bold: always on when
	 * isBold is set, otherwise only where Tools.isDigit accepts the view's text.
	 */
	private void setTextColor(int color) {
		this.textColor=color;
		boolean isBold=this.isBold;
		for (int i = 0; i < flipper.getChildCount(); i++) {
			TextView textView=(TextView) flipper.getChildAt(i);
			textView.setTextColor(textColor);
			TextPaint paint = textView.getPaint();
			if(isBold){
				paint.setFakeBoldText(isBold);
			}else{
				paint.setFakeBoldText(Tools.isDigit(textView.getText().toString()));
			}

		}
	}

	public void setFloatValue(String lastText){
		lastValue=StringUtil.string2Float(lastText);
	}
	/**
	 * Replaces the text without animation, creating the first TextView if the flipper has none.
	 */
	public void setText(String text) {
		if(flipper.getChildCount()==0){
			addTextView(text);
		}
		TextView textView = (TextView) flipper.getChildAt(0);
		textView.setText(text);
	}
	/**
	 * Does nothing when lastText is empty or already shown; otherwise it shows lastText and
	 * colours it by comparing curText, parsed as a float, against lastValue.
	 */
	public void setTextAnimDifferent(String lastText,String curText) {
		if(TextUtils.isEmpty(lastText)||getText().equals(lastText)){
			return;
		}
		this.setTextAnimUpDown(lastText, StringUtil.string2Float(curText));
	}
	/**
	 * Creates an empty TextView when there is none, so callers always get a string, which is empty
	 * before any text is set.
	 */
	public String getText() {
		if(flipper.getChildCount()==0){
			addTextView("");
		}
		return ((TextView)flipper.getChildAt(0)).getText().toString();
	}
	public void setSingleLine(boolean isSingleLine){
		this.isSingleLine=isSingleLine;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	private void addTextView(String text) {
		TextView textView=new TextView(context);
		// The view is added before its layout params are touched: ViewGroup.addView gives the
		// child default params, which is what makes getLayoutParams non-null below.
		flipper.addView(textView);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize/2);
		if(lineSpacingExtra>0){
			textView.setLineSpacing(Tools.getDimen750Px(context, lineSpacingExtra), 1f);
		}
		textView.setTextColor(textColor);
		textView.setSingleLine(isSingleLine);
		if(isSingleLine){
			textView.setEllipsize(TextUtils.TruncateAt.END);
		}
		TextPaint paint = textView.getPaint();
		textView.setText(text);
		if(isBold){
			paint.setFakeBoldText(isBold);
		}else{
			paint.setFakeBoldText(Tools.isDigit(text));
		}
		textView.setIncludeFontPadding(false);//设置textview的includeFontPadding为false即可上下居中
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		textView.getLayoutParams().height=-1;
		int h=0;
		if(cnterFlag==1){//内容居中
			h=Gravity.LEFT;
			textView.getLayoutParams().width=-2;
		}else{//内容全显示
			h=Gravity.CENTER_HORIZONTAL;
			textView.getLayoutParams().width=-1;
		}
		if(type==1){//上对齐
			textView.setGravity(Gravity.TOP|h);
		}else if(type==2){//下对齐
			textView.setGravity(Gravity.BOTTOM|h);
		}else if(type==3){//正中
			textView.getLayoutParams().height=-1;
			textView.getLayoutParams().width=-1;
			textView.setGravity(Gravity.CENTER);
		}else if(type==4){//垂直居中
			textView.getLayoutParams().height=-1;
			textView.getLayoutParams().width=-1;
			textView.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * 动画效果
	 * @param moddify
	 * @param cVsp
	 */
	public void setTextAnimUpDown(String moddify, float cVsp) {
		// Expects the flipper to hold the current view. The new view lands at index 1, all
		// children are coloured, showNext animates to it, and removeViewAt(0) drops the old one.
		// Example: with lastValue 1.5, a cVsp of 1.8 gives red, 1.2 gives green, and 1.5 gives
		// red.
		addTextView(moddify);
		if (cVsp >= lastValue) {
			setTextColor(colorRed);
		} else {
			setTextColor(colorGreen);
		}
		//动画效果显示
		flipper.showNext();
		flipper.removeViewAt(0);
		// Any earlier pending reset is removed first, so the colour lasts 10 s after this call.
		flipper.removeCallbacks(runnable);
		flipper.postDelayed(runnable, duringTime);
	}
	/**
	 * Posted on the flipper, so it runs on the UI thread; both methods that post it remove it
	 * first, so at most one reset is pending.
	 */
	private Runnable runnable=new Runnable() {
		@Override
		public void run() {
			//一段时间后文字恢复默认颜色
			setTextColor(textColorDefault);
		}
	};
	/**
	 * 跟默认颜色一致
	 * @param text
	 */
	public void setTextAnimNotChangeColor(String text) {
		// An empty display is filled directly without animation, and a changed non-empty text
		// animates in while keeping the current colour. An empty new text, or the same text,
		// changes nothing.
		String currentText = getText();
		if(TextUtils.isEmpty(currentText)){
			setText(text);
		}else if(!currentText.equals(text)){
			if(TextUtils.isEmpty(text))
				return;
			addTextView(text);
			//动画效果显示
			flipper.showNext();
			flipper.removeViewAt(0);
		}
	}
	/**
	 * 主题色显示效果
	 */
	public void setTextAnim(String moddify,boolean showColor) {
		addTextView(moddify);
		setTextColor(textColorTheme);
		//动画效果显示
		flipper.showNext();
		flipper.removeViewAt(0);
		// Any pending reset is cancelled first; with showColor true none is scheduled, so the
		// theme colour stays until another colour call.
		flipper.removeCallbacks(runnable);
		if(!showColor){
			flipper.postDelayed(runnable, duringTime);
		}
	}
	/**
	 * 切换文字，不改变颜色
	 */
	public void setTextAnim(String moddify) {
		// Unlike the other animate methods, this does not call setTextColor and does not cancel a
		// pending reset, which still runs later.
		addTextView(moddify);
		//动画效果显示
		flipper.showNext();
		flipper.removeViewAt(0);
	}
	
	
	public void setColorTheme() {
		setTextColor(textColorTheme);
	}
	public void setColor_() {
		setTextColor(textColor_);
	}
	/**
	 * 默认显示颜色
	 */
	public void setColorDefault() {
		setTextColor(textColorDefault);
	}
	/**
	 * 默认显示颜色
	 */
	public void setDefaultTextColor(int color) {
		// Changes the colour that the pending reset and setColorDefault use, and applies it to all
		// children now.
		this.textColorDefault = color;
		setColorDefault();
	}
	public void setColorOver() {
		setTextColor(textColorOver);
	}

	/**
	 * 设置文字行间距
	 * @param textSize
	 */
	public void setLineSpacingExtra(int textSize) {
		// The value goes through Tools.getDimen750Px when a TextView is built, so only TextViews
		// built after this call get it.
		this.lineSpacingExtra = textSize;
	}
}
