/*
 * Draws one team's match events across a 90-minute strip, where x is width*minute/90. Entries of
 * type 0 are drawn as the ball bitmap, along the top edge for home data or the bottom edge for
 * away data. All other types are scored per minute by getTypeScore, summed and capped at 5, then
 * drawn as bars in the colour chosen by setDataType. Home bars rise from the bottom and away bars
 * hang from the top.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RBEventView extends View{

	/**
	 * Ordering is by minute only, while equals matches both minute and type and is false for any
	 * other object.
	 */
	public static class MyData implements Comparable<MyData> {
		int type=0;
		int minute;
		public MyData(int type, int minute) {
			this.type=type;
			this.minute=minute;
		}
		@Override
		public int compareTo(MyData another) {
			return minute-another.minute;
		}
		public boolean equals(Object o) {
			if(o instanceof MyData){
				MyData myData=(MyData) o;
				return myData.minute==this.minute && myData.type==this.type;
			}
			return super.equals(o);
		}
		
	}

	/**
	 * initData keeps the list by reference, so onDraw's in-place sort and addData/removeData act
	 * on the caller's list.
	 */
	List<MyData> listMyDatas=new ArrayList<MyData>();
	Paint paint;
	Bitmap bitmapBall;
	int height1;
	int separteHeight;
	int colorHome;
	int colorAway;
	int width=0;
	int height=0;
	int pieceWidth=3;
	boolean isHomeData=true;

	public RBEventView(Context context) {
		super(context);
		init(context, null);
	}
	public RBEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	public RBEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		bitmapBall=BitmapFactory.decodeResource(getResources(), R.drawable.ball001);
		colorHome=Color.parseColor("#DD4B4B");
		colorAway=Color.parseColor("#5073A3");
		paint=new Paint();
		paint.setColor(colorHome);
		setSeparteHeight(12);
		height1=bitmapBall.getHeight();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(listMyDatas.size()>0){
			Collections.sort(listMyDatas);
			// Ball row: y is 0 for home, or height minus the bitmap height for away so the ball
			// sits on the bottom edge.
			int top=isHomeData?0:height-height1;
			for (MyData myData : listMyDatas) {
				if(myData.type!=0){
					continue;
				}
				canvas.drawBitmap(bitmapBall, width*myData.minute/90, top, null);
			}
			
			LinkedHashMap<Integer, Integer> minuteScore = getMinuteScore();
			Iterator<Map.Entry<Integer, Integer>> iterator = minuteScore.entrySet().iterator();
			
			// Bar space left after the ball row and separteHeight; a score of 5 fills it. Example:
			// height 200, ball 30 and separteHeight 20 give h 150, so a score of 3 is 90 px tall.
			int h=this.height-height1-separteHeight;
			if(isHomeData){
				while( iterator.hasNext()){
					Map.Entry<Integer, Integer> next = iterator.next();
					Integer key = next.getKey();//minute
					Integer value = next.getValue();//score
					if(value==0){
						continue;
					}
					int left = width*key/90;
					int top2 = value*h/5;
					canvas.drawRect(left, this.height-top2, left+pieceWidth, this.height, paint);
				}
			}else{
				while( iterator.hasNext()){
					Map.Entry<Integer, Integer> next = iterator.next();
					Integer key = next.getKey();//minute
					Integer value = next.getValue();//score
					if(value==0){
						continue;
					}
					int left = width*key/90;
					int top2 = value*h/5;
					canvas.drawRect(left, 0, left+pieceWidth, top2, paint);
				}
			}
			
		}
	}
	public void setSeparteHeight(int separteHeightDp) {
		this.separteHeight = Tools.getDimen750Px(getContext(),separteHeightDp);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width=w;
		height=h;
		// One bar is 1/135 of the width, so 540 px gives 4 px; below 135 px it truncates to 0.
		pieceWidth=(int) (width/135.0);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	public void initData(List<MyData> listMyDatas) {
		this.listMyDatas = listMyDatas;
		postInvalidate();
	}
	/**
	 * Removes every entry with that type and minute, duplicates included; no redraw is requested.
	 */
	public void removeData(int type,int minute) {
		MyData myData=new MyData(type, minute);
		Iterator<MyData> iterator = listMyDatas.iterator();
		while (iterator.hasNext()) {
			if(myData.equals(iterator.next())){
				iterator.remove();
			}
		}
	}
	public void addData(int type,int minute) {
		listMyDatas.add(new MyData(type, minute));
	}
	/**
	 * Keys keep first-seen order, which is minute order once onDraw has sorted the list. The cap
	 * applies while summing: types 3, 4 and 1 at minute 30 give 2, then 4, then min(5, 5) = 5.
	 */
	public LinkedHashMap<Integer, Integer> getMinuteScore() {
		LinkedHashMap<Integer, Integer> map=new LinkedHashMap<Integer, Integer>();
		for (MyData myData : listMyDatas) {
			Integer integer = map.get(myData.minute);
			if(integer==null){
				map.put(myData.minute, getTypeScore(myData.type));
			}else{
				map.put(myData.minute, Math.min(5, integer+getTypeScore(myData.type)));
			}
		}
		return map;
	}
	public void setDataType(boolean isHomeData) {
		this.isHomeData = isHomeData;
		paint.setColor(isHomeData?colorHome:colorAway);
	}
	
	//事件类型对应的柱高分值，每分钟最多累计到5
	public int getTypeScore(int type) {
		// Types 1 and 2 score 1 and types 3 to 6 score 2. Any other type, including the ball type
		// 0, scores 0 and draws no bar.
		switch (type) {
		case 1:
		case 2:
			return 1;
		case 3:
		case 4:
		case 5:
		case 6:
			return 2;
		}
		return 0;
	}
	
}
