/*
 * Shows the wallet's confirmation dialogs. showDialogWithDoubleBtn inflates a two-button layout
 * itself and wraps the caller's listeners so each button runs its listener and then dismisses the
 * dialog. The three verification methods instead load localized title, body and button text and
 * pass them, with listener objects from this package, to
 * DialogHelper.showDigitsDialogWithDoubleBtn. TAG is shared with those listeners so their log
 * lines sit under the same tag.
 */
package com.lantazo.wallet.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.DialogHelper;
import com.lantazo.wallet.WalletUtils;

public class WalletDialogs {
    /**
     * Package-visible so LogAndStartRingIdClickListener and OtpVerifyClickListener log under this
     * tag.
     */
    static String TAG = "WalletDialogProvider1";

    /**
     * Returns the dialog even when a setup step throws; the exception is only logged, so the
     * caller may get a dialog that was never shown. Null listeners are allowed, and that button
     * then just dismisses.
     */
    public static Dialog showDialogWithDoubleBtn(Context context
            , String title
            , String message
            , String btnTxtCancel
            , String btnTxtOk
            , View.OnClickListener onClickCancel
            , View.OnClickListener onClickOk
            , boolean isCancalledable)

    {
        final Dialog dialog = new Dialog(context);
        try {
            // Window features must be requested before setContentView or Android throws, which the
            // catch below would only log.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.wallet_dialog_with_double_button);
            dialog.setCancelable(isCancalledable);
            ImageView ivDialog = dialog.findViewById(R.id.iv_dialog);
            ivDialog.setVisibility(View.GONE);
            TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
            tvTitle.setVisibility(View.VISIBLE);
            // A null or empty title keeps the layout's own text; the message follows the same
            // rule.
            if (title != null && title.length() > 0)
                tvTitle.setText(title);
            TextView tvMessage = dialog.findViewById(R.id.tv_message);
            if (message != null && message.length() > 0)
                tvMessage.setText(message);
            // The message fills the dialog width and wraps its height.
            tvMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tvOK = dialog.findViewById(R.id.tv_turn_on);
            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            // Labels fall back to fixed English text when null or empty, e.g. btnTxtOk "" gives
            // "OK".
            if (btnTxtCancel != null && btnTxtCancel.length() > 0)
                tvCancel.setText(btnTxtCancel);
            else
                tvCancel.setText("Cancel");
            if (btnTxtOk != null && btnTxtOk.length() > 0)
                tvOK.setText(btnTxtOk);
            else
                tvOK.setText("OK");
            tvOK.setOnClickListener(new DoubleButtonClickListener(onClickOk, dialog));
            tvCancel.setOnClickListener(new CancelButtonClickListener(onClickCancel, dialog));
            dialog.show();
        } catch (Exception ex) {
            DebugLog.debugLog(TAG, "showDialogWithDoubleBtn error: " + ex);
        }
        return dialog;
    }

    /**
     * Passes NotifyDataReceiveClickListener and LogAndStartRingIdClickListener as the two button
     * actions, with false as the final argument.
     */
    public static void showMobileVerificationDialog(Activity activity, boolean isCancalledable) {
        DialogHelper.showDigitsDialogWithDoubleBtn(activity
                , activity.getResources().getString(R.string.mob_verification_title)
                , activity.getString(R.string.mob_verification_body)
                , activity.getResources().getString(R.string.cancel)
                , activity.getResources().getString(R.string.verify)
                , new NotifyDataReceiveClickListener()
                , new LogAndStartRingIdClickListener(activity)
                , false);
    }

    /**
     * The verified mobile is formatted into the otp_req_body resource and appears where that
     * string has a format placeholder.
     */
    public static void showOTPVerificationDialog(Activity activity, Fragment fragment, int requestCode, boolean isCancalledable) {
        DebugLog.debugLog(TAG, "showOTPVerificationDialog +++++ getVerifiedMobile == " + WalletUtils.getVerifiedMobile());
        DialogHelper.showDigitsDialogWithDoubleBtn(activity
                , activity.getResources().getString(R.string.otp_req_title)
                , String.format(activity.getResources().getString(R.string.otp_req_body), WalletUtils.getVerifiedMobile())
                , activity.getResources().getString(R.string.cancel)
                , activity.getResources().getString(R.string.verify)
                , new NotifyDataReceiveOtpClickListener()
                , new StartRingIdClickListener(activity)
                , false);
    }

    /**
     * Same title and body as showOTPVerificationDialog, but the second action opens the OTP screen
     * through OtpVerifyClickListener, the first does nothing itself, and true is the final
     * argument.
     */
    public static void showOTPVerificationDialogFromSettings(Activity activity, Fragment fragment, int requestCode, boolean isCancalledable) {
        DebugLog.debugLog(TAG, "showOTPVerificationDialogFromSettings +++++ getVerifiedMobile == " + WalletUtils.getVerifiedMobile());
        DialogHelper.showDigitsDialogWithDoubleBtn(activity
                , activity.getResources().getString(R.string.otp_req_title)
                , String.format(activity.getResources().getString(R.string.otp_req_body), WalletUtils.getVerifiedMobile())
                , activity.getResources().getString(R.string.cancel)
                , activity.getResources().getString(R.string.verify)
                , new NoOpClickListener()
                , new OtpVerifyClickListener(isCancalledable, activity, requestCode, fragment)
                , true);
    }

}
