/*
 * Result callbacks for checking a stored customer login session: the response on success,
 * otherwise a message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.LoginSessionResponse;

public interface LoginSessionListener {
    void verifyLoginSessionSuccess(LoginSessionResponse loginSessionResponse);

    void verifyLoginSessionFail(String message);
}
