/*
 * Payment outcome callback: success carries a message and a code, failure only a message.
 */
package com.jallania.util;

public interface PayCallBack {
    void paySuccess(String msg, int code);

    void payFail(String msg);
}
