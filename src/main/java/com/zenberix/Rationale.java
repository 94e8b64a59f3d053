package com.zenberix;

import android.content.Context;

/**
 * <p>Rationale when refused permission.</p>
 */
public interface Rationale<T> {

    /**
     * Rationale permissions.
     *
     * @param context   context.
     * @param data      permissions.
     * @param executor  continues or cancels the request.
     */
    void showRationale(Context context, T data, RequestExecutor executor);

}
