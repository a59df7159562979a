/*
 * Kinds of file-system entry: user-uploaded file 0, ordinary folder 1, special folder 2.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 文件/文件夹类型<p/>
 */
public enum FileObjectType {

    USER_UPLOAD_FILE(0),
    NORMAL_DIR(1),
    SPECIAL_DIR(2);

    private int num;

    FileObjectType(int num) {
        this.num = num;
    }

    /**
     * Any unmatched code falls back to USER_UPLOAD_FILE, so a bad value is read as a plain file
     * rather than returned as null.
     */
    public static FileObjectType getType(int num) {
        FileObjectType type = USER_UPLOAD_FILE;
        if (num == USER_UPLOAD_FILE.num) {
            type = USER_UPLOAD_FILE;
        } else if (num == NORMAL_DIR.num) {
            type = NORMAL_DIR;
        } else if (num == SPECIAL_DIR.num) {
            type = SPECIAL_DIR;
        }
        return type;
    }

    public int getNum() {
        return num;
    }
}
