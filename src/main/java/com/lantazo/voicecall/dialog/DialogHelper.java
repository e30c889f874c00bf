/*
 * Shows one confirm dialog at a time: dialogWithTwoButton dismisses any dialog still on screen,
 * then builds a new one whose negative and positive buttons reach the listener's cancel and ok
 * through CancelClickListener and OkClickListener. The shown dialog is kept in the static dialog
 * field, so the next call can replace it.
 */
package com.lantazo.voicecall.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.lantazo.log.DebugLog;

public class DialogHelper {

    private static String logTag = "DialogProvider";

    private static String leakTag = "WindowLeaked";

    static AlertDialog pendingDialog;

    static AlertDialog dialog;

    public interface ConfirmDialogListener {

        void ok();

        void cancel();
    }

    public interface SessionDialogListener {
        void cancel();

        void closeSession();

        void ok();

        void downLoad();
    }

    public static void dialogWithTwoButton(Activity context, String neg, String pos, String title, String msg, ConfirmDialogListener listener) {
        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (title != null) {
                builder.setTitle(title);
            }

            builder.setNegativeButton(neg, new CancelClickListener(listener));

            builder.setPositiveButton(pos, new OkClickListener(listener));
            builder.setMessage(msg);
            // Nothing is shown for a finishing activity, and dialog then stays null after the
            // earlier dismissal.
            if (context != null && !context.isFinishing()) {
                dialog = builder.show();
                // Taps outside don't close it; a back press still can, and then neither listener
                // method runs.
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

}
