/*
 * isAnnotationPresent accepts a null class and answers false, while getHostString needs a non-null
 * class and returns null when Host is missing.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads {@link Host} from a retrofit interface.
 */
public class HostAnnotationParser {

    private HostAnnotationParser() {
    }

    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls != null && cls.isAnnotationPresent(Host.class);
    }

    public static String getHostString(Class<?> cls) {
        Host host = cls.getAnnotation(Host.class);
        return host == null ? null : host.value();
    }
}
