/*
 * Two callbacks, each passing a single boolean outcome, one for loading and one for payment.
 */
package com.jallania.util;

public interface LoadPayCallBackLinstener {
public void isloadBack(boolean isLoadOkBack);
public void isPayBack(boolean isPayOkBack);
}
