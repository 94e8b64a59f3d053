/*
 * Builds an AlertDialog from a Context and an optional OK listener. Create resolves the bind-email
 * success text when it is called and attaches the listener to the system OK button.
 */
package com.dornebex.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dornebex.util.ResourceUtil;

/**
 * 绑定成功的确认框：一句提示、一个确定按钮
 */
public class ConfirmDialog {

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog. With no listener set, tapping OK simply dismisses it.
         */
        public Dialog Create() {
            return new AlertDialog.Builder(context)
                    .setMessage(context.getString(ResourceUtil.getStringId(context, "shsdk_band_email_success")))
                    .setPositiveButton(android.R.string.ok, positiveListener)
                    .create();
        }
    }
}
