/*
 * Holds the single ad parameter, the video string that Sdk.playAD copies from the page JSON.
 */
package com.dornebex.bean;

/**
 * 要播放的广告
 */
public class AdTypeInfo {
    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
