/*
 * Abstract base for dialog screens that does all its setup in the constructor. It registers itself
 * with DialogManager, creates a DialogWrapper, creates and attaches the presenter, and shows the
 * dialog at once. The wrapper loads the layout from getLayoutResId and then calls convertDialog so
 * the subclass can fill it in. Dismissing or hiding unregisters from DialogManager and closes the
 * wrapper, while toasts and the reused loading dialog run on the stored context.
 */
package com.dornebex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import sdk.core.dialog.DialogManager;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;
import com.dornebex.util.widget.DialogWrapper;

public abstract class BaseDialog<V extends BaseView, T extends BasePresenter<V>> implements DialogView {


    private Dialog progressDialog;
    protected T presenter;
    private DialogWrapper dialog;
    private Context context;

    /**
     * The constructor calls createPresenter, getLayoutResId and convertDialog before any subclass
     * constructor body or field initializer runs, so those overrides must not rely on subclass
     * fields.
     */
    public BaseDialog(Context context) {
        this.context = context;
        initDialog(context);
    }

    private void initDialog(Context context) {
        // Registration comes first; dismissDiglogView and hideDiglogView pop this entry again.
        DialogManager.getInstance().pushOneDialogView(this);

        SHLog.i("LocalClassName:" + getClass().getName());
        dialog = new DialogWrapper(context);
        presenter = createPresenter();
        if (presenter != null)
            presenter.attachView((V) this);
        showDiglogView();
    }

    /**
     * Same setup as the one-argument constructor, with defstyle passed on to the wrapper as its
     * style.
     */
    public BaseDialog(Context context, int defstyle) {
        this.context = context;
        initDialog(context, defstyle);
    }

    private void initDialog(Context context, int defstyle) {
        DialogManager.getInstance().pushOneDialogView(this);


        SHLog.i("LocalClassName:" + getClass().getName());
        dialog = new DialogWrapper(context, defstyle);
        presenter = createPresenter();
        if (presenter != null)
            presenter.attachView((V) this);
        showDiglogView();
    }

    protected abstract T createPresenter();

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // A null or empty message shows nothing.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastRes(String res) {
        if (!TextUtils.isEmpty(res)) {
            Toast.makeText(context, context.getString(ResourceUtil.getStringId(context, res)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (progressDialog == null) {
            progressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(context, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView tv_loading = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "id_tv_loadingmsg"));
        tv_loading.setText(ResourceUtil.getStringId(context, "shsdk_loading"));
        // The stored context must be an Activity or this cast throws; a finishing activity gets no
        // dialog.
        if (!((Activity) context).isFinishing())
            progressDialog.show();
    }

    @Override
    public void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // As with the other overload, the dialog is built once and kept, and each call shows it
        // again with the given message.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(context, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView tv_loading = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "id_tv_loadingmsg"));
        tv_loading.setText(message);

        if (!((Activity) context).isFinishing())
            progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public Context getViewContext() {
        return context;
    }


    /**
     * 布局资源id
     */
    protected abstract int getLayoutResId();


    /**
     * 布局加载完成后，数据展示，事件处理
     */
    protected abstract void convertDialog(final DialogWrapper dialog);


    @Override
    public void showDiglogView() {
        // The wrapper inflates the layout and calls onConvert, which hands the wrapper to the
        // subclass's convertDialog.
        dialog.showDialogView(context, this.getLayoutResId(), new DialogWrapper.ConvertListener() {
            @Override
            public void onConvert(Context context, DialogWrapper dialog) {
                convertDialog(dialog);
            }
        });
    }


    @Override
    public void dismissDiglogView() {
        // Unregisters first, then closes the wrapper; hideDiglogView does exactly the same.
        DialogManager.getInstance().popOneDialogView(this);
        dialog.dismissDialogView();
    }

    @Override
    public void hideDiglogView() {
        DialogManager.getInstance().popOneDialogView(this);
        dialog.dismissDialogView();
    }

    @Override
    public void showLoadingView() {


    }

    @Override
    public void showErrorView() {


    }

    /**
     * 返回创建的dialog对象
     */
    public Dialog getDialogView() {
        // Returns the wrapper itself, which is a Dialog.
        return dialog;
    }


    @Override
    public Dialog setDiglogView() {
        // Uses the same layout and convert callback as showDiglogView and returns whatever the
        // wrapper's setDialogView returns.
        return dialog.setDialogView(context, this.getLayoutResId(), new DialogWrapper.ConvertListener() {
            @Override
            public void onConvert(Context context, DialogWrapper dialog) {
                convertDialog(dialog);
            }
        });
    }

    /**
     * 设置点击外部是否取消dialog
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The wrapper is set in the constructor, so these setters apply to it from then on.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }


    /**
     * 设置是否能被cancel
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
    }
}
