/*
 * Single-method callback receiving a boolean login-limit result; RegisterDialog passes one to
 * UnderAgeChecker.requestShowUnderAgeView.
 */
package app.underage;

public interface LoginLimitCallback {

    void isLoginLimit(boolean isLoginLimit);

}
