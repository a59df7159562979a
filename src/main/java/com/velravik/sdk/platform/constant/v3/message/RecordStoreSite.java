/*
 * Lists recording storage locations, each with an integer code and a host string, and finds a
 * constant by its code.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum RecordStoreSite {
    SDCARD(1, ""), HUAWEI(2, ""), S3(3, "s3.amazonaws.com"), GOOGLE(4, ""), ALIYUN(5, "oss-cn-qingdao.aliyuncs.com");

    /**
     * Both fields are final and set once in the constructor, so a constant's code and host never
     * change.
     */
    private final int num;
    private final String host;

    RecordStoreSite(int num, String host) {
        this.num = num;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 1 to 5, such as 0 or 6, return null.
     */
    public static RecordStoreSite getRecordStoreSite(int num) {
        if (num == SDCARD.getNum()) {
            return SDCARD;
        } else if (num == HUAWEI.getNum()) {
            return HUAWEI;
        } else if (num == S3.getNum()) {
            return S3;
        } else if (num == GOOGLE.getNum()) {
            return GOOGLE;
        } else if (num == ALIYUN.getNum()) {
            return ALIYUN;
        }
        return null;
    }
}
