package com.zenberix.runtime.setting;

/**
 * <p>Turn on the settings page instantly.</p>
 */
public interface SettingRequest {

    /**
     * The caller supplies requestCode to tell this settings request apart from others.
     */
    void start(int requestCode);

}
