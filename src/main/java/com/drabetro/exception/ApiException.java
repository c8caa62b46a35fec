/*
 * ApiClient gives it either the request path and the cause, or the server's message alone.
 */
package com.drabetro.exception;

/** A request to the API server failed: no answer, or an answer that is not the expected JSON. */
public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
