/*
 * Kept at runtime and allowed only on types, so UrlAnnotationParser can read it from an interface
 * by reflection.
 */
package com.velravik.sdk.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Whole base URL (scheme, host and port) of a platform interface; wins over Host.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {
    String value();
}
