package com.obvetro.h5video.common;

/**
 * 上传预览开关的url
 */
public class ApiUrls {
    //控制是否是打印log
    public static Boolean debug = false;
    //巡店记录
    public static String patrolRecordUrl = "http://203.0.113.10:8088/p2plive-ifc/patrol/addPatrolRecord";
    //上传用户播放记录
    public static String userPlayUrl = "http://203.0.113.10:8088/p2plive-ifc/userPlay/insertUserPlay";
    //错误收集
    public static String errorLogUrl = "http://203.0.113.10:8088/p2plive-ifc/errorLog/addError";


}
