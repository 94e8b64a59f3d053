/*
 * Drives the account registration dialog. convertDialog wires the buttons and asks the presenter
 * for a random registration entry, whose answer prefills the password. A tap on the submit button
 * sends the typed password to the presenter's userRegist, but only when the terms box is ticked.
 * The presenter answers through receiveUserRegist, which branches on the result code. On success
 * it puts uid and token in SDKSettings and runs the under-age check; that check's callback saves
 * the credentials to shared preferences and the local user table, reports the login to the game
 * callback and closes the dialog.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.NXBAdvertise.AdvertiseManager;
import com.dornebex.base.BaseDialog;
import com.dornebex.login.LoginDialog;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.util.DbHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;
import com.dornebex.util.widget.DialogWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.dialog.DialogManager;
import app.underage.LoginLimitCallback;
import app.underage.UnderAgeChecker;
import a.a.dialog.ForceNoticeDialog;

public class RegisterDialog extends BaseDialog<AccountRegisterView, AccountRegisterPresenter>
        implements AccountRegisterView , View.OnClickListener {

    private Button backButton;
    private Button competeButton;

    private EditText pwdEdit;
    private Button phoneRegButton;
    private TextView agreeText;
    private CheckBox checkBox;

    /**
     * Set from the field at submit time and read later in the registration callback, so the stored
     * password is the one that was sent, not whatever the field holds when the response arrives.
     */
    private String password;
    private ImageView showPwdButton;
    /**
     * Tracks whether the password is shown. Because it starts at true, the first tap on the eye
     * button masks the text and sets the sh_hide_pwd icon.
     */
    private boolean isShow = true;
    /**
     * Set only at the end of convertDialog; receiveUserRegist needs it, so a success response must
     * arrive after the dialog is built.
     */
    private UnderAgeChecker underAgeManager;

    public RegisterDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(), "sh_regist_dialog");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getViewContext(), "reg_back_btn")) {
            // Back and phone registration open the next dialog before dismissing this one.
            DialogManager.getInstance().startDialogView(getViewContext(), LoginDialog.class);
            dismissDiglogView();
        } else if (v.getId() ==  ResourceUtil.getId(getViewContext(), "phone_reg_btn")) {
            DialogManager.getInstance().startDialogView(getViewContext(), PhoneRegisterDialog.class);
            dismissDiglogView();
        } else if (v.getId() ==  ResourceUtil.getId(getViewContext(), "reg_compete_btn")) {

            // Registration is blocked until the terms box is ticked; nothing is sent to the
            // presenter.
            if (!checkBox.isChecked()) {
                ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_should_agree_regist_terms")));
                return;
            }
            password = pwdEdit.getEditableText().toString();
            // The account argument is empty and only the password is sent; the username used later
            // is read from the response's uname.
            presenter.userRegist(getViewContext(), "",password);

        }else if (v.getId() == ResourceUtil.getId(getViewContext(), "reg_agree")){
            // Opens the terms dialog on top without dismissing this one, so closing it leaves this
            // dialog showing.
            DialogManager.getInstance().startDialogView(getViewContext(), RegisterItemDialog.class);
        }else if (v.getId() ==  ResourceUtil.getId(getViewContext(), "show_pwd_btn")){
            if (!isShow){
                isShow = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(getViewContext(), "sh_show_pwd"));
            }else {
                isShow = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(getViewContext(), "sh_hide_pwd"));
            }

        }

    }

    @Override
    public void receiveUserGetRandomRegistAccount(int code, String response, String account) {
        try{
            // The response is parsed only as a check. Invalid JSON skips the prefill and logs an
            // error. Valid JSON leaves its content unused and fills the password from
            // Utils.getRandomInt(7).
            JSONObject json = new JSONObject(response);
            pwdEdit.setText(Utils.getRandomInt(7));
        }catch(JSONException e){
            SHLog.e("Constant.INIT_FAILED : " + e.toString());
        }
    }

    @Override
    public void receiveUserRegist(int code, String response, String extra) {
        SHLog.i("receiveUserRegist==code=="+code+"===response=="+response);
        Log.i("SHTest","{\"action\":\"\u6ce8\u518c\u6210\u529f\"}");
        // Code 0 is success. With -4, USER_EXISTS maps to a localized message. -99 is a generic
        // failure, -12 saves credentials from extra, and any other code shows the raw response.
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                // getString throws when uid, tokenid or uname is missing, which jumps to the catch
                // below: nothing is saved and no message is shown.
                final String uid = json.getString("uid");
                // Login time is taken when the response arrives, before the under-age check, as
                // epoch milliseconds in string form.
                final String time = System.currentTimeMillis() + "";
                final String tokenid = json.getString("tokenid");
                final String uname = json.getString("uname");
                Boolean isRegister = json.optBoolean("is_register",false);
                // uid and token are published globally before the under-age check, so they are set
                // even if its callback never runs.
                SDKSettings.uid = uid;
                SDKSettings.token = tokenid;
                if(!SDKSettings.lb_title.equals("")){
                    new ForceNoticeDialog((Activity) getViewContext()).show();
                }
                // The callback finishes login whatever islimit holds, using uname, password, time,
                // uid and tokenid captured from this response.
                underAgeManager.requestShowUnderAgeView(SDKSettings.uid, new LoginLimitCallback() {
                            @Override
                            public void isLoginLimit(boolean islimit) {
                                SDKEntry.getSdkInstance().isLogin = true;
                            //登陆成功
                                SharedPreferences.Editor editor = getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE).edit();
                                editor.putString("username", uname);
                                editor.putString("password", password);
                                editor.putString("isPush", "true");
                                // commit writes synchronously, unlike apply in saveTokenAndShow.
                                editor.commit();
                                // Accounts made here are saved with the real-name flag set to "1".
                                saveUserToDb(uname, password, time, "1");
                                dismissDiglogView();

                                AdvertiseManager mAdvertiseManager  = AdvertiseManager.defaultManager(getViewContext());
                                // Reports the registration to AdvertiseManager, which needs the
                                // host Activity.
                                mAdvertiseManager.registration((Activity)getViewContext());

                                JSONObject loginResult = new JSONObject();
                                try {
                                    loginResult.put("uid", uid);
                                    loginResult.put("token", tokenid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The game receives JSON such as {"uid":"...","token":"..."},
                                // built from the same values put into SDKSettings.
                                SDKEntry.getSdkInstance().getCallBack().onLoginCallback(true, loginResult.toString());
                                ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_regist_suc")));
                                dismissDiglogView();
                            }
                        },true);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (code == -4) {
            // Only the exact string USER_EXISTS is translated; other -4 texts are shown as sent.
            if (response.equals("USER_EXISTS")) {
                ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "sh_user_existed")));
            } else {
                ToastUtil.show(getViewContext(), response);
            }
        } else if (code == -99) {
            ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "sh_register_fail_tip")));
        } else if (code == -12) {
            // Here response is the message to show, and extra is the JSON holding the credentials
            // to keep.
            saveTokenAndShow(response, extra);
        } else {
            ToastUtil.show(getViewContext(), response);
        }

    }

    @Override
    protected AccountRegisterPresenter createPresenter() {
        return new AccountRegisterPresenter();
    }

    @Override
    protected void convertDialog(DialogWrapper dialogWrapper) {
        // Views are looked up by resource name, so the sh_regist_dialog layout must define every
        // id used here.
        backButton = (Button) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "reg_back_btn"));
        phoneRegButton = (Button) dialogWrapper.getView( ResourceUtil.getId(getViewContext(), "phone_reg_btn"));
        competeButton = (Button) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "reg_compete_btn"));
        pwdEdit = (EditText) dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "reg_pwd_edit"));
        showPwdButton = (ImageView)dialogWrapper.getView(ResourceUtil.getId(getViewContext(), "show_pwd_btn"));

        // The agreement row and the logo are hidden according to SDKSettings flags, read once when
        // the dialog is built.
        if (!SDKSettings.isShowUserPro){
            dialogWrapper.setInVisible(ResourceUtil.getId(getViewContext(), "rl_register_agree"));
        }
        if (!SDKSettings.isShowLogo){
            dialogWrapper.setInVisible(ResourceUtil.getId(getViewContext(),"iv_logo"));
        }

        backButton.setOnClickListener(this);
        phoneRegButton.setOnClickListener(this);
        competeButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);

        agreeText = (TextView)dialogWrapper.getView(ResourceUtil.getId(getViewContext(),"reg_agree"));
        agreeText.setOnClickListener(this);
        checkBox = (CheckBox)dialogWrapper.getView(ResourceUtil.getId(getViewContext(),"checkbox"));

        // The agreement text is copied into a SpannableStringBuilder and set back with no spans
        // added, so what it shows is unchanged.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = agreeText.getText().toString();
        spannableStringBuilder.append(str);
        agreeText.setText(spannableStringBuilder);

        // Starts the random-entry request; its answer prefills the password through
        // receiveUserGetRandomRegistAccount.
        presenter.userGetRandomRegistAccount(getViewContext());

        // Back presses and outside taps can't close the dialog; the key listener below handles
        // back instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP of the back key triggers, so one press asks once. Returning true
                // consumes it, while other keys go on to default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    SDKEntry.getSdkInstance().exitGame((Activity)getViewContext(), new ExitCallback(){

                        @Override
                        public void onExit(boolean isContinueGame) {
                            // When the exit callback passes true, the dialog closes and
                            // System.exit(0) ends the process.
                            if(isContinueGame) {
                                dismissDiglogView();
                                System.exit(0);
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        underAgeManager = UnderAgeChecker.getInstance((Activity)getViewContext());

    }


    /**保存用户帐号密码到数据库中
     * @param userName :用户帐号
     * @param userPwd ：用户密码
     * @param longinTime ：登陆时间
     * @param isRealName :是否已经实名
     */
    private void saveUserToDb(String userName, String userPwd, String longinTime, String isRealName){
        // Delete then insert keeps one row per name: saving bob twice leaves a single row with the
        // latest pwd and time.
        DbHelper dbhelper= new DbHelper(getViewContext());

        // A name such as O'Neil is written as O''Neil in both statements.
        String sql_items = "delete from user where name = '"+escapeSql(userName)+"'";
        String sql_item = "insert into user(name,pwd,time,realname) values('"+escapeSql(userName)+"','"+escapeSql(userPwd)+"','"+escapeSql(longinTime)+"','"+escapeSql(isRealName)+"')";

        dbhelper.excuteSql(sql_items);
        dbhelper.excuteSql(sql_item);
    }

    // 转义单引号，防止拼接进 SQL 字符串字面量时出错
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * @param message 若显示弹窗提示语句
     * @param userInfo 保存用户信息的json串
     */
    private void saveTokenAndShow(String message, String userInfo){
        try {
            // The u and t keys go to username and password, and optString gives an empty string
            // for a missing key. Invalid JSON skips saving, but the message is still shown.
            JSONObject json = new JSONObject(userInfo);
            String u = json.optString("u");
            String t = json.optString("t");

            SharedPreferences.Editor editor = getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE).edit();
            editor.putString("username", u);
            editor.putString("password",t);
            editor.putString("isPush", "true");
            // apply writes in the background, so the data may not be on disk yet when the toast
            // appears.
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtil.show(getViewContext(), message);


    }
}
