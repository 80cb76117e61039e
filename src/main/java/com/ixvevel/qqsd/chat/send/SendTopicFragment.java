/*
 * Builds and publishes a circle post made of a title, a rich body of text and images, optional
 * vote options, a chosen live item and inserted match flags. Form state lives in this fragment's
 * fields and in the shared PostData instance. initTitleBarView reads the launch extras, and
 * shortly after it restoreFromSaveData refills the form from a saved draft; collectSaveData copies
 * the form back when leaving. Sending runs sendPost, then postImage when the body has images, then
 * requestAPI, which posts the form map to the thread endpoint. Picker screens return through
 * onGetActivityResult keyed by request code, and curState decides which bottom panels show.
 */
package com.ixvevel.qqsd.chat.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.chat.call.ATFragment;
import com.ixvevel.qqsd.chat.call.AtDataHelper;
import com.ixvevel.qqsd.chat.send.RichTextEditor.EditData;
import com.ixvevel.qqsd.chat.send.live.SendliveFragment;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagBitmap;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.chat.send.recommend.NormalRecdItem;
import com.ixvevel.qqsd.chat.send.recommend.NormalRecdListFragment;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.face.FaceListManage;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NameAnno(name = "圈子→发帖")
public class SendTopicFragment extends IBaseTitleBarFragment {
    /**
     * Trimmed title text is checked against WORDS_MIN_NUM_LIMIT, sent as "title" and stored in
     * drafts.
     */
    EditText edtTitle;

    RichTextEditor editor;
    View viewMeun;
    ImageView ivFace;
    ImageView ivBtVote;

    /**
     * Read from the "id1" launch extra; sent as "gid" and passed on to the match list screen.
     */
    String circleID;
    /**
     * Values for curState: STATE_NORMAL shows the menu, STATE_FACE also shows the face board, and
     * STATE_HIDE_BOARD hides the menu.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_FACE = 1;
    static final int STATE_HIDE_BOARD = 2;
    View viewInputBoard;
    /**
     * Read from the "id2" launch extra; 0 hides the add-match button, and the value is passed into
     * every MatchFlagItem and to the match list screen.
     */
    int plugValue;
    private static final String TAG = "SendTopicFragment";
    /**
     * Request codes matched in onGetActivityResult; GET_LIVE is declared further down, and the
     * match list uses the literal 1451.
     */
    private static final int GET_PHOTO = 1;// 获得照片
    private static final int TAKE_CALL = 2;// @
    private static final int VOTE_OPTIONS = 4;// 获取投票内容
    /**
     * Empty means no vote; any non-empty value is sent as "itemstr" and switches the post type to
     * 2.
     */
    String voteStr = "";
    BottomMenuDialog dialogSave;
    String mCity = "";
    AtDataHelper atDataHelper = new AtDataHelper();
    /**
     * Shared draft holder: it is filled here, then save persists it and reset clears it.
     */
    PostData postData = PostData.getInstance();
    /**
     * Enforced in sendPost: 9 matches pass, 10 are rejected.
     */
    public static final int MATCH_INSERT_NUM_LIMIT = 9;
    /**
     * The post is blocked only when the trimmed title is under this limit and the body also fails
     * isEditOverLength.
     */
    public static final int WORDS_MIN_NUM_LIMIT = 5;//限制最少字数，少于5个字不能发
    @MyBindView(R.id.iv_add_match)
    View viewAddMatch;
    /**
     * Refreshed from the editor in sendPost and read by requestAPI as "fixtures".
     */
    public List<String> listMatches;
    /**
     * Taken from postData in restoreFromSaveData and appended to when matches come back from the
     * list screen, so drafts keep them.
     */
    List<MatchFlagItem> listSelectMatches;
    RelativeLayout rlLive;

    ImageView ivAddlive;

