package com.ixvevel.qqsd.util.mainjobutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.coldhot.ColdHotMainFragment;
import com.ixvevel.qqsd.bye.dynamicodds.DyFragment;
import com.ixvevel.qqsd.bye.limit.LimitMainFragment;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.bye.live.list.LiveListFragment;
import com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2;
import com.ixvevel.qqsd.bye.mastermatch.ByeMasterFragment;
import com.ixvevel.qqsd.bye.news.NewsFragment;
import com.ixvevel.qqsd.bye.singledouble.DsFragment;
import com.ixvevel.qqsd.bye.yapannew.AsianHelperFragment;
import com.ixvevel.qqsd.chat.learn.LearnItemFragment;
import com.ixvevel.qqsd.chat.learn.LearnPosttage;
import com.ixvevel.qqsd.chat.learn.contribution.ContributionFragment;
import com.ixvevel.qqsd.chat.learn.special.LearnSpecialDetialFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.mywebview.CustomerServiceFragment;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.basketball.leaguematch.all.LeagueBFragmnet;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoFragment;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.game.detail.GameDetailFragment;
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;
import com.ixvevel.qqsd.usercenter.attention.UserAttMainFragment;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.usercenter.collection.CollectMainFragment;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.fans.UserFansFragment;
import com.ixvevel.qqsd.usercenter.havearticle.HaveArticleFragment;
import com.ixvevel.qqsd.usercenter.havearticle.HaveRecdFragment;
import com.ixvevel.qqsd.usercenter.help.RetroactionActivity;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.login.codelogin.LoginCodeFragment;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ATFragment;
import com.ixvevel.qqsd.usercenter.message.detail.LoveFragment;
import com.ixvevel.qqsd.usercenter.message.detail.NoticeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ReplyFragment;
import com.ixvevel.qqsd.usercenter.mylive.MyLiveFragment;
import com.ixvevel.qqsd.usercenter.mywealth.WealthFragment;
import com.ixvevel.qqsd.usercenter.opinion.MyOpinionFragment;
import com.ixvevel.qqsd.usercenter.pocket.RedFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.BuyQiupiaoFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.QiuPiaoFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.usercenter.setting.SettingMainFragment;
import com.ixvevel.qqsd.usercenter.setting.accout.AccountManagerFragment;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 系统信息跳转的规范 app://详情类型/详情id/扩展参数1/扩展参数2/扩展参数3/...
 */

public class AppGoManager {

    public static final String ACTION_MAINSCORE = "mainscore";
    public static final String ACTION_MAINCOMMUNITY = "maincommunity";

    /**
     * "match" takes a football detail id as its first parameter. Without one it falls back to the
     * score tab.
     */
    public static final String ACTION_MATCH = "match";

    //开启主app后的页面
    public static final String ACTION_MAINMINE = "mainmine";
    public static final String ACTION_MAINSERVICE = "mainservice";
    //我的
    public static final String ACTION_VIDEO_LIVE = "videolive";
    /**
     * "live" opens the live list with no parameters. "living" and "videolive" each need an id as
     * their first parameter.
     */
    public static final String ACTION_LIVE = "live";
    public static final String ACTION_USER = "user";
    public static final String ACTION_EXPERT = "expert";
    public static final String ACTION_VIEWPOINT = "viewpoint";
    public static final String ACTION_THREAD = "thread";
    public static final String ACTION_LIVEING = "living";
    public static final String ACTION_MYVIEWPOINT = "myviewpoint";
    public static final String ACTION_MYTHREAD = "mythread";
    public static final String ACTION_MYFANS = "myfans";
    public static final String ACTION_MYATTENTION = "myattention";
    /**
     * The key must match the string used in handAction and in loginOrders, whatever the spelling
     * of the constant's name.
     */
    public static final String ACITON_MYEXPERTRECOMMEND = "myexpertrecommend";
    public static final String ACTION_MYFAVORITE = "myfavorite";
    public static final String ACTION_MYEDITPERSONALINFORMATION = "myeditpersonalinformation";
    public static final String ACTION_MYCERTIFICATION = "mycertification";
    public static final String ACTION_MYWEALTH = "mywealth";
    /**
     * The value is "login" and it opens the code-login screen. It is not in loginOrders, so it
     * works for a user who is not logged in.
     */
    public static final String ACTION_MYLOGINCODE = "login";
    public static final String ACTION_MYLIVE = "mylive";

