package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.c.j;

public interface ValidationListener {
    void validationSuccess(j transactionInfo);

    void validationFail(String message);
}
