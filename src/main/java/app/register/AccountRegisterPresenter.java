/*
 * Presenter for account-name registration that builds request parameters from SDKSettings and
 * sends them through LoginApi with a progress message. Each reply is routed by its request key to
 * the attached AccountRegisterView, and replies that arrive while no view is attached are dropped.
 */
package app.register;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApi;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.MD5Utils;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

public class AccountRegisterPresenter extends
		BasePresenter<AccountRegisterView> {

	private LoginApi loginApi;

	public AccountRegisterPresenter() {
		loginApi = new LoginApiImpl();
	}

	@Override
	protected void onRequestResult(String key, int code, String message,
			String extra) {
		// Keys match the request paths used by LoginApi; any other key is ignored.
		if (key.equals("user/register")) {
			if (getView() != null) {
				getView().receiveUserRegist(code, message, extra);
			}
		} else if (key.equals("userExt/new_uname")) {
			if (getView() != null) {
				getView().receiveUserGetRandomRegistAccount(code, message,
						extra);
			}
		}
	}

	/**
	 * 随机获取一个可用的注册号码
	 */
	public void userGetRandomRegistAccount(Context context) {
		if (!checkConfig(context)) {
			return;
		}

		// The parameter string is the five URL-encoded fields joined by commas. It is followed by
		// a comma and the MD5 of that same joined string with a fixed key string appended.
		String param = Utils.toURLEncoded(SDKSettings.gameId)
				+ ","
				+ Utils.toURLEncoded(SDKSettings.channelId)
				+ ","
				+ Utils.toURLEncoded(SDKSettings.imei)
				+ ","
				+ Utils.toURLEncoded(SDKSettings.system)
				+ ","
				+ Utils.toURLEncoded(SDKSettings.version)
				+ ","
				+ MD5Utils.getMD5(Utils.toURLEncoded(SDKSettings.gameId)
						+ ","
						+ Utils.toURLEncoded(SDKSettings.channelId)
						+ ","
						+ Utils.toURLEncoded(SDKSettings.imei)
						+ ","
						+ Utils.toURLEncoded(SDKSettings.system)
						+ ","
						+ Utils.toURLEncoded(SDKSettings.version)
						+ "YOUR_SIGN_KEY");
		requestWithMessage(loginApi.userGetRandomRegistAccount(param), context
				.getString(ResourceUtil.getStringId(context,"shsdk_get_regist_account")));

	}

	/**
	 * 用户进行账号注册
	 */
	public void userRegist(final Context context, String uname, String upwd) {
		if (!checkConfig(context)) {
			return;
		}
		boolean checkInfo = true;
		// Only length is checked here, 6 to 15 characters inclusive; a 5-character password shows
		// the error toast and no request is sent.
		if (upwd.length() < 6 || upwd.length() > 15) {
			checkInfo = false;
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"shsdk_regist_pwd_error")));
		}
		if (checkInfo) {
			String imei = Utils.getImei(context);
			// The IMEI is refreshed into SDKSettings before it is placed in the parameters.
			SDKSettings.imei = imei;
			String params = ParamEncoder
					.getRegisterAndLoginParams(null,
							new String[] { uname, upwd }, new String[] {
									SDKSettings.gameId, SDKSettings.channelId,
									SDKSettings.imei, "android",
									SDKSettings.version }, true);
			requestWithMessage(loginApi.userRegist(params), context
					.getString(ResourceUtil.getStringId(context,"shsdk_init_regist_ing")));

		}
	}
}
