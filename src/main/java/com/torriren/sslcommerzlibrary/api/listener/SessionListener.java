/*
 * Receives the reply for a newly opened session, or a message when opening fails.
 */
package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.response.SessionResponse;

public interface SessionListener {
    void sessionSuccess(SessionResponse sessionResponse);

    void sessionFail(String message);
}
