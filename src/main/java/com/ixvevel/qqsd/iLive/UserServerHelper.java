/*
 * Wraps the live-room backend's HTTP endpoints. Each request method builds a JSON body, usually
 * the user's token plus the room number kept in MyILiveInfo, and sends it through postData. It
 * then parses errorCode and errorInfo into a RequestBackInfo and, on success, copies returned data
 * back into MyILiveInfo. Requests run synchronously, so callers block on the network. Any failure,
 * including an empty or malformed reply, yields null instead of an exception. applyCreateRoom
 * stores the room number that heartBeater, notifyCloseLive and reportMe later send.
 */
package com.ixvevel.qqsd.iLive;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.iLive.model.RoomInfoJson;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
iLive与用户服务器进行交互
 */
public class UserServerHelper {
    private static final String TAG = "UserServerHelper";

    // 用户类接口
    //登录接口    用户登录
    public static final String LOGIN = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=account&cmd=login";

    // 请求房间接口
    /** 创建房间 */
    public static final String APPLY_CREATE_ROOM = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=live&cmd=create";
    /** 上报房间信息 */
    public static final String REPORT_ROOM_INFO = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=live&cmd=reportroom";
    //更新心跳
    public static final String HEART_BEAT = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=live&cmd=heartbeat";
    /** 主播关闭房间 */
    public static final String STOP_ILIVE = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=live&cmd=exitroom";
    /**
     * Every endpoint URL is computed once when the class loads, so a base URL that changes later
     * in the config is not picked up.
     */
    public static final String REPORT_ME = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=live&cmd=reportmemid";



    /**
     * Queried by getCosSig with a bare "{}" body.
     */
    public static final String GET_COS_SIG = AppConfigFactory.getConfig().getILiveBaseUrl() + "/index.php?svc=cos&cmd=get_sign";



    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * With 5-second connect and read limits, a slower server surfaces as an exception inside
     * postData, which then returns "".
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    private static UserServerHelper instance;



    public static UserServerHelper getInstance(){
        if (instance == null){
            instance = new UserServerHelper();
        }
        return instance;
    }

    //提供房间数据 房间列表
    private ArrayList<RoomInfoJson> roomList;




    public ArrayList<RoomInfoJson> getRoomListData() {
        return roomList;
    }



