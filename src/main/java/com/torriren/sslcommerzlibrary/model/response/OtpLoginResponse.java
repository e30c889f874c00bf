/*
 * Holds the reply to a customer login with a verification code. The customer's names, session
 * value, mobile number and saved cards sit under data, then its inner data. Unlike the cards in
 * LoginSessionResponse, the card entries here have setters, so code can fill or change them after
 * parsing.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * Reply to a customer login with a verification code: name, customer session, mobile number and
 * saved cards.
 */
public class OtpLoginResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private LoginData data;

        public LoginData getData() {
            return data;
        }
    }

    public static class LoginData {
        private String custFName;
        private String custLName;
        /**
         * The customer session value; ShareInfo can keep such a value under its own key with
         * saveCustSession.
         */
        private String custSession;
        private String mobileNo;
        private List<SavedCardInfo> cardNos;

        public String getCustFName() {
            return custFName;
        }

        public String getCustLName() {
            return custLName;
        }

        public String getCustSession() {
            return custSession;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public List<SavedCardInfo> getCardNos() {
            return cardNos;
        }
    }

    /**
     * Same fields as LoginSessionResponse.CardInfo, but a separate type with a setter for each
     * field.
     */
    public class SavedCardInfo {
        private String cardNo;
        private String type;
        private String cardindex;
        private String bankName;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCardindex() {
            return cardindex;
        }

        public void setCardindex(String cardindex) {
            this.cardindex = cardindex;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
