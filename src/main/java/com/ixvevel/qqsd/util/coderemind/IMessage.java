/*
 * Chooses whether to show a network entity's message. showMessage is final: it asks the subclass's
 * getShowMsgCondition and, only on true, calls showMsgImpl, which by default toasts entity.msg.
 * The four shared static instances let callers pick a policy without creating objects.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 消息提示
 */
public abstract class IMessage {

    /**
     * 显示错误信息
     */
    public final static IMessage errorMessage = new ErrorMessage();

    /**
     * 显示所有信息
     */
    public final static IMessage allMessage = new AllMessage();

    /**
     * 显示成功信息
     */
    public final static IMessage successMessage = new SuccessMessage();

    /**
     * 不显示信息。
     */
    public final static IMessage noMessage = new NoMessage();

    public final void showMessage(NetEntity entity){
        if(getShowMsgCondition(entity)){
            showMsgImpl(entity);
        }
    }

    /**
     * 显示消息的具体方式，子类可以改写。
     * @param entity 网络实体
     */
    public void showMsgImpl(NetEntity entity) {
        // Subclasses can override this to display the message another way while keeping the
        // condition check.
        ToastUtils.makeTextAndShow(entity.msg);
    }

    /**
     * 获得是否可以显示消息提醒
     *
     * @param entity 网络实体
     * @return true，显示，否则不显示。
     */
    protected abstract boolean getShowMsgCondition(NetEntity entity);
}
