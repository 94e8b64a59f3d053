/*
 * Extends BaseView with showing, hiding and building a dialog, plus loading and error views; it
 * redeclares the BaseView methods with the same signatures.
 */
package com.dornebex.base;

import android.app.Dialog;

public interface DialogView extends BaseView {


    /**
     * show出一个dialog
     */
    void showDiglogView();

    void dismissDiglogView();

    /**
     * 隐藏dialog
     */
    void hideDiglogView();


    /**
     * 创建dialog对象
     */
    Dialog setDiglogView();

    /**
     * loading界面显示
     */
    void showLoadingView();

    void showProgressDialog();

    void showProgressDialog(String message);

    void dismissProgressDialog();

    /**
     * 错误信息显示
     */
    void showErrorView();

    void showToast(String message);

    void showToastRes(String message);



}
