/*
 * Storage location codes 1 to 5, numbered like the first five RecordStoreSite codes but carrying
 * no host.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum SaveSite {
    SD(1),
    HUAWER_STORAGE(2),
    S3_STORAGE(3),
    GOOGLE_STORAGE(4),
    ALI_STORAGE(5),
    ;

    private int num;

    SaveSite(int num) {
        this.num = num;
    }


    /**
     * Returns null for anything outside 1 to 5, including the codes in the 50s and 60s that
     * RecordStoreSite accepts.
     */
    public static SaveSite getType(int num) {
        if (SD.num == num) {
            return SD;
        } else if (HUAWER_STORAGE.num == num) {
            return HUAWER_STORAGE;
        } else if (S3_STORAGE.num == num) {
            return S3_STORAGE;
        }else if (GOOGLE_STORAGE.num == num) {
            return GOOGLE_STORAGE;
        }else if (ALI_STORAGE.num == num) {
            return ALI_STORAGE;
        }

        return null;
    }


    public int getValue() {
        return num;
    }

}
