/*
 * Kept at runtime and allowed only on types, so PortAnnotationParser can read it from an
 * interface; value has no declared range.
 */
package com.velravik.sdk.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fixed port of a platform interface, used instead of the one NetPortManager picks.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Port {
    int value();
}
