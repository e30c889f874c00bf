/*
 * Reply to a customer logout; it adds nothing to BaseResponse.
 */
package com.torriren.sslcommerzlibrary.model.response;

public class LogOutResponse extends BaseResponse {
}
