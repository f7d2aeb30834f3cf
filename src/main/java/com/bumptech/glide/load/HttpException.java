/*
 * An IOException that carries an HTTP status code; each constructor chains to the three-argument
 * one, which passes message and cause to IOException and keeps the code.
 */
package com.bumptech.glide.load;

import java.io.IOException;

/**
 * http exception
 *
 */
public final class HttpException extends IOException {
    private final int statusCode;

    public HttpException(String message) {
        // -1 stands for no known status code.
        this(message, -1);
    }

    public HttpException(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

}
