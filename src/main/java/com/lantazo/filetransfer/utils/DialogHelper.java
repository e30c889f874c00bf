/*
 * Builds and shows borderless dialogs on a transparent window: a two-button confirm dialog and a
 * single-button file transfer notice. Each fills its layout's text views only when the given
 * strings are non-empty; otherwise the layout's own text stays, or a fixed label is used. The
 * caller's click listeners are wrapped so that a button press runs the caller's code and then
 * dismisses the dialog. Any exception during setup is caught, and the dialog is still returned,
 * possibly unshown.
 */
package com.lantazo.filetransfer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.live.R;

public class DialogHelper {

	@SuppressWarnings("deprecation")
	public static Dialog showDialogWithDoubleBtn(Activity activity, String dialogTitle, String infoText, String cnlText, String okText, View.OnClickListener cnlBtnClickListener, View.OnClickListener okBtnClickListener, boolean isCancellable) {
		Dialog dialog = new Dialog(activity);
		try {
			// requestWindowFeature must be called before setContentView, otherwise Android throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.video_call_dialog_with_button);
			dialog.setCancelable(isCancellable);

			ImageView dlgIcon = dialog.findViewById(R.id.iv_dialog);
			dlgIcon.setVisibility(View.GONE);

			TextView txtDlgTitle = dialog.findViewById(R.id.tv_dialog_title);
			txtDlgTitle.setVisibility(View.VISIBLE);
			if (dialogTitle != null && dialogTitle.length() > 0) {
				txtDlgTitle.setText(dialogTitle);
			}

			TextView txtInfo = dialog.findViewById(R.id.tv_message);
			if (infoText != null && infoText.length() > 0) {
				txtInfo.setText(infoText);
			}

			// Stretches the message view to full width and wraps its height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			txtInfo.setLayoutParams(params);

			// The view tv_turn_on gets the ok label and okBtnClickListener, while tv_cancel gets
			// the cancel label and cnlBtnClickListener. The fallback labels are "OK" and "Cancel".
			TextView txtCnlBtn = dialog.findViewById(R.id.tv_turn_on);
			TextView txtOkBtn = dialog.findViewById(R.id.tv_cancel);

			if (cnlText != null && cnlText.length() > 0) {
				txtOkBtn.setText(cnlText);
			} else {
				txtOkBtn.setText("Cancel");
			}

			if (okText != null && okText.length() > 0) {
				txtCnlBtn.setText(okText);
			} else {
				txtCnlBtn.setText("OK");
			}

			txtCnlBtn.setOnClickListener(new DialogDismissListener(okBtnClickListener, dialog));
			txtOkBtn.setOnClickListener(new DialogCancelListener(cnlBtnClickListener, dialog));

			dialog.show();
		} catch (Exception ex) {

		}

		return dialog;
	}


	/**
	 * Single-button variant: the message and the file name go to separate text views, and the
	 * button falls back to "OK". The returned dialog lets the caller dismiss it later.
	 */
	public static Dialog showDialogFileTransfer(Activity activity, String infoText, String filename, String okText, View.OnClickListener okBtnClickListener, boolean isCancellable) {
		Dialog dialog = new Dialog(activity);
		try {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.filetransfer_network_performstate);
			dialog.setCancelable(isCancellable);

			TextView txtInfo = dialog.findViewById(R.id.tv_message_filtransfer);
			if (infoText != null && infoText.length() > 0) {
				txtInfo.setText(infoText);
			}

			TextView txtfileName = dialog.findViewById(R.id.tv_return);
			if (filename != null && filename.length() > 0) {
				txtfileName.setText(filename);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			txtInfo.setLayoutParams(params);


			TextView txtOkBtn = dialog.findViewById(R.id.tv_ok);

			if (okText != null && okText.length() > 0) {
				txtOkBtn.setText(okText);
			} else {
				txtOkBtn.setText("OK");
			}


			txtOkBtn.setOnClickListener(new DialogOkListener(okBtnClickListener, dialog));

			dialog.show();
		} catch (Exception ex) {

		}

		return dialog;
	}


}