    /**
     * @param mContext
     * @param id1                circleID
     * @param liveOrFootBallVisible=1代表显示，0代表隐藏
     */
    public static void launch(Context mContext, String id1, int liveOrFootBallVisible) {
        // Start this screen for a result with request code 1452; initTitleBarView reads id1 and
        // liveOrFootBallVisible back as the "id1" and "id2" extras.
        AppLauncherUtils.startFragmentForRestult(mContext, SendTopicFragment.class, 1452, id1, liveOrFootBallVisible);
    }

    @Override
    protected void initTitleBarView() {
        circleID = mContext.getIntent().getStringExtra("id1");
        plugValue = mContext.getIntent().getIntExtra("id2", 0);
        // Must run before viewAddMatch is touched on the next line, because that field is bound by
        // @MyBindView.
        MyBufferKnifeUtils.inject(this);

        viewAddMatch.setVisibility(plugValue == 0 ? View.GONE : View.VISIBLE);
        getTitleBar().setTitleText("发帖").setRightTextAndImageResource("发布", R.drawable.ic_chat_send, 0);
        editor = (RichTextEditor) findViewByID(R.id.aedt_content);
        viewInputBoard = findViewByID(R.id.rel_facelist);
        ViewPager vp_face = (ViewPager) findViewByID(R.id.vp_face);
        IndicatorView idv_indicator = (IndicatorView) findViewByID(R.id.idv_indicator);
        FaceListManage faceListManage = new FaceListManage(mContext);
        // Wires the face pager and its indicator to the editor, so picked faces go into the body.
        faceListManage.initDatas(vp_face, editor, idv_indicator);
        ivFace = (ImageView) findViewByID(R.id.iv_facebt);
        ivBtVote = (ImageView) findViewByID(R.id.iv_vote);
        edtTitle = (EditText) findViewByID(R.id.edit_title);
        viewMeun = findViewByID(R.id.menu_001);
        rlLive = (RelativeLayout) findViewByID(R.id.rlLive);
        ivAddlive = (ImageView) findViewByID(R.id.ivAddlive);
        ivLivedot = (ImageView) findViewByID(R.id.ivLivedot);
        // curState starts as STATE_HIDE_BOARD, so the menu starts hidden.
        updateUIState();
        // Restoring is posted to run 200 ms later through the menu view instead of running inline.
        viewMeun.postDelayed(() -> restoreFromSaveData(), 200);
    }

