/*
 * Marks an API type with the platform interface version it targets, kept at runtime so it can be
 * read by reflection; getVersion turns a stored int back into the matching enum constant.
 */
package com.velravik.sdk.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 平台接口的版本，生成okhttp请求时据此选择对应的请求客户端
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiVersion {
    Version value() default Version.DEFAULT;

    /**
     * Each constant carries an int from 0 to 4 in declaration order, so the stored value equals
     * the constant's ordinal.
     */
    enum Version {
        DEFAULT(0), // 默认版本（cms v3版本）
        CMS_V2(1), // 代表cms v2接口版本
        CMS_V3(2), // 代表cms v3接口版本
        CMS_V4(3), // cms v4版本
        CMS_V5(4); // cms v5版本

        private int version;

        Version(int version) {
            this.version = version;
        }

        /**
         * Compares value against each constant's int in turn; for example 3 returns CMS_V4, while
         * 5 or -1 throws IllegalArgumentException, so the method never returns null.
         */
        public static Version getVersion(int value){
            if(DEFAULT.version == value) {
                return DEFAULT;
            } else if (CMS_V2.version == value) {
                return CMS_V2;
            } else if (CMS_V3.version == value) {
                return CMS_V3;
            } else if (CMS_V4.version == value) {
                return CMS_V4;
            } else if (CMS_V5.version == value) {
                return CMS_V5;
            } else {
                throw new IllegalArgumentException("Illegal version value!");
            }
        }
    }
}