    /**======我的的次级页面=======*/

    public static final String ACTION_MYCUSTOMERSERVICE = "mycustomerservice";
    /**
     * In loginOrders: these settings screens are only reached after login.
     */
    public static final String ACTION_MYSETTING = "mysetting";
    public static final String ACTION_MYACCOUNTMANAGER = "myaccountmanager";
    /**
     * Account binding has no screen of its own. handAction opens the same AccountManagerFragment
     * as "myaccountmanager".
     */
    public static final String ACTION_MYACCOUNTBINDING = "myaccountbinding";
    /**======我的的次级页面=======*/


    //chat
    public static final String ACTION_CHATHOME = "chathome";
    /**
     * Both take a category id as their first parameter, which is passed on to the fragment as-is.
     */
    public static final String ACTION_CHATSPECIAL = "chatspecial";
    public static final String ACTION_CHATLEARN = "chatlearn";
    /**
     * Every parameter of this order must have the form "id,name". A parameter without a comma
     * throws while tags are built.
     */
    public static final String ACTION_CHATCONTRIBUTION = "chatcontribution";

    //service
    public static final String ACTION_SERVICESINGLEDOUBLE = "servicesingledouble";
    public static final String ACTION_SERVICESAMEODD = "servicesameodd";
    public static final String ACTION_SERVICEPANHELPER = "servicepanhelper";
    public static final String ACTION_SERVICECOLDHOT = "servicecoldhot";
    public static final String ACTION_SERVICEMASTER = "servicemaster";
    public static final String ACTION_SERVICELIMIT = "servicelimit";

    //fball
    public static final String ACTION_FBALLNEWS = "fballnews";


    //比分
    public static final String ACTION_SCOREFBALLLEAGUELIBHOME = "scorefballleaguelibhome";
    /**
     * "scorefballleaguelib" and "scorefballteam" pass the first two parameters on as strings.
     */
    public static final String ACTION_SCOREFBALLLEAGUELIB = "scorefballleaguelib";
    public static final String ACTION_SCOREFBALLDETAIL = "scorefballdetail";
    public static final String ACTION_SCOREFBALLTEAM = "scorefballteam";
    public static final String ACTION_SCOREBBALLLEAGUELIBHOME = "scorebballleaguelibhome";
    public static final String ACTION_SCOREBBALLLEAGUELIB = "scorebballleaguelib";
    public static final String ACTION_SCOREBBALLDETAIL = "scorebballdetail";
    public static final String ACTION_SCOREBBALLTEAM = "scorebballteam";
    public static final String ACTION_SCOREFBALLPLAYER = "scorefballplayer";
    /**
     * Esports detail uses only the first parameter, as the game id.
     */
    public static final String ACTION_SCOREGAMEDETAIL = "scoregamedetail";

    //我的中的红包
    public static final String ACTION_REDPACKET = "redpacket";

    //我的中的积分
    public static final String ACTION_POINT = "point";

    /**
     * Coupon and threadbuy read their first parameter as a one-based tab number.
     */
    public static final String ACTION_COUPON = "coupon";
    public static final String ACTION_FEEDBACK = "feedback";
    public static final String ACTION_MONEY = "money";
    /**
     * "im" picks a help screen from its first parameter, 1 or 2. Any other value opens nothing.
     */
    public static final String ACTION_IM = "im";
    public static final String ACTION_BUYMONEY = "buymoney";
    public static final String ACTION_THREADBUY = "threadbuy";
    /**
     * "account" opens the message centre with no parameters, or a message list chosen by a numeric
     * first parameter.
     */
    public static final String ACTION_ACCOUNT = "account";

    private static final String TAG = "AppGoManager";
    /**
     * Used to start activities. When it is a MainNewActivity, it is also used to switch tabs in
     * place without starting a new activity.
     */
    private Context mContext;
    /**
     * Only defaultGo reads this flag. When it is true, unresolved requests land on the community
     * tab instead of the default action.
     */
    private boolean isPush = false;
    /**
     * startAction resets this flag once it has an item, and go2MainPage sets it, so after a
     * dispatch it tells whether the main page was the target.
     */
    private boolean isGoHomePage = false;
    /**
     * Mutated during dispatch: doCorrectType runs on it, and defaultAppAction overwrites its url
     * and type.
     */
    private BaseAppGoItem appGoItem;

