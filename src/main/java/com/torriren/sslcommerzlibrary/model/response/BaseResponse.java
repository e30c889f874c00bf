package com.torriren.sslcommerzlibrary.model.response;

/**
 * Status and message that every gateway reply carries.
 */
public class BaseResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
