/*
 * Holds the payment session the gateway returns, read from JSON with Gson and written back the
 * same way. Gson matches keys to field names exactly, so each field's spelling, failedreason and
 * FAQURL included, is the key it reads, and renaming a field stops that value from being parsed.
 * MainUIActivity parses it from an intent extra and reads the store header, amount, currency,
 * session key and offerStatus from it.
 */
package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.Gson;

import java.util.List;

/**
 * The payment session the gateway opens for a payment request: session key, store details, the
 * payment options (desc), customer state and the result page addresses.
 */
public class SessionResponse {
    private String status;
    private String failedreason;
    private String sessionkey;
    private String regKey;
    private String encKey;
    private String storeName;
    private String storeLogo;
    /**
     * Amount and currency arrive as strings and are shown as given, without number formatting, in
     * the header and on the pay button.
     */
    private String amount;
    private String currency;
    private String tranId;
    private String primaryColor;
    private String FAQURL;
    private String supportPhone;
    private String supportEmail;
    private String facebookPageURL;
    /**
     * Numeric flags; a key missing from the JSON leaves them at 0, and MainUIActivity treats
     * offerStatus 1 as offers being available.
     */
    private int emiStatus;
    private int offerStatus;
    private int existingMobile;
    private int numberOfCardSaved;
    private String custMobile;
    private String customerName;
    private String successUrl;
    private String failUrl;
    private String cancelUrl;
    /**
     * The payment options; null when the reply has no desc key.
     */
    private List<Desc> desc;

    /**
     * The JSON must describe a session object; keys without a matching field are ignored, and
     * fields without a key keep their Java defaults.
     */
    public static SessionResponse fromJSON(String json) {
        return new Gson().fromJson(json, SessionResponse.class);
    }

    /**
     * Null fields are left out of the output, and the rest keep their own names, so the result can
     * be read again with fromJSON.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    public String getStatus() {
        return status;
    }

    public String getFailedreason() {
        return failedreason;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public String getRegKey() {
        return regKey;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTranId() {
        return tranId;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getFAQURL() {
        return FAQURL;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getFacebookPageURL() {
        return facebookPageURL;
    }

    public int getEmiStatus() {
        return emiStatus;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public int getExistingMobile() {
        return existingMobile;
    }

    public int getNumberOfCardSaved() {
        return numberOfCardSaved;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public List<Desc> getDesc() {
        return desc;
    }

    /**
     * One payment option: a card brand, a mobile banking or an internet banking service.
     */
    public static class Desc {
        private String name;
        private String type;
        private String logo;
        private String gw;
        private String redirectGatewayURL;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getGw() {
            return gw;
        }

        public String getRedirectGatewayURL() {
            return redirectGatewayURL;
        }
    }
}
