/*
 * Unchecked error whose message joins the HTTP code and text. For example, 404 and "Not Found"
 * give "http error 404: Not Found".
 */
package com.velravik.sdk.throwable;

/**
 * The platform answered with an HTTP status outside 200..299.
 */
public class HttpError extends RuntimeException {

    public HttpError(int httpCode, String message) {
        super("http error " + httpCode + ": " + message);
    }
}