    @Override
    protected void bindEvent() {
        // Title focus hides the bottom menu and opens the keyboard; editor focus (next statement)
        // brings the menu back in STATE_NORMAL.
        edtTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setCurState(STATE_HIDE_BOARD);
                Tools.showSoftKeyboard(mContext, edtTitle);
            }
        });
        editor.setOnHasFocusCallBack(hasFocus -> setCurState(STATE_NORMAL));
    }

    private void restoreFromSaveData() {
        // Assigned before the isSaved check, so the match list is set even when no draft exists.
        listSelectMatches = postData.getMatchItems();
        if (!postData.isSaved()) return;
        LogUitls.print(postData);
        edtTitle.setText(postData.getTitle());
        // Animation is off while the saved pieces are inserted in bulk, and turned back on after
        // the loop.
        editor.setHasAnimation(false);
        boolean firstAdd = true;
        for (EditData editData : postData.getLists()) {
            if (editData.imagePath != null) {//这是一张图片
                editor.insertImage(editData.imagePath);
                LogUitls.print("调试", "addImage childcount" + editor.getAllLayout().getChildCount());
            } else {
                // Empty text pieces are skipped; firstAdd is true only for the first non-empty
                // text piece passed to addEditText.
                if (TextUtils.isEmpty(editData.inputStr)) continue;
                editor.addEditText(editData.inputStr, firstAdd);
                LogUitls.print("调试", "addText" + firstAdd + " childcount" + editor.getAllLayout().getChildCount());
                firstAdd = false;

            }
        }
        editor.setHasAnimation(true);
        voteStr = postData.getVoteStr();
        //赛事标记恢复
        LogUitls.print("SendTopicFragment", listSelectMatches);
        // Match flags are inserted again as spans after the text and images are back.
        MatchFlagUtils.insertMatchSpan(editor.getAllLayout(), listSelectMatches);//插入各个赛事
        updateVoteUI();
        updataLive();
    }

    private void updataLive() {
        liveItem = postData.getLiveItem();
        lastPressedTime = SpUtils.getLong("config", LIVE_SAVE_TIME);
        // A draft's live item is kept only if it was saved within PressedTimes; saved at 100000
        // and read at 106000 gives 6000 > 5000, so it is dropped.
        boolean overTime = System.currentTimeMillis() - lastPressedTime > PressedTimes;//超过5秒
        if (liveItem == null) {
            ivLivedot.setVisibility(View.GONE);
        } else {
            if (overTime) {
                ivLivedot.setVisibility(View.GONE);
                liveItem = null;
            } else {
                // An item with an empty id counts as no live and hides the dot.
                ivLivedot.setVisibility("".equals(liveItem.id) ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void updateVoteUI() {
        if (TextUtils.isEmpty(voteStr))
            setVisibility(R.id.iv_vote_dot, View.GONE);
        else setVisibility(R.id.iv_vote_dot, View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.iv_add_match, R.id.frame, R.id.iv_facebt, R.id.iv_photobt, R.id.iv_callbt, R.id.iv_vote, R.id.rlLive};
    }

    /**
     * Only fills postData; nothing is persisted until postData.save() runs in the back dialog.
     */
    private void collectSaveData() {
        postData.setVoteStr(voteStr);
        postData.setTitle(ViewUtils.getEditTextTrimText(edtTitle));
        postData.setMatchItems(listSelectMatches);
        postData.setLists(editor.buildEditData());
        postData.setLiveItem(liveItem);
        postData.setSaved(true);
    }

    @Override
    public boolean onBackPressed() {
        // With both title and body empty there is nothing to keep: an open face board is closed
        // first, otherwise the screen finishes without a prompt.
        if (ViewUtils.getEditTextTrimText(edtTitle).length() <= 0 && !editor.isHasData()) {//标题和编辑框都为空时，直接退出即可，无需保存
            if (curState == STATE_FACE) {
                setCurState(STATE_NORMAL);
                return true;
            } else {
                Tools.hideSoftKeyboard(mContext);
                mContext.finish();
            }
        } else {
            // Collected before the dialog shows, so "保存草稿" saves the current form; "不保存" resets
            // and then saves, which overwrites the stored draft with an empty one.
            collectSaveData();
            // Created once and reused; its callback reads liveItem and postData at click time.
            if (dialogSave == null) {
                dialogSave = new BottomMenuDialog(mContext);
                dialogSave.setDatas(new String[]{"保存草稿", "不保存"});
                dialogSave.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer obj) {
                        if (obj == 0) {
                            if (liveItem != null) {
                                // The live save time is stamped only when a live item is kept;
                                // updataLive compares against it on restore.
                                SpUtils.putLong("config", LIVE_SAVE_TIME, System.currentTimeMillis());
                            }
                            postData.save();
                        } else {
                            postData.reset();
                            postData.save();
                        }
                        Tools.hideSoftKeyboard(mContext);
                        mContext.finish();
                    }
                });
            }
            dialogSave.show();
        }
        return true;
    }


    private void sendPost() {
        // Guards run in order: rate limit, match count, minimum words; any failure shows a toast
        // and sends nothing.
        long lastPostTime = ShareCacheUtil.getLong(App.getContext(), KEY_LAST_SEND_TIME, 0);
        long limitTime = 25 * 1000;
        long now = System.currentTimeMillis();

        // Posts within 25 s of the last successful one are refused; last 100000 and now 120000
        // gives 20000 < 25000, so it is blocked. The timestamp is written only in requestAPI's
        // success callback.
        if (now - lastPostTime < limitTime) {
            ToastUtils.makeTextAndShow("您操作太频繁，歇会再来吧" );
            return;
        }
        listMatches = editor.getAllRecdMatches();
        if (listMatches.size() > MATCH_INSERT_NUM_LIMIT) {
            ToastUtils.makeTextAndShow(String.format("最多选择%d场比赛", MATCH_INSERT_NUM_LIMIT));
            return;
        }
        boolean isHasMatches = !listMatches.isEmpty();
        if (ViewUtils.getEditTextTrimText(edtTitle).length() < WORDS_MIN_NUM_LIMIT && !editor.isEditOverLength(WORDS_MIN_NUM_LIMIT, isHasMatches)) {
            ToastUtils.makeTextAndShow(String.format("至少输入%d个字", WORDS_MIN_NUM_LIMIT));
            return;
        }
        List<EditData> listEditors = editor.buildEditData();
        // The loading dialog is hidden again by requestAPI's callbacks or by an upload failure.
        showDialogForLoading("发送中...");

        // With no images the body text goes straight to requestAPI; otherwise images are uploaded
        // first.
        if (editor.countImageCount() == 0) requestAPI(getListEditorsText(listEditors), "");
        else postImage(listEditors);
    }

    /**
     * Joins the pieces in order, text as typed and images as imagePath; after postImage, imagePath
     * holds an HTML img tag instead of a local path.
     */
    private String getListEditorsText(List<EditData> listEditors) {
        StringBuilder content = new StringBuilder();
        for (EditData editData : listEditors) {
            if (editData.inputStr != null) {
                content.append(editData.inputStr);
            } else if (editData.imagePath != null) {
                content.append(editData.imagePath);
            }
        }
        return content.substring(0);
    }

    public void postImage(final List<EditData> listEditors) {//上传图片
        // A set, so an image used twice is uploaded once; the path map later rewrites every
        // occurrence.
        Set<String> setPostImgs = new HashSet<>(9);
        for (EditData editData : listEditors) {
            if (editData.imagePath != null)
                setPostImgs.add(editData.imagePath);
        }
        final String[] strings = new String[setPostImgs.size()];
        setPostImgs.toArray(strings);
        final UpImageUitls upImageUitls = new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
            // "#121" is a placeholder that is replaced with the uploaded path plus "_580.jpg".
            final String H5TAG = "<img src=\"#121\" />";
            int successImgNum = 0;
            final HashMap<String, String> hashMap = new HashMap<>();

            @Override
            public void success(String[] data) {
                // data[0] is the local path that was uploaded and data[1] the returned path; the
                // map is keyed by the local path so the editor pieces can be matched.
                String s = data[1];
                LogUitls.print("上传后的路径", s);
                hashMap.put(data[0], s);
                successImgNum++;
                // Sending waits for one success per distinct image; with 3 images, the third
                // success rewrites the image pieces and calls requestAPI.
                if (successImgNum == strings.length) {
                    for (EditData editData : listEditors) {
                        if (editData.imagePath != null) {
                            editData.imagePath = H5TAG.replace("#121", hashMap.get(editData.imagePath) + "_580.jpg");
                        }
                    }
                    requestAPI(getListEditorsText(listEditors), "");
                }
            }

            @Override
            public void failure(String[] failureData) {
                // On failure the loading dialog closes and the uploader's message from
                // failureData[1] is shown.
                hideDialogForLoading();
                ToastUtils.makeTextAndShow(failureData[1]);
            }
        });
        LogUitls.print("上传图片张数", strings);
        upImageUitls.uploadImg(strings, "1", 3);
    }

    /**
     * 帖子里面包括投票
     */
    public void requestAPI(final String content, final String imglist) {
        // Both callers pass an empty imglist; images travel inside content as img tags.
        LogUitls.print("发送的文本内容", content);
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", circleID);
        map.put("title", ViewUtils.getEditTextTrimText(edtTitle));
        // atDataHelper turns the body into the sent content using the @ data collected from the @
        // picker.
        map.put("content", atDataHelper.getEditContent(content));
        map.put("imglist", imglist);
        map.put("uid", AppSaveData.getUserVInfo().getUid());
        map.put("city", mCity);
        map.put("istop", "0");
        map.put("recommend", "0");
        map.put("isnotice", "0");
        map.put("status", "1");
        map.put("position", "");
        map.put("positionnum", "");
        map.put("isreply", "1");
        map.put("videolist", "");
        map.put("videoimg", "");
        map.put("pictextmix", "0");
        map.put("fixtures", Tools.listString2String(listMatches));
        // type is 0 by default, 2 with a vote and 3 with a live item whose id is not empty; with
        // both, the live check runs last, so 3 wins.
        String type = "0";
        if (voteStr.length() > 0) {
            map.put("itemstr", voteStr);
            type = "2";
        }
        if (liveItem != null && !"".equals(liveItem.id)) {
            map.put("liveid", liveItem.id);
            type = "3";
        }
        map.put("type", type);
        NetBuilder.create(mContext).asNewApi().addAll(map).setiMessage(IMessage.noMessage).start("thread/addLegalthread/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // The rate-limit timestamp is set only here, so failed sends don't start the 25 s
                // wait.
                ShareCacheUtil.putLong(App.getContext(), KEY_LAST_SEND_TIME, System.currentTimeMillis());

                ToastUtils.makeTextAndShow("发布成功");
                // A published post clears the stored draft.
                postData.reset();
                postData.save();
                Tools.hideSoftKeyboard(mContext);
                hideDialogForLoading();
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
                SimpleDialog.create(mContext).setTvContent(netEntity.getMsg()).setSingleButton("我知道了");
            }
        });
    }


    /**
     * Window in milliseconds for keeping a draft's live item, compared in updataLive.
     */
    private static final int PressedTimes = 5000;
    LiveItem liveItem;
    ImageView ivLivedot;
    private static final int GET_LIVE = 5;
    long lastPressedTime = 0;
    private static final String KEY_LAST_SEND_TIME = "last_send_time";
    /**
     * Key in the "config" preferences for when a draft with a live item was saved.
     */
    String LIVE_SAVE_TIME = "live_save_time";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_match://添加赛事
                // The current matches are passed so the list screen receives the ones already in
                // the body.
                AppLauncherUtils.startFragmentForRestult(mContext, NormalRecdListFragment.class, 1451, circleID, editor.getAllRecdMatches(), plugValue);
                break;
            case R.id.frame:
                editor.getCurrentEditText().requestFocus();
                Tools.showSoftKeyboard(mContext, editor.getCurrentEditText());
                setCurState(STATE_NORMAL);
                break;
            case R.id.iv_facebt:
                // The face button only toggles between STATE_NORMAL and STATE_FACE; in
                // STATE_HIDE_BOARD the state is left as it is and only the UI is refreshed.
                switch (curState) {
                    case STATE_NORMAL:
                        curState = STATE_FACE;
                        break;
                    case STATE_FACE:
                        curState = STATE_NORMAL;
                        break;
                }
                updateUIState();
                break;
            case R.id.iv_photobt:
                PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        openAlbum();
                    }
                });
                break;
            case R.id.iv_callbt:
                AppLauncherUtils.startFragmentForRestult(mContext, ATFragment.class, TAKE_CALL);
                break;
            case R.id.iv_vote:
                startFragmentForRestult(VoteFragment.class, VOTE_OPTIONS, voteStr);
                break;
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvRight:
                // The button is disabled for a while so a double tap can't start two sends.
                Tools.setDisableForAWhile(v);
                sendPost();
                break;
            case R.id.rlLive:
                SendliveFragment.launch(mContext, GET_LIVE, liveItem);
                break;
        }
    }

    private void openAlbum() {
        int imageCount = editor.countImageCount();
        if (imageCount < 9) {
            ArrayList<ImageItem> selectImageList = new ArrayList<>();
            // At most 9 images per post: with 7 in the body the picker allows 2 more; with 9 it
            // shows a toast instead.
            int maxSelectNum = 9 - imageCount;
            ImageChooseActivity.launch(mContext, selectImageList, maxSelectNum, GET_PHOTO);
        } else {
            ToastUtils.makeTextAndShow("最多添加9张图片");
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if (!isResultOK) return;
        switch (requestCode) {
            case GET_PHOTO:
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                Collections.reverse(list);
                for (ImageItem imageItem : list) {
                    editor.insertImage(imageItem.sourcePath);
                }
                break;
            case TAKE_CALL:
                // The target edit text must be set before collectDatas handles the picker result.
                atDataHelper.setEditText(editor.getCurrentEditText());
                atDataHelper.collectDatas(data);
                break;
            case VOTE_OPTIONS:
                // The vote screen's result replaces voteStr entirely, and the dot follows whether
                // it is empty.
                voteStr = data.getStringExtra("id1");
                LogUitls.print("投票选项", voteStr);
                updateVoteUI();
                break;
            case GET_LIVE:
                liveItem = (LiveItem) data.getSerializableExtra("id1");
                // Here only a null id hides the dot.
                if (liveItem != null && liveItem.id != null) {
                    ivLivedot.setVisibility(View.VISIBLE);
                } else {
                    ivLivedot.setVisibility(View.GONE);
                }
                break;
            case 1451://添加赛事
                // Each match chosen on the list screen becomes a MatchFlagItem, is added to
                // listSelectMatches for drafts, and is inserted as a span at the cursor; the
                // cursor is read again for each insert.
                List<NormalRecdItem> listSelect = (List<NormalRecdItem>) data.getSerializableExtra("id1");
                List<MatchFlagItem> list2 = new ArrayList<>(listSelect.size());
                for (NormalRecdItem normalRecdItem : listSelect) {
                    list2.add(new MatchFlagItem(normalRecdItem,plugValue));
                }
                LogUitls.print("ttt", list2.size());
                listSelectMatches.addAll(list2);
                for (MatchFlagItem matchFlagItem : list2) {
                    MatchFlagBitmap matchSpanBitmap = new MatchFlagBitmap(matchFlagItem);
                    CharSequence charSequence = matchSpanBitmap.getCharSequence();
                    editor.getCurrentEditText().getEditableText().insert(getCurSelectStart(), charSequence);
                    LogUitls.print("ttt", list2.size());
                }
                LogUitls.print("ttt", editor.buildEditData());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private int getCurSelectStart() {
        int curStart = editor.getCurrentEditText().getSelectionStart();
        // When there is no selection (-1), insertion goes at the end of the text.
        if (curStart == -1) curStart = editor.getCurrentEditText().length();
        return curStart;
    }

    /**
     * Every state change goes through updateUIState so the panels stay in step with curState.
     */
    public void setCurState(int curState) {
        this.curState = curState;
        updateUIState();
    }

    private void updateUIState() {
        switch (curState) {
            case STATE_NORMAL:
                viewMeun.setVisibility(View.VISIBLE);
                viewInputBoard.setVisibility(View.GONE);
                ivFace.setImageResource(R.drawable.ic_chat_menu_face);
                break;
            case STATE_FACE:
                viewMeun.setVisibility(View.VISIBLE);
                ivFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
                viewInputBoard.setVisibility(View.VISIBLE);
                Tools.hideSoftKeyboard(mContext);
                break;
            // Only hides the menu; the face board visibility and face icon stay as they were.
            case STATE_HIDE_BOARD:
                viewMeun.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_send;
    }

    /**
     * Starts with the menu hidden until the editor gains focus or the frame is tapped.
     */
    int curState = STATE_HIDE_BOARD;//底部键盘面板的状态

}
