/*
 * Contract for showing a loading dialog, with or without a message, and hiding it.
 */
package com.ixvevel.qqsd.lib.base.dialog;

/**
 * 加载中对话框
 */
public interface ILoadingDialog {
    void showDialogForLoading(String value);

    void showDialogForLoading();

    void hideDialogForLoading();
}
