// Stand-in for the NXB ad SDK's manager (not served by any registry): it shows no video and reports
// each play as finished.
package com.NXBAdvertise;

import android.app.Activity;
import android.content.Context;

import com.videoadvertise.AdVideoCallback;

public class AdvertiseManager {
    private static AdvertiseManager instance;

    public static synchronized AdvertiseManager defaultManager(Context context) {
        if (instance == null) {
            instance = new AdvertiseManager();
        }
        return instance;
    }

    // 没有广告网络可注册
    public void registration(Activity activity) {
    }

    // 不播放视频，直接报告播放完成
    public void playVideo(Activity activity, String video, AdVideoCallback callback) {
        callback.onPlaySuccess(0, "video " + video + " finished");
    }
}
