package com.belrilix.app.services.data;

/**
 * A business error: the server answered with a non-zero code and this message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
