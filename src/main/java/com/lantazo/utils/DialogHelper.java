/*
 * Builds and shows in-app dialogs. showContactPermission delegates to showDialogWithDoubleBtn.
 * Every other show method except showProgressDialogWithMessage inflates
 * R.layout.video_call_dialog_with_button into a new Dialog, hides the icon, fills the title,
 * message and button labels, attaches click wrappers, calls show() and returns the Dialog. The
 * wrappers in this package run the caller's listener, if any, and then dismiss the dialog. Setup
 * errors are logged under the tag CustomDialog, and the Dialog is still returned, possibly
 * unshown. showProgressDialogWithMessage instead builds a spinner and text in code, shows them in
 * an AlertDialog and returns nothing.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

public class DialogHelper {

    private static int pendingDialogCount = 0;
    private static boolean dialogShowing = false;

    /**
     * Asks the user to enable contact access, using resource strings for the title, message and
     * both labels. The last argument, false, makes the dialog non-cancelable, so neither the back
     * key nor an outside tap closes it.
     */
    public static Dialog showContactPermission(Context context) {
        String message = context.getString(R.string.contact_permission);
        String title = context.getString(R.string.enable_contact);
        String cancel = context.getString(R.string.cancel);
        String settings = context.getString(R.string.settings);
        // The cancel string fills the cancel slot and the settings string fills the OK slot,
        // tv_turn_on. A ContactPermissionListener built from the same context is the
        // DoubleButtonListener for both buttons.
        return DialogHelper.showDialogWithDoubleBtn(context, title, message, cancel, settings, new ContactPermissionListener(context), false);
    }

    /**
     * Seven-argument overload where one DoubleButtonListener serves both buttons and the cancel
     * label comes before the OK label. The eight-argument overload below takes separate View
     * listeners and the labels in the opposite order.
     */
    public static Dialog showDialogWithDoubleBtn(Context context, String title, String msg, String cancelTxt, String OkTxt, final DoubleButtonListener listener, boolean cancelable) {
        final Dialog myDialog = new Dialog(context);
        try {
            // The no-title feature must be requested before setContentView, because Android throws
            // on feature requests once content is added. If it ran later, the catch below would
            // skip the rest of the setup.
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Replaces the default window background with a transparent one, so only what the
            // layout itself draws is visible.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            TextView tvTitle = myDialog.findViewById(R.id.tv_dialog_title);
            // The title view is shown even when title is null or empty, and it then keeps the
            // layout's own text. The message view below follows the same rule.
            tvTitle.setVisibility(View.VISIBLE);
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
            }
            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (msg != null && msg.length() > 0) {
                tvMessage.setText(msg);
            }
            // Fresh params stretch the message to full width, with height fitting the text. They
            // replace the layout's params, so any margins or weight set in the layout are dropped.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvOkTxt = myDialog.findViewById(R.id.tv_turn_on);
            TextView tvCancelTxt = myDialog.findViewById(R.id.tv_cancel);
            // A null or empty label falls back to literal text: a cancelTxt of "" shows Cancel,
            // while "No" is shown as given. The OK label works the same way with OK.
            if (cancelTxt != null && cancelTxt.length() > 0) {
                tvCancelTxt.setText(cancelTxt);
            } else {
                tvCancelTxt.setText("Cancel");
            }
            if (OkTxt != null && OkTxt.length() > 0) {
                tvOkTxt.setText(OkTxt);
            } else {
                tvOkTxt.setText("OK");
            }

            // Both wrappers get the same DoubleButtonListener and this dialog. tv_turn_on is the
            // OK button and tv_cancel is the cancel button.
            tvOkTxt.setOnClickListener(new DialogRightClickListener(listener, myDialog));
            tvCancelTxt.setOnClickListener(new DialogLeftClickListener(listener, myDialog));
            myDialog.show();
        } catch (Exception e) {
            // Any failure above ends up here, for example a NullPointerException from a view id
            // that findViewById cannot find. It is only logged, and if it happened before show()
            // the dialog was never shown.
            DebugLog.printStackTrace("CustomDialog", e);
        }
        // Returned even on failure, so callers can keep it and call dismiss() later.
        return myDialog;
    }

    /**
     * This uses the same layout as showDialogWithDoubleBtn, but cancelListener is bound to cancel and
     * okListener to OK. Each tap runs its listener and then dismisses the dialog.
     */
    public static Dialog showDigitsDialogWithDoubleBtn(Context context, String title, String msg, String cancelTxt, String OkTxt,
                                                       View.OnClickListener cancelListener, View.OnClickListener okListener, boolean cancelable) {
        final Dialog myDialog = new Dialog(context);
        try {

            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            TextView tvTitle = myDialog.findViewById(R.id.tv_dialog_title);
            tvTitle.setVisibility(View.VISIBLE);
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
            }
            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (msg != null && msg.length() > 0) {
                tvMessage.setText(msg);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvOkTxt = myDialog.findViewById(R.id.tv_turn_on);
            TextView tvCancelTxt = myDialog.findViewById(R.id.tv_cancel);
            if (cancelTxt != null && cancelTxt.length() > 0) {
                tvCancelTxt.setText(cancelTxt);
            } else {
                tvCancelTxt.setText("Cancel");
            }
            if (OkTxt != null && OkTxt.length() > 0) {
                tvOkTxt.setText(OkTxt);
            } else {
                tvOkTxt.setText("OK");
            }

            // A null okListener or cancelListener is allowed. The wrapper skips it and only
            // dismisses, so passing null for cancelListener makes cancel a plain close.
            tvOkTxt.setOnClickListener(new DoubleBtnPositiveListener(okListener, myDialog));
            tvCancelTxt.setOnClickListener(new DoubleBtnNegativeListener(cancelListener, myDialog));

            myDialog.show();
        } catch (Exception e) {
            DebugLog.printStackTrace("CustomDialog", e);
        }
        return myDialog;
    }

    /**
     * Shows an indeterminate spinner next to message in a cancelable AlertDialog. Nothing is
     * returned, so callers keep no reference to it, and the user can cancel it, for example with
     * the back key.
     */
    public static void showProgressDialogWithMessage(Context context, String message) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Padding values are raw pixels, not dp, so the 30-pixel gap looks different on screens of
        // different density.
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParam.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Right padding on the spinner keeps it apart from the text, since the two sit side by
        // side in the horizontal row.
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(linearLayoutParam);

        LinearLayout.LayoutParams tvOkTxtParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvOkTxtParams.gravity = Gravity.CENTER;
        TextView tv = new TextView(context);
        // A null message gives an empty text view, because there is no label fallback here as in
        // the layout-based dialogs.
        tv.setText(message);

        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(20f);
        tv.setLayoutParams(tvOkTxtParams);

        linearLayout.addView(progressBar);
        linearLayout.addView(tv);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(linearLayout);

        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            // Copies the current window attributes and changes only width and height to
            // WRAP_CONTENT, so the window sizes to the spinner and text. copyFrom keeps every
            // other attribute as it was.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    // Here the confirm label comes before the cancel label.
    public static Dialog showDialogWithDoubleBtn(Context context, String title, CharSequence msg, String OkTxt, String cancelTxt, View.OnClickListener cancelListener, View.OnClickListener okListener, boolean cancelable) {
        // Eight arguments with a CharSequence msg, so styled text such as a Spanned keeps its
        // spans in the message view. The String overload above takes seven arguments, so the two
        // never compete in overload resolution.
        final Dialog myDialog = new Dialog(context);
        try {
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            TextView tvTitle = myDialog.findViewById(R.id.tv_dialog_title);
            tvTitle.setVisibility(View.VISIBLE);
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
            }
            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (msg != null && msg.length() > 0) {
                tvMessage.setText(msg);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvOkTxt = myDialog.findViewById(R.id.tv_turn_on);
            TextView tvCancelTxt = myDialog.findViewById(R.id.tv_cancel);
            // Both buttons are forced visible whatever the layout says, while the other two-button
            // methods leave visibility as the layout sets it.
            tvOkTxt.setVisibility(View.VISIBLE);
            tvCancelTxt.setVisibility(View.VISIBLE);
            if (cancelTxt != null && cancelTxt.length() > 0) {
                tvCancelTxt.setText(cancelTxt);
            } else {
                tvCancelTxt.setText("Cancel");
            }
            if (OkTxt != null && OkTxt.length() > 0) {
                tvOkTxt.setText(OkTxt);
            } else {
                tvOkTxt.setText("OK");
            }
            // okListener goes to OK and cancelListener to cancel, whatever order the labels were passed
            // in.
            tvOkTxt.setOnClickListener(new TitledDoubleBtnPositiveListener(okListener, myDialog));
            tvCancelTxt.setOnClickListener(new TitledDoubleBtnNegativeListener(cancelListener, myDialog));
            myDialog.show();

        } catch (Exception e) {
            DebugLog.printStackTrace("CustomDialog", e);
        }
        return myDialog;
    }

    /**
     * Two-button dialog with lifecycle callbacks: neutralButton becomes the OnDismissListener and
     * negativeButton the OnCancelListener, whatever their names suggest. The labels come cancel
     * first, then OK.
     */
    public static Dialog showDialogWithDoubleBtnWithCancelListener(Context context, String title, CharSequence msg, String cancelTxt, String OkTxt, View.OnClickListener cancelListener, View.OnClickListener okListener, boolean cancelable, final DialogInterface.OnDismissListener neutralButton, final DialogInterface.OnCancelListener negativeButton) {
        final Dialog myDialog = new Dialog(context);
        try {
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            TextView tvTitle = myDialog.findViewById(R.id.tv_dialog_title);
            tvTitle.setVisibility(View.VISIBLE);
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
            }
            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (msg != null && msg.length() > 0) {
                tvMessage.setText(msg);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvOkTxt = myDialog.findViewById(R.id.tv_turn_on);
            TextView tvCancelTxt = myDialog.findViewById(R.id.tv_cancel);
            if (cancelTxt != null && cancelTxt.length() > 0) {
                tvCancelTxt.setText(cancelTxt);
            } else {
                tvCancelTxt.setText("Cancel");
            }
            if (OkTxt != null && OkTxt.length() > 0) {
                tvOkTxt.setText(OkTxt);
            } else {
                tvOkTxt.setText("OK");
            }

            // These wrappers call dismiss(), not cancel(). So a button tap runs the caller's
            // listener and then neutralButton, and never negativeButton.
            tvOkTxt.setOnClickListener(new CancelableDoubleBtnPositiveListener(okListener, myDialog));
            tvCancelTxt.setOnClickListener(new CancelableDoubleBtnNegativeListener(cancelListener, myDialog));
            // Cancel happens through back or an outside tap when cancelable is true, or through a
            // cancel() call. A cancel also dismisses, so pressing back runs negativeButton and
            // then neutralButton.
            myDialog.setOnCancelListener(negativeButton);
            // Passing null for either listener leaves that event without a callback.
            myDialog.setOnDismissListener(neutralButton);
            myDialog.show();

        } catch (Exception e) {
            DebugLog.printStackTrace("CustomDialog", e);
        }
        return myDialog;
    }

    /**
     * Two-button dialog without a title: the title_divider view is hidden and the title text is
     * never set. Labels come cancel first, then OK, with okListener on tv_turn_on.
     */
    public static Dialog showDialogWithDoubleBtnNoTitle(Context context, CharSequence msg, String cancelTxt, String OkTxt, View.OnClickListener cancelListener, View.OnClickListener okListener, boolean cancelable) {
        final Dialog myDialog = new Dialog(context);
        try {
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            View llTitleOption = myDialog.findViewById(R.id.title_divider);
            llTitleOption.setVisibility(View.GONE);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (msg != null && msg.length() > 0) {
                tvMessage.setText(msg);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvOkTxt = myDialog.findViewById(R.id.tv_turn_on);
            TextView tvCancelTxt = myDialog.findViewById(R.id.tv_cancel);
            if (cancelTxt != null && cancelTxt.length() > 0) {
                tvCancelTxt.setText(cancelTxt);
            } else {
                tvCancelTxt.setText("Cancel");
            }
            if (OkTxt != null && OkTxt.length() > 0) {
                tvOkTxt.setText(OkTxt);
            } else {
                tvOkTxt.setText("OK");
            }

            tvOkTxt.setOnClickListener(new NoTitleDoubleBtnPositiveListener(okListener, myDialog));
            tvCancelTxt.setOnClickListener(new NoTitleDoubleBtnNegativeListener(cancelListener, myDialog));
            myDialog.show();

        } catch (Exception e) {
            DebugLog.printStackTrace("CustomDialog", e);
        }
        return myDialog;
    }

    /**
     * Single-button dialog without a title. The title argument is written into the message view,
     * tv_message, and title_divider is hidden.
     */
    public static Dialog showDialogWithSingleBtnNoTitle(Activity context, CharSequence title, String OkTxt, View.OnClickListener okListener, boolean cancelable) {
        final Dialog myDialog = new Dialog(context);
        try {

            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            View llTitleOption = myDialog.findViewById(R.id.title_divider);
            llTitleOption.setVisibility(View.GONE);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            // Hides the two-button row and shows the single-button row, so only the tv_single
            // button is visible.
            RelativeLayout rlDoubleButton = myDialog.findViewById(R.id.rl_double_btn);
            rlDoubleButton.setVisibility(View.GONE);

            RelativeLayout rlSingleButton = myDialog.findViewById(R.id.rl_single_btn);
            rlSingleButton.setVisibility(View.VISIBLE);

            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (title != null && title.length() > 0) {
                tvMessage.setText(title);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvSingleTxt = myDialog.findViewById(R.id.tv_single);
            if (OkTxt != null && OkTxt.length() > 0) {
                tvSingleTxt.setText(OkTxt);
            } else {
                tvSingleTxt.setText("OK");
            }

            // A tap on tv_single runs okListener, if any, then dismisses. With cancelable false,
            // this tap is the user's only way to close the dialog.
            tvSingleTxt.setOnClickListener(new SingleBtnNoTitleListener(okListener, myDialog));

            myDialog.show();
        } catch (Exception e) {
            DebugLog.printStackTrace("CustomDialog", e);
        }
        return myDialog;
    }

    /**
     * Single-button dialog with a title in tv_dialog_title and a message in tv_message. Unlike the
     * no-title variant, title_divider is left as the layout sets it.
     */
    public static Dialog showDialogWithSingleBtn(Activity context, String title, CharSequence msg, String OkTxt, View.OnClickListener okListener, boolean cancelable) {
        final Dialog myDialog = new Dialog(context);
        try {

            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            myDialog.setContentView(R.layout.video_call_dialog_with_button);
            myDialog.setCancelable(cancelable);

            ImageView ivIcon = myDialog.findViewById(R.id.iv_dialog);
            ivIcon.setVisibility(View.GONE);

            RelativeLayout rlDoubleButton = myDialog.findViewById(R.id.rl_double_btn);
            rlDoubleButton.setVisibility(View.GONE);

            RelativeLayout rlSingleButton = myDialog.findViewById(R.id.rl_single_btn);
            rlSingleButton.setVisibility(View.VISIBLE);

            TextView tvTitle = myDialog.findViewById(R.id.tv_dialog_title);
            tvTitle.setVisibility(View.VISIBLE);
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
            }
            TextView tvMessage = myDialog.findViewById(R.id.tv_message);
            if (msg != null && msg.length() > 0) {
                tvMessage.setText(msg);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessage.setLayoutParams(lp);

            TextView tvSingleTxt = myDialog.findViewById(R.id.tv_single);
            if (OkTxt != null && OkTxt.length() > 0) {
                tvSingleTxt.setText(OkTxt);
            } else {
                tvSingleTxt.setText("OK");
            }

            tvSingleTxt.setOnClickListener(new SingleBtnListener(okListener, myDialog));

            myDialog.show();
        } catch (Exception e) {
            DebugLog.printStackTrace("CustomDialog", e);
        }
        return myDialog;
    }

    /**
     * Callback pair taken by the seven-argument showDialogWithDoubleBtn, which hands the same
     * instance to both button wrappers. Each callback receives the clicked view.
     */
    public interface DoubleButtonListener {
        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }
}
