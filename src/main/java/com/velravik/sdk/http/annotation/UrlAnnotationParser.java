/*
 * isAnnotationPresent answers false for null, while getUrlString calls a method on its argument
 * and returns null when the interface has no Url.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads {@link Url} from a retrofit interface.
 */
public class UrlAnnotationParser {

    private UrlAnnotationParser() {
    }

    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls != null && cls.isAnnotationPresent(Url.class);
    }

    public static String getUrlString(Class<?> cls) {
        Url url = cls.getAnnotation(Url.class);
        return url == null ? null : url.value();
    }
}
