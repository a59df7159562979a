/*
 * Base type for messages identified by a string id and timestamped with utcTime. Equality and
 * hashing use only the id, while compareTo orders by time, newest first, so sorting a list with
 * Collections.sort puts the latest message on top.
 */
package com.velravik.video.message.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 消息基类
 */
public abstract class AbstractMessage implements Serializable, Comparable<AbstractMessage> {
    protected String id;
    protected long utcTime;

    public AbstractMessage() {
    }

    public AbstractMessage(String id) {
        this.id = id;
    }

    /**
     * A null argument, or one with a null or empty id, ranks after this message. Otherwise the
     * larger utcTime comes first: 2000 against 1000 gives -1. Equal times give 0 even when the ids
     * differ, so this ordering does not agree with equals.
     */
    @Override
    public int compareTo(AbstractMessage another) {
        if (another == null || TextUtils.isEmpty(another.getId())) {
            return 1;
        }
        if (this.utcTime > another.getUtcTime()) {
            return -1;
        } else if (this.utcTime < another.getUtcTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AbstractMessage that = (AbstractMessage) o;

        // Two messages whose ids are both null count as equal, and hashCode matches this by
        // returning 0 for a null id.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    public String getId() {
        return id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    @Override
    public String toString() {
        return "AbstractMessage{" +
                "id=" + id +
                ", utcTime=" + utcTime +
                '}';
    }

}
