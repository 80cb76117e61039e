/*
 * Message policy whose condition is always false, so showMessage never displays anything.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 不显示信息
 */

public class NoMessage extends IMessage{
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return false;
    }
}
