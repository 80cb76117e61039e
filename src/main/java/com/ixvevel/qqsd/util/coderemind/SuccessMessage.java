/*
 * Message policy that shows entities with a code of zero or more.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 显示成功正确信息
 */

public class SuccessMessage extends IMessage {
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return entity.code >= 0;
    }
}
