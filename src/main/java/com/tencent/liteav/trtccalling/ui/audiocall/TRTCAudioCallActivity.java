package com.tencent.liteav.trtccalling.ui.audiocall;

import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

/**
 * The audio call screen: the video screen without its camera and video views.
 */
public class TRTCAudioCallActivity extends TRTCVideoCallActivity {
    @Override
    protected boolean isVideo() {
        return false;
    }
}
