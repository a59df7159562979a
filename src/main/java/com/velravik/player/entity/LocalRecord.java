package com.velravik.player.entity;

import android.content.Context;

/**
 * A recorded file on this phone, played through MediaPlayer.
 */
public class LocalRecord {
    Context context;
    String filePath;
    String id;

    public Context getContext() {
        return context;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override public String toString() {
        return "LocalRecord{"
                + "id='"
                + id
                + '\''
                + ", filePath='"
                + filePath
                + '\''
                + '}';
    }
}
