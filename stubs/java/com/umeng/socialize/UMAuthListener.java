// Stand-in for the Umeng Share SDK (com.umeng.socialize), which the registry does not serve (share-core 7.3.2 / 7.1.6 not found).
// A share and sign-in service is not rebuilt: calls answer the listeners the code passes (a share goes to the platform's app, login fails), no account is invented.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    int ACTION_AUTHORIZE = 0;
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
