/*
 * Backs the OK button of the create/join room dialog. On each click it trims both text fields and
 * checks that neither is blank; if one is, it shows a short toast. Otherwise it passes the room
 * name and display name to the callback, then dismisses the dialog.
 */
package com.lantazo.meeting.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.meeting.listener.RoomCreateCallback;

final class CreateRoomClickListener implements View.OnClickListener {
    final EditText userNameEditText;
    final EditText roomNameEditText;
    final Activity activity;
    final RoomCreateCallback roomCreateListener;
    final Dialog dialog;

    CreateRoomClickListener(EditText userNameEditText, EditText roomNameEditText, Activity activity, RoomCreateCallback roomCreateListener, Dialog dialog) {
        this.userNameEditText = userNameEditText;
        this.roomNameEditText = roomNameEditText;
        this.activity = activity;
        this.roomCreateListener = roomCreateListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before the check, so whitespace-only input counts as empty; a
        // room field of "  " shows the alert and no callback runs.
        if (TextUtils.isEmpty(userNameEditText.getText().toString().trim()) || TextUtils.isEmpty(roomNameEditText.getText().toString().trim())) {
            Toast.makeText(activity, activity.getResources().getString(R.string.create_meeting_alert), Toast.LENGTH_SHORT).show();
        } else {
            if (roomCreateListener != null) {
                // The room goes first and the display name second, the reverse of the
                // constructor's order. The dialog is dismissed only inside this branch, so with a
                // null callback a valid click does nothing and the dialog stays open.
                roomCreateListener.onRoomCreate(roomNameEditText.getText().toString().trim(), userNameEditText.getText().toString().trim());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
