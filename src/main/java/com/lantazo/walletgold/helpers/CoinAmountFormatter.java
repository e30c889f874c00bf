/*
 * Formats a coin amount as US-style text with grouping commas and two to four decimals, falling
 * back to plain Double text if formatting throws.
 */
package com.lantazo.walletgold.helpers;

import java.text.NumberFormat;
import java.util.Locale;

public class CoinAmountFormatter {

    public static String logTag = "InvestmentCoinHelper";

    public static String getFormattedAmount(double amount) {
        String ammountStr;
        try {
            NumberFormat formatter = NumberFormat.getInstance(Locale.US);
            // With these bounds 2.5 prints as "2.50" and 1234.56789 as "1,234.5679".
            formatter.setMaximumFractionDigits(4);
            formatter.setMinimumFractionDigits(2);

            ammountStr = formatter.format(amount);
        } catch (Exception e) {
            ammountStr = "" + amount;
        }
        return ammountStr;
    }
}
