/*
 * Builds wallet image URLs from the screen density, stores and reconciles mobile verification
 * state in WalletPrefs, and shows wallet result dialogs. The URL builders share the density
 * buckets and folder names. Each dialog builder inflates a layout, shows it, fills its views and
 * wires the button to a small listener that may run a caller callback before dismissing. Only the
 * gift dialog logs failures, while the others catch and drop any exception, so a failure there can
 * leave no dialog or a partly filled one.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;

import java.io.Serializable;

public class WalletUtils {
    private static String logTag = "WalletConstant";

    public static int LEVEL_LOW = 1;
    public static int LEVEL_MEDIUM = 2;
    public static int LEVEL_HIGH = 3;
    /**
     * Density folders shared by all three URL builders. They are public and non-final, so changing
     * one changes every URL built afterwards.
     */
    public static String mdpiDirectory = "d2/mdpi/";
    public static String hdpiDirectory = "d2/hdpi/";
    public static String xhdpiDirectory = "d2/xhdpi/";
    public static String xxhdpiDirectory = "d2/xxhdpi/";
    public static String xxxhdpiDirectory = "d2/xxxhdpi/";

    public static String gifExtension = ".gif";
    public static String pngExtension = ".png";

    public static String paymentTypeKey = "cnBnType";


    /**
     * Builds a payment method icon URL by reading the default display's density, choosing a folder
     * and appending paymentMethods/<folder><name><extension> to the sticker market resource URL.
     */
    public static String getPaymentGatewayIconsURL(String iconsName, String extension) {

        Display display = ((WindowManager) App.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        String paymentGatewayURL = "";

        // Bucket bounds: up to 1.0 is mdpi, up to 1.5 hdpi, up to 2.0 xhdpi, below 4.0 xxhdpi, and
        // 4.0 and up xxxhdpi. E.g. density 2.625 gives ".../paymentMethods/d2/xxhdpi/card.png" for
        // name card and extension .png.
        if (displayMetrics.density <= 1.0) {        //mdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/paymentMethods/" + mdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density > 1.0 && displayMetrics.density <= 1.5) { //hdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/paymentMethods/" + hdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density > 1.5 && displayMetrics.density <= 2.0) { //xhdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/paymentMethods/" + xhdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density > 2.0 && displayMetrics.density < 4.0) { //xxhdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/paymentMethods/" + xxhdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density >= 4.0) { //xxxhdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/paymentMethods/" + xxxhdpiDirectory + iconsName + extension;
        } else {
            paymentGatewayURL = "/ringStore/StoreImageHandler/paymentMethods/" + xhdpiDirectory + iconsName + extension;
        }

        // Logs the full icon URL at debug level before returning the same value.
        DebugLog.debugLog(logTag, AppPrefs.getStickerMarketResourceUrl() + "++  iconurl == " + AppPrefs.getStickerMarketResourceUrl() + paymentGatewayURL);

        return AppPrefs.getStickerMarketResourceUrl() + paymentGatewayURL;
    }

    /**
     * Uses the same density buckets and sticker market base as getPaymentGatewayIconsURL, but
     * under cashoutPaymentMethods and without the debug log.
     */
    public static String getWalletPaymentGatewayIconsURL(String iconsName, String extension) {
        Display display = ((WindowManager) App.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        String paymentGatewayURL = "";

        if (displayMetrics.density <= 1.0) {        //mdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/cashoutPaymentMethods/" + mdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density > 1.0 && displayMetrics.density <= 1.5) { //hdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/cashoutPaymentMethods/" + hdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density > 1.5 && displayMetrics.density <= 2.0) { //xhdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/cashoutPaymentMethods/" + xhdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density > 2.0 && displayMetrics.density < 4.0) { //xxhdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/cashoutPaymentMethods/" + xxhdpiDirectory + iconsName + extension;
        } else if (displayMetrics.density >= 4.0) { //xxxhdpi
            paymentGatewayURL = "/ringStore/StoreImageHandler/cashoutPaymentMethods/" + xxxhdpiDirectory + iconsName + extension;
        } else {
            paymentGatewayURL = "/ringStore/StoreImageHandler/cashoutPaymentMethods/" + xhdpiDirectory + iconsName + extension;
        }

        return AppPrefs.getStickerMarketResourceUrl() + paymentGatewayURL;
    }

    /**
     * Builds a gift image URL with the same density buckets, on the image server base URL.
     */
    public static String getWalletGiftBaseUrl(String name, String extension) {

        Display display = ((WindowManager) App.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        String giftLink = "";

        if (displayMetrics.density <= 1.0) {        //mdpi
            giftLink = "ringStore/StoreImageHandler/gift/" + mdpiDirectory + name + extension;
        } else if (displayMetrics.density > 1.0 && displayMetrics.density <= 1.5) { //hdpi
            giftLink = "ringStore/StoreImageHandler/gift/" + hdpiDirectory + name + extension;
        } else if (displayMetrics.density > 1.5 && displayMetrics.density <= 2.0) { //xhdpi
            giftLink = "ringStore/StoreImageHandler/gift/" + xhdpiDirectory + name + extension;
        } else if (displayMetrics.density > 2.0 && displayMetrics.density < 4.0) { //xxhdpi
            giftLink = "ringStore/StoreImageHandler/gift/" + xxhdpiDirectory + name + extension;
        } else if (displayMetrics.density >= 4.0) { //xxxhdpi
            giftLink = "ringStore/StoreImageHandler/gift/" + xxxhdpiDirectory + name + extension;
        } else {
            giftLink = "ringStore/StoreImageHandler/gift/" + xhdpiDirectory + name + extension;
        }

        // The gift path has no leading slash and is joined directly to the base, so any separator
        // has to come from the base URL.
        return AppPrefs.getImageServerBaseUrl() + giftLink;
    }

    // -1 when an OTP-verified mobile is stored, 1 when only a verified mobile is stored, 2 when neither
    public static int isOTPVerified() {
        String otpMobile = getOTPVerifiedMobile();
        String phoneNumber = getVerifiedMobile();
        DebugLog.errorLog(logTag, "otpMobile: " + otpMobile + " getVerifiedMobile: " + phoneNumber);

        // Missing keys read as the empty default, so a length below 1 means not stored. E.g. an
        // empty OTP mobile with a stored verified mobile gives 1.
        return otpMobile.length() < 1 ? (phoneNumber.length() < 1 ? 2 : 1) : -1;
    }

    public static void saveOTPVerifiedUserId(String mVerifiedUserId) {
        WalletPrefs.putString("pref_otp_verified_user_id", mVerifiedUserId);
    }

    public static String getOTPVerifiedUserId() {
        return WalletPrefs.getString("pref_otp_verified_user_id", "");
    }

    public static void saveOTPVerifiedMobile(String mobile) {
        WalletPrefs.putString("pref_otp_verified_mob_num", mobile);
    }

    public static String getOTPVerifiedMobile() {
        return WalletPrefs.getString("pref_otp_verified_mob_num", "");
    }

    public static void saveVerifiedMobile(String mobile) {
        WalletPrefs.putString("pref_verified_mob_num", mobile);
    }

    public static String getVerifiedMobile() {
        return WalletPrefs.getString("pref_verified_mob_num", "");
    }

    /**
     * Reconciles stored verification with what the caller reports. When not verified, all three
     * values are cleared. When verified, the mobile is stored as verified, and the OTP mobile and
     * user id are kept only if both equal the given ones, ignoring case.
     */
    public static void manageOTP(boolean mVerified, String mVerifiedMobile, String mVerifiedUserId) {
        DebugLog.debugLog(logTag, "manageOTP == verified " + mVerified + " mobileNumber " + mVerifiedMobile + " userId " + mVerifiedUserId);
        if (!mVerified) {
            saveOTPVerifiedMobile("");
            saveOTPVerifiedUserId("");
            saveVerifiedMobile("");
        } else {
            saveVerifiedMobile(mVerifiedMobile);
            String mOTPVerifiedMobile = getOTPVerifiedMobile();
            String mOTPVerifiedId = getOTPVerifiedUserId();
            DebugLog.debugLog(logTag, "OTPVerifiedMobile == " + getOTPVerifiedMobile() + "verified " + getVerifiedMobile() + "getOTPVerifiedUserId == " + getOTPVerifiedUserId() + "userID " + mVerifiedUserId);
            // E.g. a stored OTP pair of mobile A and id 7, with a call passing A and 8: the id
            // differs, so both OTP values are wiped. A null argument also compares unequal and
            // wipes them.
            if (!mOTPVerifiedMobile.equalsIgnoreCase(mVerifiedMobile) || !mOTPVerifiedId.equalsIgnoreCase(mVerifiedUserId)) {
                saveOTPVerifiedMobile("");
                saveOTPVerifiedUserId("");
            }
        }
    }


    /**
     * Shows the daily check-in reward dialog. The coin count is passed to String.format on
     * earn_coin_message, and the result is rendered as HTML.
     */
    public static void showDailyCheckInSuccessDialog(Activity context, int coins) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.daily_check_in_earn_coin, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(true);
            alertDialog.setView(layout);
            Dialog dialog = alertDialog.create();
            // show() comes before the dialog.findViewById calls because an AlertDialog installs
            // its custom view when first shown. The button lookup goes through layout, which works
            // either way.
            dialog.show();
            TextView mTvEarnMessage = dialog.findViewById(R.id.earn_coin_message);
            mTvEarnMessage.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.earn_coin_message), coins)));
            Button shareReferralCodeButton = layout.findViewById(R.id.btn_got_it);
            shareReferralCodeButton.setOnClickListener(new DialogDismissListener(dialog));
        } catch (Exception e) {
        }
    }


    /**
     * Reuses the check-in layout for a repeat check-in: it swaps in the signup logo, reveals the
     * already_check_in text and fills the main message.
     */
    public static void showAlreadyCheckInDialog(Activity context, int checkInCoin) {
        try {
            String mainMessage;
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.daily_check_in_earn_coin, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(true);
            alertDialog.setView(layout);
            Dialog dialog = alertDialog.create();
            dialog.show();
            ImageView logo = dialog.findViewById(R.id.earn_coin_logo);
            logo.setImageResource(R.drawable.ring_logo_signup);
            TextView mTvAlreadyCheckedIn = dialog.findViewById(R.id.already_check_in);
            mTvAlreadyCheckedIn.setVisibility(View.VISIBLE);
            TextView mTvEarnMessage = dialog.findViewById(R.id.earn_coin_message);
            Resources res = context.getResources();
            // A positive amount is formatted into already_checked_in and rendered as HTML. Zero or
            // a negative amount falls back to plain try_later text; e.g. checkInCoin 0 shows
            // try_later.
            if (checkInCoin > 0) {
                mainMessage = String.format(res.getString(R.string.already_checked_in), checkInCoin);
                mTvEarnMessage.setText(Html.fromHtml(mainMessage));
            } else {
                mainMessage = res.getString(R.string.try_later);
                mTvEarnMessage.setText(mainMessage);
            }
            Button shareReferralCodeButton = layout.findViewById(R.id.btn_got_it);
            shareReferralCodeButton.setText(context.getString(R.string.ok));
            shareReferralCodeButton.setOnClickListener(new DialogDismissOnClickListener(dialog));
        } catch (Exception e) {
        }
    }


    /**
     * Reuses the check-in layout as a payment result dialog: message goes in the already_check_in
     * line and the balance after payment in the main text. OK runs onClickListener, which may be
     * null, and then dismisses.
     */
    public static void showPaymentConfirmationDialog(Activity aActivity, String message, long coinAmount, double goldCoinAmount, boolean isGoldCoin, View.OnClickListener onClickListener) {
        try {
            String mainMessage;
            LayoutInflater inflater = LayoutInflater.from(aActivity);
            View layout = inflater.inflate(R.layout.daily_check_in_earn_coin, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(aActivity);
            alertDialog.setCancelable(true);
            alertDialog.setView(layout);
            Dialog dialog = alertDialog.create();
            dialog.show();
            ImageView logo = dialog.findViewById(R.id.earn_coin_logo);
            logo.setImageResource(R.drawable.ring_logo_signup);
            TextView mTvAlreadyCheckedIn = dialog.findViewById(R.id.already_check_in);
            mTvAlreadyCheckedIn.setVisibility(View.VISIBLE);
            mTvAlreadyCheckedIn.setText(message);
            TextView mTvEarnMessage = dialog.findViewById(R.id.earn_coin_message);
            Resources res = aActivity.getResources();
            // The formatting has its own catch, so a failed format still leaves the OK button
            // wired below.
            try {
                // isGoldCoin selects the double goldCoinAmount with the gold coin template, or
                // otherwise the long coinAmount with the coin template. The unselected amount is
                // ignored.
                if (isGoldCoin) {
                    mainMessage = String.format(res.getText(R.string.after_payment_gold_coin_balance).toString(), goldCoinAmount);
                    mTvEarnMessage.setText(Html.fromHtml(mainMessage));
                } else {
                    mainMessage = String.format(res.getText(R.string.after_payment_coin_balance).toString(), coinAmount);
                    mTvEarnMessage.setText(Html.fromHtml(mainMessage));
                }
            } catch (Exception ex) {
            }
            Button shareReferralCodeButton = layout.findViewById(R.id.btn_got_it);
            shareReferralCodeButton.setText(aActivity.getString(R.string.ok));
            shareReferralCodeButton.setOnClickListener(new ConfirmClickListener(onClickListener, dialog));
        } catch (Exception e) {
        }
    }

    /**
     * Shows the cash donation result: message, recipient, cash amount, ISO code and coin amount.
     * OK runs onClickListener, if given, before dismissing.
     */
    public static void showDonationConfirmationDialog(Activity aActivity, String message, double cashAmount, long coinAmount, String recipientName, String isoCode, View.OnClickListener onClickListener) {
        try {
            LayoutInflater inflater = LayoutInflater.from(aActivity);
            View layout = inflater.inflate(R.layout.donation_successful_dialog, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(aActivity);
            alertDialog.setCancelable(true);
            alertDialog.setView(layout);
            Dialog dialog = alertDialog.create();
            dialog.show();
            TextView mTvDonationSuccessMessage = dialog.findViewById(R.id.tv_donation_msg);
            mTvDonationSuccessMessage.setText(message);
            TextView mTvDonationRecipientName = dialog.findViewById(R.id.tv_donation_page_name);
            mTvDonationRecipientName.setText(recipientName);
            TextView mTvPaypalCashAmount = dialog.findViewById(R.id.tv_cash_amount);
            // String concatenation uses Java's default double text, so an amount of 5 shows as
            // 5.0.
            mTvPaypalCashAmount.setText(cashAmount + "");
            TextView mTvCoinAmount = dialog.findViewById(R.id.tv_coin_amount);
            mTvCoinAmount.setText(coinAmount + "");
            TextView mTvCurrencySign = dialog.findViewById(R.id.tv_iso);
            mTvCurrencySign.setText(isoCode);
            Button shareReferralCodeButton = layout.findViewById(R.id.btn_got_it);
            shareReferralCodeButton.setText(aActivity.getString(R.string.ok));
            shareReferralCodeButton.setOnClickListener(new DonationClickListener(onClickListener, dialog));
        } catch (Exception e) {
        }
    }

    /**
     * Coin-only overload on the same layout: the coin amount goes in the cash field and the coins
     * label in the currency field, while the PayPal coins row is hidden.
     */
    public static void showDonationConfirmationDialog(Activity aActivity, String message, long coinAmount, String recipientName, View.OnClickListener onClickListener) {
        try {
            LayoutInflater inflater = LayoutInflater.from(aActivity);
            View layout = inflater.inflate(R.layout.donation_successful_dialog, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(aActivity);
            alertDialog.setCancelable(true);
            alertDialog.setView(layout);
            Dialog dialog = alertDialog.create();
            dialog.show();
            TextView mTvDonationSuccessMessage = dialog.findViewById(R.id.tv_donation_msg);
            mTvDonationSuccessMessage.setText(message);
            TextView mTvDonationRecipientName = dialog.findViewById(R.id.tv_donation_page_name);
            mTvDonationRecipientName.setText(recipientName);
            TextView mTvPaypalCashAmount = dialog.findViewById(R.id.tv_cash_amount);
            mTvPaypalCashAmount.setText(coinAmount + "");
            TextView mTvCurrencySign = dialog.findViewById(R.id.tv_iso);
            mTvCurrencySign.setText(aActivity.getResources().getString(R.string.coins));
            LinearLayout mPaypalCoinSection = dialog.findViewById(R.id.linear_paypal_coins_section);
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            mPaypalCoinSection.setVisibility(View.INVISIBLE);
            Button shareReferralCodeButton = layout.findViewById(R.id.btn_got_it);
            shareReferralCodeButton.setText(aActivity.getString(R.string.ok));
            shareReferralCodeButton.setOnClickListener(new DonationCoinClickListener(onClickListener, dialog));
        } catch (Exception e) {
        }
    }

    /**
     * Gift dialog whose wording depends on origin. A value of 1 shows the send title,
     * give_gift_send_text1 and the charge line. Any other value shows the success title and
     * give_gift_send_text3, with the charge line gone.
     */
    public static void showSendGiftConfirmationDialog(Activity aActivity, LiveGiftProductDto product, String recipientName, long coinAmount, int origin, View.OnClickListener onClickListener) {
        try {
            Resources resources = aActivity.getResources();
            LayoutInflater inflater = LayoutInflater.from(aActivity);
            View layout = inflater.inflate(R.layout.give_gift_send, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(aActivity);
            alertDialog.setCancelable(true);
            alertDialog.setView(layout);
            Dialog dialog = alertDialog.create();
            dialog.show();
            TextView title = dialog.findViewById(R.id.give_gift_send_title);
            title.setText(origin == 1 ? resources.getString(R.string.give_gift_send_title) : resources.getString(R.string.give_gift_send_title_succ));
            ImageView mDialogGiftImage = dialog.findViewById(R.id.dialog_gift_image);
            // Product type 2 shows the bundled gold coin drawable. Every other type loads a PNG
            // from the gift path.
            if (product.getProductTypeId() == 2) {
                Glide.with(App.getContext())
                        .load(R.drawable.ring_gold_coin)
                        .into(mDialogGiftImage);
            } else {
                // Only spaces are escaped. E.g. Red Rose on a 2.0 density screen gives
                // ".../gift/d2/xhdpi/Red%20Rose.png".
                String image_url = WalletUtils.getWalletGiftBaseUrl(product.getProductName().replaceAll(" ", "%20"), pngExtension);
                loadProductIcon(image_url, mDialogGiftImage);
            }
            TextView mTvDialogGiftName = dialog.findViewById(R.id.dialog_gift_name);
            mTvDialogGiftName.setText(product.getProductName());
            TextView mTvDialogGiftAmount = dialog.findViewById(R.id.dialog_gift_coin_amount);
            mTvDialogGiftAmount.setText(product.getPriceCoinQuantity() + "");
            TextView mTvSentTo = dialog.findViewById(R.id.send_to_message);
            int stringId;
            if (origin == 1) {
                stringId = R.string.give_gift_send_text1;
            } else {
                stringId = R.string.give_gift_send_text3;
            }
            // recipientName fills the chosen template's format argument, and the result is
            // rendered as HTML.
            mTvSentTo.setText(Html.fromHtml(resources.getString(stringId, recipientName)));
            TextView mTvChargeMessage = dialog.findViewById(R.id.charge_coin_message);
            // The same priceCoinQuantity shown above is formatted into the charge line.
            String mChargeCoinMessage = resources.getString(R.string.give_gift_send_text2, product.getPriceCoinQuantity());
            mTvChargeMessage.setText(mChargeCoinMessage);
            mTvChargeMessage.setVisibility(origin == 1 ? View.VISIBLE : View.GONE);
            Button shareReferralCodeButton = layout.findViewById(R.id.btn_ok);
            // The dialog here is never null, and OK runs onClickListener, if any, before
            // dismissing.
            shareReferralCodeButton.setOnClickListener(new GiftSendClickListener(onClickListener, dialog));
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    // 3 on rooted devices, 2 otherwise
    public static int getApkSource() {
        if (CommonUtils.isRooted(App.getContext())) {
            return 3;
        } else {
            App.getContext().getPackageName();
            return 2;
        }
    }

    /**
     * Numeric payment type codes start at 1, so each value is its ordinal plus one. Callers
     * needing the code should use getValue rather than ordinal.
     */
    public enum PaymentType implements Serializable {
        COIN_PAYMENT(1),
        RINGBIT_PAYMENT(2),
        COIN_EXCHANGE_PAYMENT(3),
        MARKET_PLACE_PAYMENT(4),
        GOLD_COIN_PAYMENT(5), COMMON_PRODUCT_PAYMENT(6);

        private int value;

        PaymentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Uses ring_logo as the placeholder.
     */
    public static void loadProductIcon(String mUrl, ImageView mImageView) {
        loadProductIcon(mUrl, mImageView, R.drawable.ring_logo);
    }
    /**
     * Loads a URL through ProductIconTarget, which shows the placeholder while loading and on
     * failure. SOURCE disk caching keeps the downloaded original data rather than resized results.
     */
    public static void loadProductIcon(String mUrl, ImageView mImageView, int placeHolder) {
        DebugLog.debugLog(logTag, "mUrl == " + mUrl);
        // The same view serves as the Glide target and as the view the callbacks update.
        ProductIconTarget target = new ProductIconTarget(mImageView, mImageView, placeHolder);
        Glide.with(App.getContext())
                .load(mUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }
}
