/*
 * Dialog for phone-number registration that drives a multi-step exchange with
 * PhoneRegisterPresenter: request an SMS code, verify it for a token, set the password, then log
 * in with the returned account name. Each presenter reply arrives in a receive method, which
 * starts the next step on code 0, so the fields phoneNumber, password and token carry values
 * between steps. A 60-second countdown throttles code requests, and an SMS content observer fills
 * the code field once after a code is sent. On login it saves credentials to SharedPreferences and
 * a local user table and reports through the SDK callback.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import sdk.core.dialog.DialogManager;
import app.underage.LoginLimitCallback;
import app.underage.UnderAgeChecker;

import com.dornebex.base.BaseDialog;
import com.dornebex.login.LoginDialog;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.util.DbHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SmsContentObserver;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.DialogWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterDialog extends
		BaseDialog<PhoneRegisterView, PhoneRegisterPresenter> implements
		PhoneRegisterView, View.OnClickListener {

	private EditText pwdEdit, phoneEdit, codeEdit;
	private Button getCodeButton;
	private CheckBox agreeCheckBox;
	private String phoneNumber, password, smsCode;

	private UnderAgeChecker underAgeChecker;
	/**
	 * Set when a code request succeeds and cleared once an incoming SMS fills the code field, so
	 * only the first message after each request is used.
	 */
	private boolean isSendCode = false;

	private long timeMillis = 60 * 1000;// 倒计时总时长(毫秒)
	private long countDownInterval = 1000;// 计数的间隔(毫秒)

	private String token;
	/**
	 * Counts down 60 s in 1 s steps to relabel the code button; onFinish re-enables the button and
	 * restores its label.
	 */
	private CountDownTimer timer = new CountDownTimer(timeMillis,
			countDownInterval) {
		@Override
		public void onFinish() {
			try {
				if (getCodeButton != null) {
					getCodeButton.setEnabled(true);
					getCodeButton.setText(ResourceUtil.getStringId(getViewContext(),"sh_get_code"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long time) {
			try {
				if (getCodeButton != null) {
					// Example: 59400 ms left shows "59s".
					getCodeButton.setText(time / 1000L + "s");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public PhoneRegisterDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context,"sh_dialog"));
	}

	@Override
	protected int getLayoutResId() {
		return ResourceUtil.getLayoutId(getViewContext(),"sh_regist_phone_dialog");
	}

	@Override
	protected PhoneRegisterPresenter createPresenter() {
		return new PhoneRegisterPresenter();
	}

	@Override
	protected void convertDialog(DialogWrapper wrapper) {
		// Binds views and listeners, hides the optional rows according to SDKSettings, registers
		// the SMS observer and blocks normal cancelling so the back key goes through the exit
		// flow.
		pwdEdit = (EditText) wrapper.getView(ResourceUtil.getId(getViewContext(),"reg_pwd_edit"));
		phoneEdit = (EditText) wrapper.getView(ResourceUtil.getId(getViewContext(),"reg_phone_edit"));
		codeEdit = (EditText) wrapper.getView(ResourceUtil.getId(getViewContext(),"reg_code_edit"));

		getCodeButton = (Button) wrapper.getView(ResourceUtil.getId(getViewContext(),"get_regist_code"));
		TextView tv_agree = (TextView) wrapper.getView(ResourceUtil.getId(getViewContext(),"tv_agree"));
		agreeCheckBox = (CheckBox) wrapper.getView(ResourceUtil.getId(getViewContext(),"checkbox"));

		wrapper.setOnClickListener(ResourceUtil.getId(getViewContext(),"reg_phone_back_btn"), this);
		wrapper.setOnClickListener(ResourceUtil.getId(getViewContext(),"enter_btn"), this);

		tv_agree.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		
		
		if (!SDKSettings.isShowUserPro) {
			wrapper.setInVisible(ResourceUtil.getId(getViewContext(),"rl_register_agree"));
		}
		if (!SDKSettings.isShowLogo) {
			wrapper.setInVisible(ResourceUtil.getId(getViewContext(),"iv_logo"));
		}

		String content = tv_agree.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		tv_agree.setText(builder);

		// 注册内容观察者
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages with what 10000 carry the code in obj; they are ignored unless a code
				// request has just succeeded.
				if (msg.what == 10000 && isSendCode) {
					String code = msg.obj.toString();
					codeEdit.setText(code);
					isSendCode = false;
				}
			}
		};
		final SmsContentObserver smsContentObserver = new SmsContentObserver(
				getViewContext(), handler);
		Uri smsUri = Uri.parse("content://sms");
		// 注册内容观察者
		getViewContext().getContentResolver().registerContentObserver(smsUri,
				true, smsContentObserver);
		// 弹框关闭时注销内容观察者
		getDialogView().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				getViewContext().getContentResolver().unregisterContentObserver(smsContentObserver);
			}
		});

		// With cancelling disabled, the back key is handled only by the key listener below.
		setCancelable(false);

		setCanceledOnTouchOutside(false);
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Acting only on ACTION_UP handles each press once, and returning true consumes
				// it. When the exit callback reports true, the dialog is dismissed and the process
				// exits.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					SDKEntry.getSdkInstance().exitGame((Activity)getViewContext(),
							new ExitCallback() {
								@Override
								public void onExit(boolean isContinueGame) {
									if (isContinueGame) {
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

		// 初始化防沉迷
		underAgeChecker = UnderAgeChecker.getInstance((Activity)getViewContext());

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Going back stops the countdown, opens the login dialog and then closes this one.
		if (viewId == ResourceUtil.getId(getViewContext(),"reg_phone_back_btn")) {
			cancelTimer();
			DialogManager.getInstance().startDialogView(getViewContext(),LoginDialog.class);
			dismissDiglogView();
		} else if (viewId == ResourceUtil.getId(getViewContext(),"get_regist_code")) {
			presenter.userGetRegistCode(getViewContext(), phoneEdit
					.getEditableText().toString());
		} else if (viewId == ResourceUtil.getId(getViewContext(),"enter_btn")) {// 注册
			// Registration stops here until the terms box is ticked.
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_should_agree_regist_terms")));
				return;
			}
			// phoneNumber is captured now and reused later when the password is submitted.
			phoneNumber = phoneEdit.getEditableText().toString();
			smsCode = codeEdit.getEditableText().toString();
			presenter.userPhoneRegist(getViewContext(), phoneNumber, smsCode);
		} else if (viewId == ResourceUtil.getId(getViewContext(),"tv_agree")) {
			DialogManager.getInstance().startDialogView(getViewContext(), RegisterItemDialog.class);
			cancelTimer();
		}
	}

	@Override
	public void receiveUserGetRegistCode(int code, String message) {
		SHLog.i("receiveUserGetRegistCode==code==" + code + "===response=="
				+ message);
		// Code 0 starts the countdown, -4 shows the server message and -1 shows a fixed failure
		// text; other codes do nothing.
		if (code == 0) {
			// 验证码发送成功，开始倒计时
			isSendCode = true;
			getCodeButton.setEnabled(false);
			getCodeButton.setText("60s");
			timer.start();

		} else if (code == -4) {
			ToastUtil.show(getViewContext(), message);
		} else if (code == -1) {
			ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_get_phone_code_fail")));
		}
	}

	@Override
	public void receiveUserLogin(int code, String message) {
		SHLog.i("receiveUserLogin==code==" + code);
		if (code == 0) {// 登录成功
			try {
				// On success the message is JSON with uid, tokenid and uname, which become the SDK
				// session before the under-age check runs.
				JSONObject json = new JSONObject(message);
				final String uid = json.getString("uid");
				final String loginTime = System.currentTimeMillis() + "";
				final String tokenid = json.getString("tokenid");
				final String uname = json.getString("uname");
				final Boolean isRegister = json.optBoolean("is_register", false);
				SDKSettings.uid = uid;
				SDKSettings.token = tokenid;
				underAgeChecker = new UnderAgeChecker((Activity)getViewContext());
				// Saving credentials, dismissing and reporting success all wait for this callback,
				// and run whatever isLoginLimit is.
				underAgeChecker.requestShowUnderAgeView(SDKSettings.uid, new LoginLimitCallback(){

					@Override
					public void isLoginLimit(boolean isLoginLimit) {
						SDKEntry.getSdkInstance().isLogin =  true;
						SharedPreferences sharedPreferences = getViewContext()
								.getSharedPreferences("deepsea", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("username", uname);
						editor.putString("password", password);
						editor.putString("isPush", "true");
						editor.commit();
						// password is the value read during the verify step, and "1" is stored in
						// the realname column.
						saveLocalUser(uname, password, loginTime, "1");
						dismissDiglogView();
						JSONObject login_result = new JSONObject();
						try {
							login_result.put("uid", uid);
							login_result.put("token", tokenid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SDKEntry.getSdkInstance().getCallBack()
								.onLoginCallback(true, login_result.toString());

					}
				}, true);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// A failure shows the message, reports false to the SDK callback and clears the login
			// flag.
			ToastUtil.show(getViewContext(), message);
			// 失败回调
			SDKEntry.getSdkInstance().getCallBack()
					.onLoginCallback(false, message);
			SDKEntry.getSdkInstance().isLogin = false;
		}
	}

	@Override
	public void receiveUserPhoneRegist(int code, String message) {
		SHLog.i("receiveUserPhoneRegist==code==" + code);
		if (code == 0) {
			// message is the whole verify reply; the presenter extracts its token field. The
			// password is read only now, after the code has been accepted.
			token = message;
			cancelTimer();
			// 验证码校验成功，读取密码完成注册
			password = pwdEdit.getEditableText().toString();
			presenter.userPhoneFinishRegist(getViewContext(), phoneNumber,
					password, token);
		} else if (code == -7) {// 手机已经被注册
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_phone_has_band")));
		} else if (code == -8) {// 账号已经被绑定
			ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_account_has_band")));
		} else if (code == -4) {
			ToastUtil.show(getViewContext(), message);
		} else {
			ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"shsdk_input_phone_code_fail")));
		}
	}

	@Override
	public void receiveUserPhoneSetPwd(int code, String message) {
		try {
			SHLog.i("receiveUserPhoneSetPwd==code==" + code + "===response=="
					+ message);
			// On success the server's uname, not the phone number, becomes the account that is
			// stored and logged in with.
			if (code == 0) {
				JSONObject obj = new JSONObject(message);
				String account = obj.getString("uname");
				SharedPreferences sharedPreferences = getViewContext()
						.getSharedPreferences("deepsea", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("username", account);
				editor.putString("password", password);
				editor.commit();
				String time = System.currentTimeMillis() + "";
				DbHelper db = new DbHelper(getViewContext());
				// time and restime get the same timestamp and logincount starts at 0; text values
				// are quote-escaped.
				db.excuteSql("insert into user(name,pwd,time,restime,logincount) values('"
						+ escapeSql(account) + "','" + escapeSql(password) + "','" + time + "','" + time
						+ "',0)");
				// The login reply comes back through receiveUserLogin above.
				presenter.receiveUserLogin(getViewContext(), account, password);
			} else if (code == -4) {
				ToastUtil.show(getViewContext(), message);
			} else if (code == -99) {
				ToastUtil.show(
						getViewContext(),
						getViewContext().getString(ResourceUtil.getStringId(getViewContext(),"sh_register_fail_tip")));

			} else {
				ToastUtil.show(getViewContext(), message);
			}
		} catch (JSONException e) {
			// Only a reply that is not the expected JSON reaches here.
			ToastUtil.show(getViewContext(), "注册失败！error="+e.toString());
			e.printStackTrace();
		}
	}

	private void cancelTimer() {
		// onFinish is called directly to restore and enable the button, because
		// CountDownTimer.cancel does not trigger onFinish.
		if (timer != null) {
			timer.onFinish();
			timer.cancel();
		}
	}

	private void saveLocalUser(String account, String password,
			String loginTime, String isRealName) {
		DbHelper db = new DbHelper(getViewContext());
		// Deleting first leaves one row per account name, so repeated logins replace the row
		// rather than add one.
		String sql_delete = "delete from user where name = '" + escapeSql(account) + "'";
		String sql_insert = "insert into user(name,pwd,time,realname) values('"
				+ escapeSql(account) + "','" + escapeSql(password) + "','" + loginTime + "','"
				+ isRealName + "')";
		db.excuteSql(sql_delete);
		db.excuteSql(sql_insert);
	}

	// 转义单引号，避免拼接SQL时被注入
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, and null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
