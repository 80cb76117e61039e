/*
 * call passes its arguments unchanged to the subclass's callback.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

public abstract   class XCallbackListener {
    protected abstract void callback(Object... obj);

    public void call(Object... obj){
        callback(obj);
    }

}
