package com.torriren.sslcommerzlibrary.model.util;

/**
 * Checks a card number: digits only, a known brand, a length that brand issues, and the Luhn check
 * digit.
 */
public class CardNumberValidator {
    private static CardNumberValidator instance;

    public static CardNumberValidator getInstance() {
        if (instance == null) {
            instance = new CardNumberValidator();
        }
        return instance;
    }

    public boolean isValid(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        String digits = cardNumber.replaceAll("\\s+", "");
        if (digits.isEmpty() || !digits.matches("\\d+")) {
            return false;
        }
        Constants.CardBrand brand = CardNumberUtil.getInstance().getCardBrand(digits);
        if (!hasValidLength(brand, digits.length())) {
            return false;
        }
        return passesLuhn(digits);
    }

    public boolean hasValidLength(Constants.CardBrand brand, int length) {
        for (int valid : CardNumberUtil.getInstance().getValidLengths(brand)) {
            if (valid == length) {
                return true;
            }
        }
        return false;
    }

    /** Luhn: from the right, every second digit is doubled (minus 9 above 9); the sum must end in 0. */
    public boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