    /**
     * One-shot entry point. There is no push flag and no default action, so an unknown order ends
     * with nothing opened.
     */
    public static void launch(Context context, BaseAppGoItem item) {
        AppGoManager.create(context).setAction(item).startAction();
    }

    public AppGoManager(Context mContext) {
        this.mContext = mContext;
    }

    public static AppGoManager create(Context mContext) {
        return new AppGoManager(mContext);
    }

    public AppGoManager setPush(boolean push) {
        isPush = push;
        return this;
    }

    /**
     * Shorthand with a null title, which is handed on to WebViewManager.
     */
    public AppGoManager setActionAsWeb(String url) {
        return setActionAsWeb(url, null);
    }

    /**
     * Replaces any earlier item. The type set here can still be changed by doCorrectType inside
     * startAction.
     */
    public AppGoManager setActionAsApp(String url) {
        appGoItem = new BaseAppGoItem();
        appGoItem.url = url;
        appGoItem.setAppType();
        return this;
    }

    /**
     * The title is only used when startAction takes the web branch.
     */
    public AppGoManager setActionAsWeb(String url, String webpageTitle) {
        appGoItem = new BaseAppGoItem();
        appGoItem.url = url;
        appGoItem.title = webpageTitle;
        appGoItem.setWebType();
        return this;
    }


    /**
     * Meaningful only after startAction. A call with a null item returns before the reset, leaving
     * the previous value.
     */
    public boolean isGoHomePage() {
        return isGoHomePage;
    }

    public BaseAppGoItem getAppGoItem() {
        return appGoItem;
    }

    /**
     * Keeps the caller's object, not a copy, so the caller sees the url and type changes made
     * during dispatch.
     */
    public AppGoManager setAction(BaseAppGoItem item) {
        appGoItem = item;
        return this;
    }

    /**
     * Dispatches the current item. Web items go to WebViewManager, app items go through
     * startGoAppAction, and anything else goes to the default action.
     */
    public void startAction() {

        // Nothing was set via setAction, setActionAsApp or setActionAsWeb, so there is nothing to
        // dispatch.
        if (appGoItem == null) {
            LogUitls.print(TAG, "appGoItem IS NULL");
            return;
        }
        // Must run before the isWebType/isAppType checks below, since those checks read the type
        // it settles.
        appGoItem.doCorrectType();

        // Reset before any branch so that only a go2MainPage call from this dispatch can leave it
        // true.
        isGoHomePage = false;
        LogUitls.print(TAG, "action " + appGoItem.url + " type " + appGoItem.type + " isPush" + isPush);

        // An empty url skips defaultGo, so even a push with an empty url only runs the default
        // action, and only if one is set.
        if (TextUtils.isEmpty(appGoItem.url)) {
            LogUitls.print(TAG, "url is empty doNothing");
            defaultAppAction();
            return;
        }

        if (appGoItem.isWebType()) {
            WebViewManager.launchWithAbsoluteUrl(mContext, appGoItem.title, appGoItem.url);
        } else if (appGoItem.isAppType()) {
            try {
                startGoAppAction();
            } catch (Exception e) {
                e.printStackTrace();
                defaultGo();
            }
        } else {
            LogUitls.print(TAG, "doNothing");
            defaultAppAction();
        }
    }

    /**
     * An app order string used as a fallback. While it is null, defaultAppAction does nothing.
     */
    private String defaultAppAction;

