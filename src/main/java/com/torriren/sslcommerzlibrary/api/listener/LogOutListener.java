/*
 * Receives the parsed logout reply, or a message when the request or the parsing fails.
 */
package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.response.LogOutResponse;

public interface LogOutListener {
    void logOutSuccess(LogOutResponse logOutResponse);

    void logOutFail(String message);
}
