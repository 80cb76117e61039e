/*
 * Static helpers shared by the app's screens: they turn server text markup into styled and
 * clickable spans, convert display units and image sizes, read package, device and version
 * details, guard list, array and JSON-shaped data, and parse dates against the stored server
 * clock. The private constructor means callers use the static methods directly.
 * changeTextToFace(TextView) runs the text pipeline in a fixed order: server emoji codes become
 * system codes, bracket keywords become image spans, and then, for views other than EditText,
 * {id|name} tags and anchor elements become clickable text. Those spans react to taps only after
 * LinkMovementClickMethod is set on the view. getProgressBar and getLinsi start requests and
 * update the caller's views from their callbacks.
 */
package com.ixvevel.qqsd.util.ohter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.match.fball.detail.ProbabilityProgressBar;
import com.ixvevel.qqsd.model.face.EmojiFaceMan;
import com.ixvevel.qqsd.model.face.EmojiconSpan;
import com.ixvevel.qqsd.start.LogoSplashActivity;
import com.ixvevel.qqsd.usercenter.setting.NotificationUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.db.SaveEmojiData;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    private static final String TAG = "Tools";

    /**
     * Level badge drawables indexed by level number. Index 0 is the blank drawable used for a
     * missing or too-low level, and indices 1 to 18 hold lv01 to lv18. imgLevel clamps into this
     * range, so adding a level means appending a drawable here.
     */
    static final int[] IMGS_ARRAY = new int[]{R.drawable.nothing, R.drawable.lv01, R.drawable.lv02, R.drawable.lv03,

            R.drawable.lv04, R.drawable.lv05,

            R.drawable.lv06, R.drawable.lv07, R.drawable.lv08,

            R.drawable.lv09, R.drawable.lv10,

            R.drawable.lv11, R.drawable.lv12, R.drawable.lv13,

            R.drawable.lv14, R.drawable.lv15,

            R.drawable.lv16, R.drawable.lv17, R.drawable.lv18};

    /**
     * Returns the file path of the newest image in MediaStore, but only when it was taken less
     * than deltaTime milliseconds ago; otherwise it returns null. For example, with deltaTime
     * 30000, a photo taken 10 s ago gives its path and one taken 40 s ago gives null.
     */
    public static String getLastImage(Context mContext,long deltaTime){

        // The sort string orders by datetaken descending and carries a limit clause, so only the
        // newest row is expected.
        Cursor cursor=mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,
                null,null, "datetaken desc limit 1");

        if(null!=cursor&&cursor.getCount()>0){

            cursor.moveToFirst();

            String lastDateStr=cursor.getString(cursor.getColumnIndex("datetaken"));
            // datetaken is read as epoch milliseconds. A null value becomes 0, which makes the age
            // roughly the current epoch time, so the path is returned only for an extremely large
            // deltaTime.
            long lastDate=lastDateStr==null?0:Long.parseLong(lastDateStr);

            long deltaTimeNow= System.currentTimeMillis()-lastDate;

            String imgPath=null;

            if(deltaTimeNow<deltaTime) {

                // The _data column holds the image's file path.
                imgPath = cursor.getString(cursor.getColumnIndex("_data"));

            }

            // The cursor is closed on the match path before returning, whether or not the age test
            // passed.
            cursor.close();

            return imgPath;

        }

        // A cursor can be non-null but empty, so it is still closed before returning null.
        if(null!=cursor){
            cursor.close();
        }

        return null;

    }

    /**
     * 获取清单中的meta-data
     */
    public static String getAppMetaData(Context ctx, String name) {
        // A null context or empty key returns null without querying the PackageManager.
        if (ctx == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the key is absent or when the
                        // manifest stored the value as a non-string, such as a plain number.
                        resultData = applicationInfo.metaData.getString(name);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and resultData stays null.
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Private constructor; the class is used only through its static members.
     */
    private Tools() {}
    /**
     * 获取日期对应的星期字符串
     */
    public static String getFidDate(String str){
        // Parses str with the pattern yyyy-MM-dd HH:mm:ss. Calendar.DAY_OF_WEEK runs from 1 for
        // Sunday to 7 for Saturday, so a Sunday indexes values[1] and gives 周日. Slot 0 is padding,
        // because DAY_OF_WEEK is never 0.
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time=df.parse(str);
            c.setTime(time);
            String[] values=new String[]{"","周日","周一","周二","周三","周四","周五","周六"};
            return values[c.get(Calendar.DAY_OF_WEEK)];

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that does not parse is logged and yields null, so callers must handle null.
        return null;

    }

    //判断是否存在sd卡
    public static boolean isExistSDCard() {

        // True only in the fully mounted, readable and writable state; read-only or unmounted
        // media give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    }

    public static String getSDCardPath() {
        if (isExistSDCard()) {
            // Callers get null whenever external storage is not mounted.
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context ctx){
        // From API 30 upward this returns 0 without any lookup. Below that, it uses reflection to
        // read the internal status_bar_height resource id, then resolves it to pixels through the
        // caller's resources.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            return 0;
        }
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The static field holds the resource id as an int; toString followed by parseInt
            // turns it into x.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ctx.getResources().getDimensionPixelSize(x);
            LogUitls.print("lgdx",statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 正确的换算数据是 1倍图
     * @return 以下Dimen换算  以及 int px换算只能用在UI视图中进行像素可变的UI布局
     */
    public static int getDimen750Px(int dimen) {
        // Both overloads delegate to DensityUtils.getDimenPx, and the Context argument of the
        // second one is not used.
        return DensityUtils.getDimenPx(dimen);
    }

    public static int getDimen750Px(Context context, int dimen){
        return DensityUtils.getDimenPx(dimen);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * params dpValue
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by display density and adds 0.5f so the int cast rounds to the nearest pixel
        // for positive values. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static  void setTextViewtags(Context mContext, String tags, TextView textView)
    {

        // Any tag string containing 连 gets the red frame and text color; every other string gets
        // the blue pair. tags must not be null.
        int a=tags.indexOf("连");
        if(a == -1)
        {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.frame_circle_bule009));
            textView.setTextColor(mContext.getResources().getColor(R.color._558DC6));
        }
        else
        {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.frame_circle_red03));
            textView.setTextColor(mContext.getResources().getColor(R.color._DD4C4C));
        }
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * params pxValue
     */
    public static int px2dip(Context context, float pxValue) {
        // The inverse of dip2px with the same rounding. For example, 28 px at density 2.75 gives
        // 10.18 + 0.5, and the cast yields 10 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 专家数量换算
     */
    public static String tranString(float number) {
        // Values above 10000 are divided by 10000, shown with one decimal, and suffixed with 万, so
        // 12345 becomes 1.2万. Exactly 10000 or less is shown as a whole number, so 10000 stays
        // 10000. DecimalFormat rounds half-even, so 2.5 prints as 2.
        String temp="0";
        try {
            if(number>10000){
                DecimalFormat decimalFormat=new DecimalFormat("0.0");
                temp=decimalFormat.format(number/10000f)+"万";
            }else {
                DecimalFormat decimalFormat=new DecimalFormat("0");
                temp=""+decimalFormat.format(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }


    /**
     *  Android 系统版本号
     */
    public static String getSystemAndroidVersion(){
        return android.os.Build.VERSION.RELEASE;
    }


    public static String getVerNameReal()
    {
        // Returns the installed versionName, or an empty string if the package lookup fails.
        String versionName="";
        try {
            versionName = App.getContext().getPackageManager().
                    getPackageInfo(App.getContext().getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
    /**
     * 客户端自己版本号
     */
    public static String getVersionCode(){
        String versionName;
        try {

            // The int versionCode is turned into a string. Unlike getVerNameReal, this returns
            // null when the lookup fails.
            versionName = App.getContext().getPackageManager().
                    getPackageInfo(App.getContext().getPackageName(), 0).versionCode + "";
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 	 android.os.Build.MODEL     // 手机型号
     * */
    public static String getPhoneType(){
        return android.os.Build.MODEL;
    }

    /**
     * 去标题栏
     */
    public static  void setWindowNoTitle(Activity con){
        // requestWindowFeature only takes effect if it is called before the activity sets its
        // content view.
        con.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity con){
        // The same flag is passed as both value and mask, so only the fullscreen bit is changed.
        con.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 让Activity在键盘弹出时不压缩布局  自适应布局平移
     */
    public static void setAdujustPan(Activity con){
        // Pan mode shifts the window so the focused field stays visible instead of resizing the
        // layout.
        con.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN);
    }

    // 匹配{用户ID|用户名}格式并转为可点击的@用户名
    public static CharSequence paraseToAtSting(TextView textView, CharSequence apiString) {
        // Matches {digits|name}, where name contains no spaces or braces. For example, in "hi
        // {123|Tom} ok" the text "hi " is copied, the tag becomes the string of
        // UserNameClickSpan("@Tom","123"), and " ok" is appended after the loop. flag records
        // whether any tag matched.
        String re = "\\{[0-9]+\\|[^ \\{\\}]*\\}";
        boolean flag=false;
        Pattern pattern = Pattern.compile(re);
        Matcher matcher = pattern.matcher(apiString);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = 0;
        try {
            while (matcher.find()) {
                flag=true;
                // Copies the plain text between the previous match end (index) and this match
                // start.
                builder.append(apiString.subSequence(index, matcher.start()));
                CharSequence subCs = apiString.subSequence(matcher.start(), matcher
                        .end());
                String userId=subCs.toString();

                // The user id is the text between the opening brace and the first pipe.
                userId=userId.substring(1,userId.indexOf("|"));
                String userName=subCs.toString();

                int end= userName.indexOf("|")+1;
                // The name is the text after the first pipe, with the closing brace dropped.
                userName=userName.substring(end,userName.length()-1);
                index = matcher.end();
                builder.append(new UserNameClickSpan("@" + userName,userId).getString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // When nothing matched, the original CharSequence is returned unchanged and the view's
        // movement method is left alone.
        if(flag) {
            builder.append(apiString.subSequence(index, apiString.length()));
            // The clickable spans only receive taps once this movement method is installed on the
            // view.
            textView.setMovementMethod(LinkMovementClickMethod.getInstance());
            return builder;
        }
        else
        {
            return  apiString;
        }
    }

    /**
     * 专门处理专家小编发布的信息中的网页对应的html
     */
    public static CharSequence paraseToHttpSting(TextView tv, CharSequence apiString) {
        // Each anchor element is matched lazily from <a href up to the first </a>. href, app and
        // the title are extracted with getOnePiece. When the app attribute is empty, the item
        // opens the href as a web link; otherwise it carries the app command. For example, <a
        // href="u">Go</a> gives a web item titled Go with url u.
        String re = "<a href[^>]*>(.*?)</a>";
        Pattern pattern =  Pattern.compile(re);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher m = pattern.matcher(apiString);
        boolean flag=false;
        int index = 0;
        try {
            while (m.find()) {
                flag=true;
                CharSequence str=apiString.subSequence(index, m.start());
                builder.append(str);
                CharSequence charSequence = apiString.subSequence(m.start(), m
                        .end());
                String url=charSequence.toString();

                url= getOnePiece(url,"href=\"","\"");
                String appCmd=charSequence.toString();
                appCmd= getOnePiece(appCmd,"app=\"","\"");
                String title=charSequence.toString();
                // The title is taken from the first quote-and-bracket pair up to </a>, so it reads
                // correctly only when the opening tag ends with a quoted attribute.
                title= getOnePiece(title,"\">","</a>");
                index = m.end();

                LogUitls.print("parase url",url);
                LogUitls.print("parase appCmd",appCmd);

                BaseAppGoItem appGoItem=new BaseAppGoItem();
                appGoItem.title=title;

                if(TextUtils.isEmpty(appCmd)){
                    appGoItem.url=url;
                    appGoItem.setWebType();
                }else {
                    appGoItem.url=appCmd;
                    appGoItem.setAppType();
                }
                builder.append(new AppGoClickSpan(appGoItem).getString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(flag) {
            try {
                // If appending the tail fails, the unmodified input is returned instead of the
                // half-built text.
                builder.append(apiString.subSequence(index, apiString.length()));
            }catch (Exception e){
                e.printStackTrace();
                return apiString;
            }

            try {

                // Installing the movement method is guarded separately, so a failure here still
                // returns the built spans.
                tv.setMovementMethod(LinkMovementClickMethod.getInstance());

            }catch (Exception e){
                e.printStackTrace();
            }
            return builder;
        }

        return  apiString;
    }
    /**
     * Builds the regex start + (.*?) + end and returns the first captured group, or an empty
     * string when nothing matches. The delimiters are used as regex fragments, not literals, so
     * metacharacters in them take their regex meaning. For example, getOnePiece of href="a" b with
     * start href=" and end " returns a, because the lazy group stops at the first closing quote.
     */
    public static String  getOnePiece(String mStr,String strs,String stre)
    {
        String mStrRex = strs+"(.*?)"+ stre;

        Pattern pattern = Pattern.compile(mStrRex);
        Matcher matcher = pattern.matcher(mStr);
        if (matcher.find())
        {
            mStr =  matcher.group(1);
        }
        else
        {
            mStr = "";
        }
        return mStr;
    }

    /**
     * Builds the text as name: content, or as name 回复 other: rest when content begins with 回复 and
     * the reply target is found in userNameId. For example, with Bob as userName, content 回复
     * Amy:hello and Amy mapped to 7, the result is Bob 回复 Amy: hello, with both names clickable.
     */
    public static void changeTextToFace(TextView textView, String userName, String
            content,String userId,HashMap<String,String> userNameId){
        SpannableStringBuilder spannableString=new SpannableStringBuilder();
        spannableString.append(new UserNameClickSpan(userName,userId).getString());
        if(content.startsWith("回复")){
            // Only an ASCII colon ends the reply name; the name is the trimmed text between the
            // two-character prefix and that colon.
            int end=content.indexOf(":");
            if(end!=-1){
                String userNameReply=content.substring(2,end).trim();
                String userIdReply=userNameId.get(userNameReply);
                // When the name is not in the map, content is kept whole, including its 回复 prefix.
                // userNameId must be non-null whenever content has that prefix and a colon.
                if(userIdReply!=null){
                    spannableString.append(" 回复 ");
                    spannableString.append(new UserNameClickSpan(userNameReply,userIdReply).getString());
                    content=content.substring(end+1);
                }
            }
        }
        spannableString.append(": ");
        spannableString.append(content);
        // The text is set first because the one-argument changeTextToFace reads the view's current
        // text back to add emoji and link spans.
        textView.setText(spannableString);
        changeTextToFace(textView);
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    /**
     * 显示帖子的解锁状态或价格
     */
    public static void showlocker(Context mContext, TextView tvLogo, ChatListItem item) {
        // Chooses one state for the lock label. Items that are neither expert threads nor
        // viewpoints are hidden. Otherwise, a non-empty waitstr is shown in grey. The author's own
        // post is hidden. A paid item shows 已解锁. An unpaid item with a result is hidden. Any other
        // unpaid item shows its price with a red lock icon, or is hidden when the price is empty
        // or 0.
        BasePostTypeItem.Fixtures fixtures=item.getFixtures();
        if(item.isExpertThread()||item.isViewPoint()){
            if(!TextUtils.isEmpty(fixtures.waitstr)&&!"".equals(fixtures.waitstr)){
                tvLogo.setText(fixtures.waitstr);
                tvLogo.setCompoundDrawables(null,null,null,null);
                tvLogo.setTextColor(mContext.getResources().getColor(R.color._999999));
                tvLogo.setVisibility(View.VISIBLE);
                setTextSize(tvLogo, R.dimen.n22px);
            }else {
                // item.userid must be non-null because equals is called on it.
                if(item.userid.equals(AppSaveData.getUserVInfo().getUid())){
                    tvLogo.setVisibility(View.GONE);
                }else {
                    if(fixtures.isPay()){
                        tvLogo.setText("已解锁");
                        tvLogo.setCompoundDrawables(null,null,null,null);
                        tvLogo.setTextColor(mContext.getResources().getColor(R.color._999999));
                        tvLogo.setVisibility(View.VISIBLE);
                        tvLogo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        setTextSize(tvLogo, R.dimen.n22px);
                    }else {
                        // Bold is applied before the result check, so the typeface stays bold even
                        // when the label is then hidden.
                        tvLogo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        if(!TextUtils.isEmpty((fixtures.result))){
                            tvLogo.setVisibility(View.GONE);
                        }else {
                            String price;
                            // The item's own price takes precedence, and fixtures.price is used
                            // only when the item has none.
                            if(TextUtils.isEmpty(item.price)){
                                 price=fixtures.price;
                            }else {
                                 price=item.price;
                            }
                            if(price!=null&&!"".equals(price)&&!"0".equals(price)){
                                TextViewUtils.setDrawable(tvLogo,R.drawable.ic_pay_lock_red,2);
                                tvLogo.setText(price);
                                tvLogo.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                                tvLogo.setVisibility(View.VISIBLE);
                                setTextSize(tvLogo, R.dimen.n26px);
                            }else {
                                tvLogo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }else {
            tvLogo.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据最新的概率数据
     */
    public static void getProgressBar(final String fid, final FragmentActivity mContext, final TextView tvPlleft, final ImageView ivPlleft, final TextView tvPlright, final ImageView ivPlright, final RelativeLayout relPl, final ProbabilityProgressBar prob_view){
        // Requests vote rates for fid with no user message shown. Each item's select code decides
        // which side it drives: 3 drives the left label and 0 drives the right label. Items with
        // code 1 only change colors when selected. Labels read 胜 when there are more than two
        // items and 晋级 otherwise. For example, with three items, rate 45 on code 3 gives a left
        // label of 胜45%.
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.noMessage).add("fid",fid).start("team/voteinfos/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                List<ProbabilityProgressBar.ProbabilityItem> items =JSON.parseArray(entity.data,ProbabilityProgressBar.ProbabilityItem.class);
                if(items != null && items.size() > 0){
                    // isAllInactive stays true only if every item's isselected is exactly 0. A
                    // null isselected counts as active.
                    boolean isAllInactive = true;
                    for(ProbabilityProgressBar.ProbabilityItem item : items){
                        if(!"0".equals(item.isselected)) {
                            isAllInactive = false;
                            break;
                        }
                    }
                    for(ProbabilityProgressBar.ProbabilityItem item : items){
                        // When nothing is selected, every rate is blanked, so the labels show
                        // without percentages.
                        item.rate = isAllInactive ? "" : item.rate;
                        if("3".equals(item.select)){
                            if("".equals(item.rate)){
                                tvPlleft.setText(items.size() > 2 ? "胜": "晋级");
                            }else{
                                tvPlleft.setText(items.size() > 2 ? "胜" + item.rate + "%" : "晋级" + item.rate + "%");
                            }
                            // The selected side gets white text and its _t icon, while the other
                            // side gets the _99FFFFFF color and the _f icon.
                            if("1".equals(item.isselected)){
                                tvPlleft.setTextColor(mContext.getResources().getColor(R.color._FFFFFF));
                                ivPlleft.setImageResource(R.drawable.ic_t_l_t);
                                tvPlright.setTextColor(mContext.getResources().getColor(R.color._99FFFFFF));
                                ivPlright.setImageResource(R.drawable.ic_t_r_f);
                            }
                        }else if("1".equals(item.select)){
                            // A selected item with code 1 sets both sides to the _99FFFFFF color
                            // and the _f icons.
                            if("1".equals(item.isselected)){
                                tvPlleft.setTextColor(mContext.getResources().getColor(R.color._99FFFFFF));
                                ivPlleft.setImageResource(R.drawable.ic_t_l_f);
                                tvPlright.setTextColor(mContext.getResources().getColor(R.color._99FFFFFF));
                                ivPlright.setImageResource(R.drawable.ic_t_r_f);
                            }
                        }else if("0".equals(item.select)){
                            if("".equals(item.rate)){
                                tvPlright.setText(items.size() > 2 ? "胜" : "晋级");
                            }else{
                                // The right label puts the percentage before the word, for example
                                // 55%晋级 when there are two items.
                                tvPlright.setText(items.size() > 2 ?item.rate + "%" + "胜" : item.rate + "%" + "晋级");
                            }
                            if("1".equals(item.isselected)){
                                tvPlleft.setTextColor(mContext.getResources().getColor(R.color._99FFFFFF));
                                ivPlleft.setImageResource(R.drawable.ic_t_l_f);
                                tvPlright.setTextColor(mContext.getResources().getColor(R.color._FFFFFF));
                                ivPlright.setImageResource(R.drawable.ic_t_r_t);
                            }
                        }
                    }
                    // Both the bar and its container are shown only when the list is non-empty. An
                    // empty or null list, or a request error, hides both.
                    prob_view.setData(items);
                    prob_view.setVisibility(View.VISIBLE);
                    relPl.setVisibility(View.VISIBLE);
                }else{
                    prob_view.setVisibility(View.GONE);
                    relPl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetEntity response) throws Exception {
                prob_view.setVisibility(View.GONE);
                relPl.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 就是匹配服务器的匹配模式
     * :[A-Za-z0-9_]{2,}:服务器表情标识
     *
     */
    public static CharSequence covertSeverCode2SystemCode(Context mContext,CharSequence apiString) {

        // Each :code: token is looked up in SaveEmojiData. A result that is non-empty after
        // removing spaces replaces the token; an unknown token is copied unchanged. For example,
        // "hi :smile: :zz:" with only :smile: known becomes "hi " plus its system code plus "
        // :zz:".
        String re2 = ":[A-Za-z0-9_]{2,}:";// 匹配服务器表情标识，两个冒号之间至少有两个字符
        Pattern pattern2 = Pattern.compile(re2);
        Matcher matcher2 = pattern2.matcher(apiString);
        SpannableStringBuilder tv2=new SpannableStringBuilder();
        int index = 0;
        boolean has=false;
        while (matcher2.find()) {
            CharSequence subCs = apiString.subSequence(matcher2.start(), matcher2.end());

            String systemCode= SaveEmojiData.querySystemCode(mContext,subCs.toString());
            if(systemCode!=null&&!"".equals(systemCode.replace(" ",""))){
                has=true;
                tv2 .append( apiString.subSequence(index, matcher2.start()));
                tv2.append(systemCode);
                index = matcher2.end();
            }else {
                //不存在的话，就不删除
                tv2.append( apiString.subSequence(index, matcher2.end()));
                // index advances past unknown tokens too, so each token is copied exactly once.
                index = matcher2.end();
            }


        }
        // The builder is returned only if at least one token was replaced; otherwise the original
        // object comes back unchanged.
        if(has) {
            tv2.append(apiString.subSequence(index, apiString.length()));
            return  tv2;
        }
        return  apiString;
    }

    public static void startService(Context ctx,Intent intent)
    {
        try {
            // From API 26 the service is started as a foreground service. That service must then
            // call startForeground, which startForgroundForService does, within the system time
            // limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(intent);
            } else {
                ctx.startService(intent);
            }
        }
        catch (Exception ex)
        {
            // Start failures are reported to DataStatisticsUtils and logged, never thrown to the
            // caller.
            DataStatisticsUtils.reportError(ctx,ex);
            ex.printStackTrace();
        }
    }

    public static void startForgroundForService(Service service, int id)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 this does nothing. The id must be non-zero, as startForeground
            // requires.
            service.startForeground(id, NotificationUtils.buildNotification(service));
        }
    }

    /**
     * Rewrites the view's current text in place: server emoji codes are converted first, then
     * [keyword] tokens become image spans, then @ tags and anchors are parsed for views that are
     * not EditText.
     */
    public static void changeTextToFace(TextView textView) {
        CharSequence cs = textView.getText();
        //将服务器标识转为系统标识
        cs= covertSeverCode2SystemCode(textView.getContext(),cs);

        // Image spans are drawn at the text size plus 5 dp in pixels. For example, 42 px text at
        // density 3 gives 42 + 15 = 57.
        int textSize = (int) (textView.getTextSize() + dip2px(App.getContext(), 5));
        SpannableString spannableString = new SpannableString(cs);
        CharSequence smilySpan=spannableString;
        String strGif ="\\[[a-zA-Z\\u4e00-\\u9fa5]+\\]";
        Pattern patternGif = Pattern.compile(strGif); // 正则表达式匹配表情

        // The matcher runs over cs, the same text the SpannableString was built from, so match
        // offsets line up with span positions.
        Matcher m = patternGif.matcher(cs);
        while (m.find()) {
            CharSequence substr = cs.subSequence(m.start(), m.end());
            int id;

            //gif动画匹配
            id = EmojiFaceMan.getResourceId(substr.toString());

            // Only keywords that EmojiFaceMan maps to a positive resource id get an image; unknown
            // brackets stay as plain text.
            if (id > 0) {
                spannableString.setSpan(new EmojiconSpan(textView.getContext(), id, textSize), m.start(),
                        m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        if (!(textView instanceof EditText)) {//专对输入框不需要处理，其他地方需要处理
            smilySpan= paraseToHttpSting(textView, paraseToAtSting(textView,smilySpan));
        }
        textView.setText(smilySpan);
    }

    /**
     * 设置林斯
     */
    public static void getLinsi(final Context mContext, String type, String id, final ImageView tv, final OnLinsiResultListener listener){
        // A null context or image view returns at once, without starting a request or notifying
        // the listener.
        if(mContext == null || tv == null){
            return;
        }
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.noMessage).add("type",type).add("id",id).start("home/lingsi/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // A null body or a literal [] or {} counts as no content: the image is hidden and
                // onFail is called.
                if(Tools.isJSONStringNULL(entity.getData())){
                    tv.setVisibility(View.GONE);
                    if(listener != null){
                        listener.onFail();
                    }
                    return;
                }
                BaseAppGoItem go= JSON.parseObject(entity.getData(),BaseAppGoItem.class);
                if(go==null){
                    tv.setVisibility(View.GONE);
                    if(listener != null){
                        listener.onFail();
                    }
                }else {
                    // The returned url is rewritten through AppDataCollectUtils before the item
                    // reaches the listener, and the image is loaded from go.img.
                    go.url = AppDataCollectUtils.getWebViewUrlWithParams(go.url, null);
                    LoaderBuilder.get(mContext).loadImage(tv,go.img);
                    tv.setVisibility(View.VISIBLE);
                    if(listener != null){
                        listener.onSuccess(go);
                    }
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // The base error handling runs first, then the image is hidden and onFail is
                // called.
                super.onError(entity);
                tv.setVisibility(View.GONE);
                if(listener != null){
                    listener.onFail();
                }
            }
        });
    }

    /**
     * [[keyword]]  keyword:字母数字+＋汉字
     * @return string[0] gif的string 不含keyword    string[1] 表情路径
     */
    public static String[] changeTextGif(String text)
    {
        // Slot 0 receives the text with the first recognised [[keyword]] removed, and slot 1
        // receives that emoji's path, or an empty string. For example, "a[[smile]]b" with a path p
        // for smile gives ["ab", "p"]. Tokens after the first recognised one stay in the text.
        String[] string=new String[2];
        //UI默认对待emoji表情
        if(EmojiManager.get().isEmojiEnable()){
            boolean hasface=false;
            String strGif="\\[\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]\\]"; // 去除头尾的【【】】
            Pattern patternGif = Pattern.compile(strGif); // 正则表达式匹配表情

            Matcher m = patternGif.matcher(text);

            StringBuilder stringBuilder=new StringBuilder();
            int end=0;
            String mID="";
            while (m.find()) {
                // The offsets skip the two opening and two closing brackets, leaving only the
                // keyword.
                CharSequence substr = text.substring(m.start()+2, m.end()-2);

                LogUitls.printString(TAG, substr+" 原"+text);

                String emojiID= EmojiManager.get().getPath(substr.toString());
                // A keyword with an empty path is skipped, and the search moves on to the next
                // token.
                if(!"".equals(emojiID))
                {
                    mID=emojiID;
                    hasface=true;
                    stringBuilder.append(text.substring(0,m.start()));
                    end=m.end();
                    break;//有一个就跳出循环
                }
            }
            if(hasface)
            {
                stringBuilder.append(text.substring(end));
                string[1]=mID;
            }
            else {
                // When no token was recognised, the whole text is kept and the path is empty.
                stringBuilder.append(text);
                string[1]="";
            }
            string[0]=stringBuilder.substring(0);
        }
        else
        {
            // With emoji disabled, the text passes through untouched and no path is returned.
            string[0]=text;
            string[1]="";
        }

        return string;
    }

    //隐藏键盘
    public static void hideSoftKeyboard(Activity context, EditText editText) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not close a keyboard that was opened with SHOW_FORCED. Any
            // failure is logged.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏键盘
    public static void hideSoftKeyboard(Activity context) {
        try {
            //当前获得焦点的视图
            if(context.getCurrentFocus()==null) return ;
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftKeyboard(Activity context,View view) {
        try {
            // Flag 0 asks for a plain show request. The input method normally accepts it only for
            // a focused view that is attached to a window.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            inputMethodManager.showSoftInput(view, 0);
// 显示输入法
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipBoard(Context context, String content) {
        ClipboardManager clipboardManager= (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only the clip's description; the content is copied as plain text.
        ClipData clipData=ClipData.newPlainText("from qqsd",content);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 判断是否为数字
     */
    public static boolean isDigit(String strNum)
    {
        // String.matches must cover the whole string, so only one or more ASCII digits pass. An
        // empty string, "-1" and "12a" all give false, and null throws.
        return  strNum.matches("[0-9]{1,}");
    }

  /*

   用来在循环中安全获取list中的数据，越界时返回null。

   */
    public static<T> T getListItemSafely(List<T> list, int pos) {
        // For example, with a three-item list, positions 3 and -1 both give null. A null element
        // also returns null, so the two cases cannot be told apart.
        if (isListEmpty(list)) {
            return null;
        }
        if (pos < list.size() && pos > -1) {
            return list.get(pos);
        }
        return null;
    }

    public static String listString2String(Iterable tokens){
        // Joins with a comma; a null Iterable gives an empty string.
        return listString2String(tokens, ",");
    }

    public static String listString2String(Iterable tokens, final CharSequence seprate) {
        if(tokens==null)return "";
        // TextUtils.join calls toString on each element, so null elements become the text null.
        return TextUtils.join(seprate, tokens);
    }

    /**
     * 获取图片大小   例如:12x110
     */
    public static Point getUrlImageSize(String urlString)
    {
        // Finds WxH size tokens with no leading zeros. The last match in the string wins because
        // the loop overwrites the values. The first number goes into y and the second into x, so
        // img_12x110 gives Point(110, 12).
        int y=0;
        int x=0;
        String re2 ="[1-9][0-9]*x[1-9][0-9]*";// 这里是匹配图片大小正则表达式
        Pattern pattern2 = Pattern.compile(re2);
        Matcher matcher2 = pattern2.matcher(urlString);

        while (matcher2.find()) {
            CharSequence subCs = urlString.subSequence(matcher2.start(), matcher2
                    .end());
            String temp=subCs.toString();
            int index=temp.indexOf("x");
            y=Integer.parseInt(temp.substring(0,index));
            // A number too large for an int makes parseInt throw, and that is not caught here.
            x=Integer.parseInt(temp.substring(index+1));
        }
        // With no match, -1 and -2 are returned. These equal MATCH_PARENT and WRAP_CONTENT in
        // ViewGroup.LayoutParams.
        if(x==0||y==0)
        {
            x=-1;
            y=-2;
        }
        LogUitls.print("获取到的图片宽高为",  x + " " + y);
        return  new Point(x,y);
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin()
    {
        // Logged in means the stored user info is not marked offline.
        return !AppSaveData.getUserVInfo().isOffLine();
    }

    public static void killProcess(Context mContext){
        try {
            // Schedules an RTC alarm for the current time that launches LogoSplashActivity, then
            // kills this process, so the alarm relaunches the app after the process ends. Any
            // failure is rethrown as a RuntimeException.
            AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            //restartIntent是Intent，启动LogoSplashActivity
            PendingIntent restartIntent = PendingIntent.getActivity(
                    mContext, 0, new Intent(mContext,LogoSplashActivity.class), 0);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent); // 立即重启应用

            //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void setViewVisibility(View view, boolean isVsiaiablity) {
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(isVsiaiablity ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断list是否为空
     */
    public static boolean isListEmpty(List<?> mList){
        // Null and empty lists are treated alike.
        return null==mList||mList.isEmpty();
    }

    /**
     * 从list中安全移除一个元素
     */
    public static boolean removeListDataSafely(List<?> mList,int pos){
        // Returns false for a null or empty list or an out-of-range position. The list must
        // support remove, or remove throws.
        if(isListEmpty(mList)){return false;}
        if(pos<mList.size()&&pos>=0){
            mList.remove(pos);
            return true;
        }
        return false;
    }

    public static boolean isDataTrue(String data){
        // Only the exact string 1 counts as true; null and other strings give false.
        return "1".equals(data);
    }

    /**
     * 判断一个对象是否存在于一个对象数组中
     */
    public static boolean isArrayContains(Object[] arrays,Object object){
        // A linear scan using equals(), so the array need not be sorted.
        return Arrays.asList(arrays).contains(object);
    }

    /**
     * 判断是否是 7.0 及其以上版本
     */
    public static boolean isSupportAndroidNFeature(){
        // VERSION_CODES.M is 23, so both the device SDK and the app's targetSdkVersion must be 24
        // or higher.
        return Build.VERSION.SDK_INT>Build.VERSION_CODES.M
                &&App.getContext().getApplicationInfo().targetSdkVersion> Build.VERSION_CODES.M;
    }

    /**
     * android 7.0 适配
     */
    public static Uri file2Uri(File vFile){
        Uri mFileUri;
        if(Tools.isSupportAndroidNFeature()){
            // getUriForFile throws IllegalArgumentException unless the authority matches a
            // FileProvider declared in the manifest and the file lies under one of its configured
            // paths. Older setups get a plain file Uri.
            mFileUri= FileProvider.getUriForFile(App.getContext(),"com.valnedor.qqsd.fileprovider",vFile);
        }else {
            mFileUri=Uri.fromFile(vFile);
        }
        return mFileUri;
    }

    public static Uri file3Uri(File vFile){
        Uri mFileUri;
        if(Tools.isSupportAndroidNFeature()){
            // Uses the same branch and authority as file2Uri.
            mFileUri= FileProvider.getUriForFile(App.getContext(),"com.valnedor.qqsd.fileprovider",vFile);
        }else {
            mFileUri=Uri.fromFile(vFile);
        }
        return mFileUri;
    }

    /**
     * Android 压缩图片
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h)
    {
        // The two axes are scaled independently, so the aspect ratio is not kept. For example,
        // 200x100 resized to 100x100 uses factors 0.5 and 1.0. The final true argument turns on
        // bitmap filtering while scaling.
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
    }

    /**
     * Android Bitmap 保存图片到本地
     */
    public static boolean saveFile(Bitmap bm, File vFile) {
        // Writes the bitmap as JPEG at quality 100, so any alpha channel is dropped. Any exception
        // returns false, and the finally block closes the stream again through Utils.close.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(vFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            Utils.close(bos);
        }
    }
    //设置listview ScrollView Adapter无数据显示
    public static void  setAdapterViewNoDataShow(AdapterView adapterView, String msg){
        // Creates a centred grey text view, adds it to the adapter view's parent and registers it
        // as the empty view. The adapter view then shows or hides it as the adapter's emptiness
        // changes. The adapter view must already have a ViewGroup parent. A null msg falls back to
        // 暂无数据.
        TextView tv=new TextView(adapterView.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        if(msg==null){
            msg="暂无数据";
        }
        // A size with no unit is taken as scaled pixels.
        tv.setTextSize(15.78f);
        tv.setText(msg);
        tv.setTextColor(App.getContext().getResources().getColor(R.color._999999));
        // It starts hidden; setEmptyView makes it visible when the adapter is empty.
        tv.setVisibility(View.GONE);
        tv.setGravity(Gravity.CENTER);
        ((ViewGroup)(adapterView.getParent())).addView(tv);
        adapterView.setEmptyView(tv);
    }
    public static void  setAdapterViewNoDataShow(AdapterView adapterView, int stringId){
        // Resolves the string resource, then uses the same empty-view setup.
        setAdapterViewNoDataShow( adapterView,adapterView.getResources().getString(stringId));
    }
    //获得两行空数据文字提示
    public static LinearLayout getEmptyViewOfDoubleLine(Context context, CharSequence msg1, CharSequence message2) {
        // The inflated layout's root must be a LinearLayout and must contain both tip ids, or the
        // cast or setText fails.
        LinearLayout ll = (LinearLayout) View.inflate(context, R.layout.view_empty_double_line, null);
        TextView tv_tip1 = (TextView) ll.findViewById(R.id.tv_tip1);
        TextView tv_tip2 = (TextView) ll.findViewById(R.id.tv_tip2);
        tv_tip1.setText(msg1);
        tv_tip2.setText(message2);
        return ll;
    }
    public static LinearLayout getEmptyViewOfDoubleLine(Context context, int resID) {
        // The resource text is split on a pipe into two lines. For example, A|B shows A and B, and
        // plain A shows A with an empty second line.
        String[] message = context.getResources().getString(resID).split("\\|");
        if (message.length < 2)
            return getEmptyViewOfDoubleLine(context, message[0], "");
        return getEmptyViewOfDoubleLine(context, message[0], message[1]);
    }
    /***
     * 获取下载的图片是按照比例缩放
     */
    public static Point getNetworkImageViewWidth(int netWidth, int netHeight, int containWidth) {
        //目前要求只设置宽度不设置高度，网络拉取的图，默认高度wrap_content

        LogUitls.print("siyehua-按照比例缩放containWidth", containWidth);
        // The source width is scaled by the screen width over 360, then capped at the container
        // width. The height keeps the source ratio. For example, with a 1080 screen, netWidth 200
        // becomes 600, which is capped to 500 for a 500 container, and netHeight 100 becomes
        // 100*500/200 = 250.
        int p = (int) (netWidth*(AppDeviceInfo.mScreenWidth/360.0f));
        int a = p > containWidth ? containWidth : p;
        // Integer division: a netWidth of 0 gives 0 here, so the fallback check below applies.
        int b = netWidth == 0 ? 0 : netHeight * a / netWidth;
        //如果长和高中，有一个为0的，则设置合适的默认值
        if (a == 0 || b == 0) {
            a = -1;
            b = -2;
        }
        LogUitls.print("siyehua-按照比例缩放", netWidth + "  " + netHeight + "缩放后:" + a + "  " + b);
        return new Point(a, b);
    }

    public static String getPhoneMAC(){
        String  mac="";
        try {
            WifiManager wifiManager = (WifiManager) App.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A null address becomes an empty string, and any failure leaves the empty default.
            mac = wifiManager.getConnectionInfo().getMacAddress();
            if(mac==null) {
                mac="";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 格式化时间
     * */
    public static String formatTime(String temp){
        try{
            // For text in the form yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm. Null or
            // shorter input throws, and the catch turns that into an empty string.
            temp=temp.substring(11,16);
        }catch (Exception e)
        {
            e.printStackTrace();
            temp="";
        }
        return temp;
    }

    /**
     * 格式化玩法推荐里面的时间
     * */

    public static String formatTimeVs(String temp){
        try{
            // Keeps the first 16 characters, yyyy-MM-dd HH:mm. Shorter or null input gives an
            // empty string.
            temp=temp.substring(0,16);
        }catch (Exception e)
        {
            e.printStackTrace();
            temp="";
        }
        return temp;
    }

    public static void setVipName(TextView tvName, boolean isVip) {
        // The vip drawable is placed by position code 2 when isVip is true and 4 otherwise. The
        // colors are ARGB literals: DD4A4A for vip names and 464646 for others.
        TextViewUtils.setDrawable(tvName,R.drawable.vip,isVip?2:4);
        tvName.setTextColor(isVip?0xffDD4A4A:0xff464646);
        tvName.setCompoundDrawablePadding(getDimen750Px(4));
    }

    /**
     * This variant shows or hides a separate icon view instead of a compound drawable. A tap on
     * the name opens PersonMainInfoFragment for userid.
     */
    public static void setVipName(TextView tvName,ImageView vip_icon, boolean isVip,final String userid) {
        tvName.setTextColor(isVip?0xffDD4A4A:0xff464646);
        vip_icon.setVisibility(isVip? View.VISIBLE: View.GONE);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonMainInfoFragment.launch(tvName.getContext(),userid);
            }
        });
    }
    public static void setVipName(final TextView tvName, boolean isVip,final String userid) {
        // Applies the same styling as the two-argument setVipName, and a tap on the name opens the
        // user's profile for userid.
        TextViewUtils.setDrawable(tvName,R.drawable.vip,isVip?2:4);
        tvName.setTextColor(isVip?0xffDD4A4A:0xff464646);
        tvName.setCompoundDrawablePadding(getDimen750Px(4));


        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonMainInfoFragment.launch(tvName.getContext(),userid);
            }
        });
    }

    /**
     * vip图标位置固定，只有文字颜色随是否vip变化
     */
    public static void setVipName2(TextView tvName, boolean isVip) {
        // The drawable position code is always 4; only the text color depends on isVip.
        TextViewUtils.setDrawable(tvName,R.drawable.vip,4);
        tvName.setTextColor(isVip?0xffDD4A4A:0xff464646);
        tvName.setCompoundDrawablePadding(getDimen750Px(4));

    }
    /**
     * JSON OBJECT 判断是个对象 非空空 ‘{}’
     */
    @Deprecated
    public static boolean isObjectEmpty(Object object)
    {
        // True for null, for anything whose fastjson form is two characters or fewer, or for
        // anything whose toString is [] or {}. For example, an empty string serializes to "" with
        // its quotes, which is length 2, so it counts as empty.
        return object==null|| JSON.toJSONString(object).length()<=2||isJSONStringNULL(object+"");
    }

    public static boolean isJSONStringNULL(String data){
        // Only a null or the exact text [] or {} matches; the word null and padded brackets do
        // not.
        return  data==null||"[]".equals(data)||"{}".equals(data);
    }

    /**
     * 判断对象的值是否为空
     */
    public static boolean isObjectEmptyFinal(Object object)
    {

        // Lists and arrays are judged by size. Other objects are judged by their public instance
        // fields, including inherited ones. Any non-null String, any Number above 0, or any other
        // non-null value makes the object non-empty. For example, a public int at 0 and a null
        // public String give true, while an empty string gives false.
        if(object==null)return true;
        if(object instanceof List)
        {
            return isListEmpty((List<?>) object);
        }
        if(object.getClass().isArray()) {
            return Array.getLength(object)==0;
        }
        // 得到类对象
        Class userCla = object.getClass();
        /* 得到类中的所有公有属性集合 */
        Field[] fs = userCla.getFields();
        for (int i = 0; i < fs.length; i++) {
            int m=fs[i].getModifiers();
            // Static fields are skipped, so constants never count as data.
            if(Modifier.isStatic(m)){
                continue;
            }
            try {
                Object val = fs[i].get(object);
                if(val instanceof String){
                    if(val!=null){
                        return false;
                    }
                }else if(val instanceof Number){ //是数值
                    // Zero and negative numbers count as empty, because only values above 0 count
                    // as data.
                    if(((Number)val).longValue()>0){
                        return  false;
                    }
                }else {
                    if(val!=null){
                        return  false;
                    }
                }
            } catch (Exception e) {
                // A field that cannot be read is logged and skipped, so it never makes the object
                // count as non-empty.
                e.printStackTrace();
            }
        }

        return true;


    }

    /**
     * 把空的数组都转为Object
     */
    public static String stringArray2Object(String[] str,String source){
        // Rewrites each listed key's "key":[] into "key":{} by exact text match. The pair "a": [],
        // with a space, is left alone, and the same key is rewritten at any nesting depth.
        for (int i=0;i<str.length;++i){
            source = source.replace("\""+str[i]+"\":[]", "\"" + str[i] + "\":{}");
        }
        return source;
    }

    public static <T> T parseObjectCorrectly(String data,Class<T> clazz){
        // Derives the keys to rewrite from clazz's public fields, then parses the result with
        // fastjson.
        return JSON.parseObject(stringArray2Object(data,clazz),clazz);
    }

    public static <T> T parseObjectCorrectly(String[] modelName,String data,Class<T> clazz){
        // Uses the caller's list of key names instead of reflection.
        return JSON.parseObject(stringArray2Object(modelName,data),clazz);
    }

    /**
     * 找到对象中所有的空数组都转化为Object
     */
    public static String stringArray2Object(String source,Class<? extends Object> clazz){
        // Collects public fields whose type is not String, int, List or String[], and rewrites
        // their "name":[] to "name":{}. An empty array sent for an object-typed field then reaches
        // fastjson as an empty object. Matching is by name across the whole text, so nested
        // objects with the same key are rewritten too.
        Field[] fields=clazz.getFields();
        for(Field field:fields){
            Class type=field.getType();
            if(type!=String.class&&type!=int.class
                    &&type!=List.class&&type!=String[].class){
                String fieldName= field.getName();
                source = source.replace("\""+fieldName+"\":[]", "\"" + fieldName + "\":{}");
            }
        }
        return source;
    }

    /**
     * 时间字符串转换
     */
    public static String getDateFormatString(String time, String format){
        // The input pattern is fixed at yyyy-MM-dd HH:mm. parse reads from the start of the
        // string, so trailing seconds are ignored. Null gives an empty string, and unparsable text
        // is returned unchanged.
        if(time == null){
            return "";
        }
        Date vDate = null;
        try{
            vDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
            return new SimpleDateFormat(format).format(vDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }
    /**
     * 时间字符串转换
     */
    public static String getDateFormatString(String time,String inputFormat, String outFormat){
        // An invalid pattern or unparsable text is logged, and the input is returned unchanged.
        if(time == null){
            return "";
        }
        Date vDate = null;
        try{
            vDate = new SimpleDateFormat(inputFormat).parse(time);
            return new SimpleDateFormat(outFormat).format(vDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }

    public static void setViewWeight(View[] views,int[] weights){
        // Only pairs up to the shorter array are set. Each view's layout params must be
        // LinearLayout.LayoutParams, and the new weights show on the next layout pass.
        int len=Math.min(views.length,weights.length);
        for(int i=0;i<len;i++){
            ((LinearLayout.LayoutParams)views[i].getLayoutParams()).weight=weights[i];
        }
    }

    public static void setTextSize(TextView textView, int res){
        // The dimension is read in pixels and applied as pixels, so density is not applied a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getResources().getDimension(res));
    }

    public static void setTextViewsArrayDatas(final TextView[] tvs, final CharSequence[] contents){
        // Pairs up to the shorter array; any extra views or contents are left unchanged.
        int len = Math.min(tvs.length,contents.length);
        for (int i = 0; i < len; i++) {
            tvs[i].setText(contents[i]);
        }
    }
    public static void setTextViewsArrayDatas(TextView[] tvs, String content){
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setText(content);
        }
    }
    public static void setTextViewsArrayColor(TextView[] tvs, int colorId){
        for (int i = 0; i < tvs.length; i++) {
            // The argument goes straight to setTextColor, so it must be a resolved ARGB color, not
            // a resource id.
            tvs[i].setTextColor(colorId);
        }
    }
    public static void hideViewsIfThanNums(View[] views,int len){
        // Hides every view from index len to the end. For example, with five views and len 3,
        // views 3 and 4 are hidden. A len at or beyond the length hides nothing.
        while(len<views.length){
            views[len].setVisibility(View.GONE);
            len++;
        }
    }

    public static TextView[] getTextViewsByIds(View parentView, int[] ids){
        TextView[] views = new TextView[ids.length];
        int index = 0;
        for(int ids1:ids){
            // Each id must resolve to a TextView under parentView; an id that is not found leaves
            // a null entry.
            views[index] = (TextView)(parentView.findViewById(ids1));
            index++;
        }
        return views;
    }

    /**
     *获得时间戳
     */
    public static long getDateTimeMillis(String strDate){
        try{
            // Uses the shared date format from Global; unparsable or null input gives 0.
            return Global.getGlobal().getSimpleDate().parse(strDate).getTime();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static String getCurDateString(){
        // The stored server time is in seconds, and multiplying by 1000L makes the product a long
        // in milliseconds.
        Date vDate = new Date(AppSaveData.getAppConst().getServerTime()*1000L);
        return Global.getGlobal().getSimpleDateYYYYMMDD().format(vDate);
    }

    public static String getNowTimeString(){
        Date vDate = new Date(AppSaveData.getAppConst().getServerTime()*1000L);
        return Global.getGlobal().getSimpleDate().format(vDate);
    }

    /**
     * 计算指定时间与服务器当前时间相差的秒数
     */
    public static int getDateTimeDistance2Now(String datetime){
        // Positive means datetime is after the server's current time; for example, 90 s ahead
        // gives 90. Unparsable input counts as 0 ms and gives a large negative value.
        return (int)(getDateTimeMillis(datetime)/1000 - AppSaveData.getAppConst().getServerTime());
    }

    public static void setDisableForAWhile(View views){
        // The view is disabled for 300 ms. The runnable holds only a weak reference, so it does
        // not keep the view alive and does nothing if the view was collected.
        views.setEnabled(false);
        WeakReference<View> wViews = new WeakReference<View>(views);
        views.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = wViews.get();
                if(view != null){
                    view.setEnabled(true);
                }
            }
        },300);
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // If the label is not a String, the cast throws, and the catch falls back to the
            // app_name resource.
            return (String)packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getString(R.string.app_name);
    }

    public static String getTextViewString(TextView view) {
        return view.getText().toString().trim();
    }

    public static int imgLevel(String level) {
        if (level == null) return IMGS_ARRAY[0];
        // The LV prefix is stripped in any letter case, then the level is clamped: 19 and up map
        // to the last badge, below 1 maps to blank. For example, lv07 gives 7 and LV25 gives 18.
        int i = StringUtil.string2Int(level.toUpperCase().replace("LV", ""));
        int len = IMGS_ARRAY.length;
        if (i >= len) {
            i = len - 1;
        } else if (i < 1) {
            i = 0;
        }
        return IMGS_ARRAY[i];
    }

    public static void restartActivitySelf(Activity mContext) {
        Intent intent = mContext.getIntent();
        // Overriding the transition with 0, 0 before finish and again before the restart, together
        // with the no-animation flag, suppresses both the exit and enter animations. The same
        // intent, extras included, starts a fresh instance.
        mContext.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.finish();
        mContext.overridePendingTransition(0, 0);
        mContext.startActivity(intent);
    }

    public static void addFragment2Container(FragmentActivity mContext,IBaseFragment fragment, View translucentView) {
        FragmentTransaction fragmentTransaction = mContext.getSupportFragmentManager().beginTransaction();
        // The fragment replaces whatever is in the container with translucentView's id, so that
        // view must have an id inside this activity's layout. commitAllowingStateLoss does not
        // throw after state is saved, but the change can be lost on restore.
        fragmentTransaction.replace(translucentView.getId(), fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The container consumes every touch, so taps do not reach views underneath it.
        translucentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public static void Loginphonestate(Context mContext, IComCallBacks callBacks){
        // Calls back with true at once, without any checks.
        callBacks.call(true);
    }

    public static String getPhoneIMEI() {
        // Always returns an empty string.
        return "";
    }

    public static boolean isDataTrue(int data){
        // Only the value 1 is true.
        return data == 1;
    }

    /**
     * link movement点击重新整修
     * 只有按下后在CLICK_DELAY内抬起才触发点击
     */
    public static class LinkMovementClickMethod extends LinkMovementMethod {

        /**
         * Created lazily without locking, and one instance, with a single lastClickTime, serves
         * every TextView that uses it.
         */
        private static LinkMovementClickMethod sInstance;

        public static LinkMovementClickMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LinkMovementClickMethod();
            }
            return sInstance;
        }

        private long lastClickTime;
        /**
         * Maximum time in milliseconds between press and release on a link for the release to
         * count as a click.
         */
        private static final long CLICK_DELAY = 500;
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            // Only press and release are handled here. Other actions, and touches that miss a
            // link, go to the base class.
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch coordinates are shifted from view space into text layout space by removing
                // padding and adding scroll, then mapped to a line and a character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // A release fires the first span's onClick only if it comes within CLICK_DELAY
                    // of the last press, so a press held for 500 ms or more does not click.
                    if (action == MotionEvent.ACTION_UP) {
                        long deltaTime = System.currentTimeMillis() - lastClickTime;
                        if (deltaTime < CLICK_DELAY) {
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // A press highlights the span's range and records the time that the
                        // release will be checked against.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        // Record last click time
                        lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    // Touching outside any span clears a previous link highlight.
                    Selection.removeSelection(buffer);
                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }

    }

    /**
     * Receives the outcome of getLinsi: onSuccess with the parsed item after its image starts
     * loading, or onFail when there is no content, the body parses to null, or the request fails.
     */
    public interface OnLinsiResultListener{
        void onFail();
        void onSuccess(BaseAppGoItem item);
    }


}
