/*
 * Callbacks an implementer provides for login results, for an initialization flag whose handler
 * returns a boolean, and for a back-key event.
 */
package com.jallania.util;

public interface CallbackListener {
public void loginReback(String username,String usersta);
public boolean init(boolean isInit);
public void loginBackKey(boolean isloginOut);
}
