/*
 * Implements a chat input bar as a LinearLayout: it inflates one layout holding an edit field,
 * send button, face, menu, photo, @-call, like and tip controls, and a board below the bar that
 * switches between a face pager, a menu panel and a photo strip. XML attributes read in the
 * attribute constructors set flags, findView applies them once, and onlisten then wires the
 * controls. Many clicks and touches are forwarded to the OnBttonlisten host, so setonBttonlisten
 * must be called before the user touches the bar. Picked images live in mDataList, which is shared
 * with the strip's adapter and replaced by activity results passed through getData.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.AtDataHelper;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.face.FaceListManage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 输入栏自定义组件
 */
public class InputFrame extends LinearLayout {

	/**
	 * Public so hosts can reach the custom edit field directly; atDataHelper is also bound to it
	 * in findView.
	 */
	public AddTextMyEditText aedtEdit;
	private Button btSend;

	private ImageView ivFace;
	private ImageView ivMune;
	private ImageView ivBtPhoto;
	private ImageView ivBtCall;
	private View view;
	private LinearLayout llvMenuFrame;
	private LinearLayout llvInput;
	// 表情布局
	private RelativeLayout relFaceframe;
	// 照片布局
	private LinearLayout llvPhotoframe,llvInputkeyboard;

	private FrameLayout flvInputBoard;
	private HorizontalListView hlsvPhoto;
	private IndicatorView invIndicator;
	private ViewPager vpFace;
	private TextView tvPhotoamount, tvGoodsum;
	public ImagePublishAdapter  mAdapter;
	private OnBttonlisten onBttonlisten;
	private ImageView ivGood;
	private ImageView imTip;
	private TextView tvTipSum;
	/**
	 * Request codes that getResultData switches on; the host must start its picker, @-selection
	 * and photo-delete screens with these same values.
	 */
	private static final int GET_PHOTO = 1;
	private static final int TAKE_CALL = 2;
	private static final int DELETE_PHOTO = 3;
	private static final int FACE_COUNT = 22;
	/**
	 * Picked images, created here and never reassigned, because the same list instance is handed
	 * to the adapter and to every photo and sendpost callback.
	 */
	public List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Rebuilt on each addEditFriend call, so it only ever holds the latest name; allmapcall below
	 * keeps every added name, keyed by name, so adding the same name twice keeps only the last id.
	 */
	private HashMap<String, String> mapcall = new HashMap<String, String>();
	private HashMap<String, String> allmapcall = new HashMap<String, String>();

	private boolean sendstyleFlag = true; // 发送按钮初始是否可用。true：可用，false：输入内容后才可用
	private boolean menushowFlag = true;// 菜单项是否显示。true：显示，false：不显示
	/**
	 * Compared with "1" (menu button acts as @-call) and "2" (menu button opens the photo picker);
	 * any other value, including null from a missing XML attribute, gives the default add-menu
	 * behaviour.
	 */
	private String menuFlag = "0";
	private boolean photoFlag = true; // 图片是否显示。true：显示，false：不显示
	private boolean callFlag = true;
	private boolean goodFlag = false;
	private boolean hint_style = true;
	/**
	 * When goodFlag is true the bar starts in like mode: send, face and menu are hidden and like
	 * and tip are shown until the user types.
	 */
	private boolean menu2photo = false;
	/**
	 * Set to false whenever the photo picker or viewer is opened from this bar; hosts read and
	 * reset it through getsmallFlag and setsmallFlag.
	 */
	private boolean smallFlag=true;
	private boolean isInputBoard_show = false;
	/**
	 * Each flag is true while its icon shows the keyboard image, meaning the next tap on that icon
	 * should bring the soft keyboard back instead of opening its panel.
	 */
	private boolean isfacekeyb = false,ismenukeyb=false;
	/**
	 * Selectors for showMenu; each value maps to one board state.
	 */
	private final int menushow_FaceList = 1;
	private final int menushow_Photo = 2;
	private final int menushow_Call = 3;
	private final int menushow_Menu = 4;
	private final int menushow_Keyboard = 5;
	private final int menushow_HidInputboard = 6;
	/**
	 * Only 0 inflates a layout in findView; with any other value no view is inflated and none of
	 * the child views are looked up.
	 */
	private int intputtype = 0;
	/**
	 * Remembered tip visibility: while false, setShowTip always hides the tip controls whatever
	 * flag it is given.
	 */
	private boolean isshowTips = true;
	/**
	 * When false, setSendEnable leaves the edit field enabled and keeps the keyboard and board
	 * open while sending.
	 */
	private boolean isSetHidSentState = true;

