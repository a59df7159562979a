/*
 * Holds a cloud-storage credential set: a key id, a key secret, a token and an expiry time.
 * cloudExpireTime reads 0 when never set, and because it is counted in seconds it has to be
 * compared with System.currentTimeMillis() / 1000, not with the millisecond times used by the
 * other cloud entities.
 */
package com.velravik.sdk.platform.entity.cloud;


import java.io.Serializable;

/**
 * 云存储访问令牌，cloudExpireTime 以秒为单位
 */
public class UserCloudToken implements Serializable {
    private String cloudKeyId;
    private String cloudKeySecret;
    private String cloudToken;
    private long cloudExpireTime;

    public String getCloudKeyId() {
        return cloudKeyId;
    }

    public void setCloudKeyId(String cloudKeyId) {
        this.cloudKeyId = cloudKeyId;
    }

    public String getCloudKeySecret() {
        return cloudKeySecret;
    }

    public void setCloudKeySecret(String cloudKeySecret) {
        this.cloudKeySecret = cloudKeySecret;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }

    public long getCloudExpireTime() {
        return cloudExpireTime;
    }

    public void setCloudExpireTime(long cloudExpireTime) {
        this.cloudExpireTime = cloudExpireTime;
    }
}
