/*
 * Static-only helper; the private constructor prevents instances.
 */
package com.velravik.sdk.http.annotation;

/**
 * Reads {@link ApiVersion} from a retrofit interface; an interface without it is DEFAULT (v3).
 */
public class ApiVersionAnnotationParser {

    private ApiVersionAnnotationParser() {
    }

    public static ApiVersion.Version getApiVersion(Class<?> cls) {
        // A null cls throws NullPointerException here, since no null check comes first.
        ApiVersion apiVersion = cls.getAnnotation(ApiVersion.class);
        return apiVersion == null ? ApiVersion.Version.DEFAULT : apiVersion.value();
    }
}
