/*
 * Holds one push channel's settings, built through the nested Builder: the builder collects
 * platform, app id and key, and build() copies them into a Push whose fields never change. PushDog
 * reads them when it registers, passing app id and key to MiPush for XiaoMi pushes.
 */
package com.velravik.push;

/**
 * One push channel to register, with the app id and key its vendor gave (if it needs them).
 */
public class Push {

    private final PushPlatform mPlatform;
    private final String mAppId;
    private final String mKey;

    private Push(Builder builder) {
        this.mPlatform = builder.platform;
        this.mAppId = builder.appId;
        this.mKey = builder.key;
    }

    public PushPlatform getPlatform() {
        return mPlatform;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getKey() {
        return mKey;
    }

    public static class Builder {
        private PushPlatform platform;
        private String appId;
        private String key;

        public Builder platform(PushPlatform platform) {
            this.platform = platform;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Push build() {
            // Only the platform is checked; app id and key may stay null for channels that need
            // none.
            if (platform == null) {
                throw new IllegalArgumentException("push platform is null");
            }
            return new Push(this);
        }
    }
}
