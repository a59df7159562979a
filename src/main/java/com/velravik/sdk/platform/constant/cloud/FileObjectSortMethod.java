/*
 * Sort orders for a folder listing, coded 0 to 4: system order with folders first, time
 * newest-first and oldest-first, character ascending and descending.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 文件夹排列类型
 */
public enum FileObjectSortMethod {
    SORT_BY_SYS(0),             // 由系统排序（文件夹在前）
    SORT_BY_TIME_DSCE(1),       // 按时间降序排列（由新至旧）
    SORT_BY_TIME_ASCE(2),       // 按时间升序排列（由旧至新）
    SORT_BY_CHARACTER_ASCE(3),  // 字符升序（由小至大）
    SORT_BY_CHARACTER_DSCE(4),  // 字符降序（由大至小）
    ;

    private int num;

    FileObjectSortMethod(int num) {
        this.num = num;
    }

    /**
     * Starts from SORT_BY_SYS, so an unknown code such as 9 sorts in system order instead of
     * returning null; code 2 matches the third test and gives oldest-first.
     */
    public static FileObjectSortMethod getMethod(int num) {
        FileObjectSortMethod method = SORT_BY_SYS;
        if(num == SORT_BY_SYS.num) {
            method =SORT_BY_SYS;
        }else if(num == SORT_BY_TIME_DSCE.num) {
            method =SORT_BY_TIME_DSCE;
        }else if(num == SORT_BY_TIME_ASCE.num) {
            method =SORT_BY_TIME_ASCE;
        }else if(num == SORT_BY_CHARACTER_ASCE.num) {
            method =SORT_BY_CHARACTER_ASCE;
        }else if(num == SORT_BY_CHARACTER_DSCE.num) {
            method =SORT_BY_CHARACTER_DSCE;
        }
        return method;
    }

    /**
     * The code round-trips through getMethod: SORT_BY_CHARACTER_DSCE.getNum() is 4, and
     * getMethod(4) returns that constant again.
     */
    public int getNum() {
        return num;
    }
}
