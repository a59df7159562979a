/*
 * Identifies where a recording is stored by a numeric site code and gives each site a host name.
 * The codes are sparse, 1 to 5 plus 50 to 52 and 60 to 62. Several codes share one host, so the
 * host alone cannot identify a site.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 录像所存储的位置<br/>
 * 存储位置, 1-SDCARD, 2-二三方提供的存储， 3-亚马逊，4-谷歌 ，5-阿里
 * <p/>
 */
public enum RecordStoreSite {
    SDCARD(1,""),
    HUAWEI(2,""),
    S3(3,"s3.amazonaws.com"),
    GOOGLE(4,""),
    ALIYUN_QD_5(5,"oss-cn-qingdao.aliyuncs.com"),
    ALIYUN_QD_50(50,"oss-cn-qingdao.aliyuncs.com"),
    ALIYUN_HK_51(51,"oss-cn-hongkong.aliyuncs.com"),
    ALIYUN_US_WEST_52(52,"oss-us-west-1.aliyuncs.com"),
    ALIYUN_QD_60(60,"oss-cn-qingdao.aliyuncs.com"),
    ALIYUN_HK_61(61,"oss-cn-hongkong.aliyuncs.com"),
    ALIYUN_US_WEST_62(62,"oss-us-west-1.aliyuncs.com"),
    ;

    /**
     * Both fields are final, so each constant's code and host are fixed once the enum loads.
     */
    private final int num;
    private final String host;

    RecordStoreSite(int num,String host) {
        this.num = num;
        this.host = host;
    }


    /**
     * Compares the code with each constant in a fixed order; 61 matches on the ninth comparison,
     * while gaps such as 6, 49 or 53 fall through to null.
     */
    public static RecordStoreSite getRecordStoreSite(int num) {
        if (num == SDCARD.getNum()) {
            return SDCARD;
        } else if (num == HUAWEI.getNum()) {
            return HUAWEI;
        } else if (num == S3.getNum()) {
            return S3;
        } else if(num== GOOGLE.getNum()) {
            return GOOGLE;
        }else if (num == ALIYUN_QD_5.getNum()) {
            return ALIYUN_QD_5;
        }else  if (num == ALIYUN_QD_50.getNum()) {
            return ALIYUN_QD_50;
        }else  if (num == ALIYUN_HK_51.getNum()) {
            return ALIYUN_HK_51;
        }
        else  if (num == ALIYUN_QD_60.getNum()) {
            return ALIYUN_QD_60;
        }else  if (num == ALIYUN_HK_61.getNum()) {
            return ALIYUN_HK_61;
        }else  if (num == ALIYUN_US_WEST_52.getNum()) {
            return ALIYUN_US_WEST_52;
        }else  if (num == ALIYUN_US_WEST_62.getNum()) {
            return ALIYUN_US_WEST_62;
        }

        return null;
    }

    /**
     * Returns the host set for the constant; codes 5, 50 and 60 give one host, 51 and 61 another,
     * and 52 and 62 a third.
     */
    public String getHost() {
        return host;
    }

    public int getNum() {
        return num;
    }


}
