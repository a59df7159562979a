/*
 * Abstract JSON converter with a single, lazily created instance for the process. get builds a
 * GsonImpl on first use and returns that same object after that.
 */
package com.velravik.sdk.utils;

/**
 * JSON conversion used across the SDK. {@link #get()} gives the Gson-backed instance
 * ({@link GsonImpl}), so {@code Json.get()} and {@code GsonImpl.get()} are the same object.
 */
public abstract class Json {

    /**
     * volatile, so a thread that reads the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile Json sJson;

    public static Json get() {
        // The field is checked once without the lock and again inside it, so two threads racing
        // here create only one instance.
        if (sJson == null) {
            synchronized (Json.class) {
                if (sJson == null) {
                    sJson = new GsonImpl();
                }
            }
        }
        return sJson;
    }

    public abstract String toJson(Object src);

    public abstract <T> T toObject(String json, Class<T> cls);
}
