/*
 * Holds the message push settings as 0/1 ints that are serialized to the cache and sent to the
 * server, with toggles that keep the master switch and the four message types consistent. Turning
 * off the last type switches the master off. Turning the master off clears all four types, and
 * turning it on restores one type if none is on.
 */
package com.ixvevel.qqsd.usercenter.setting.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgSettingItem  {
    public int pushtime = MsgSettingConsts.PUSH_TIME_ALL,
            byreply = MsgSettingConsts.TYPE_ON,
            byquote = MsgSettingConsts.TYPE_ON,
            bysupport = MsgSettingConsts.TYPE_ON,
            addfriend = MsgSettingConsts.TYPE_ON,
            ispush = MsgSettingConsts.TYPE_ON;

    public void toggleAt() {
        byquote = toggele(byquote);
        pushItemCheckLogic();
    }

    public void toggleReply() {
        byreply = toggele(byreply);
        pushItemCheckLogic();
    }

    public void toggleLove() {
        bysupport = toggele(bysupport);
        pushItemCheckLogic();
    }

    public void toggleAddFans() {
        addfriend = toggele(addfriend);
        pushItemCheckLogic();
    }

    public void togglePush() {
        ispush = toggele(ispush);
        pushSwitchCheckLogic();
    }

    /**
     * Excluded from JSON like the other isX getters, so only the int fields are cached.
     */
    @JSONField(serialize = false)
    public boolean isPush() {
        return ispush == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isAddFans() {
        return addfriend == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isByReply() {
        return byreply == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isLove() {
        return bysupport == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isAt() {
        return byquote == MsgSettingConsts.TYPE_ON;
    }

    /**
     * 推送开关总逻辑：打开时至少开启一项消息类型，关闭时全部关闭
     */
    private void pushSwitchCheckLogic() {
        // Turning the master on with every type off re-enables byquote, so at least one type is
        // on; turning it off clears all four.
        if (isPush()) {
            if (!isAt() && !isLove() && !isByReply() && !isAddFans()) {
                byquote = MsgSettingConsts.TYPE_ON;
            }
        } else {
            byquote = MsgSettingConsts.TYPE_OFF;
            bysupport = MsgSettingConsts.TYPE_OFF;
            byreply = MsgSettingConsts.TYPE_OFF;
            addfriend = MsgSettingConsts.TYPE_OFF;
        }
    }

    /**
     * 推送消息逻辑
     */
    private void pushItemCheckLogic() {
        // Example: with only bysupport on, toggleLove sets it to 0, all four are then off, so
        // ispush becomes 0 too. Turning a type on does not turn the master back on.
        if (!isAt() && !isLove() && !isByReply() && !isAddFans()) {
            ispush = MsgSettingConsts.TYPE_OFF;
        }
    }

    /**
     * Its parameter type makes this an overload of Object.equals rather than an override; it
     * compares all six fields, and the fragment's call resolves here because settingItem is
     * declared as MsgSettingItem.
     */
    public boolean equals(MsgSettingItem obj) {
        if (obj == null) {
            return false;
        }
        return pushtime == obj.pushtime &&
                bysupport == obj.bysupport &&
                addfriend == obj.addfriend &&
                ispush == obj.ispush &&
                byreply == obj.byreply &&
                byquote == obj.byquote;
    }

    /**
     * Any value other than TYPE_ON becomes TYPE_ON, so a stored 2 toggles to on.
     */
    private int toggele(int value) {
        return value == MsgSettingConsts.TYPE_ON ? MsgSettingConsts.TYPE_OFF : MsgSettingConsts.TYPE_ON;
    }

}
