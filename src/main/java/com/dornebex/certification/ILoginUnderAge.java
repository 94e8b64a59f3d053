/*
 * Listener with one no-argument method for each outcome of the verification dialog.
 */
package com.dornebex.certification;

/**
 * 实名认证弹框的结果回调
 */
public interface ILoginUnderAge {

    void onSuccess();

    void onCancelClick();
}
