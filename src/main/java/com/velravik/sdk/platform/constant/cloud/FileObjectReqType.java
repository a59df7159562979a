/*
 * Selects which entries a folder listing returns: the first three kinds search subfolders as well,
 * the last three only the level directly below.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 文件夹请求类型
 */
public enum FileObjectReqType {
    ALL(0),             // 获取目录下及子目录所有文件、文件夹
    PICTURE(1),         // 获取目录下及子目录所有图片
    VIDEO(2),           // 获取目录下及子目录所有视频
    RECENTLY(3),        // 获取目录下紧靠一层所有文件、文件夹
    FILE(4),            // 获取目录下紧靠一层所有文件
    FOLDER(5);          // 获取目录下紧靠一层所有文件夹

    private int num;

    FileObjectReqType(int num) {
        this.num = num;
    }

    /**
     * Starts from ALL and replaces it only on a match, so a code outside 0 to 5, such as 7 or -1,
     * is read as a request for all files and folders and never yields null.
     */
    public static FileObjectReqType getType(int num) {
        FileObjectReqType type = ALL;
        if(num == ALL.num) {
            type = ALL;
        }else if(num == PICTURE.num) {
            type = PICTURE;
        }else if(num == VIDEO.num) {
            type = VIDEO;
        }else if(num == RECENTLY.num) {
            type = RECENTLY;
        }else if(num == FILE.num) {
            type = FILE;
        }else if(num == FOLDER.num) {
            type = FOLDER;
        }
        return type;
    }

    public int getNum() {
        return num;
    }
}
