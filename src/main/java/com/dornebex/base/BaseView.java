/*
 * Operations a presenter calls on its screen: toasts, a loading dialog, and a Context.
 */
package com.dornebex.base;

import android.content.Context;

public interface BaseView {

    void showToast(String message);

    void showToastRes(String message);
    void showProgressDialog();

    void showProgressDialog(String message);

    void dismissProgressDialog();

    Context getViewContext();
}
