/*
 * Type-level annotation kept at runtime so HostAnnotationParser can read it by reflection; value
 * is a host name, not a full URL.
 */
package com.velravik.sdk.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Host name of a platform interface; the base URL takes its DNS answer and a port from NetPortManager.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Host {
    String value();
}
