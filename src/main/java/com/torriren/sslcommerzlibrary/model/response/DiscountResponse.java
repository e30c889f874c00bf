/*
 * Mirrors the nested JSON of a discount reply for Gson. The top-level data object holds another
 * data object, which holds the list of discounts.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * The discounts (offers) of this session; each applies to the card BINs it lists.
 */
public class DiscountResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Gson maps the outer data key to this class and the inner data key to DiscountData.
     */
    public static class Data {
        private DiscountData data;

        public DiscountData getData() {
            return data;
        }
    }

    public static class DiscountData {
        private List<Discount> discountList;

        public List<Discount> getDiscountList() {
            return discountList;
        }
    }

    public static class Discount {
        private String availDiscountId;
        private String discountTitle;
        private String discountDescription;
        /**
         * The card BIN prefixes this discount applies to. Like every field Gson leaves unset, it
         * is null when the reply omits the key.
         */
        private List<String> allowedBIN;

        public String getAvailDiscountId() {
            return availDiscountId;
        }

        public String getDiscountTitle() {
            return discountTitle;
        }

        public String getDiscountDescription() {
            return discountDescription;
        }

        public List<String> getAllowedBIN() {
            return allowedBIN;
        }
    }
}
