/*
 * UserInfo throws it with the missing key's name as its message.
 */
package com.drabetro.exception;

/** The server answered, but a required field is missing. */
public class ApiDataException extends Exception {
    public ApiDataException(String message) {
        super(message);
    }
}
