package com.valnedor.qqsd.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调界面
 */
public class WXEntryActivity extends WXCallbackActivity {

}
