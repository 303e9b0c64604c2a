/*
 * Holds the code and message that every answer shares; setters let an answer be built or changed
 * in code as well as parsed.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;

/**
 * Every server answer: {"code":0,"message":...}; code 0 means success. Subclasses add "data".
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1, not 0, so a body without a "code" key still counts as a failure:
     * JsonConverterFactory then throws ApiException with code -1.
     */
    private int code = -1;
    /**
     * Null when the body has no message, and passed on as-is to ApiException.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
