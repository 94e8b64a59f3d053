/*
 * Lets the signed-in user change their password: the screen shows the current account name, and
 * the commit button passes that name with the old, new and confirmation inputs to the presenter.
 * The presenter replies through receiveUserModifyPwd with a result code. On code 0 the new
 * password is written to the private shared preferences file and to the local user table row for
 * that account, then the user center screen is reopened. Codes -1, -2 and -9 each show their own
 * toast, and any other code shows nothing.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.ModifyPwdView;
import com.dornebex.usercenter.ModifyPwdPresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;
import com.dornebex.util.DbHelper;
import com.dornebex.util.ToastUtil;

public class UserCenterModifyPwdActivity extends BaseActivity<ModifyPwdView, ModifyPwdPresenter>
        implements ModifyPwdView, View.OnClickListener {

    private EditText oldPwdInput, newPwdInput, confirmPwdInput;
    private TextView commitButton, accountNumberView;
    private String userName;
    /**
     * Set on each commit click, so the success handler stores exactly the password that was sent,
     * even if the field is edited while the request is pending.
     */
    private String newPassword;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this, "sh_user_modify_pwd");
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(getString(ResourceUtil.getStringId(this, "shsdk_modify_pwd_ing")));
        baseSetContentView(null);

        oldPwdInput = (EditText) findViewById(ResourceUtil.getId(this, "et_pwd_input"));
        newPwdInput = (EditText) findViewById(ResourceUtil.getId(this, "et_new_pwd_input"));
        confirmPwdInput = (EditText) findViewById(ResourceUtil.getId(this, "et_confirm_new_pwd_input"));
        commitButton = (TextView) findViewById(ResourceUtil.getId(this, "iv_usercenter_commit"));
        accountNumberView = (TextView) findViewById(ResourceUtil.getId(this, "tv_account_number"));
        accountNumberView.setText(SDKSettings.uname);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
            finish();
        } else  if (id == ResourceUtil.getId(this,  "iv_usercenter_commit")) {
            // The user name is cached along with newPassword because the success handler later
            // uses both to find and update the matching database row.
            userName = SDKSettings.uname;
            newPassword = newPwdInput.getEditableText().toString();
            mPresenter.userModifyPwd(this, userName
                    , oldPwdInput.getEditableText().toString(), newPassword
                            , confirmPwdInput.getEditableText().toString());
        }
    }

    @Override
    public void receiveUserModifyPwd(int code, String msg) {
        /** 修改密码，返回code判断 */
        if (code == 0) {

            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_modify_pwd_success")));

            //修改成功后，将修改后的密码保存起来
            SharedPreferences sp = getSharedPreferences("deepsea", MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("password",newPassword);
            // commit() writes synchronously, so the stored password is in place before the next
            // screen starts.
            ed.commit();

            DbHelper dbHelper = new DbHelper(this);
            // 单引号转义，避免拼接的SQL被破坏
            String escapedPassword = String.valueOf(newPassword).replace("'", "''");
            String escapedName = String.valueOf(userName).replace("'", "''");
            // time gets the current epoch milliseconds. Doubling quotes turns a name such as
            // O'Neil into O''Neil, so the string literal stays closed. A null cached value would
            // become the four-letter text null through String.valueOf.
            String updateSql = "update user set time = '" + System.currentTimeMillis()
                    + "',pwd = '" + escapedPassword + "' where name = '" + escapedName +"'";
            dbHelper.excuteSql(updateSql);

            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing user center instance forward and drops
            // the activities above it, this one included.
            Utils.startActivity(UserCenterModifyPwdActivity.this, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (code == -1) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_modify_pwd_fail")));
        } else if (code == -2) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_http_param_error")));
        } else if (code == -9) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "shsdk_input_wrong_pwd")));
        }
    }

    @Override
    protected ModifyPwdPresenter CreatePresenter() {
        return new ModifyPwdPresenter();
    }

}
