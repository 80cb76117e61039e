/*
 * Bottom-anchored, full-width reply dialog that combines a text box, a send button, a face picker,
 * a photo strip and a menu panel. A single curState value chooses which panel is shown:
 * setCurState stores a new value, and initState redraws the icons and panel visibility for it.
 * initData switches between replying to the post itself, where the menu button opens its panel and
 * the custom face page is available, and replying to a floor, where the menu button starts the @
 * picker. The host must pass its onActivityResult calls here so that @ selections and photo lists
 * return to atDataHelper and mDataList. Afterwards it reads getEditcontent, getArrImags and the
 * floor positions.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.ATFragment;
import com.ixvevel.qqsd.chat.call.AtDataHelper;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerListAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.custom.CustomFaceListManage;
import com.ixvevel.qqsd.model.face.FaceListManage_new;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReplyBoardDialog extends IBaseEditDialog {
  /**
   * 是否回复楼主，否则菜单按钮为@功能
   */
  boolean isReplyLouzhu = true;

  /**
   * Only stored and returned for callers; no code in this dialog reads it.
   */
  private String addString;
  /**
   * input state普通状态
   **/
  public static final int STATE_NORMAL = 0;
  /**
   * input state为显示表情列表
   */
  public static final int STATE_FACE = 1;
  /**
   * input state为显示九宫格
   */
  public static final int STATE_MENU = 2;
  /**
   * input state为显示图片列表
   */
  public static final int STATE_PICTURE = 3;
  /**
   * 当前状态
   **/
  int curState = STATE_NORMAL;
  /**
   * TAKE_CALL is the request code passed to startFragmentForRestult in atFans, so
   * onActivityResult can route the @ result.
   */
  final int GET_PHOTO = 1, TAKE_CALL = 2, DELETE_PHOTO = 3;
  /**
   * Photo limit; getAvailableSize passes what remains to the chooser, for example 9 - 3 attached =
   * 6.
   */
  final int MAX_PIC_NUM = 9;
  /**
   * 发帖点击回复的楼层的索引
   **/
  private int firstPosition, secondPosition;

  EditText editText;
  ImageView ivMenu, ivFace, ivBtPhoto;
  Button btSend;
  /**
   * Name of the chosen custom face, or "" when none is chosen. getEditcontent appends it to the
   * text, and the send-button checks treat it as content.
   */
  String strface = "";
  FrameLayout flvInputBoard;
  LinearLayout llvPhotoframe, llvMenuFrame, relFaceframe;

  RelativeLayout relFaceshow;
  ImageView imgGifcross, imgGif;

  TextView tvPhotoamount;
  HorizontalListView hlsvPhoto;
  public ImagePublishAdapter mAdapter;
  public List<ImageItem> mDataList = new ArrayList<ImageItem>();

  RecyclerView recyFace;
  HorizontalAdapter horizontalAdapter;
  NoScrollViewPager vpFace;  //表情部分
  MyPagerListAdapter mypage;
  List<View> views;
  List<Integer> imgids;
  CustomFaceListManage customFaceListManage;
  /**
   * Tracks whether the custom face tab icon is in imgids. It starts true only when the custom page
   * was built, and setShowMoreFace keeps it in sync.
   */
  boolean isMoreface = false;  //是否显示自定义表情页

  AtDataHelper atDataHelper = new AtDataHelper();

  public ReplyBoardDialog(Context context) {
    super(context, R.style.LucencyDialog);
    // Full width plus bottom gravity pins the dialog to the bottom edge. The context is cast to
    // FragmentActivity here and to Activity for launches, so it must be an activity.
    WindowManager.LayoutParams wl = getWindow().getAttributes();
    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(wl);
    getWindow().setGravity(Gravity.BOTTOM);
    initViews((FragmentActivity) context);
    setFocusEditText(editText);
  }

  public View getAtPersonView() {
    return findViewById(R.id.img_input_btcall);
  }

  public void initData(int firstPosition, int secondPosition) {
    this.firstPosition = firstPosition;
    this.secondPosition = secondPosition;
    // -1/-1 means a reply to the post itself; any other pair means a reply to a floor.
    setReplyState(firstPosition == -1 && secondPosition == -1);
  }

  public void setReplyState(boolean isReplyLouzhu) {
    if (isReplyLouzhu != this.isReplyLouzhu) {
      this.isReplyLouzhu = isReplyLouzhu;
      // When the mode flips, -1 makes the following setCurState(STATE_NORMAL) see a change and run
      // initState, so the menu icon is redrawn even if the dialog was already in the normal state.
      curState = -1;
    }
    setCurState(STATE_NORMAL);
  }

  public boolean isReplyLouzhu() {
    return isReplyLouzhu;
  }

  private void initViews(FragmentActivity context) {
    ivFace = findViewByID(R.id.img_input_face);
    ivMenu = findViewByID(R.id.img_input_menu);
    ivFace.setOnClickListener(this);
    ivMenu.setOnClickListener(this);

    editText = findViewByID(R.id.edt_input_edit);
    btSend = findViewByID(R.id.bt_input_send);

    ivBtPhoto = findViewByID(R.id.img_input_btphoto);
    ivBtPhoto.setOnClickListener(this);

    vpFace = findViewByID(R.id.vp_input_face);
    vpFace.setScrollAble(false);

    //添加自定义的表情，表情列表
    recyFace = findViewByID(R.id.recy_horizontal);
    LinearLayoutManager hli = new LinearLayoutManager(context);
    hli.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyFace.setLayoutManager(hli);

    flvInputBoard = findViewByID(R.id.flv_input_inputframe);
    llvPhotoframe = findViewByID(R.id.liv_input_photoframe);
    hlsvPhoto = findViewByID(R.id.hlv_input_photo);
    tvPhotoamount = findViewByID(R.id.tv_input_photoamount);

    llvMenuFrame = findViewByID(R.id.liv_input_menuframe);
    relFaceframe = findViewByID(R.id.rel_input_facelist);
    relFaceshow = findViewByID(R.id.rel_frame_faceshow);
    imgGifcross = findViewByID(R.id.img_facecross);
    imgGif = findViewByID(R.id.img_face);

    views = new ArrayList<>();
    imgids = new ArrayList<>();
    horizontalAdapter = new HorizontalAdapter(mContext);
    recyFace.setAdapter(horizontalAdapter);

        /*表情视图*/
    FaceListManage_new faceListManage_new = new FaceListManage_new(context);
    imgids.add(R.drawable.ic_chat_menu_face);
    faceListManage_new.setInit(editText);
    views.add(faceListManage_new);
    // The custom face page exists only when emojis are enabled. It then sits at index 1 in both
    // views and imgids, after the built-in face page at index 0.
    if (EmojiManager.get().isEmojiEnable()) {
      imgids.add(R.drawable.custom);
      customFaceListManage = new CustomFaceListManage(context);
      views.add(customFaceListManage);
      isMoreface = true;
      customFaceListManage.newInstance(EmojiManager.get().getLists(), new CustomFaceListManage.OnSendCustomBackClicked() {
        @Override
        public void senddata(String facenane,
            String facepath) {
          // Choosing a custom face stores its name, shows its gif preview and enables send even
          // when the text is empty.
          strface = facenane;
          LoaderFactory.getLoader().loadGifImg(mContext, imgGif, new File(facepath));
          relFaceshow.setVisibility(View.VISIBLE);
          btSend.setEnabled(true);
        }
      });
      imgGifcross.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          relFaceshow.setVisibility(View.GONE);
          strface = "";
          // Clearing the face disables send only when there is no text and no photo.
          if (editText.getText().toString().trim().length() == 0 && mDataList.size() == 0) {
            btSend.setEnabled(false);
          }
        }
      });

    }
        /*自定义表情列表结束*/

    horizontalAdapter.setData(imgids);
    mypage = new MyPagerListAdapter(views);
    vpFace.setAdapter(mypage);
    vpFace.setOffscreenPageLimit(0);

    mAdapter = new ImagePublishAdapter(context, mDataList);
    hlsvPhoto.setAdapter(mAdapter);
    hlsvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the position just past the last photo opens the album. Other positions open the
        // zoom view with DELETE_PHOTO, so the edited list returns through onActivityResult.
        if (position == mDataList.size()) {
          openAlbum(); //相册
        } else {
          ImageZoomActivity.launch((Activity) mContext, mDataList, position, DELETE_PHOTO);
        }
      }
    });
    editText.addTextChangedListener(new TextWatcherImpl() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled when the trimmed text is not empty, at least one photo is attached or a
        // custom face is chosen.
        if (editText.getText().toString().trim().length() == 0 && mDataList.size() == 0 && "".equals(strface)) {
          btSend.setEnabled(false);
        } else {
          btSend.setEnabled(true);
        }
      }
    });

    editText.setOnClickListener(this);

    atDataHelper.setEditText(editText);
    // initState draws the normal state once the views exist, and send stays disabled until the
    // watcher or a result sees content.
    initState();
    getBtSend().setEnabled(false);

    // 表情页切换监听
    vpFace.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        try {
          // Saved so that initState knows which face page is showing when it decides on the gif
          // preview.
          nowposition = position;
          // 滚动到选中项
          recyFace.smoothScrollToPosition(position);
          horizontalAdapter.setBg(position);

                     /*
                     仅在自定义表情页且已选中表情时显示gif预览
                     */
          if (relFaceshow != null) {
            relFaceshow.setVisibility(!"".equals(strface) && position == 1 ? View.VISIBLE : View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // 给选项条按钮设置监听器
    horizontalAdapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {
      @Override public void onItemClickListener(View view, int position) {
        try {
          // The tab order in horizontalAdapter matches the pager page order, so a tab's position
          // is also its page index.
          vpFace.setCurrentItem(position);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void resetState() {
    // setCurState redraws only if the state actually changes.
    setCurState(STATE_NORMAL);
    mDataList.clear();
    mAdapter.notifyDataSetChanged();
    // Clearing the text fires the watcher while strface may still be set, which can re-enable
    // send; the next line disables it again, and only then is the face cleared.
    getEditText().setText(null);
    getBtSend().setEnabled(false);
    strface = "";
  }

  public void setAddString(String addString) {
    this.addString = addString;
  }

  public String getAddString() {
    return addString;
  }

  private String getCustomFace() {
    return strface;
  }

  public int getFirstPosition() {
    return firstPosition;
  }

  public int getSecondPosition() {
    return secondPosition;
  }

  public String[] getArrImags() {
    // Returns the photos' source paths in attachment order, or an empty array when there are none.
    int size = mDataList.size();
    String[] array = new String[size];
    for (int i = 0; i < size; i++) {
      array[i] = mDataList.get(i).sourcePath;
    }
    return array;
  }

  public List<ImageItem> getmDataList() {
    return mDataList;
  }

  private int getAvailableSize() {
    // Becomes 0 once nine photos are attached.
    return this.MAX_PIC_NUM - mDataList.size();
  }

  @Override
  public int setLayoutID() {
    return R.layout.dialog_post_detail_reply;
  }

  @Override
  public int[] setClickIDs() {
    return new int[] { R.id.img_input_btcall, R.id.img_input_btphoto };
  }

  public void setOnSendClickListener(View.OnClickListener listener) {
    btSend.setOnClickListener(listener);
  }

  public void onDestoryCallBack() {

  }

  private void atFans() {
    // The @ picker opens only if the login check passes; its result comes back through
    // onActivityResult with TAKE_CALL.
    if (LoginManager.isLoginAndRedict(mContext)) {
      AppLauncherUtils.startFragmentForRestult(mContext, ATFragment.class, TAKE_CALL);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_input_face:
        hideSoftKeyboard();
        // Pressing the face button again returns to the normal state.
        setCurState(curState == STATE_FACE ? STATE_NORMAL : STATE_FACE);
        break;
      case R.id.img_input_menu:
        hideSoftKeyboard();
        // When replying to a floor, the menu button starts the @ picker instead of opening the
        // menu panel.
        if (isReplyLouzhu) {
          setCurState(curState == STATE_MENU ? STATE_NORMAL : STATE_MENU);
        } else {
          atFans();
        }
        break;
      case R.id.edt_input_edit:
        setCurState(STATE_NORMAL);
        break;
      case R.id.img_input_btphoto:
        setCurState(STATE_PICTURE);
        // The album opens right away only when no photo is attached yet; otherwise the existing
        // photo strip is shown.
        if (mDataList.size() == 0) {
          openAlbum();
        }
        break;

      case R.id.img_input_btcall:
        atFans();
        break;
      default:
        break;
    }
  }

  private void openAlbum() {
    // The chooser starts only after the storage permissions are granted, and it receives the
    // current list plus the remaining slots. Nothing here handles a denial.
    PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
      @Override public void onPermissionGranted() {
        ImageChooseActivity.launch((Activity) mContext, mDataList, getAvailableSize(), GET_PHOTO);
      }
    });
  }

  public void setCurState(int curState) {
    // Setting the same state again is a no-op, which setReplyState works around with -1.
    if (curState != this.curState) {
      this.curState = curState;
      initState();
    }
  }

  public EditText getEditText() {
    return editText;
  }

  public Button getBtSend() {
    return btSend;
  }

  public void setSendBtnEnable(boolean isEnable) {
    getBtSend().setEnabled(isEnable);
  }

  public String getEditcontent() {
    // The text comes from atDataHelper, which also receives the @ picks, and any chosen custom
    // face name is appended.
    return atDataHelper.getEditContent() + getCustomFace();
  }

  public void onActivityResult(int requestCode, Intent data) {
    switch (requestCode) {
      case TAKE_CALL:
        atDataHelper.collectDatas(data);
        break;
      case GET_PHOTO:
      case DELETE_PHOTO:
        // Both the chooser and the zoom view return the full list under "image_list", and it
        // replaces mDataList. A null list keeps the current photos, but the counter and send
        // button are still updated.
        ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
        if (list != null) {
          mDataList.clear();
          mDataList.addAll(list);
          mAdapter.notifyDataSetChanged();
        }
        // Fills the chat_chose string with the attached count and the remaining slots, for example
        // "4" and "5".
        String info = String.format(mContext.getResources().getString(R.string.chat_chose), mDataList.size() + "",
            this.getAvailableSize() + "");
        tvPhotoamount.setText(info);
        // Here send is enabled by photos or by non-empty trimmed text; strface is not checked in
        // this branch.
        if (mDataList.size() == 0) {
          if (getEditText().getText().toString().trim().length() == 0) {
            btSend.setEnabled(false);
          } else {
            btSend.setEnabled(true);
          }
        } else {
          btSend.setEnabled(true);
        }
        break;
    }
  }

  private int getMenuDrawable(int resID) {
    // Outside post-reply mode, the menu button always shows the @ icon whatever state asks for.
    if (isReplyLouzhu) {
      return resID;
    } else {
      return R.drawable.ic_chat_menu_at;
    }
  }
    /**
     * 设置是否显示自定义表情页
     */

  private void setShowMoreFace(boolean ismore) {
    if (views.size() < 2) {
      return;
    }
    if (isMoreface == ismore) {
      return;
    }
    isMoreface = ismore;
    if (ismore) {
      //true:展示
      imgids.add(R.drawable.custom);
    } else {
      //false:不展示，则去掉
      imgids.remove(1);
    }
    vpFace.setCurrentItem(0);
    horizontalAdapter.setData(imgids);
  }

  /**
   * Index of the face page last selected; it is not reset when the custom tab is removed.
   */
  int nowposition = 0;

  public void initState() {

    // Each case sets the board's visibility and the two button icons. STATE_FACE also adjusts the
    // custom face page to the reply mode, and the normal case only hides the board, leaving the
    // inner frames as they were.
    switch (curState) {
      case STATE_NORMAL:
        ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_add));
        ivFace.setImageResource(R.drawable.ic_chat_menu_face);
        flvInputBoard.setVisibility(View.GONE);
        break;
      case STATE_FACE:
        flvInputBoard.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_add));
        ivFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
        llvPhotoframe.setVisibility(View.GONE);
        llvMenuFrame.setVisibility(View.GONE);
        relFaceframe.setVisibility(View.VISIBLE);
        hideSoftKeyboard();
        if (isReplyLouzhu) {
          setShowMoreFace(true);
          // The gif preview shows only when a custom face is chosen and the page showing is not
          // the first one.
          if (!"".equals(strface) && nowposition != 0) {
            relFaceshow.setVisibility(View.VISIBLE);
          } else {
            relFaceshow.setVisibility(View.GONE);
          }
        } else {
          setShowMoreFace(false);
          // A floor reply cannot send a custom face, so any choice is dropped when the face panel
          // opens.
          strface = "";
          relFaceshow.setVisibility(View.GONE);
        }
        break;
      case STATE_MENU:
        flvInputBoard.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_keyboard));
        ivFace.setImageResource(R.drawable.ic_chat_menu_face);
        llvPhotoframe.setVisibility(View.GONE);
        llvMenuFrame.setVisibility(View.VISIBLE);
        relFaceframe.setVisibility(View.GONE);
        hideSoftKeyboard();
        break;
      case STATE_PICTURE:
        flvInputBoard.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_add));
        ivFace.setImageResource(R.drawable.ic_chat_menu_face);
        llvPhotoframe.setVisibility(View.VISIBLE);
        llvMenuFrame.setVisibility(View.GONE);
        relFaceframe.setVisibility(View.GONE);
        hideSoftKeyboard();
        break;

    }
  }
}
