/*
 * Tests external storage read access by listing the storage root. Unmounted or missing storage
 * passes. Otherwise it passes only when the root has a positive modification time and list()
 * returns non-null.
 */
package com.zenberix.checker;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

class StorageReadTest implements PermissionTest {

    @Override
    public boolean test() throws Throwable {
        String state = Environment.getExternalStorageState();
        boolean isExternalStorageReady = TextUtils.equals(Environment.MEDIA_MOUNTED, state);

        if (!isExternalStorageReady)
            return true;

        File file = Environment.getExternalStorageDirectory();

        if (!file.exists())
            return true;

        long lastmod = file.lastModified();
        String[] files = file.list();

        // File.list() returns null when the directory cannot be read, and lastModified() returns 0
        // when the time is unavailable.
        return lastmod > 0 && files != null;
    }

}
