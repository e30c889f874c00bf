package com.torriren.sslcommerzlibrary.model.util;

/**
 * Card number helpers: brand from the leading digits, and the masked form shown on screen.
 */
public class CardNumberUtil {
    private static CardNumberUtil instance;

    public static CardNumberUtil getInstance() {
        if (instance == null) {
            instance = new CardNumberUtil();
        }
        return instance;
    }

    /** Digits only: spaces and other separators are dropped. */
    public String getDigits(String cardNumber) {
        return cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
    }

    /**
     * Visa starts with 4; Mastercard with 51-55 or 2221-2720; Amex with 34 or 37.
     */
    public Constants.CardBrand getCardBrand(String cardNumber) {
        String digits = getDigits(cardNumber);
        if (digits.startsWith("4")) {
            return Constants.CardBrand.Visa;
        }
        if (digits.length() >= 2) {
            int two = Integer.parseInt(digits.substring(0, 2));
            if (two == 34 || two == 37) {
                return Constants.CardBrand.Amex;
            }
            if (two >= 51 && two <= 55) {
                return Constants.CardBrand.Master;
            }
            if (digits.length() >= 4) {
                int four = Integer.parseInt(digits.substring(0, 4));
                if (four >= 2221 && four <= 2720) {
                    return Constants.CardBrand.Master;
                }
            }
        }
        return Constants.CardBrand.Unknown;
    }

    /** Card number lengths that the brand issues. */
    public int[] getValidLengths(Constants.CardBrand brand) {
        switch (brand) {
            case Visa:
                return new int[]{13, 16, 19};
            case Master:
                return new int[]{16};
            case Amex:
                return new int[]{15};
            default:
                return new int[0];
        }
    }

    /** CVV length of the brand: four digits for Amex, three for the others. */
    public int getCvvLength(Constants.CardBrand brand) {
        return brand == Constants.CardBrand.Amex ? 4 : 3;
    }

    /**
     * Keeps the first six and the last four digits and hides the rest, in groups of four, e.g.
     * "4111111111111111" gives "4111 11** **** 1111".
     */
    public String setCardMasking(String cardNumber) {
        String digits = getDigits(cardNumber);
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                masked.append(' ');
            }
            masked.append(i < 6 || i >= digits.length() - 4 ? digits.charAt(i) : '*');
        }
        return masked.toString();
    }
}
