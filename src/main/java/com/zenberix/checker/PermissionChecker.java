package com.zenberix.checker;

import android.content.Context;

import java.util.List;

/**
 * Both overloads take the same permissions, either as varargs or as a list.
 */
public interface PermissionChecker {

    /**
     * @param context     context.
     * @param permissions permissions.
     * @return {@code true} if you have permission, {@code false} otherwise.
     */
    boolean hasPermission(Context context, String... permissions);

    /**
     * @param context     context.
     * @param permissions permissions.
     * @return {@code true} if you have permission, {@code false} otherwise.
     */
    boolean hasPermission(Context context, List<String> permissions);

}
