/*
 * Stand-in for the Xiaomi MiPush SDK, which no public registry serves: only the members this app
 * calls (the two message beans its receivers hand on).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A pass-through message; content is the payload the sender gave.
 */
public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
