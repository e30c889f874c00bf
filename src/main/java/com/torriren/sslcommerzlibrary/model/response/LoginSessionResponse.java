/*
 * Holds the reply to checking a stored customer session, with the saved cards nested two levels
 * deep: data, then its inner data, then cardNos.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * Reply to checking a stored customer session: the customer's saved cards.
 */
public class LoginSessionResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Wrapper level only; its single field is the inner data object.
     */
    public static class Data {
        private SessionData data;

        public SessionData getData() {
            return data;
        }
    }

    public static class SessionData {
        private List<CardInfo> cardNos;

        public List<CardInfo> getCardNos() {
            return cardNos;
        }
    }

    /**
     * One saved card as the reply gives it; every field, cardindex included, is kept as a string.
     */
    public static class CardInfo {
        private String cardNo;
        private String type;
        private String cardindex;
        private String bankName;

        public String getCardNo() {
            return cardNo;
        }

        public String getType() {
            return type;
        }

        public String getCardindex() {
            return cardindex;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
