package app.register;

import com.dornebex.base.BaseView;

/**
 * Callbacks that return the code and response text of each phone registration step to the dialog,
 * from the SMS code request through password setup to login.
 */
public interface PhoneRegisterView extends BaseView {

	void receiveUserGetRegistCode(int code, String response);

	void receiveUserLogin(int code, String response);

	void receiveUserPhoneRegist(int code, String response);

	void receiveUserPhoneSetPwd(int code, String response);

}
