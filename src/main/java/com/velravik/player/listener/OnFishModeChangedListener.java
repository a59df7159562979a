package com.velravik.player.listener;

import com.velravik.video.sdk.player.FishMode;

public interface OnFishModeChangedListener {
    void onFishModeChanged(FishMode fishMode);
}
