package com.torriren.sslcommerzlibrary.model.response;

/**
 * Reply to a payment: on success, its type and the gateway page the payment continues on.
 */
public class CardPayResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
