/*
 * getPort answers -1 for a missing annotation, the same as for @Port(-1); isAnnotationPresent
 * tells the two apart and also accepts null.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads {@link Port} from a retrofit interface.
 */
public class PortAnnotationParser {

    private PortAnnotationParser() {
    }

    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls != null && cls.isAnnotationPresent(Port.class);
    }

    public static int getPort(Class<?> cls) {
        Port port = cls.getAnnotation(Port.class);
        return port == null ? -1 : port.value();
    }
}
