/*
 * All three callbacks are empty; a subclass overriding only afterTextChanged receives the edited
 * Editable after each change.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 空实现，按需重写
 */
public class TextWatcherImpl implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
