/*
 * Message policy whose condition accepts every entity, so each entity's msg is shown as a toast.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 显示所有信息
 */

public class AllMessage extends IMessage{
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return true;
    }
}
