/*
 * Separates cloud recordings stored as files (0) from those stored as a stream (1), with lookup by
 * code and getType for the reverse.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum CloudRecordStorageType {
    FILE_STORAGE(0),
    STREAM_STORAGE(1),
    ;

    private int type;
    CloudRecordStorageType(int type) {
        this.type = type;
    }


    /**
     * Any code other than 0 or 1 returns null.
     */
    public static CloudRecordStorageType getCloudRecordType(int type) {
        if (type == FILE_STORAGE.type) {
            return FILE_STORAGE;
        } else if (type == STREAM_STORAGE.type) {
            return STREAM_STORAGE;
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
