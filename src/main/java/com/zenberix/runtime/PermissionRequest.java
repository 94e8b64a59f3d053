package com.zenberix.runtime;

import com.zenberix.Action;
import com.zenberix.Rationale;

import java.util.List;

/**
 * Each configuring call returns a PermissionRequest, so calls can be chained before start().
 */
public interface PermissionRequest {
    /**
     * Which permissions need to be applied.
     */
    PermissionRequest permission(@PermissionDef String... permissions);

    /**
     * Which permissions need to be applied.
     */
    PermissionRequest permission(String[]... groups);

    /**
     * Rationale for permission.
     */
    PermissionRequest rationale(Rationale<List<String>> rationale);

    /**
     * What to do when all permissions are authorized.
     */
    PermissionRequest onGranted(Action<List<String>> granted);

    /**
     * What to do when permission is denied.
     */
    PermissionRequest onDenied(Action<List<String>> denied);

    /**
     * Request now.
     */
    void start();
}
