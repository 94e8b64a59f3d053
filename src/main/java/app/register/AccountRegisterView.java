package app.register;

import com.dornebex.base.BaseView;

/**
 * Callbacks the account registration presenter uses to hand each server reply's code, message and
 * extra data to the screen.
 */
public interface AccountRegisterView extends BaseView {

	void receiveUserGetRandomRegistAccount(int code, String response,
			String account);

	void receiveUserRegist(int code, String response, String extra);

}
