/*
 * Generic callback; permission requests pass it granted or denied name lists.
 */
package com.zenberix;

public interface Action<T> {

    void onAction(T permissions);

}
