/*
 * Listener with one method, onExit, which receives a boolean exit outcome.
 */
package com.dornebex.sdk.callback;

public interface ExitCallback {
    void onExit(boolean isExit);
}
