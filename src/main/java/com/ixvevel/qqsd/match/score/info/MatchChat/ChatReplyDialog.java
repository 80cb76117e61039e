/*
 * Shows a bottom-anchored, full-width input dialog for match chat, with a text field, a send
 * button and a face panel. The face panel holds a ViewPager of face pages linked to a horizontal
 * strip of tab icons. The dialog switches between a normal state and a face state, and initState
 * applies each state's icon, panel visibility and keyboard handling. Sends and keyboard changes
 * reach the host only through SendClickCallback. The constructor sizes the window before building
 * views, and every listener needs the views found in initViews.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.HorizontalAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.custom.CustomFaceListManage;
import com.ixvevel.qqsd.model.face.FaceListManage_new;

import java.util.ArrayList;
import java.util.List;

/**
 *  比赛聊天底部区域
 */
public class ChatReplyDialog extends IBaseEditDialog {

  /**
   * The two input states: normal shows the keyboard, face shows the face panel.
   */
  public  final  static  int STATE_NORMAL = 0,STATE_FACE=1;

  ImageView ivFace;
  EditText editText;
  Button btSend;
  RecyclerView recyFace;
  LinearLayout relFaceframe;
  List<View> views;
  public SendClickCallback  sendClickCallback;
  /**
   * Starts at STATE_NORMAL, and initViews applies it through initState; setCurState changes it
   * afterwards.
   */
  int curState=STATE_NORMAL;
  public ChatReplyDialog(Context context) {
    super(context, R.style.LucencyDialog);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);
    getWindow().setGravity(Gravity.BOTTOM);
    initViews(context);
    // Runs after initViews because editText is assigned there.
    setFocusEditText(editText);
  }

  @Override
  public int setLayoutID() {
    return R.layout.dialog_send_menu_board_match_chat;
  }

  /**
   * setCurState does nothing if the dialog is already normal; send is disabled explicitly along
   * with clearing the text.
   */
  public  void  resetState(){
    setCurState(STATE_NORMAL);
    getEditText().setText(null);
    getBtSend().setEnabled(false);
  }
  private void initViews(Context context) {
    ivFace = (ImageView) findViewByID(R.id.img_input_face);
    ivFace.setOnClickListener(this);
    editText = (EditText) findViewByID(R.id.edt_input_edit);
    btSend = (Button) findViewByID(R.id.bt_input_send);
    final ViewPager vpFace_new = (ViewPager) findViewByID(R.id.vp_input_face);
    recyFace = (RecyclerView) findViewByID(R.id.recy_horizontal);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyFace.setLayoutManager(linearLayoutManager);

    relFaceframe = (LinearLayout) findViewByID(R.id.rel_input_facelist);
    views = new ArrayList<>();
    // Tab icons kept in step with views, so index i names page i; tab clicks and page changes both
    // rely on these positions matching.
    List<Integer> hoList = new ArrayList<>();
    final HorizontalAdapter horizontalAdapter = new HorizontalAdapter(mContext);
    recyFace.setAdapter(horizontalAdapter);

    FaceListManage_new faceListManage = new FaceListManage_new(context);
    hoList.add(R.drawable.ic_chat_menu_face);
    faceListManage.setInit(editText);
    views.add(faceListManage);
    // The custom face page and its tab are added only when emoji is enabled, so there are one or
    // two pages.
    if (EmojiManager.get().isEmojiEnable()){
      hoList.add(R.drawable.custom);
      CustomFaceListManage customFaceListManage=new CustomFaceListManage(context);
      views.add(customFaceListManage);
      customFaceListManage.newInstance(EmojiManager.get().getLists(), new CustomFaceListManage.OnSendCustomBackClicked() {
        @Override
        public void senddata(String facenane,String facepath) {
          if (null!= sendClickCallback){
            // Only the face name is forwarded to the host.
            sendClickCallback.sendGif(facenane);
          }
        }
      });
    }
    horizontalAdapter.setData(hoList);
    // Copies the pages into an array for MyPagerAdapter.
    View[] viewPages = new View[views.size()];
    for (int i = 0; i < views.size(); i++) {
      viewPages[i] = views.get(i);
    }
    vpFace_new.setAdapter(new MyPagerAdapter(viewPages));
    // A limit equal to the page count keeps every face page alive instead of rebuilding it while
    // paging.
    vpFace_new.setOffscreenPageLimit(views.size());
    editText.addTextChangedListener(new TextWatcherImpl() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
        // The text is trimmed first, so whitespace-only input such as "   " keeps send disabled.
        if (editText.getText().toString().trim().length() == 0) {
          btSend.setEnabled(false);
        } else {
          btSend.setEnabled(true);
        }
      }
    });
    editText.setOnClickListener(this);
    // The callback is normally not set yet, so this applies only the normal-state icon and hidden
    // panel.
    initState();
    // The field starts empty, matching what the watcher would decide.
    btSend.setEnabled(false);
    btSend.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Sends the trimmed text but does not clear the field; resetState does that.
        if(null!= sendClickCallback)
          sendClickCallback.sendContent(getEditcontent());
      }
    });

    vpFace_new.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        try {
          // Scrolls the tab strip and highlights the tab at the same index as the selected page.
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
          // A tab click moves the pager to the page at the same index.
          vpFace_new.setCurrentItem(position);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void setSendClickCallback(SendClickCallback clickListener){
     sendClickCallback = clickListener;
  }

  public interface SendClickCallback{
    void  sendContent(String content);

    void  sendGif(String gifName);

    void showkeyboard(boolean isShow);

  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_input_face:
        hideSoftKeyboard();
        setCurState(curState == STATE_FACE ? STATE_NORMAL : STATE_FACE);
        break;
      case R.id.edt_input_edit:
        setCurState(STATE_NORMAL);
        break;
    }
  }

  /**
   * Re-applies the visuals only when the state actually changes, so repeated calls do not call
   * showkeyboard again.
   */
  public void setCurState(int state){
    if (state!=curState){
      curState = state;
      initState();
    }
  }

  public EditText getEditText(){
    return editText;
  }
  public String getEditcontent(){
    return editText.getText().toString().trim();
  }
  public  Button getBtSend(){
    return  btSend;
  }
  public  void  setSendBtnEnable(boolean enable){
    getBtSend().setEnabled(enable);
  }



  public void initState() {
    switch (curState){
      case STATE_NORMAL: {
        // In normal state the icon shows the face symbol and the panel is hidden. In face state
        // the icon shows the keyboard symbol.
        ivFace.setImageResource(R.drawable.ic_chat_menu_face);
        relFaceframe.setVisibility(View.GONE);
        if (sendClickCallback!=null)sendClickCallback.showkeyboard(true);
        break;
      }
      case STATE_FACE:{
        ivFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
        relFaceframe.setVisibility(View.VISIBLE);
        hideSoftKeyboard();
        if (sendClickCallback!=null)sendClickCallback.showkeyboard(false);
        break;
      }


    }
  }

  @Override
  public void show() {
    super.show();
    // Resets to normal on every show; if the dialog is already normal, the guard in setCurState
    // skips initState.
    setCurState(STATE_NORMAL);
  }

  @Override
  public void dismiss() {
    // Tells the host the keyboard is back before the dialog goes away, whatever the current state.
    if (sendClickCallback!=null)sendClickCallback.showkeyboard(true);
    super.dismiss();

  }
}
