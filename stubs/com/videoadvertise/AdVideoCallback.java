// Stand-in for the video-ad SDK's play callback (not served by any registry).
package com.videoadvertise;

public interface AdVideoCallback {
    void onPlaySuccess(int code, String msg);

    void onPlayFail(int code, String msg);
}
