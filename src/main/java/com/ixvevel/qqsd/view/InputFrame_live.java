/*
 * A LinearLayout that builds the chat input bar for a live screen: it inflates view_input_live,
 * links a face-picker ViewPager to a horizontal tab strip, keeps a list of attached photo items
 * shown in a horizontal list, and passes user actions to a single OnBttonlisten supplied by the
 * host. Each constructor runs findView, initialdata and onlisten in that order, because the later
 * steps use the views that findView looks up. The host has to call setonBttonlisten before the
 * user taps the buttons, and it has to pass activity results to getData so the photo list, count
 * text and send button stay up to date. Whether the face panel or the soft keyboard is shown
 * depends on the shared isfacekeyb flag, which showMenu applies.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.HorizontalAdapter;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.custom.CustomFaceListManage;
import com.ixvevel.qqsd.model.face.FaceListManage_new;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class InputFrame_live extends LinearLayout {

    /**
     * Request codes that getData matches on, so the host must start the photo picker and the
     * delete screen with these values and pass back the same code.
     */
    public static final int GET_PHOTO = 1;
    public static final int DELETE_PHOTO = 3;

    /**
     * Selectors passed to showMenu. A value that its switch does not match, such as
     * menushow_hidInputboard, still updates the panel visibility and the toggle icons but triggers
     * no keyboard call.
     */
    private final int menushow_FaceList = 1;
    private final int menushow_Photo = 2;
    private final int menushow_ShowKeyboard = 3;
    private final int menushow_HidKeyboard = 4;
    private final int menushow_Gift = 5;
    private final int menushow_Broadcast = 6;
    private final int menushow_Repacket = 7;
    private final int menushow_Stop = 8;
    private final int menushow_hidInputboard = 9;


    AddTextMyEditText edtInputEdit;
    TextView btInputSend;
    ImageView imgInputBtphoto,
            imgInputFace, imgInputFace2, imInputredpacket, imInputstop, imInputbroadcast, imInputgift;
    HorizontalListView hlvInputPhoto;
    /**
     * The attached photos. The same list instance is handed to mphotoAdapter, so clearing or
     * filling it and then notifying the adapter refreshes the strip. getAvailableSize treats nine
     * as the upper bound.
     */
    public List<ImageItem> mDataList = new ArrayList<>();
    public ImagePublishAdapter mphotoAdapter;
    TextView tvInputPhotoamount;
    LinearLayout livInputPhotoframe, relInputFacelist;
    FrameLayout flvInputInputframe;
    ViewPager vpInputFace;
    LinearLayout viewInputLinearlayout;
    RecyclerView recyFace;

    int giftDrawable = R.drawable.live_gift;
    int keyDrawable = R.drawable.live_keyboard;
    int faceDrawable = R.drawable.bt_enable_send_face;
    int broadcastDrawable_disable = R.drawable.live_broadcast_disable;
    int broadcastDrawable_able = R.drawable.live_broadcast_able;
    int msgDrable_disable = R.drawable.live_msg_disable;
    int msgDrable_able = R.drawable.live_msg_able;
    /**
     * True while the face panel is open. The face buttons then show keyDrawable so that a second
     * tap returns to the keyboard.
     */
    boolean isfacekeyb = false;
    /**
     * These flags choose between the able and disable icons for the stop and broadcast buttons,
     * and they are passed as-is to the Stop and Broadcast callbacks.
     */
    boolean isMsgb = false, isBroadcastb = false;
    private boolean isSetHidSentState = true;
    private boolean iszhuchi = true;

    /**
     * Name of the last custom face the user sent. ishaveContent counts it once and then resets it
     * to empty.
     */
    String strface = "";

    /**
     * Passed to the Photo callback: isphotoflg is true when the picker should add photos rather
     * than open an existing one, and photoposition is the tapped index in the strip.
     */
    boolean isphotoflg = false;
    int photoposition = 0;

    Context context;
    private OnBttonlisten onBttonlisten;
    private View view;


    public InputFrame_live(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public InputFrame_live(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public InputFrame_live(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    public void setMsgb(boolean flg) {
        isMsgb = flg;
        setMsgAble();
    }

    public void setBroadcastb(boolean flg) {
        isBroadcastb = flg;
        setBroadcastAble();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        findView(context);
        initialdata();
        onlisten();
    }

    private void findView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added by hand at the end of this block, so every
        // child lookup runs on the inflated tree itself.
        view = layoutInflater.inflate(R.layout.view_input_live, this, false);
        if (view != null) {
            edtInputEdit = (AddTextMyEditText) view.findViewById(R.id.edt_input_edit);
            btInputSend = (TextView) view.findViewById(R.id.bt_input_send);
            imInputgift = (ImageView) view.findViewById(R.id.im_inputgift);
            imgInputFace2 = (ImageView) view.findViewById(R.id.img_input_face2);
            imgInputBtphoto = (ImageView) view.findViewById(R.id.img_input_btphoto);
            imgInputFace = (ImageView) view.findViewById(R.id.img_input_face);
            imInputredpacket = (ImageView) view.findViewById(R.id.im_inputredpacket);
            imInputstop = (ImageView) view.findViewById(R.id.im_inputredstop);
            imInputbroadcast = (ImageView) view.findViewById(R.id.im_inputbroadcast);
            hlvInputPhoto = (HorizontalListView) view.findViewById(R.id.hlv_input_photo);
            tvInputPhotoamount = (TextView) view.findViewById(R.id.tv_input_photoamount);
            livInputPhotoframe = (LinearLayout) view.findViewById(R.id.liv_input_photoframe);
            vpInputFace = (ViewPager) view.findViewById(R.id.vp_input_face);
            relInputFacelist = (LinearLayout) view.findViewById(R.id.rel_input_facelist);
            flvInputInputframe = (FrameLayout) view.findViewById(R.id.flv_input_inputframe);
            viewInputLinearlayout = (LinearLayout) view.findViewById(R.id.view_input_linearlayout);
            recyFace = (RecyclerView) view.findViewById(R.id.recy_horizontal);
            // The face tab strip scrolls horizontally, with one icon per face page.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyFace.setLayoutManager(linearLayoutManager);
            addView(view);
        }
    }

    private void initialdata() {
        edtInputEdit.setHint("说点什么");
        // One tab icon per pager page, added in the same order as viewPagerList, so a tab's index
        // is also its page index.
        final List<Integer> list = new ArrayList<>();
        final HorizontalAdapter horizontalAdapter = new HorizontalAdapter(context);
        recyFace.setAdapter(horizontalAdapter);

        List<View> viewPagerList = new ArrayList<>();

        final View faceList = new FaceListManage_new(context);
        //普通表情
        list.add(R.drawable.ic_chat_menu_face);
        ((FaceListManage_new) faceList).setInit(edtInputEdit);
        // The standard face page, which receives the edit box, is always page 0, so there is at
        // least one page.
        viewPagerList.add(faceList);
        // The custom face page and its tab are added only when EmojiManager reports emoji as
        // enabled. When it is off, the pager and the strip each have a single entry.
        if ((EmojiManager.get().isEmojiEnable())) {
            list.add(R.drawable.custom);
            CustomFaceListManage customFaceListManage = new CustomFaceListManage(context);
            viewPagerList.add(customFaceListManage);
            customFaceListManage.newInstance(EmojiManager.get().getLists(), new CustomFaceListManage.OnSendCustomBackClicked() {
                @Override
                public void senddata(String facenane, String facepath) {
                    // Choosing a custom face stores its name and sends it at once through sendgif,
                    // without touching the edit box.
                    strface = facenane;
                    onBttonlisten.sendgif(strface);
                }
            });
        }
        horizontalAdapter.setData(list);
        // Pager and strip are kept in step in both directions: swiping a page scrolls the strip
        // and highlights the matching tab, and tapping a tab selects that page. Exceptions from
        // either side are only printed.
        vpInputFace.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    recyFace.smoothScrollToPosition(position);
                    horizontalAdapter.setBg(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        horizontalAdapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                try {
                    vpInputFace.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // MyPagerAdapter takes an array, so the page list is copied into one here, in the same
        // order.
        View[] pagerArray = new View[viewPagerList.size()];
        for (int i = 0; i < viewPagerList.size(); i++) {
            pagerArray[i] = viewPagerList.get(i);
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(pagerArray);
        vpInputFace.setAdapter(myPagerAdapter);
        // The offscreen limit equals the page count, so every face page stays alive and switching
        // tabs does not rebuild them.
        vpInputFace.setOffscreenPageLimit(viewPagerList.size());

        // Built on mDataList itself, which is why the later clear/addAll calls followed by
        // notifyDataSetChanged are enough to refresh the photo strip.
        mphotoAdapter = new ImagePublishAdapter(context, mDataList);
        hlvInputPhoto.setAdapter(mphotoAdapter);
    }

    /**
     * Passing true hides the gift and face buttons and shows liv_input_zhichiframe; passing false
     * does the reverse. The frame is looked up through this layout, which works because findView
     * has already added the inflated view.
     */
    public void setZhuchi(boolean isflg) {
        this.iszhuchi = isflg;
        imInputgift.setVisibility(isflg ? View.GONE : View.VISIBLE);
        imgInputFace.setVisibility(isflg ? View.GONE : View.VISIBLE);
        findViewById(R.id.liv_input_zhichiframe).setVisibility(isflg ? View.VISIBLE : View.GONE);
    }

    /**
     * Every action icon shares one touch listener, which reports the touch to the host and returns
     * false so the click still fires, and one click listener that dispatches on the view id.
     */
    private void onlisten() {
        imgInputBtphoto.setOnTouchListener(onTouchLisener);
        imgInputFace.setOnTouchListener(onTouchLisener);
        imgInputFace2.setOnTouchListener(onTouchLisener);
        imInputredpacket.setOnTouchListener(onTouchLisener);
        imInputstop.setOnTouchListener(onTouchLisener);
        imInputbroadcast.setOnTouchListener(onTouchLisener);
        imInputgift.setOnTouchListener(onTouchLisener);

        btInputSend.setOnClickListener(allOnClickListener);
        edtInputEdit.setOnClickListener(allOnClickListener);
        imgInputFace.setOnClickListener(allOnClickListener);
        imgInputFace2.setOnClickListener(allOnClickListener);
        imgInputBtphoto.setOnClickListener(allOnClickListener);
        imInputredpacket.setOnClickListener(allOnClickListener);
        imInputstop.setOnClickListener(allOnClickListener);
        imInputbroadcast.setOnClickListener(allOnClickListener);
        imInputgift.setOnClickListener(allOnClickListener);

        edtInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only when the text has a character other than a space or at
                // least one photo is attached. For example, "  " with no photos disables it, and "
                // " with one photo enables it. Only space characters are stripped.
                if (edtInputEdit.getText().toString().replace(" ", "").equals("") && mDataList.size() == 0) {
                    btInputSend.setEnabled(false);
                } else {
                    btInputSend.setEnabled(true);
                }
            }
        });

        edtInputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onBttonlisten != null)
                    onBttonlisten.touch();
                // Returning false lets the edit box handle the touch normally, so focus and cursor
                // placement still work.
                return false;
            }
        });
        try {
            hlvInputPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item one past the last photo counts as the add slot. With 3 photos,
                    // positions 0 to 2 are existing photos and position 3 equals getDataSize,
                    // which sets isphotoflg to true. The picker opens only after the storage
                    // permission is granted, since only onPermissionGranted is handled.
                    isphotoflg = position == getDataSize();
                    photoposition = position;
                    PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            openAlum();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAlum() {
        // Hands the host the live list, the number of free slots and the tapped position, using
        // the mode and index set by the caller.
        onBttonlisten.Photo(isphotoflg, getAvailableSize(), mDataList, photoposition);
    }

    OnTouchListener onTouchLisener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onBttonlisten.touch();
            return false;
        }
    };


    /**
     * When true, sending keeps the typed text and the attached photos instead of clearing them.
     */
    boolean isForbid = false;


    public void setisForbid(boolean flg) {
        isForbid = flg;
    }

    public void setMsgAble() {
        imInputstop.setImageResource(isMsgb ? msgDrable_able : msgDrable_disable);
    }

    public void setBroadcastAble() {
        imInputbroadcast.setImageResource(isBroadcastb ? broadcastDrawable_able : broadcastDrawable_disable);
    }

    View.OnClickListener allOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_input_send:
                    // sendpost gets the same list object that is cleared just below unless
                    // isForbid is set, so a host that keeps this reference will see it emptied.
                    onBttonlisten.sendpost(mDataList);
                    if (!isForbid) {
                        edtInputEdit.setText("");
                        mDataList.clear();
                        mphotoAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.img_input_btphoto:
                    // The photo button always opens the picker in add mode at position 0.
                    isphotoflg = true;
                    photoposition = 0;
                    openAlum();
                    break;
                case R.id.img_input_face:
                case R.id.img_input_face2:
                    // Both face buttons toggle the same flag. The first tap opens the face panel
                    // and hides the keyboard; the next tap closes it and shows the keyboard.
                    isfacekeyb = !isfacekeyb;
                    showMenu(menushow_FaceList);
                    break;
                case R.id.edt_input_edit:
                    // Tapping the edit box always closes the face panel and brings up the
                    // keyboard.
                    isfacekeyb = false;
                    showMenu(menushow_ShowKeyboard);
                    break;
                case R.id.im_inputredpacket:
                    onBttonlisten.Redpacket();
                    break;
                case R.id.im_inputredstop:
                    onBttonlisten.Stop(isMsgb);
                    break;
                case R.id.im_inputbroadcast:
                    onBttonlisten.Broadcast(isBroadcastb);
                    break;
                case R.id.im_inputgift:
                    onBttonlisten.gift();
                    // After notifying the host, the face panel is closed. The Gift branch in
                    // showMenu does nothing more, so this only hides the frames and resets the
                    // icons.
                    isfacekeyb = false;
                    showMenu(menushow_Gift);
                    break;
            }
        }
    };

    /**
     * The input frame is visible only while the face panel is open and the choice is not
     * ShowKeyboard. The photo frame is visible only for Photo, and the face list only while the
     * panel is open and the choice is FaceList. For example, with isfacekeyb true and FaceList
     * chosen, the frame and list are shown and the keyboard is hidden.
     */
    private void showMenu(int choose) {
        flvInputInputframe.setVisibility(isfacekeyb && menushow_ShowKeyboard != choose ? View.VISIBLE : View.GONE);
        livInputPhotoframe.setVisibility(menushow_Photo == choose ? View.VISIBLE : View.GONE);
        relInputFacelist.setVisibility(isfacekeyb && menushow_FaceList == choose ? View.VISIBLE : View.GONE);
        imgInputFace.setImageResource(isfacekeyb ? keyDrawable : faceDrawable);
        imgInputFace2.setImageResource(isfacekeyb ? keyDrawable : faceDrawable);
        switch (choose) {
            case menushow_FaceList:
                if (isfacekeyb) {
                    onBttonlisten.hideSoftKeyboard();
                } else {
                    // Casts the construction context to Activity, so this view must be created
                    // with an Activity context before this path runs.
                    Tools.showSoftKeyboard((Activity) context, edtInputEdit);
                }
                break;
            case menushow_HidKeyboard:
                onBttonlisten.hideSoftKeyboard();
                break;
            case menushow_ShowKeyboard:
                Tools.showSoftKeyboard((Activity) context, edtInputEdit);
                break;
            case menushow_Gift:

                break;
        }
    }

    public void setHidInputboard() {
        // Clears the flag first, so showMenu hides the input frame and face list and resets both
        // face icons, without any keyboard call.
        isfacekeyb = false;
        showMenu(menushow_hidInputboard);
    }

    public int getDataSize() {
        // Returns 0 for a null list, so the add-slot check in the photo item click still works.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void initialSoftKeyboard() {
        // Focuses the edit box before showMenu so the soft keyboard opens on it, with the face
        // panel closed.
        edtInputEdit.setFocusable(true);
        edtInputEdit.requestFocus();
        isfacekeyb = false;
        showMenu(menushow_ShowKeyboard);
    }

    public void setedtEditwords(int words) {
        // Replaces any existing input filters with a single length cap of the given number of
        // characters.
        edtInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(words)});
    }


    /**
     * Free photo slots, clamped at zero: with 4 attached it returns 5, and with 9 or more it
     * returns 0.
     */
    private int getAvailableSize() {
        // at most 9 photos can be attached
        int availableSize = 9
                - mDataList.size();
        if (availableSize >= 0) {
            return availableSize;
        }
        return 0;
    }

    /**
     * In both cases the result's "image_list" extra replaces the attached list completely, and the
     * count text fills chat_chose with the chosen and remaining counts. For example, 2 images give
     * 2 and 7. Any exception, including a null intent, is only printed.
     */
    public void getData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case GET_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    //普通相册
                    try {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                                .getSerializableExtra("image_list");
                        if (images != null) {
                            mDataList.clear();
                            mDataList.addAll(images);
                            mphotoAdapter.notifyDataSetChanged();
                        }
                        String additional = getResources()
                                .getString(R.string.chat_chose)
                                .replace("%1$s", mDataList.size() + "")
                                .replace("%2$s",
                                        (9 - mDataList.size()) + "");
                        tvInputPhotoamount.setText(additional);
                        // Applies the same send-button rule as the text watcher again, because
                        // changing the photos does not fire that watcher.
                        if (mDataList.size() == 0) {
                            if (edtInputEdit.getText().toString().replace(" ", "").equals("")) {
                                btInputSend.setEnabled(false);
                            } else
                                btInputSend.setEnabled(true);
                        } else
                            btInputSend.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case DELETE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                                .getSerializableExtra("image_list");
                        if (images != null) {
                            mDataList.clear();
                            mDataList.addAll(images);
                            mphotoAdapter.notifyDataSetChanged();
                        }
                        // Moves the selection to the last remaining photo, which is -1 when the
                        // list is now empty.
                        hlvInputPhoto.setSelection(mDataList.size() - 1);
                        mphotoAdapter.notifyDataSetInvalidated();
                        String additional = getResources()
                                .getString(R.string.chat_chose)
                                .replace("%1$s", mDataList.size() + "")
                                .replace("%2$s",
                                        (9 - mDataList.size()) + "");
                        tvInputPhotoamount.setText(additional);
                        if (mDataList.size() == 0) {
                            if (edtInputEdit.getText().toString().replace(" ", "").equals("")) {
                                btInputSend.setEnabled(false);
                            } else
                                btInputSend.setEnabled(true);
                        } else
                            btInputSend.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    public void setEditHint(String hit) {
        edtInputEdit.setHint(hit);
    }

    public int getEditcontentlength() {
        return edtInputEdit.getText().length();
    }

    public String getEditcontent() {
        return edtInputEdit.getText().toString();
    }

    public boolean ishaveContent() {
        // Counts a pending custom face name plus the text with spaces removed, then clears
        // strface. Example: strface "a" and text " " gives true, and an immediate second call
        // gives false.
        String content = strface + edtInputEdit.getText().toString().replace(" ", "");
        strface = "";
        return content.length() != 0;
    }

    public void setEnable(boolean isenable) {
        // Enables or disables every control in the bar together. This also overrides the
        // text-based send state until the next text or photo change.
        edtInputEdit.setEnabled(isenable);
        imgInputFace.setEnabled(isenable);
        imgInputFace2.setEnabled(isenable);
        imgInputBtphoto.setEnabled(isenable);
        btInputSend.setEnabled(isenable);
        imInputredpacket.setEnabled(isenable);
        imInputstop.setEnabled(isenable);
        imInputbroadcast.setEnabled(isenable);
        imInputgift.setEnabled(isenable);
    }

    public boolean Inputboardstate() {
        // True while the input frame, which holds the face panel, is visible.
        return flvInputInputframe.getVisibility() != GONE;
    }

    public TextView getbtSend() {
        return btInputSend;
    }

    /**
     * Callbacks the host supplies. Apart from touch from the edit box, the buttons call these
     * without a null check, so a listener must be set before use.
     */
    public interface OnBttonlisten {
        public void sendpost(List<ImageItem> selectpath);

        public void sendgif(String zhuchi);

        public void Photo(boolean isegallery, int Availablephotosize, List<ImageItem> mDataList, int position);

        public void Redpacket();

        public void Stop(boolean falg);

        public void Broadcast(boolean falg);

        public void gift();

        public void hideSoftKeyboard();

        public void touch();
    }

    public void setonBttonlisten(OnBttonlisten onBttonlisten) {
        // Stores the single host listener that every button and picker action reports to.
        this.onBttonlisten = onBttonlisten;
    }

}
