/*
 * Opens the customer-service page as a web fragment titled 在线客服, loading the fixed path appended
 * to the second H5 base address from the app config.
 */
package com.ixvevel.qqsd.main.mywebview;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 在线客服网页
 */
@NameAnno(name = "在线客服")
public class CustomerServiceFragment extends WebViewFragment {
    public static final String URL_CUSTOMER_SERVICE = "/acommon/customerservice.html";

    @Override
    protected WebViewManager.ParamsBuilder createWebParams() {
        return WebViewManager.ParamsBuilder.create()
                .setTitle("在线客服")
                .setAbsoluteUrl(AppConfigFactory.getConfig().getH5NormalUrl2() + URL_CUSTOMER_SERVICE);
    }
}
