package com.velravik.player.listener;

import android.view.View;

public interface OnSingleClickListener {
    /**
     * @param view the screen that was tapped
     */
    void onSingleClick(View view);
}
