/*
 * Message policy that shows entities with a negative code, except those that isLoginError reports
 * as login errors.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 显示错误信息（登录错误除外）
 */

public class ErrorMessage extends IMessage{
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return entity.code < 0 && !entity.isLoginError();
    }
}
