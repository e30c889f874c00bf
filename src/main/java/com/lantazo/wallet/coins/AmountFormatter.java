/*
 * Formats numbers as US-style strings, either dollar amounts with a dollar sign and digit grouping
 * or plain grouped numbers. A RecyclerView view holder uses them to fill one coin row with its
 * icon, name, owned amount, symbol, price and change. Each formatter call builds a fresh
 * NumberFormat, so calls share no state. The holder looks up its views once in the constructor,
 * and updateUI can run again for every item bound to it.
 */
package com.lantazo.wallet.coins;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.model.CryptoCoinInfo;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class AmountFormatter {
    /**
     * Maximum fraction digits is fixed at 2 before the minimum is applied, so a minimum above 2
     * raises the maximum with it. For example, 1234.5 with min 2 gives "$1,234.50" and with min 0
     * gives "$1,234.5". Rounding is half-even, so 0.125 gives "$0.12".
     */
    public static String getFormattedMoneyAmount(double amount, int minDecimalDigit) {
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
        currencyFormatter.setCurrency(Currency.getInstance("USD"));
        currencyFormatter.setMaximumFractionDigits(2);
        currencyFormatter.setMinimumFractionDigits(minDecimalDigit);
        return currencyFormatter.format(amount);
    }

    /**
     * Same as above but the caller sets the maximum. For example, 0.0123456 with (2, 5) gives
     * "$0.01235" and 3 with (2, 5) gives "$3.00".
     */
    public static String getFormattedMoneyAmount(double amount, int minDecimalDigit, int maxDecimalDigit) {
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
        currencyFormatter.setCurrency(Currency.getInstance("USD"));
        currencyFormatter.setMaximumFractionDigits(maxDecimalDigit);
        currencyFormatter.setMinimumFractionDigits(minDecimalDigit);
        return currencyFormatter.format(amount);
    }

    /**
     * No currency sign; a negative value keeps its minus, so -3.456 with min 1 gives "-3.46".
     */
    public static String getFormattedAmount(double amount, int minDecimalDigit) {
        NumberFormat decimalFormat = NumberFormat.getInstance(Locale.US);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(minDecimalDigit);
        return decimalFormat.format(amount);
    }

    public static class CoinViewHolder extends RecyclerView.ViewHolder {
        public View mainHolder;
        public ImageView imageView;
        public TextView nameText;
        public TextView ownedAmountText;
        public TextView shortFormText;

        public View ppHolder;
        public TextView priceText;
        public TextView percentageText;
        public TextView dateText;

        public CoinViewHolder(View itemView) {
            super(itemView);
            mainHolder = itemView.findViewById(R.id.ccdv_main_holder);
            imageView = itemView.findViewById(R.id.ccdv_image_IV);
            nameText = itemView.findViewById(R.id.ccdv_name_TV);
            ownedAmountText = itemView.findViewById(R.id.ccdv_owned_ammount_TV);
            shortFormText = itemView.findViewById(R.id.ccdv_short_form_TV);

            ppHolder = itemView.findViewById(R.id.ccdv_pp_holder);
            priceText = itemView.findViewById(R.id.ccdv_price_TV);
            percentageText = itemView.findViewById(R.id.ccdv_percentage_TV);
            dateText = itemView.findViewById(R.id.ccdv_date_TV);

            // updateUI never sets the date view, so it stays empty and hidden for every bind.
            dateText.setText("");
            dateText.setVisibility(View.GONE);
        }

        public void updateUI(CryptoCoinInfo info) {
            int imageId = info.getCCImageResourceId();
            // The URL is used only when the coin's drawable is the transparent one and a URL
            // exists; otherwise the drawable id itself is loaded, so a coin without a URL shows
            // the transparent image.
            if (imageId == R.drawable.rngf_transparent && !TextUtils.isEmpty(info.getImageUrl())) {
                Glide.with(App.getContext()).load(info.getImageUrl()).into(imageView);
            } else {
                Glide.with(App.getContext()).load(imageId).into(imageView);
            }
            nameText.setText(info.getCcName());
            ownedAmountText.setText("" + AmountFormatter.getFormattedAmount(info.getOwnedAmount(), 2));

            shortFormText.setText(info.getSymbol());

            // Up to five decimals keeps small prices readable, e.g. 0.0004567 shows as "$0.00046"
            // instead of "$0.00".
            priceText.setText("" + AmountFormatter.getFormattedMoneyAmount(info.getPrice(), 2, 5));

            // The change line needs both the amount and percentage flags; otherwise its text is
            // cleared but its color stays from the previous bind.
            if (info.isHasUpDownAmount() && info.isHasUpDownPercentage()) {

                if (info.getUpDownPercentage() < 0) {
                    percentageText.setTextColor(CommonUtils.getColor(percentageText.getContext(), R.color.bitWallet_red_color_price_down));
                    // The formatted percentage already carries its minus, so the amount goes
                    // through abs to avoid a second sign. For example, -2.5 and -12.3 give
                    // "-2.5%($12.3)" in red.
                    percentageText.setText(AmountFormatter.getFormattedAmount(info.getUpDownPercentage(), 1) + "%(" + AmountFormatter.getFormattedMoneyAmount(Math.abs(info.getUpDownAmount()), 0) + ")");
                } else {
                    percentageText.setTextColor(CommonUtils.getColor(percentageText.getContext(), R.color.bitWallet_green_color_price_up));
                    // Zero counts as a rise, so 0 and 0 give "+0.0%($0)" in green.
                    percentageText.setText("+" + AmountFormatter.getFormattedAmount(info.getUpDownPercentage(), 1) + "%(" + AmountFormatter.getFormattedMoneyAmount(info.getUpDownAmount(), 0) + ")");
                }
            } else {
                percentageText.setText("");
            }
        }
    }
}
