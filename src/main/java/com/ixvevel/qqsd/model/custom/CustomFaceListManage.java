/*
 * Lays out a caller-supplied list of custom faces as swipeable pages of up to eight grid cells,
 * with an indicator that follows the pager. newInstance stores the list and the click callback and
 * then builds the views, so it must run before anything is shown. Each page's grid is tagged with
 * its [start, end) slice, so a click can be turned back into an index in the whole list. That
 * index is resolved through EmojiManager and passed to the callback.
 */
package com.ixvevel.qqsd.model.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomFaceListManage extends RelativeLayout {

    private IndicatorView mIndicatorView;
    private MyViewPager vpFace;
    private Context activity;
    /**
     * Cells per page, and also the stride used to slice the list into pages.
     */
    public final static int FACE_COUNT = 8;
    List<String> faces;
    OnSendCustomBackClicked onSendCustomBackClicked;

    public CustomFaceListManage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = context;
    }

    public CustomFaceListManage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
    }

    public CustomFaceListManage(Context context) {
        super(context);
        this.activity = context;
    }

    public void newInstance(List<String> faces, OnSendCustomBackClicked onSendCustomBackClicked) {
        this.faces = faces;
        this.onSendCustomBackClicked = onSendCustomBackClicked;
        initView();
    }


    protected void initView() {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against this layout only supplies layout params; addView attaches the frame at
        // the end, and each further call adds another copy.
        View rootView = mInflater.inflate(R.layout.view_face_frame, this, false);


        vpFace = (MyViewPager) rootView.findViewById(R.id.vp_face);
        mIndicatorView = (IndicatorView) rootView.findViewById(R.id.idv_face_indicator);
        List<View> views = new ArrayList<>();

        int count = faces.size();
        // This is ceiling division: 20 faces give 20 % 8 = 4, so 2 + 1 = 3 pages covering [0,8),
        // [8,16) and [16,20); an empty list gives no pages.
        int itemCount = count % FACE_COUNT == 0 ? count / FACE_COUNT : count / FACE_COUNT + 1;

        for(int i=0;i<itemCount;i++){
            int start = i*FACE_COUNT;
            int end = (i+1)*FACE_COUNT;
            if(end > count){
                end = count;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.view_face_list_custom, null);
            GridView gvFaceList = (GridView) view.findViewById(R.id.gv_face_list);
            // subList is a view over the list given to newInstance, so each page adapter reads
            // straight from that list.
            gvFaceList.setAdapter(new CustomFaceListAdapter(activity, faces.subList(start,end)));
            gvFaceList.setOnItemClickListener(onItemClickListener);
            gvFaceList.setTag(new Point(start,end));
            views.add(view);
        }

        vpFace.setAdapter(new MyPagerAdapter(views));
        mIndicatorView.setDatas(vpFace);
        addView(rootView);
    }


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Point p = (Point) parent.getTag();
            int offset = p.x;
            // The page start from the tag plus the cell position gives the global index, e.g. cell
            // 3 on the third page is 16 + 3 = 19; with no callback set the click is dropped.
            int faceId = offset + position;
            if (onSendCustomBackClicked != null) {
                onSendCustomBackClicked.senddata(EmojiManager.get().getFormatEmojiTextAt(faceId),EmojiManager.get().getPathAt(faceId));
            }
        }
    };

    public interface OnSendCustomBackClicked {
        void senddata(String intent,String path);
    }

}