	Animation animationBtn;
	private Context context;
	int faceDrawable= R.drawable.ic_chat_menu_face;
	int keyDrawable= R.drawable.ic_chat_menu_keyboard ;
	int menuDrawable =R.drawable.ic_chat_menu_add;
	int callDrawable =R.drawable.ic_chat_menu_at;
	int goodDrawable=R.drawable.chat_post_good;
	int ungoodDrawable= R.drawable.chat_post_ungood;
	int photoDrawable= R.drawable.ic_chat_menu_picture;
	int menu2photoDrawable= R.drawable.ic_chat_menu_picture;
	/**
	 * Chooses how openalum behaves: true shows the photo strip in the board, false only opens the
	 * picker or viewer through the host.
	 */
	boolean isphotoView=true;
	/**
	 * Position handed to the host's photo callback: 0 when opening from a button, or the tapped
	 * strip position.
	 */
	int photoPosion=0;
	public boolean isGood = false;
	public boolean isTip = false;
	AtDataHelper atDataHelper=new AtDataHelper();

	/**
	 * This constructor does not assign the context field itself; initialdata does so during init,
	 * which happens before any listener can run.
	 */
	public InputFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public InputFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
	}

	/**
	 * Without attributes the field defaults apply: send enabled, menu, photo and call visible,
	 * like mode off, input type 0.
	 */
	public InputFrame(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context, AttributeSet attrs) {
		// The TypedArray is recycled right after reading, so every value must be copied into
		// fields before the recycle call.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputFrame);
		// The attributes must be read before init(context), because findView applies them.
		sendstyleFlag = array.getBoolean(R.styleable.InputFrame_ifSendstyle, true);
		menushowFlag = array.getBoolean(R.styleable.InputFrame_ifMenushow, true);
		// getString returns null when the attribute is absent; the "1"/"2" checks then fall
		// through to the default menu icon.
		menuFlag = array.getString(R.styleable.InputFrame_ifMenu);
		photoFlag = array.getBoolean(R.styleable.InputFrame_ifPhoto, true);
		callFlag = array.getBoolean(R.styleable.InputFrame_ifCall, true);
		hint_style = array.getBoolean(R.styleable.InputFrame_ifHint, true);
		goodFlag = array.getBoolean(R.styleable.InputFrame_ifGood, false);
		intputtype = array.getInt(R.styleable.InputFrame_ifInput,0);
		array.recycle();
		init(context);
	}

	/**
	 * 设置sendstyleFlag
	 *
	 * @param sendstyleFlag
	 *            的true或false
	 */
	public void setsendstyleFlag(boolean sendstyleFlag) {
		// Only the field and button change here; the text watcher that enables sending on input is
		// attached in onlisten only if the flag was false at construction, so changing it later
		// does not add or remove that watcher.
		this.sendstyleFlag = sendstyleFlag;
		// Sets the send button's enabled state; the edit field keeps its current state.
		btSend.setEnabled(sendstyleFlag);
	}

	/**
	 * 设置menushowFlag
	 *
	 * @param menushowFlag
	 *            的true或false
	 */
	public void setmenushowFlag(boolean menushowFlag) {
		this.menushowFlag = menushowFlag;
		ivMune.setVisibility(menushowFlag ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置menuFlag
	 *
	 * @param menuFlag
	 *            的0、1或2
	 */
	public void setmenuFlag(String menuFlag) {
		// Only the icon is swapped here; the menu click handler reads menuFlag on each tap, so the
		// new mode applies at once.
		this.menuFlag = menuFlag;
		if ("1".equals(menuFlag)) {
			ivMune.setImageResource(callDrawable);
		} else if ("2".equals(menuFlag)) {
			ivMune.setImageResource(menu2photoDrawable);
		}else{
			ivMune.setImageResource(menuDrawable);
		}

	}

	/**
	 * 设置callFlag
	 *
	 * @param callFlag
	 *            的true或false
	 */
	public void setcallFlag(boolean callFlag) {
		this.callFlag = callFlag;
		ivBtCall.setVisibility(callFlag ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置photoFlag
	 *
	 * @param photoFlag
	 *            的true或false
	 */
	public void setphotoFlag(boolean photoFlag) {
		this.photoFlag = photoFlag;
		ivBtPhoto.setVisibility(photoFlag ? View.VISIBLE : View.GONE);
	}

	/**
	 * Order matters: findView creates the child views, initialdata fills the face pager into them,
	 * and onlisten attaches handlers to them.
	 */
	private void init(Context context) {
		findView(context);
		initialdata(context);
		onlisten();

	}

	private void findView(Context context) {
		// Loaded once and reused by setIsgood to animate the like icon.
		animationBtn = AnimationUtils.loadAnimation(context, R.anim.big_fadein);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(intputtype==0){
			faceDrawable= R.drawable.ic_chat_menu_face;
			keyDrawable= R.drawable.ic_chat_menu_keyboard ;
			view = inflater.inflate(R.layout.view_input, this, false);
		}
		if (view != null) {
			llvInput = (LinearLayout) view.findViewById(R.id.view_input_linearlayout);
			llvInputkeyboard = (LinearLayout) view.findViewById(R.id.liv_input_input);
			ivFace = (ImageView) view.findViewById(R.id.img_input_face);
			ivMune = (ImageView) view.findViewById(R.id.img_input_menu);
			aedtEdit = (AddTextMyEditText) view.findViewById(R.id.edt_input_edit);
			// The helper gets the edit field before any text is entered, so getEditcontent and
			// @-selection results work on this same view.
			atDataHelper.setEditText(aedtEdit);
			btSend = (Button) view.findViewById(R.id.bt_input_send);
			ivGood = (ImageView) view.findViewById(R.id.im_inputgood);
			tvGoodsum = (TextView) view.findViewById(R.id.tv_inputsum);
			flvInputBoard = (FrameLayout) view.findViewById(R.id.flv_input_inputframe);
			llvPhotoframe = (LinearLayout) view.findViewById(R.id.liv_input_photoframe);
			hlsvPhoto = (HorizontalListView) view.findViewById(R.id.hlv_input_photo);
			tvPhotoamount = (TextView) view.findViewById(R.id.tv_input_photoamount);
			llvMenuFrame = (LinearLayout) view.findViewById(R.id.liv_input_menuframe);
			ivBtPhoto = (ImageView) view.findViewById(R.id.img_input_btphoto);
			ivBtCall = (ImageView) view.findViewById(R.id.img_input_btcall);
			relFaceframe = (RelativeLayout) view.findViewById(R.id.rel_input_facelist);
			vpFace = (ViewPager) view.findViewById(R.id.vp_input_face);
			invIndicator = (IndicatorView) view.findViewById(R.id.idv_indicator);
			imTip = (ImageView) view.findViewById(R.id.im_tip);
			tvTipSum = (TextView) view.findViewById(R.id.tv_tipsum);
			// The inflated layout is added as this bar's only child view; the view was inflated
			// with attachToRoot false so this explicit add is needed.
			this.addView(view);
			if (sendstyleFlag) {
				btSend.setEnabled(true);
			} else {
				btSend.setEnabled(false);
			}

			if (menushowFlag) {
				ivMune.setVisibility(View.VISIBLE);
			} else {
				ivMune.setVisibility(View.GONE);
			}
			if ("1".equals(menuFlag)) {
				ivMune.setImageResource(callDrawable);
			} else if ("2".equals(menuFlag)) {
				ivMune.setImageResource(menu2photoDrawable);
			}else{
				ivMune.setImageResource(menuDrawable);
			}

			if (photoFlag) {
				ivBtPhoto.setVisibility(View.VISIBLE);
			} else {
				ivBtPhoto.setVisibility(View.GONE);
			}

			if (callFlag) {
				ivBtCall.setVisibility(View.VISIBLE);
			} else {
				ivBtCall.setVisibility(View.GONE);
			}

			if (hint_style) {
				aedtEdit.setHint("说点什么");
			} else {
				aedtEdit.setHint("回复楼主");
			}
			// Like mode shows the like and tip controls; setShowTip still hides tips if isshowTips
			// was cleared beforehand.
			setShowTip(goodFlag);
			setGood(goodFlag);
			// 点赞模式
			if (goodFlag) {
				btSend.setVisibility(View.GONE);
				ivFace.setVisibility(View.GONE);
				ivMune.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 设置打赏按钮是否显示
	 *
	 * @param flg
	 *            是否显示
	 */
	public void setShowTip(boolean flg) {
		// Example: after setshowTipflg(false), setShowTip(true) still hides both tip views.
		if (isshowTips) {
			imTip.setVisibility(flg ? View.VISIBLE : View.GONE);
			tvTipSum.setVisibility(flg ? View.VISIBLE : View.GONE);
		} else {
			imTip.setVisibility(View.GONE);
			tvTipSum.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置并记住打赏按钮是否显示
	 *
	 * @param flg
	 */
	public void setshowTipflg(boolean flg) {
		isshowTips = flg;
		imTip.setVisibility(flg ? View.VISIBLE : View.GONE);
		tvTipSum.setVisibility(flg ? View.VISIBLE : View.GONE);
	}

	/**
	 * The label is the fixed prefix plus the given sum, for example "5" becomes "打赏 5".
	 */
	public void setTipsum(String sum) {
		tvTipSum.setText("打赏 " + sum);
	}

	public void setGood(boolean flg) {
		ivGood.setVisibility(flg ? View.VISIBLE : View.GONE);
		tvGoodsum.setVisibility(flg ? View.VISIBLE : View.GONE);
	}

	private void initialdata(Context context) {
		this.context = context;
		// Builds the face pages into vpFace with its indicator; picked faces are targeted at
		// aedtEdit.
		FaceListManage faceListManage= new  FaceListManage(context);
		faceListManage.initDatas(vpFace, aedtEdit, invIndicator);
	}

	/**
	 * Every branch that shows the board also hides the soft keyboard through the host, so the
	 * board and keyboard are not open together.
	 */
	private void showMenu(int choose) {
		switch (choose) {
			case menushow_Menu:
				isInputBoard_show = true;
				flvInputBoard.setVisibility(View.VISIBLE);
				relFaceframe.setVisibility(View.GONE);
				llvMenuFrame.setVisibility(View.VISIBLE);
				llvPhotoframe.setVisibility(View.GONE);
				onBttonlisten.hideSoftKeyboard();
				break;
			case menushow_HidInputboard:
				setHidInputboard();
				break;
			case menushow_Keyboard:
				isInputBoard_show = false;
				flvInputBoard.setVisibility(View.GONE);
				// Casting the context to Activity requires the bar to be created with an Activity
				// context.
				Tools.showSoftKeyboard((Activity) context, aedtEdit);
				break;
			case menushow_FaceList:
				isInputBoard_show = true;
				flvInputBoard.setVisibility(View.VISIBLE);
				relFaceframe.setVisibility(View.VISIBLE);
				llvMenuFrame.setVisibility(View.GONE);
				llvPhotoframe.setVisibility(View.GONE);
				onBttonlisten.hideSoftKeyboard();
				break;
			case menushow_Photo:
				// The photo panel opens only after the SD card permissions are granted; on denial
				// nothing changes here.
				PermissionHelper.create(context)
						.setPermissions(Constants.SDCardPermissions)
						.request(new PermissionCallback()
						{
							@Override
							public void onPermissionGranted()
							{
								isphotoView=true;
								photoPosion=0;
								openalum();
							}
						});
				break;
			default:
				break;
		}
	}
	/**
	 * Called only from permission-granted callbacks, after isphotoView and photoPosion have been
	 * set for this request.
	 */
	private void openalum()
	{
		if (isphotoView) {
			isInputBoard_show = true;
			flvInputBoard.setVisibility(View.VISIBLE);
			relFaceframe.setVisibility(View.GONE);
			llvMenuFrame.setVisibility(View.GONE);
			llvPhotoframe.setVisibility(View.VISIBLE);
		} else {

			smallFlag=false;
		}
		// 打开选择,本次允许选择的数量
		onBttonlisten.photo(true, getAvailableSize(), mDataList,photoPosion);
	}
	/**
	 * 设置输入框组件属性是否可用
	 *
	 * @param isenable
	 *            设置是否可用
	 */
	public void setEnable(boolean isenable) {
		// Disabling also swaps in a grey background, but enabling does not restore the earlier
		// background.
		btSend.setEnabled(isenable);
		ivMune.setEnabled(isenable);
		ivFace.setEnabled(isenable);
		ivGood.setEnabled(isenable);
		imTip.setEnabled(isenable);
		ivBtPhoto.setEnabled(isenable);
		aedtEdit.setEnabled(isenable);
		if (!isenable)
			aedtEdit.setBackgroundResource(R.drawable.frame_roundinggray_00401);

	}

	/**
	 * 设置输入框组件属性是否可见
	 *
	 */
	public void setHidMenu() {
		// Collapses the like-mode bar back to only like and tip controls; outside like mode it
		// does nothing.
		if (goodFlag) {
			setGood(true);
			setShowTip(true);
			btSend.setVisibility(View.GONE);
			ivFace.setVisibility(View.GONE);
			ivMune.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置输入框组件属性是否可见
	 *
	 */
	public void setShowMenu() {
		if (goodFlag) {
			setGood(false);
			setShowTip(false);
			btSend.setVisibility(View.VISIBLE);
			ivFace.setVisibility(View.VISIBLE);
			ivMune.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏输入面板
	 */
	public void setHidInputboard() {

		// Both icons are reset to their normal images and their keyboard flags cleared, so the
		// next tap on either opens its panel again.
		ivFace.setImageResource(faceDrawable);
		isfacekeyb = false;
		// In @-call or photo menu modes the menu icon is never swapped, so it is left alone here.
		if(!("1".equals(menuFlag)||"2".equals(menuFlag))){
			ivMune.setImageResource(menuDrawable);
			ismenukeyb = false;
		}


		isInputBoard_show = false;
		flvInputBoard.setVisibility(View.GONE);
		if (goodFlag) {
			// Text made only of spaces counts as empty, for example "   " collapses the bar while
			// "a " keeps send visible.
			if (aedtEdit.getText().toString().replace(" ", "").equals("")) {
				setHidMenu();
				if(!("1".equals(menuFlag)||"2".equals(menuFlag))){
					aedtEdit.setHint("回复楼主");
				}
			} else {
				setShowMenu();
			}
		}
	}

	/**
	 * Same like-mode collapse rule as the end of setHidInputboard, but without closing the board
	 * or changing the hint.
	 */
	public void setedithidMennu() {
		if (goodFlag) {
			if (aedtEdit.getText().toString().replace(" ", "").equals("")) {
				setHidMenu();
			} else {
				setShowMenu();
			}
		}
	}

	public boolean Inputboardstate() {
		// Reports true for both VISIBLE and INVISIBLE; only GONE counts as closed.
		return flvInputBoard.getVisibility() != View.GONE;
	}

	/**
	 * 初始化前调用软键盘
	 */
	public void initialSoftKeyboard() {
		// Focus is taken first so the soft keyboard targets this field; the board is then closed
		// so it does not stay open under the keyboard.
		aedtEdit.setFocusable(true);
		aedtEdit.requestFocus();
		Tools.showSoftKeyboard((Activity) context, aedtEdit);
		setHidInputboard();
	}

	/**
	 * 设置字数限制
	 *
	 * @param words
	 *            限制字数
	 */
	public void setedtEditwords(int words) {
		// Replaces every existing input filter on the field with a single maximum-length filter of
		// that many characters.
		aedtEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(words) });
	}

	/**
	 * 设置监听
	 */
	private void onlisten() {
		// Only when sending starts disabled does typing control the send button; with
		// sendstyleFlag true the button is never toggled by text.
		if (!sendstyleFlag) {
			aedtEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					// Blank text only disables sending when no images are picked, so an image-only
					// post can still be sent.
					if (aedtEdit.getText().toString().replace(" ", "").equals("")) {
						if (mDataList.size() == 0) {
							btSend.setEnabled(false);
						}

					} else {
						btSend.setEnabled(true);
					}
				}
			});
		}

		aedtEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focus in touch mode is turned on here so the tap gives the field focus and the
				// keyboard can target it.
				aedtEdit.setFocusableInTouchMode(true);
				aedtEdit.requestFocus();
				aedtEdit.findFocus();
				Tools.showSoftKeyboard((Activity) context, aedtEdit);
				setHidInputboard();
				setShowMenu();
			}
		});
		ivMune.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In mode "1" the menu button acts like the @-call button; in mode "2" it opens
				// the picker without showing the photo strip.
				if ("1".equals(menuFlag)) {
					onBttonlisten.call();
				} else if ("2".equals(menuFlag)) {
					PermissionHelper.create(context)
							.setPermissions(Constants.SDCardPermissions)
							.request(new PermissionCallback()
							{
								@Override
								public void onPermissionGranted()
								{
								photoPosion=0;
									isphotoView=false;
									openalum();
								}
							});

				} else {
					// Opening the menu panel cancels the face toggle, so the face icon returns to
					// its face image.
					ivFace.setImageResource(faceDrawable);
					isfacekeyb = false;
					// Toggle: the first tap shows the menu panel and turns this icon into a
					// keyboard; the second tap brings the keyboard back and restores the add icon.
					if (ismenukeyb) {
						ivMune.setImageResource(menuDrawable);
						showMenu(menushow_Keyboard);
						ismenukeyb = false;
					} else {
						ivMune.setImageResource(keyDrawable);
						showMenu(menushow_Menu);
						ismenukeyb = true;
					}
				}

			}
		});
		ivFace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening faces cancels a pending menu toggle, except in the "1" and "2" modes
				// where the menu icon has its own fixed image.
				if (!("1".equals(menuFlag)||"2".equals(menuFlag))){
					ivMune.setImageResource(menuDrawable);
					ismenukeyb = false;
				}
				if (isfacekeyb) {
					ivFace.setImageResource(faceDrawable);
					showMenu(menushow_Keyboard);
					isfacekeyb = false;
				} else {
					ivFace.setImageResource(keyDrawable);
					showMenu(menushow_FaceList);
					isfacekeyb = true;
				}

			}
		});
		ivBtPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(menushow_Photo);
			}
		});

		// The adapter shares mDataList, so every change to the list must be followed by a notify
		// call to refresh the strip.
		mAdapter = new ImagePublishAdapter(context, mDataList);
		hlsvPhoto.setAdapter(mAdapter);
		try {
			hlsvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// A position equal to the image count, one past the last picked image, opens
					// the picker to add more; smaller positions open the image at that position.
					if (position == getDataSize()) {
						//检查运行时权限
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
							new AlertDialog.Builder(context).setMessage("本功能需要您同意允许访问所有文件权限")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
											context.startActivity(intent);
										}
									}).show();
						} else {
							PermissionHelper.create(context)
									.setPermissions(Constants.SDCardPermissions)
									.request(new PermissionCallback()
									{
										@Override
										public void onPermissionGranted()
										{
											photoPosion=position;
											isphotoView=false;
											openalum();
										}
									});
						}

					} else {
						smallFlag=false;
						// False marks a view request for an existing image rather than a new
						// choice.
						onBttonlisten.photo(false, getAvailableSize(), mDataList, position);
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		ivBtCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBttonlisten.call();

			}
		});
		btSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Outside offline mode the bar is locked before the post is handed over, so it
				// stays disabled until setSendEnable(true, ...) is called.
				if (!AppSaveData.getUserVInfo().isOffLine()) {
					setSendEnable(false, false);
				}
				onBttonlisten.sendpost(mDataList);
			}
		});

		ivFace.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBttonlisten.touch();
				// Returning false lets the view keep handling the event, so clicks still fire
				// after the host's touch callback.
				return false;
			}
		});
		btSend.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBttonlisten.touch();
				return false;
			}
		});
		ivBtCall.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBttonlisten.touch();
				return false;
			}
		});

		aedtEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This handler checks for a missing host; the others call it directly.
				if (null != onBttonlisten) {
					onBttonlisten.touch();
				}
				return false;
			}
		});
		ivMune.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBttonlisten.touch();
				return false;
			}
		});
		/** 点赞按钮 */
		ivGood.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current state, not the toggled one; the new state is applied by
				// setIsgood.
				onBttonlisten.good(isGood);
			}
		});
		tvGoodsum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBttonlisten.good(isGood);
			}
		});
		/** 打赏按钮 */
		imTip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBttonlisten.tip(true);
			}
		});
		tvTipSum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBttonlisten.tip(true);
			}
		});

	}

	/**
	 * 设置点赞按钮状态
	 */
	public void setIsgood(boolean isGood, String sum, boolean isFromNet) {
		// Example: setIsgood(true, "12", false) turns the count red, shows the liked icon, plays
		// the animation and shows "12人喜欢"; isFromNet true skips the animation.
		this.isGood = isGood;
		if (isGood) {
			tvGoodsum.setTextColor(context.getResources().getColor(R.color._DD4A4A));
			ivGood.setImageResource(goodDrawable);
			if (!isFromNet) {
				ivGood.startAnimation(animationBtn);
			}
		} else {
			ivGood.setImageResource(ungoodDrawable);
			tvGoodsum.setTextColor(context.getResources().getColor(R.color._999999));
		}
		tvGoodsum.setText(sum + "人喜欢");
	}

	public ImageView getIvGood() {
		return ivGood;
	}

	/**
	 * 是否显示
	 *
	 * @param show
	 *            true为显示，false为隐藏
	 */
	public void showliv_input(boolean show) {
		if (show) {
			llvInput.setVisibility(View.VISIBLE);
		} else {
			llvInput.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取图片选择个数
	 *
	 * @return 个数
	 */
	public int getDataSize() {
		// Guards against a null list even though the field is created at construction.
		if (null == mDataList) {
			return 0;
		}
		return mDataList.size();
	}

	/**
	 *
	 * @param state         控件状态
	 * @param sendstate     是够清空内容，false,不清空。true,清空
	 */
	public void setSendEnable(boolean state, boolean sendstate) {
		// Disabling hides the keyboard and closes any open board when isSetHidSentState is true;
		// enabling with sendstate true also clears the text and images.
		ivFace.setEnabled(state);
		ivMune.setEnabled(state);
		if (isSetHidSentState){
			aedtEdit.setEnabled(state);
		}
		btSend.setEnabled(state);
		if (state) {
			if (sendstate) {
				aedtEdit.setText("");
				mDataList.clear();
				mAdapter.notifyDataSetChanged();
				// After clearing, the button follows the starting send style: with sendstyleFlag
				// false it stays disabled until new text or images arrive.
				if (sendstyleFlag) {
					btSend.setEnabled(state);
				} else {
					btSend.setEnabled(false);
				}
			}
		} else {
			if (isSetHidSentState){
				onBttonlisten.hideSoftKeyboard();
				if (isInputBoard_show) {
					showMenu(menushow_HidInputboard);
				}
			}
		}
	}

	public void setHidSendState(boolean sendState){
		isSetHidSentState=sendState;
	}

	/**
	 * 在输入框中显示string内容
	 *
	 * @param string
	 *            设置内容
	 */
	public void setText(String string) {
		aedtEdit.setText(string);
	}

	/**
	 * 获取输入框EditText
	 *
	 * @return 输入框EditText
	 */
	public EditText getEditTextView() {
		return aedtEdit;
	}

	/**
	 * 清空输入框和图片栏数据
	 */
	public void cleanData() {
		aedtEdit.setText("");
		mDataList.clear();
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * 剩余可选图片数量
	 *
	 * @return 剩余数量 (9 - 已选)
	 */
	private int getAvailableSize() {
		// Example: 3 picked gives 6; 11 picked would give -2, clamped to 0.
		int availSize = 9 - mDataList.size();
		if (availSize >= 0) {
			return availSize;
		}
		return 0;
	}

	/**
	 * 回复楼主添加用户
	 *
	 * @param id
	 * @param name
	 */
	public void addEditFriend(String id, String name) {
		// Only the new name is inserted; earlier @-names already in the text are not repeated.
		mapcall = new HashMap<String, String>();
		mapcall.put(name, id);

		allmapcall.put(name, id);
		String docallstr = "";
		@SuppressWarnings("rawtypes")
		Iterator iter = mapcall.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry) iter.next();
			docallstr += "@" + entry.getKey() + ", ";
		}
		// Always appends "@name, " at the end of the text, not at the cursor position.
		int cursor = aedtEdit.getText().length();
		aedtEdit.getText().insert(cursor, docallstr);
	}

	/**
	 * 处理页面返回结果
	 *
	 */
	public void getResultData(int requestCode, boolean isResultCode, Intent data) {
		switch (requestCode) {
			case GET_PHOTO:
				if (isResultCode) {
					try {
						// The result carries the full selection, which replaces the current list
						// rather than adding to it.
						ArrayList<ImageItem> Images = (ArrayList<ImageItem>) data
								.getSerializableExtra("image_list");
						if (Images != null) {
							mDataList.clear();
							mDataList.addAll(Images);
							mAdapter.notifyDataSetChanged();
						}
						// Fills the two placeholders with picked and remaining counts, for example
						// 4 images gives 4 and 5.
						String totalNum = getResources().getString(R.string.chat_chose)
								.replace("%1$s", mDataList.size() + "").replace("%2$s", String.valueOf(9 - mDataList.size()));
						tvPhotoamount.setText(totalNum);
						// As in DELETE_PHOTO, text of only spaces counts as empty.
						if (mDataList.size() == 0) {
							if (aedtEdit.getText().toString().replace(" ","").equals("")) {
								btSend.setEnabled(false);
							} else {
								btSend.setEnabled(true);
							}
						} else {
							btSend.setEnabled(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case TAKE_CALL:
				if (isResultCode) {
					// @-selection results go to the helper, which owns the tagged-user data for
					// the edit field.
					atDataHelper.collectDatas(data);
				}
				break;
			case DELETE_PHOTO:
				if (isResultCode) {
					try {
						ArrayList<ImageItem> Images =  (ArrayList<ImageItem>)data.getSerializableExtra("image_list");
						if (Images != null) {
							mDataList.clear();
							mDataList.addAll(Images);
							mAdapter.notifyDataSetChanged();
						}
						// Scrolls the strip to the last remaining image; the invalidate call then
						// makes the adapter rebuild its views.
						hlsvPhoto.setSelection(mDataList.size()-1);
						mAdapter.notifyDataSetInvalidated();

						String totalNum = getResources().getString(R.string.chat_chose)
								.replace("%1$s", mDataList.size() + "").replace("%2$s", String.valueOf(9 - mDataList.size()));
						tvPhotoamount.setText(totalNum);
						if (mDataList.size() == 0) {
							if (aedtEdit.getText().toString().replace(" ","").equals("")) {
								btSend.setEnabled(false);
							} else {
								btSend.setEnabled(true);
							}
						} else {
							btSend.setEnabled(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}
	public void getData(int requestCode, int resultCode, Intent data){
		// Only RESULT_OK counts as success; cancelled or other codes leave the list and the send
		// button unchanged.
		getResultData(requestCode,resultCode == Activity.RESULT_OK,data);
	}

	/**
	 * 设置事件回调
	 *
	 * @param onBttonlisten
	 */
	public void setonBttonlisten(OnBttonlisten onBttonlisten) {
		this.onBttonlisten = onBttonlisten;

	}

	/**
	 * 设置事件回调接口
	 */
	public interface OnBttonlisten {
		/** 拍照或选择图片 */
		void photo(boolean choice, int maxcount, List<ImageItem> rs, int postion);

		/** 发送帖子 */
		void sendpost(List<ImageItem> rs);

		/** @ 好友 */
		void call();

		/** 点赞 */
		void good(boolean isGood);

		/** 打赏 */
		void tip(boolean show);

		/** 键盘隐藏 */
		void hideSoftKeyboard();

		/** 触摸事件 */
		void touch();
	}

	public Button getbtSend() {
		return btSend;

	}
	/**
	 * Counts the raw characters, including spaces and @-names.
	 */
	public int getEditcontentlength(){
		return aedtEdit.getText().length();
	}
	public String getEditcontent(){
		LogUitls.print(aedtEdit.toString());
		// Returns the helper's content for the bound field rather than the raw editable text; only
		// the view's toString is logged.
		return atDataHelper.getEditContent();
	}
	public void setEditcontent(String content){
		aedtEdit.setText(content);
	}
	public boolean getsmallFlag(){
		return smallFlag;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	/**
	 * Lets the host reset the flag after handling a picker or viewer result.
	 */
	public void setsmallFlag(boolean smallFlag) {
		this.smallFlag= smallFlag;
	}
}
