package com.velravik.player.listener;

import android.view.View;

public interface OnDoubleClickListener {
    /**
     * @param view the screen that was double-tapped
     */
    void onDoubleClick(View view);
}