    /**
     * Turns the item into the default order and dispatches it through startGoAppAction, so the
     * login gate still applies. Exceptions are printed and dropped with no further fallback.
     */
    private void defaultAppAction() {
        if (defaultAppAction != null) {
            appGoItem.url = defaultAppAction;
            appGoItem.setAppType();
            try {
                startGoAppAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AppGoManager setDefaultAppAction(String defaultAppAction) {
        this.defaultAppAction = defaultAppAction;
        return this;
    }

    /**
     * Orders that need a logged-in user, matched exactly against the parsed order. It holds 23
     * entries; the 25 is only the initial capacity.
     */
    private static final HashSet<String> loginOrders = new HashSet<>(25);

    static {
        loginOrders.add(ACTION_MAINMINE);
        loginOrders.add(ACTION_MYATTENTION);
        loginOrders.add(ACTION_MYFANS);
        loginOrders.add(ACTION_MYWEALTH);
        loginOrders.add(ACTION_MYFAVORITE);
        loginOrders.add(ACTION_MYEDITPERSONALINFORMATION);
        loginOrders.add(ACTION_MYSETTING);
        loginOrders.add(ACTION_MYCERTIFICATION);
        loginOrders.add(ACTION_MYACCOUNTMANAGER);
        loginOrders.add(ACTION_MYACCOUNTBINDING);
        loginOrders.add(ACTION_MYLIVE);

        loginOrders.add(ACTION_COUPON);
        loginOrders.add(ACTION_MYTHREAD);
        loginOrders.add(ACTION_THREADBUY);
        loginOrders.add(ACTION_ACCOUNT);
        loginOrders.add(ACTION_MONEY);
        loginOrders.add(ACTION_REDPACKET);
        loginOrders.add(ACTION_IM);
        loginOrders.add(ACTION_POINT);
        loginOrders.add(ACTION_FEEDBACK);
        loginOrders.add(ACITON_MYEXPERTRECOMMEND);
        loginOrders.add(ACTION_MYCUSTOMERSERVICE);
        loginOrders.add(ACTION_BUYMONEY);
    }


    private void startGoAppAction() {

        // appGoItem.url is non-null here, because startAction returns on an empty url and
        // defaultAppAction only runs with a non-null value.
        DataParser dataParser = new DataParser(appGoItem.url);

        if (isGoAfterLogin(dataParser.getOrder()) && !Tools.isLogin()) {
            LoginFragment.launchWithAction(mContext, dataParser.getOrder());
        } else {
            handAction(dataParser);
        }
    }

    public static class DataParser {

        public String order;
        /**
         * These default to "", so the named getters return an empty string, never null, when a
         * parameter is absent.
         */
        public String firstParam = "";
        public String secondParam = "";
        public String thirdParam = "";
        /**
         * Zero when the url has no "://" part. In that case paramsArr stays null.
         */
        public int paramsCount;
        public String[] paramsArr;

        /**
         * Parsing happens once, here. The fields are public and are not re-derived if changed
         * later.
         */
        public DataParser(String url) {
            parseActionParams(url);
        }

        public int getFirstInt() {
            return StringUtil.string2Int(firstParam);
        }

        public int getSecondInt() {
            return StringUtil.string2Int(secondParam);
        }

        public int getThirdInt() {
            return StringUtil.string2Int(thirdParam);
        }

        public String getThirdParam() {
            return thirdParam;
        }

        public int getParamsCount() {
            return paramsCount;
        }

        public String getFirstParam() {
            return firstParam;
        }

        /**
         * True when the first parameter is missing or was given as an empty segment.
         */
        public boolean isFirstParamsEmpty() {
            return TextUtils.isEmpty(firstParam);
        }

        public String getOrder() {
            return order;
        }

        public String getSecondParam() {
            return secondParam;
        }

        public boolean isParamsEmpty() {
            return paramsCount == 0;
        }

        public String[] getParamsArr() {
            return paramsArr;
        }

        private void parseActionParams(String actionUrl) {
            // A url without "://" yields a one-element array, so the whole url becomes the order
            // and no parameters are set.
            String[] actionArr = actionUrl.split("://");
            order = actionArr[0];
            // Exactly two parts are required. A url with a second "://", e.g. an embedded web
            // link, is treated as having no parameters.
            if (actionArr.length == 2) {
                paramsArr = actionArr[1].split("/");
                paramsCount = paramsArr.length;
                if (paramsCount > 0) {
                    firstParam = paramsArr[0];
                }
                if (paramsCount > 1) {
                    secondParam = paramsArr[1];
                }
                if (paramsCount > 2) {
                    thirdParam = paramsArr[2];
                }
            }
        }
    }

    /**
     * Turns the parameters of the two main-tab orders into int indexes that go2MainPage hands to
     * MainNewActivity. Any other order, no parameters, or an unknown first parameter gives null.
     */
    private int[] changeParams(DataParser dataParser) {
        int[] result = null;

        String[] arr = dataParser.getParamsArr();
        if (arr == null || arr.length == 0) {
            result = null;
        } else {
            // Matches on literal strings that equal ACTION_MAINSCORE and ACTION_MAINCOMMUNITY.
            switch (dataParser.getOrder()) {
                case "mainscore":
                    // Maps the sport name to the score sub-tab index. The capacity of 2 is only a
                    // sizing hint; the map grows for the third entry.
                    HashMap<String, Integer> map = new HashMap(2);
                    map.put("fball", 0);
                    map.put("bball", 1);
                    map.put("game", 2);

                    // Lookup is exact, so "Fball" or an empty first segment gives null.
                    Integer typeI = map.get(arr[0]);
                    if (typeI == null) {
                        result = null;
                    } else {
                        // The second parameter is a one-based page number. When it is absent it
                        // defaults to 1, and 1 is also passed as the fallback for text that does
                        // not convert.
                        int secondParam = 1;
                        if (arr.length > 1) {
                            secondParam = NumberUtil.convertToint(arr[1], 1);
                        }
                        secondParam = secondParam - 1;
                        result = new int[]{typeI, secondParam};
                    }
                    break;
                case "maincommunity":
                    // The same variable is reused, now keyed by community sub-tab name.
                    map = new HashMap(2);
                    map.put("recommend", 0);
                    map.put("chat", 1);

                    typeI = map.get(arr[0]);
                    if (typeI == null) {
                        result = null;
                    } else {
                        result = new int[]{typeI};
                    }
                    break;

                default:
                    result = null;
                    break;
            }
        }

        return result;

    }

    /**
     * Maps each order to its screen, passing parameters on as raw strings. Numeric conversion
     * happens only where getFirstInt is called. Unmatched orders go to defaultGo.
     */
    private void handAction(DataParser dataParser) {
        switch (dataParser.getOrder()) {
            case AppGoManager.ACTION_MYFANS:
                startFragmentActivity(UserFansFragment.class);
                break;
            case AppGoManager.ACTION_MYFAVORITE:
                startFragmentActivity(CollectMainFragment.class);
                break;
            case AppGoManager.ACTION_MYCERTIFICATION:
                startFragmentActivity(CertificationFragment.class);
                break;
            case AppGoManager.ACTION_MYWEALTH:
                startFragmentActivity(WealthFragment.class);
                break;
            case AppGoManager.ACTION_MYVIEWPOINT:
                startFragmentActivity(MyOpinionFragment.class);
                break;
            case AppGoManager.ACTION_MYTHREAD:
                startFragmentActivity(UserPostFragment.class);
                break;
            case AppGoManager.ACTION_MYATTENTION:
                startFragmentActivity(UserAttMainFragment.class);
                break;
            case AppGoManager.ACITON_MYEXPERTRECOMMEND:
                startFragmentActivity(HaveRecdFragment.class);
                break;
            case AppGoManager.ACTION_MYEDITPERSONALINFORMATION:
                startFragmentActivity(UserInfoEditFragment.class);
                break;
            case AppGoManager.ACTION_MYLIVE:
                startFragmentActivity(MyLiveFragment.class);
                break;
            case AppGoManager.ACTION_MYCUSTOMERSERVICE:
                startFragmentActivity(CustomerServiceFragment.class);
                break;
            case AppGoManager.ACTION_MYSETTING:
                startFragmentActivity(SettingMainFragment.class);
                break;
            case AppGoManager.ACTION_MYACCOUNTMANAGER:
            case AppGoManager.ACTION_MYACCOUNTBINDING:
                startFragmentActivity(AccountManagerFragment.class);
                break;
            // The first parameter is the user id. "expert", "viewpoint" and "thread" without a
            // comma all open the same post detail with the first parameter.
            case AppGoManager.ACTION_USER:
                PersonMainInfoFragment.launch(mContext, dataParser.getFirstParam());
                break;
            case AppGoManager.ACTION_EXPERT:
                PostDetailManager.launch(mContext,dataParser.getFirstParam());
                break;
            case AppGoManager.ACTION_VIEWPOINT:
                PostDetailManager.launch(mContext,dataParser.getFirstParam());
                break;
            case AppGoManager.ACTION_THREAD:
                if (!dataParser.getFirstParam().contains(",")) {
                    PostDetailManager.launch(mContext,dataParser.getFirstParam());
                } else {
                    // A first parameter such as "100," splits to one element, so arr[1] throws and
                    // the request ends in the startAction fallback.
                    String[] arr =dataParser.getFirstParam().split(",");
                    PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                            .setThreadID(arr[0]).setFromReply(true).setFatherid(arr[1]),"");
                }
                break;

            /****比分tab*****/
            case AppGoManager.ACTION_MATCH:
                // Counts every "/" segment after "://", not only the id.
                int len = dataParser.getParamsCount();
                // One or two parameters open the football match detail for the first one. Zero or
                // three or more open the score tab instead.
                if (len == 1 || len == 2) {
                    //去足球的比赛详情
                    FBallDetailFragment_new.launch(mContext,dataParser.getFirstParam());
                } else {
                    go2MainPage(MainNewActivity.KEY_PAGE_SCORE);
                }
                break;
            case AppGoManager.ACTION_MAINSERVICE:
                // Pure tab switches with no sub-tab values. "chathome" reuses the community tab
                // without parsing parameters.
                go2MainPage(MainNewActivity.KEY_PAGE_SERVICE);
                break;
            case AppGoManager.ACTION_MAINMINE:
                go2MainPage(MainNewActivity.KEY_PAGE_MINE);
                break;
            case AppGoManager.ACTION_MAINCOMMUNITY:
                // The values may be null when no sub-tab could be resolved. MainNewActivity
                // receives that null.
                go2MainPage(MainNewActivity.KEY_PAGE_COMMUNITY, changeParams(dataParser));
                break;
            case AppGoManager.ACTION_CHATHOME:
                go2MainPage(MainNewActivity.KEY_PAGE_COMMUNITY);
                break;
            case AppGoManager.ACTION_CHATSPECIAL:
                startFragmentActivity(LearnSpecialDetialFragment.class, dataParser.getFirstParam());
                break;
            case AppGoManager.ACTION_CHATLEARN:
                //讲堂列表，参数为分类id
                startFragmentActivity(LearnItemFragment.class, dataParser.getFirstParam());
                break;
            case AppGoManager.ACTION_CHATCONTRIBUTION:
                //讲堂投稿，每个参数是一个分类 "id,名称"
                ArrayList<LearnPosttage> tags = new ArrayList<>();
                // getParamsArr is null without "://". The loop then throws, and the request falls
                // back through startAction.
                for (String param : dataParser.getParamsArr()) {
                    LearnPosttage tag = new LearnPosttage();
                    tag.id = param.split(",")[0];
                    tag.name = param.split(",")[1];
                    tags.add(tag);
                }
                // The whole list is passed as one value to the fragment.
                startFragmentActivity(ContributionFragment.class, tags);
                break;
            // Both "match" without a detail id and "mainscore" open the score tab. Only
            // "mainscore" passes a sub-tab.
            case AppGoManager.ACTION_MAINSCORE:
                go2MainPage(MainNewActivity.KEY_PAGE_SCORE, changeParams(dataParser));
                break;

            /****比分*****/
            /**全足球*/
            case AppGoManager.ACTION_SCOREFBALLLEAGUELIBHOME:
                // The library home pages take no parameters. The league and team cases that follow
                // pass the first two parameters through.
                startFragmentActivity(LeagueAllFragment.class);
                break;
            case AppGoManager.ACTION_SCOREFBALLLEAGUELIB:
                //去足球的联赛库
                LeagueInfoFragment.launch(mContext,dataParser.getFirstParam(),
                        dataParser.getSecondParam());
                break;
            case AppGoManager.ACTION_SCOREFBALLDETAIL:
                // Same target as "match" with an id, but here no parameter-count check is made.
                goFballMatchDetail(dataParser);
                break;
            case AppGoManager.ACTION_SCOREFBALLTEAM:
                //去足球的球队库
                FBallTeamMainFragment.launch(mContext,dataParser.getFirstParam(),
                        dataParser.getSecondParam(), 0);
                break;
            case AppGoManager.ACTION_SCOREFBALLPLAYER:
                //去足球的球员库
                startFragmentActivity(PlayerMainFragment.class, dataParser.getFirstParam(), dataParser
                        .getSecondParam());
                break;
            /**全足球*/

            /**篮球**/
            case AppGoManager.ACTION_SCOREBBALLLEAGUELIBHOME:
                //去篮球的联赛库
                startFragmentActivity(LeagueBFragmnet.class);
                break;
            case AppGoManager.ACTION_SCOREBBALLLEAGUELIB:
                //去篮球的联赛库
                LeagueBInfoFragment.launch(mContext,dataParser.getFirstParam(),
                        dataParser.getSecondParam());
                break;
            case AppGoManager.ACTION_SCOREBBALLDETAIL:
                //去篮球的比赛详情
                goBBallMatchDetail(dataParser);
                break;
            case AppGoManager.ACTION_SCOREBBALLTEAM:
                //去篮球的球队库
                BBallTeamMainFragment.launch(mContext,dataParser.getFirstParam(),
                        dataParser.getSecondParam(), 0);
                break;

            /**篮球**/

            /**电竞**/
            case AppGoManager.ACTION_SCOREGAMEDETAIL:
                // Only the first parameter is read, as the game id.
                GameDetailFragment.launch(mContext,dataParser.getFirstParam());
                break;
            /**电竞**/
            /****比分*****/

            /****消息*****/
            case AppGoManager.ACTION_ACCOUNT:
                // With no parameters the message centre opens. Otherwise the first parameter, read
                // as an int, selects one of five lists.
                if(dataParser.isParamsEmpty()){
                    AppLauncherUtils.startFragment(mContext, UserMsgFragment.class);
                } else {
                    // Values outside 1 to 5 match no case, so nothing is launched and no fallback
                    // runs.
                    int type = dataParser.getFirstInt();
                    switch (type){
                        case 1:
                            AppLauncherUtils.startFragment(mContext, ReplyFragment.class,"回复我的");
                            break;
                        case 2:
                            AppLauncherUtils.startFragment(mContext, ATFragment.class,"@我的");
                            break;
                        case 3:
                            // Type 3 opens the same fans screen as "myfans", without a title
                            // argument.
                            AppLauncherUtils.startFragment(mContext, UserFansFragment.class);
                            break;
                        case 4:
                            AppLauncherUtils.startFragment(mContext, NoticeFragment.class,"系统通知");
                            break;
                        case 5:
                            AppLauncherUtils.startFragment(mContext, LoveFragment.class,"喜欢我的");
                            break;
                    }
                }
                break;
            /****消息*****/
            case AppGoManager.ACTION_COUPON:
                int tab = dataParser.getFirstInt() - 1;
                AppLauncherUtils.startFragmentWithPager(mContext, MyCouponFragment.class, tab);
                break;
            case AppGoManager.ACTION_MONEY:
                AppLauncherUtils.startFragment(mContext, QiuPiaoFragment.class);
                break;
            case AppGoManager.ACTION_BUYMONEY:
                startFragmentActivity(BuyQiupiaoFragment.class);
                break;
            case AppGoManager.ACTION_REDPACKET:
                AppLauncherUtils.startFragment(mContext, RedFragment.class);
                break;
            case AppGoManager.ACTION_FEEDBACK:
                AppLauncherUtils.startFragment(mContext, SuggestionFragment.class);
                break;
            case AppGoManager.ACTION_IM:
                // Only 1 and 2 open anything. Each opens an activity with a fixed extra that its
                // screen reads.
                int iminttype = dataParser.getFirstInt();
                if (iminttype == 1) {
                    Intent intent = new Intent(mContext, RetroactionActivity.class);
                    intent.putExtra("helptype", 3);
                    mContext.startActivity(intent);
                } else if (iminttype == 2) {
                    Intent intent = new Intent(mContext, HelpRoomActivity.class);
                    intent.putExtra("roomtype", "1");
                    mContext.startActivity(intent);
                }
                break;
            // This order is not in loginOrders, so it is reached without the login redirect.
            case AppGoManager.ACTION_MYLOGINCODE:
                AppLauncherUtils.startFragment(mContext, LoginCodeFragment.class);
                break;
            case ACTION_THREADBUY:
                tab = dataParser.getFirstInt() - 1;
                AppLauncherUtils.startFragmentWithPager(mContext, HaveArticleFragment.class, tab);
                break;
            case AppGoManager.ACTION_FBALLNEWS:
                startFragmentActivity(NewsFragment.class);
                break;
            /****工具*****/
            case AppGoManager.ACTION_SERVICECOLDHOT:
                // Tool screens take no parameters. Anything after "://" is ignored.
                startFragmentActivity(ColdHotMainFragment.class);
                break;
            case AppGoManager.ACTION_SERVICELIMIT:
                startFragmentActivity(LimitMainFragment.class);
                break;
            case AppGoManager.ACTION_SERVICESAMEODD:
                startFragmentActivity(DyFragment.class);
                break;
            case AppGoManager.ACTION_SERVICEMASTER:
                startFragmentActivity(ByeMasterFragment.class);
                break;
            case AppGoManager.ACTION_SERVICESINGLEDOUBLE:
                startFragmentActivity(DsFragment.class);
                break;
            case AppGoManager.ACTION_SERVICEPANHELPER:
                startFragmentActivity(AsianHelperFragment.class);
                break;
            /****直播*****/
            case AppGoManager.ACTION_LIVE:
                startFragmentActivity(LiveListFragment.class);
                break;
            case AppGoManager.ACTION_LIVEING:
                // The first parameter is the live room id, passed on as a string.
                startFragmentActivity(LiveDetailFragment.class, dataParser.getFirstParam());
                break;
            case AppGoManager.ACTION_VIDEO_LIVE:
                LiveStreamingActivity2.launch(mContext, dataParser.getFirstParam());
                break;
            case ACTION_POINT:
                // Builds the page URL from the configured H5 base plus a fixed path. It opens
                // directly in the web view, bypassing the item's web branch.
                WebViewManager.launchWithAbsoluteUrl(mContext, "积分任务", AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/pointtask.html");
                break;
            default:
                // Also reached when handAction is handed an order that no case lists, including
                // valid-looking keys with a different case.
                defaultGo();
                break;
        }
    }

    /**
     * Both detail helpers read only the first parameter.
     */
    private void goBBallMatchDetail(DataParser dataParser) {
        BasketDetailActivity.launch(mContext,dataParser.getFirstParam());
    }

    private void goFballMatchDetail(DataParser dataParser) {
        FBallDetailFragment_new.launch(mContext,dataParser.getFirstParam());
    }

    /**
     * Passes the varargs on in order. The fragment receives them positionally, so the argument
     * order here must match what the target screen reads.
     */
    private void startFragmentActivity(Class<? extends IBaseFragment> fragmentClass, Object... values) {
        AppLauncherUtils.startFragment(mContext, fragmentClass, values);
    }

    /**
     * A push always ends on the community tab. Other callers only get the default action, if one was
     * set.
     */
    private void defaultGo() {
        if (isPush) {
            LogUitls.print(TAG, "去主页");
            go2MainPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        } else {
            LogUitls.print(TAG, "doNothing");
            // The default action goes through startGoAppAction, so it is itself subject to the
            // login gate and to handAction.
            defaultAppAction();

        }
    }

    /**
     * Opens a main tab with no sub-tab values.
     */
    private void go2MainPage(int pageId) {
        go2MainPage(pageId, null);
    }

    /**
     * Marks the dispatch as landing on the main page before navigating. It switches tabs in place
     * when the context is already MainNewActivity, and otherwise starts MainNewActivity with the
     * page id and values.
     */
    private void go2MainPage(int pageId, Object values) {
        isGoHomePage = true;
        if (mContext instanceof MainNewActivity) {
            ((MainNewActivity) mContext).goToPage(pageId, values);
        } else {
            AppLauncherUtils.startActivity(mContext, MainNewActivity.class, pageId, values);
        }
    }

    /**
     * Exact, case-sensitive lookup. Only the orders listed in loginOrders are gated.
     */
    private boolean isGoAfterLogin(String order) {
        return loginOrders.contains(order);
    }

}
