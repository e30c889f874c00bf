/*
 * Builds the app's modal dialogs: an email prompt, two low-balance alerts that lead to the wallet
 * payment screen, and a registration-failure notice that closes its activity. Each builder makes a
 * title-less Dialog with a transparent window, inflates a layout, looks up views by id and wires
 * listeners from this package that hold the Dialog and dismiss it. Any exception during setup is
 * swallowed, so a missing view leaves no dialog and no error.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.log.LiveSharedPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogUtils {

    public static String EMAIL_PATTERN_TEXT = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
    /**
     * Compiled once at class load, so assigning EMAIL_PATTERN_TEXT later does not change matching;
     * case-insensitive, so lower-case letters also pass.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_PATTERN_TEXT, Pattern.CASE_INSENSITIVE);


    /**
     * With the anchored pattern, find() acts as a whole-string match; an empty string returns
     * false.
     */
    public static boolean validateEmail(String email) {
        Matcher matcher = EMAIL_PATTERN.matcher(email);

        return matcher.find();
    }

    public static void getUserEmailDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        try {

            // The no-title feature must be requested before setContentView; the transparent
            // background lets the layout draw its own shape.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.get_user_email_dialog);
            dialog.setCancelable(true);

            final EditText userEmail_ET = dialog.findViewById(R.id.user_email_ET);
            // Prefills the field with the last saved address; an empty saved value leaves the
            // field unchanged.
            String userEMAIL = LiveSharedPrefs.getString("user_email", "");
            if (userEMAIL.length() > 0) {
                userEmail_ET.setText(userEMAIL);
            }

            Button ok_btn = dialog.findViewById(R.id.ok_btn);
            // The caller's listener runs only after a non-empty, valid address has been saved.
            ok_btn.setOnClickListener(new EmailSubmitClickListener(userEmail_ET, context, dialog, listener));


            Button cancel_btn = dialog.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new DismissDialogListener(dialog));

            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Low-coin alert in the shared button layout: cancel dismisses, recharge opens the payment
     * screen for defaultAmount, and the earn-free-coins button, forced visible here, opens the
     * home wallet screen.
     */
    public static void getNotEnoughCoinAlert(Activity activity,String message, double defaultAmount, boolean isForGoldCoin) {
        final Dialog dialog = new Dialog(activity);
        try {

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.live_dialog_with_button);
            dialog.setCancelable(true);

            TextView message_dialog = dialog.findViewById(R.id.tv_message);
            Button cancel_btn = dialog.findViewById(R.id.live_dialog_cancel);
            Button recharge = dialog.findViewById(R.id.live_dialog_recharge);
            Button earnFreeCoin = dialog.findViewById(R.id.live_earn_free_coins);

            message_dialog.setText(message);
            earnFreeCoin.setVisibility(View.VISIBLE);

            cancel_btn.setOnClickListener(new DismissDialogClickListener(dialog));
            recharge.setOnClickListener(new RechargeClickListener(isForGoldCoin, activity, defaultAmount, dialog));
            earnFreeCoin.setOnClickListener(new EarnFreeCoinsClickListener(activity, dialog));

            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses its own layout, with the coin balance in the title view; both listeners are built with
     * this instance.
     */
    public void getInsufficientBalanceAlert(Activity activity, String coinBalance, String message, double defaultAmount, boolean isForGoldCoin) {
        final Dialog dialog = new Dialog(activity);
        try {

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.insufficient_balance_dialog);
            dialog.setCancelable(true);

            TextView coinBalanceTextView = dialog.findViewById(R.id.tv_dialog_title);
            TextView message_dialog = dialog.findViewById(R.id.tv_message);
            TextView cancel_btn = dialog.findViewById(R.id.tv_cancel);
            TextView recharge = dialog.findViewById(R.id.tv_buy);
            // Concatenating with "" shows a null balance or message as the text "null" instead of
            // passing null to setText.
            coinBalanceTextView.setText("" + coinBalance);
            message_dialog.setText("" + message);

            cancel_btn.setOnClickListener(new CancelDialogClickListener(this, dialog));

            recharge.setOnClickListener(new BuyCoinsClickListener(this, isForGoldCoin, activity, defaultAmount, dialog));

            dialog.show();
        } catch (Exception ignored) {
        }
    }
    /**
     * Non-cancelable notice whose only button is relabelled Close; clicking it may unregister the
     * viewer, and any dismissal finishes the activity.
     */
    public void registerFailDialog(Activity activity, String message, long viewerId) {
        final Dialog dialog = new Dialog(activity);
        try {

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.live_dialog_with_button);
            dialog.setCancelable(false);

            TextView message_dialog = dialog.findViewById(R.id.tv_message);
            message_dialog.setText(message);
            Button cancel_btn = dialog.findViewById(R.id.live_dialog_cancel);
            cancel_btn.setVisibility(View.GONE);
            EditText ringGoldCoinET = dialog.findViewById(R.id.ringId);
            ringGoldCoinET.setVisibility(View.GONE);

            Button okBtn = dialog.findViewById(R.id.live_dialog_recharge);
            okBtn.setText(R.string.close);

            okBtn.setOnClickListener(new ViewerUnregisterClickListener(this, viewerId, dialog));

            // A finishing activity gets no dialog shown; the dismiss listener is set after show
            // and still applies to the later dismissal.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            dialog.setOnDismissListener(new FinishOnDismissListener(this, activity));

        } catch (Exception ignored) {
        }
    }
}