    /**
     * Returns the body text only for a successful HTTP status. It returns "" for a null or empty
     * json, a failed status, or any exception, which is reported rather than thrown, so the
     * declared IOException never escapes.
     */
    public String postData(String url, String json) throws IOException {
        LogUitls.print("iLive请求" , url);
        try {
            if (null != json && !"".equals(json)) {
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    // Closes the unread failed response. On the success path, body().string()
                    // reads and closes the body itself.
                    response.close();
                    LogUitls.print("iLive请求结果" , "空");
                    return "";
                }
                String responseStr =  response.body().string();
                LogUitls.print("iLive请求结果" , responseStr);
                return responseStr;
            }
        }catch (Exception e){
            DataStatisticsUtils.reportError(App.getContext(), e);
        }
        return "";
    }

    /**
     * errorCode 0 means success for every caller here. The pair is returned as received, and the
     * caller decides how to react to other codes.
     */
    public class RequestBackInfo{
        int errorCode;
        String errorInfo;
        RequestBackInfo(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }
        public int getErrorCode(){
            return errorCode;
        }
        public String getErrorInfo(){
            return errorInfo;
        }
    }

    /**
     * For example, a reply of {"errorCode":0,"errorInfo":"","data":{"roomnum":1234}} sets the room
     * number to 1234 and returns (0, ""). A non-zero code leaves the previous room number in
     * place.
     */
    public RequestBackInfo applyCreateRoom(){
        try{
            LogUitls.print("ILIVE" ,"applyCreateRoom !!!!"  );
            JSONObject object = new JSONObject();
            object.put("type","live");
            object.put("token", AppSaveData.getUserVInfo().getToken());
            String json = object.toString();
            String response = postData(APPLY_CREATE_ROOM, json);
            // When postData returns "", nextValue throws a JSONException. A reply that is not an
            // object fails the cast instead. Both are caught below and turned into a null result.
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            // getInt and getString throw when the key is missing, so a reply without errorInfo
            // also ends in null.
            int errorCode = resObj.getInt("errorCode");
            String errorInfo = resObj.getString("errorInfo");
            if (errorCode == 0) {
                JSONObject dataObject = resObj.getJSONObject("data");
                int myRoomNum = dataObject.getInt("roomnum");
                MyILiveInfo.getInstance().setMyRoomNum(myRoomNum);
            }
            LogUitls.print("ILIVE" ,"applyCreateRoom response = "  + resObj.toString());
            return new RequestBackInfo(errorCode , errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the caller's JSON unchanged, with no token added. An empty infoJson is never sent and
     * ends in null.
     */
    public RequestBackInfo reporNewtRoomInfo(String infoJson){
        try{
            LogUitls.print("ILIVE" ,"reporNewtRoomInfo inputJson= " + infoJson);
            String response = postData(REPORT_ROOM_INFO, infoJson);
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            int errorCode = resObj.getInt("errorCode");
            String errorInfo = resObj.getString("errorInfo");
            return new RequestBackInfo(errorCode , errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sends the role, the token, the current room number and thumbup as the string "1". The room
     * number is whatever applyCreateRoom or LiveHelperv2 last stored.
     */
    public RequestBackInfo heartBeater(int roomRole){
        LogUitls.print("ILIVE" ,"heartBeater role =  " + roomRole );

        try{
            JSONObject object = new JSONObject();

            object.put("role", roomRole);
            object.put("token", AppSaveData.getUserVInfo().getToken());
            object.put("roomnum", MyILiveInfo.getInstance().getMyRoomNum());
            object.put("thumbup" , "1");
            String json = object.toString();
            String response = postData(HEART_BEAT, json);
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            int errorCode = resObj.getInt("errorCode");
            String errorInfo = resObj.getString("errorInfo");
            return new RequestBackInfo(errorCode , errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The password goes in the JSON body. The request carries the app user's token, while a
     * success stores the server-issued token, userSig and the given id in MyILiveInfo.
     */
    public RequestBackInfo loginId(String id, String pwd){
        try{
            LogUitls.print("ILIVE" ,"loginId id =  " + id );

            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("pwd", pwd);
            object.put("token", AppSaveData.getUserVInfo().getToken());
            String json = object.toString();
            String response = postData(LOGIN, json);
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            int errorCode = resObj.getInt("errorCode");
            String errorInfo = resObj.getString("errorInfo");
            if (errorCode == 0) {
                JSONObject dataObject = resObj.getJSONObject("data");
                String userSig = dataObject.getString("userSig");
                String ss = dataObject.getString("token");
                MyILiveInfo.getInstance().setId(id);
                MyILiveInfo.getInstance().setUserSig(userSig);
                MyILiveInfo.getInstance().setToken(ss);
            }
            return new RequestBackInfo(errorCode , errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reports the close for the room number currently held in MyILiveInfo. The caller must check
     * errorCode, since the local room number is not cleared here.
     */
    public RequestBackInfo notifyCloseLive(){
        try{
            LogUitls.print("ILIVE" ,"notifyCloseLive STOP_ILIVE "  );
            JSONObject object = new JSONObject();
            object.put("token", AppSaveData.getUserVInfo().getToken());
            object.put("roomnum", MyILiveInfo.getInstance().getMyRoomNum());
            object.put("type","live");
            String json = object.toString();
            String response = postData(STOP_ILIVE, json);
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            int errorCode = resObj.getInt("errorCode");
            String errorInfo = resObj.getString("errorInfo");
            return new RequestBackInfo(errorCode , errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * role and actionType are passed through as the role and operate fields. The member id comes
     * from the saved user uid.
     */
    public RequestBackInfo reportMe(int role , int actionType){
        try{
            LogUitls.print("ILIVE" ,"reportMe REPORT_ME "  );
            JSONObject object = new JSONObject();
            object.put("token", AppSaveData.getUserVInfo().getToken());
            object.put("roomnum", MyILiveInfo.getInstance().getMyRoomNum());
            object.put("id", AppSaveData.getUserVInfo().getUid());
            object.put("role" , role);
            object.put("operate" , actionType);
            String json = object.toString();
            String response = postData(REPORT_ME, json);
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            int errorCode = resObj.getInt("errorCode");
            String errorInfo = resObj.getString("errorInfo");
            LogUitls.print("ILIVE" ,"上报成员 reportMe  response = "  + resObj.toString());
            return new RequestBackInfo(errorCode , errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public String getCosSig(){
        try{
            // The body must be non-empty, because postData skips empty bodies and would return "".
            String response = UserServerHelper.getInstance().postData(GET_COS_SIG, "{}");
            JSONTokener jsonTokener = new JSONTokener(response);
            JSONObject resObj = (JSONObject) jsonTokener.nextValue();
            int errorCode = resObj.getInt("errorCode");
            // A non-zero code falls through to null, the same result as a network or parse
            // failure.
            if (errorCode == 0){
                JSONObject dataObject = resObj.getJSONObject("data");
                return dataObject.getString("sign");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
