/*
 * Presenter for phone registration in which each public method validates its input, builds
 * parameters with ParamEncoder and sends one LoginApi request with a progress message.
 * onRequestResult maps each reply key back to the matching PhoneRegisterView callback. The dialog
 * chains these steps as code request, code verification, password submission and login. Any
 * validation failure shows a toast and sends nothing.
 */
package app.register;

import android.content.Context;
import android.text.TextUtils;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApi;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterPresenter extends BasePresenter<PhoneRegisterView> {

	private LoginApi loginApi;

	public PhoneRegisterPresenter() {
		loginApi = new LoginApiImpl();
	}

	@Override
	protected void onRequestResult(String key, int code, String message,
			String extra) {
		// Keys not listed here are ignored, and replies are dropped when no view is attached.
		if (key.equals("user/get_pin2")) {
			// 获取短信验证码
			if (getView() != null) {
				getView().receiveUserGetRegistCode(code, message);
			}
		} else if (key.equals("user/verify_pin")) {
			// 注册的时候，根据验证码获取token
			if (getView() != null) {
				getView().receiveUserPhoneRegist(code, message);
			}
		} else if (key.equals("user/phone_register")) {
			// 注册的成功之后，去设置密码
			if (getView() != null) {
				getView().receiveUserPhoneSetPwd(code, message);
			}
		} else if (key.equals("user/login")) {
			if (getView() != null) {
				getView().receiveUserLogin(code, message);
			}
		}
	}

	public void receiveUserLogin(Context context, String name, String pwd) {
		if (!checkConfig(context)) {
			return;
		}
		// Both name and password must be non-empty; otherwise a toast replaces the request.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
			String param = ParamEncoder.getRegisterAndLoginParams(null,
					new String[] { name, pwd }, new String[] {
							SDKSettings.gameId, SDKSettings.channelId,
							SDKSettings.imei, "android",
							SDKSettings.version }, true);
			requestWithMessage(loginApi.userLogin(param), context
					.getString(ResourceUtil.getStringId(context,"shsdk_login_ing")));
		} else {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"shsdk_account_pwd_login_null")));
		}
	}

	public void userGetRegistCode(Context context, String phone) {
		if (!checkConfig(context)) {
			return;
		}
		if (!Utils.isPhoneNumber(phone)) {// 加验证手机号★
			ToastUtil
					.show(context, context.getString(ResourceUtil.getStringId(context,"sh_input_your_number")));
			return;
		}
		// The phone and the fixed value "register" are passed along with the game and channel ids.
		String param = ParamEncoder
				.getRegisterAndLoginParams(new String[] { SDKSettings.gameId,
						SDKSettings.channelId }, new String[] { phone },
						new String[] { "register" }, false);
		requestWithMessage(loginApi.userGetRegistCode(param), context
				.getString(ResourceUtil.getStringId(context,"shsdk_get_phone_code")));
	}

	public void userPhoneFinishRegist(Context context, String phone,
			String pwd, String token) {
		if (!checkConfig(context)) {
			return;
		}
		if (!Utils.isPhoneNumber(phone)) {// 加验证手机号★
			ToastUtil
					.show(context, context.getString(ResourceUtil.getStringId(context,"shsdk_phone_miss")));
			return;
		}
		// 检查密码格式★
		if (pwd == null || pwd.equals("") || pwd.length() < 6
				|| pwd.length() > 15 || !Utils.isLetterOrDigit(pwd)) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"shsdk_regist_pwd_error")));
			return;
		}

		if (TextUtils.isEmpty(token)) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"shsdk_phone_miss_token")));
			return;

		}
		String tokenId = null;
		// token is the whole verify_pin reply, and only its "token" field is sent on.
		try {
			JSONObject json = new JSONObject(token);
			tokenId = json.getString("token");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		String param = ParamEncoder.getPhoneRegistParams(
				new String[] { phone, pwd }, new String[] {
						SDKSettings.gameId, SDKSettings.channelId,
						SDKSettings.imei, "android",
						SDKSettings.version }, tokenId, false);
		requestWithMessage(loginApi.userPhoneSetPwd(param), context
				.getString(ResourceUtil.getStringId(context,"shsdk_init_regist_ing")));
	}

	public void userPhoneRegist(Context context, String phone, String code) {
		if (!checkConfig(context)) {
			return;
		}
		if (!Utils.isPhoneNumber(phone)) {// 加验证手机号★
			ToastUtil.show(context, "请输入11位手机号码");
			return;
		}

		// An empty or whitespace-only code is rejected.
		if (code.equals("") || code.trim().length() == 0) {
			ToastUtil.show(context, "请输入验证码");
			return;
		}
		// The code is sent with the same "register" value that was used when requesting it.
		String param = ParamEncoder.getRegisterAndLoginParams(null,
				new String[] { phone },
				new String[] { "register", code }, false);
		requestWithMessage(loginApi.userPhoneRegist(param), context
				.getString(ResourceUtil.getStringId(context,"shsdk_get_phone_code")));
	}
}
