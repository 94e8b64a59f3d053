/*
 * The account and password login dialog. It is built through BaseDialog with a LoginPresenter that
 * sends the request and reports back through receiveUserLogin. Login pulls uid, tokenid and uname
 * from the server JSON and stores uid and token in SDKSettings. It then waits for UnderAgeChecker
 * before setting SDKEntry.isLogin, saving the account, closing and reporting success through
 * SDKEntry's CallBack. The dialog cannot be cancelled, and back opens the exit dialog instead. The
 * register buttons swap this dialog for another one.
 */
package com.dornebex.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dornebex.base.BaseDialog;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.util.DbHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.DialogWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import a.a.dialog.ForceNoticeDialog;
import app.register.PhoneRegisterDialog;
import app.register.RegisterDialog;
import app.underage.LoginLimitCallback;
import app.underage.UnderAgeChecker;
import sdk.core.dialog.DialogManager;

/**
 * 账号密码登录框，可转到账号注册和手机注册
 */
public class LoginDialog extends BaseDialog<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {

    private EditText accountEdit, pwdEdit;
    /**
     * Captured when login is pressed, so the value used after success is the one that was sent,
     * even if the field changes while the request runs.
     */
    private String password;

    public LoginDialog(Context context) {
        // Style, layout and view ids are all looked up by name through ResourceUtil rather than R
        // constants.
        super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(), "sh_login_dialog");
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void convertDialog(DialogWrapper wrapper) {
        // isShowLogo comes from the init response and defaults to true when the key is absent.
        if (!SDKSettings.isShowLogo) {
            wrapper.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo"));
        }
        accountEdit = (EditText) wrapper.getView(ResourceUtil.getId(getViewContext(), "login_account_edit"));
        pwdEdit = (EditText) wrapper.getView(ResourceUtil.getId(getViewContext(), "login_pwd_edit"));
        // 填入注册框保存的账号密码
        SharedPreferences sp = getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE);
        // With nothing stored yet, both lookups give empty strings and the fields start blank.
        accountEdit.setText(sp.getString("username", ""));
        pwdEdit.setText(sp.getString("password", ""));

        wrapper.setOnClickListener(ResourceUtil.getId(getViewContext(), "login_enter_btn"), this);
        wrapper.setOnClickListener(ResourceUtil.getId(getViewContext(), "login_regist_btn"), this);
        wrapper.setOnClickListener(ResourceUtil.getId(getViewContext(), "login_phone_regist_btn"), this);

        // Neither back nor an outside touch can close the dialog. Back is caught below and offers
        // the exit dialog instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one back press opens one exit dialog. The down
                // event returns false and, with cancel disabled, has no effect.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    SDKEntry.getSdkInstance().exitGame((Activity) getViewContext(), new ExitCallback() {
                        @Override
                        public void onExit(boolean isExit) {
                            if (isExit) {
                                dismissDiglogView();
                                // Ends the whole process. No login callback reaches the game. If
                                // the user chooses to stay, the login dialog simply remains open.
                                System.exit(0);
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each branch and compared with the clicked view.
        if (id == ResourceUtil.getId(getViewContext(), "login_enter_btn")) {
            password = pwdEdit.getEditableText().toString();
            // Empty checks and the request itself happen in the presenter.
            presenter.userLogin(getViewContext(), accountEdit.getEditableText().toString(), password);
        } else if (id == ResourceUtil.getId(getViewContext(), "login_regist_btn")) {
            // The next dialog is started before this one is dismissed.
            DialogManager.getInstance().startDialogView(getViewContext(), RegisterDialog.class);
            dismissDiglogView();
        } else if (id == ResourceUtil.getId(getViewContext(), "login_phone_regist_btn")) {
            DialogManager.getInstance().startDialogView(getViewContext(), PhoneRegisterDialog.class);
            dismissDiglogView();
        }
    }

    @Override
    public void receiveUserLogin(int code, String message) {
        SHLog.i("receiveUserLogin==code==" + code);
        // Any non-zero code counts as failure: toast, failure report to the game, and isLogin
        // cleared. The dialog stays open for another try.
        if (code != 0) {
            ToastUtil.show(getViewContext(), message);
            SDKEntry.getSdkInstance().getCallBack().onLoginCallback(false, message);
            SDKEntry.getSdkInstance().isLogin = false;
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            // getString throws if uid, tokenid or uname is missing. The catch below only logs, so
            // the dialog stays open and no login result reaches the game.
            final String uid = json.getString("uid");
            final String tokenid = json.getString("tokenid");
            final String uname = json.getString("uname");
            final String time = System.currentTimeMillis() + "";
            // SDKEntry.pay and uploadUserInfo later send these globals.
            SDKSettings.uid = uid;
            SDKSettings.token = tokenid;
            // A non-empty lb_title from the init response triggers the notice dialog, shown before
            // the age check runs.
            if (!SDKSettings.lb_title.equals("")) {
                new ForceNoticeDialog((Activity) getViewContext()).show();
            }
            // Login finishes only inside this callback. isLogin, saving the account, dismissal and
            // the success report all wait for UnderAgeChecker. The isLoginLimit flag is not
            // checked here.
            new UnderAgeChecker((Activity) getViewContext()).requestShowUnderAgeView(uid, new LoginLimitCallback() {
                @Override
                public void isLoginLimit(boolean isLoginLimit) {
                    SDKEntry.getSdkInstance().isLogin = true;
                    SharedPreferences.Editor editor = getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE).edit();
                    editor.putString("username", uname);
                    editor.putString("password", password);
                    editor.putString("isPush", "true");
                    // commit() writes synchronously before the dialog closes.
                    editor.commit();
                    saveLocalUser(uname, password, time);
                    dismissDiglogView();
                    // tokenid is renamed to "token" here, which is the key SDKEntry.CallBack
                    // reads.
                    JSONObject loginResult = new JSONObject();
                    try {
                        loginResult.put("uid", uid);
                        loginResult.put("token", tokenid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKEntry.getSdkInstance().getCallBack().onLoginCallback(true, loginResult.toString());
                }
            }, true);
        } catch (JSONException e) {
            SHLog.e(e.getLocalizedMessage());
        }
    }

    /**
     * Deletes then inserts, so each account name keeps one row. Logging in as "bob" twice leaves a
     * single "bob" row with the newer time. The realname column is always written as "1".
     */
    private void saveLocalUser(String account, String pwd, String loginTime) {
        DbHelper db = new DbHelper(getViewContext());
        db.getWritableDatabase().delete("user", "name = ?", new String[]{account});
        db.getWritableDatabase().execSQL("insert into user(name,pwd,time,realname) values(?,?,?,?)",
                new Object[]{account, pwd, loginTime, "1"});
        db.close();
    }
}
