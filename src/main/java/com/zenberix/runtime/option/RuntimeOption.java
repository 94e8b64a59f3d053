package com.zenberix.runtime.option;

import com.zenberix.runtime.PermissionDef;
import com.zenberix.runtime.PermissionRequest;
import com.zenberix.runtime.setting.SettingRequest;

/**
 * Entry point that leads either to a runtime permission request or to the settings page.
 */
public interface RuntimeOption {

    /**
     * Which permissions need to be applied.
     */
    PermissionRequest permission(@PermissionDef String... permissions);

    /**
     * Which permissions need to be applied.
     */
    PermissionRequest permission(String[]... groups);

    /**
     * Setting page.
     */
    SettingRequest setting();

}
