package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * The banks that offer instalments (EMI) for this session, each with its card BINs and tenures in
 * months.
 */
public class EmiResponse extends BaseResponse {
    private List<EmiBank> data;

    public List<EmiBank> getData() {
        return data;
    }

    public static class EmiBank {
        private String bankName;
        private List<String> bins;
        private List<Integer> tenures;

        public String getBankName() {
            return bankName;
        }

        public List<String> getBins() {
            return bins;
        }

        public List<Integer> getTenures() {
            return tenures;
        }
    }
}
