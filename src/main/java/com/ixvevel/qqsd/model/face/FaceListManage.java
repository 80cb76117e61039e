/*
 * Fills a given ViewPager with pages of built-in emoji grids and writes the chosen face into an
 * EditText. The face goes in as bracketed text covered by an EmojiconSpan image, or as bare text
 * when isEditor is true. The target is the current EditText of a RichTextEditor if one was given,
 * otherwise the plain EditText, and it is looked up again on every click. One of the initDatas
 * methods must run before the pager is used. Each grid tag holds its page's face range, and the
 * cell just after the last face acts as a back key that sends a delete.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.chat.send.RichTextEditor;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class FaceListManage implements EmojiFaceListAdapter.OnEmojBackClickListener{
	public final static int FACE_COUNT = 22;

	EmojiFaceMan emojiFaceMan;
	private EditText etEdit;
	RichTextEditor editor;
	private IndicatorView mIndicatorView;
	private ViewPager vpFace;
	private Context activity;

	boolean isEditor;

	public FaceListManage(Context context){
		this.activity = context;
	}

	public void initDatas(ViewPager vpFace,EditText etvEdit,IndicatorView inditorView){
		this.vpFace = vpFace;
		this.etEdit = etvEdit;
		this.mIndicatorView = inditorView;
		init();
	}
	public void initDatas(ViewPager vpFace,RichTextEditor editor2,IndicatorView inditorView){
		this.vpFace = vpFace;
		this.editor = editor2;
		this.mIndicatorView = inditorView;
		init();
	}

	public EditText getEtEdit(){
		if(editor != null){
			return editor.getCurrentEditText();
		}
		return etEdit;
	}

	private void init(){
		emojiFaceMan = new EmojiFaceMan();
		List<View> views = new ArrayList<>();
		int faceCount = EmojiFaceMan.getCount();
		// The 85 faces give 85 / 22 + 1 = 4 pages, sliced 23 at a time: [0,23), [23,46), [46,69)
		// and [69,85).
		int count = faceCount / FACE_COUNT + 1;
		for(int i=0;i<count;i++){
			View view = LayoutInflater.from(activity).inflate(R.layout.view_face_list, null);
			GridView gvFaceList = (GridView) view.findViewById(R.id.gv_face_list);
			int startFaceId = i*(FACE_COUNT+1);
			int endFaceId = (i+1)*(FACE_COUNT+1);
			if(endFaceId>faceCount){
				endFaceId = faceCount;
			}
			EmojiFaceListAdapter adapter = new EmojiFaceListAdapter(activity,startFaceId,endFaceId);
			adapter.setOnEmojBackClickListener(this);
			gvFaceList.setAdapter(adapter);
			gvFaceList.setOnItemClickListener(onItemClickListener);
			gvFaceList.setTag(new Point(startFaceId,endFaceId));
			views.add(view);
		}

		vpFace.setAdapter(new MyPagerAdapter(views));
		mIndicatorView.setDatas(vpFace);
	}


	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Point p = (Point) parent.getTag();
			int offset = p.x;
			int faceId = offset + position;
			// the cell after the last face on a page is the back button
			int backId = p.y-p.x;
			// Skipping backId keeps the back cell from inserting text; on the last page that cell
			// is 85 - 69 = 16.
			if(position != backId){
				String emojiFaceText = EmojiFaceMan.getFaceText(faceId);
				if(!isEditor){
					int ResourceId = EmojiFaceMan.getFaceResourceId(faceId);
					SpannableString sContent = new SpannableString(emojiFaceText);
					// The image is a square of the edit text size plus Tools.dip2px(activity, 5),
					// and the span covers the whole bracketed text so the stored text stays in
					// [name] form.
					sContent.setSpan(new EmojiconSpan(activity,ResourceId, (int) getEtEdit().getTextSize()+Tools.dip2px(activity, 5)),
							0, emojiFaceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					getEtEdit().getText().insert(getEtEdit().getSelectionStart(), sContent);
				}else{
					getEtEdit().getText().insert(getEtEdit().getSelectionStart(), emojiFaceText);
				}
			}
		}
	};

	@Override
	public void onEmojBackClicked(View backView) {
		KeyEvent kv = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL); // Delete: 67
		// Hands a synthetic delete key-down to the current EditText, so it removes text as a
		// pressed delete key would.
		getEtEdit().onKeyDown(KeyEvent.KEYCODE_DEL, kv);
	}


}
