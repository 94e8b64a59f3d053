package support;

import android.content.Context;

import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the X5 core download check, which asks the X5 vendor's server from a background thread. This machine
 * cannot reach it, and the thread's settings writes outlive a test and lock up the next one's start; X5 falls back
 * to the system WebView either way.
 */
@Implements(value = TbsDownloader.class, isInAndroidSdk = false)
public class ShadowTbsDownloader {
    @Implementation
    protected static boolean needDownload(Context context, boolean isWifi, boolean isForce, boolean isUpdate,
                                          TbsDownloader.TbsDownloaderCallback callback) {
        return false;
    }
}
