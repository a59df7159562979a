package com.velravik.video.message.model;

/**
 * Kinds of device-share system messages, as seen by this user.
 */
public enum SystemMessageType {
    /** another user shares a device with me */
    OTHER_SHARE_DEVICE_TO_ME,
    /** another user stops sharing a device with me */
    OTHER_CANCEL_SHARE_TO_ME,
    /** another user accepts my share */
    OTHER_ACCEPT_MY_SHARE,
    /** another user rejects my share */
    OTHER_REJECT_MY_SHARE,
    /** another user accepted my share and then gave it up */
    OTHER_ACCEPT_THEN_CANCEL
}
