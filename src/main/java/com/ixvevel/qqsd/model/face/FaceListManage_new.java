/*
 * Does the same job as a self-contained layout. It inflates its own pager frame and indicator,
 * splits the built-in faces into grid pages, and writes the chosen face into the target EditText
 * as an image-spanned bracketed name, or as bare text when isEditor is true. A setInit call
 * supplies either a plain EditText or a RichTextEditor and builds the views. Each click looks up
 * the target again, preferring the editor's current EditText. Each grid is tagged with its face
 * range so a cell position maps back to a face index, and the cell after the last face deletes
 * instead.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.chat.send.RichTextEditor;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FaceListManage_new extends RelativeLayout implements EmojiFaceListAdapter.OnEmojBackClickListener{
	public final static int FACE_COUNT = 22;

	EmojiFaceMan emojiFaceMan;
	private EditText etEdit;
	RichTextEditor editor;
	private IndicatorView mIndicatorView;
	private MyViewPager vpFace;
	private Context activity;

	boolean isEditor;

	public FaceListManage_new(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.activity = context;
	}

	public FaceListManage_new(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = context;
	}

	public FaceListManage_new(Context context) {
		super(context);
		this.activity = context;
	}

	/**
	 * Each call inflates another frame and adds it to this layout.
	 */
	public void setInit(EditText etEdit ) {
		this.etEdit = etEdit;
		initView();
	}

	public void setInit(RichTextEditor editor2) {
		this.editor = editor2;
		initView();
	}

	public EditText getEtEdit(){
		if(editor != null){
			return editor.getCurrentEditText();
		}
		return etEdit;
	}

	protected void initView() {
		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as parent and false only supplies layout params; addView attaches
		// the frame right after.
		View rootView = mInflater.inflate(R.layout.view_face_frame, this, false);

		addView(rootView);

		mIndicatorView = (IndicatorView) rootView.findViewById(R.id.idv_face_indicator);
		vpFace = (MyViewPager) rootView.findViewById(R.id.vp_face);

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
			// Page start plus cell position gives the face index, so cell 5 on the second page is
			// face 23 + 5 = 28.
			int faceId = offset + position;
			// the cell after the last face on a page is the back button
			int backId = p.y-p.x;
			if(position != backId){
				String emojiFaceText = EmojiFaceMan.getFaceText(faceId);
				if(!isEditor)	{
					int ResourceId = EmojiFaceMan.getFaceResourceId(faceId);
					SpannableString sContent = new SpannableString(emojiFaceText);
					// The span size is the edit text size plus Tools.dip2px(activity, 5), and the
					// span covers the whole bracketed text.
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
		// Passes the delete key-down straight to the current EditText, which then deletes as if
		// the key were pressed.
		getEtEdit().onKeyDown(KeyEvent.KEYCODE_DEL, kv);
	}


}
