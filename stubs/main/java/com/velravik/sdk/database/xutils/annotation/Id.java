/*
 * Replacement for the xUtils 2 DbUtils API (repackaged here as com.velravik.sdk.database.xutils),
 * written on android.database.sqlite: only the members this app calls. Values always go to SQLite
 * as bound parameters.
 */
package com.velravik.sdk.database.xutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Primary key field; an int or long id is filled by SQLite on save. Without it a field named
 * "id" or "_id" is the key.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
