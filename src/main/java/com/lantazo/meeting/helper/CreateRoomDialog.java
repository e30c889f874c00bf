/*
 * Builds and shows a title-less, transparent-background dialog that collects a room name and a
 * display name. A non-empty room switches it to join mode: the room field is filled, locked, and
 * restyled as a bold, centred, multi-line heading, and the title changes. A non-empty display name
 * is prefilled and its field hidden. The OK button is wired to CreateRoomClickListener, which
 * validates the fields and forwards them to the callback. Any exception during setup is logged,
 * and the dialog is still returned, possibly unshown.
 */
package com.lantazo.meeting.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.meeting.listener.RoomCreateCallback;
import com.lantazo.ring.App;

public class CreateRoomDialog {
    /**
     * Returns the dialog so the caller can dismiss it later. If setup throws partway, the returned
     * dialog may be only partly configured and not showing.
     */
    public static Dialog showCreateRoomDialog(Activity activity, String room,
                                              String displayName, boolean showDisplayName, RoomCreateCallback callback) {
        Dialog dialog = new Dialog(activity);
        try {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // requestFeature must run before setContentView below, because window features cannot
            // be requested once content has been added.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.meeting_create_dialog_layout);
            // Cancelability follows showDisplayName, and this is the flag's only use. When it is
            // false, back and outside taps cannot close the dialog; only a valid OK click with a
            // non-null callback does.
            dialog.setCancelable(showDisplayName);
            TextView txtTitle = dialog.findViewById(R.id.txt_title);
            EditText displayNameEditText = dialog.findViewById(R.id.user_name_et);
            EditText roomNameEditText = dialog.findViewById(R.id.room_name_et);

            if (!TextUtils.isEmpty(room)) {
                roomNameEditText.setText(room);
                roomNameEditText.setEnabled(false);
                roomNameEditText.setClickable(false);
                roomNameEditText.setBackground(null);
                roomNameEditText.setGravity(Gravity.CENTER);
                roomNameEditText.setTypeface(null, Typeface.BOLD);
                roomNameEditText.setSingleLine(false);
                // Replaces the field's layout params entirely. The 5 dp top margin is converted to
                // pixels by MeetingUtils.dpToPx.
                LinearLayout.LayoutParams params =new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, MeetingUtils.dpToPx(5), 0, 0);
                roomNameEditText.setLayoutParams(params);
                // getDimension already returns pixels, so the unit is set to PX to avoid scaling
                // the size a second time.
                roomNameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getContext().getResources().getDimension(R.dimen.ringid_text_size_large));
                txtTitle.setText(App.getContext().getString(R.string.join_room_txt));
            }
            if (!TextUtils.isEmpty(displayName)) {
                displayNameEditText.setText(displayName);
                // The hidden field still holds the name, so the listener's emptiness check passes
                // and that name is sent with the room.
                displayNameEditText.setVisibility(View.GONE);
            }
            Button okBtn = dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new CreateRoomClickListener(displayNameEditText, roomNameEditText, activity, callback, dialog));

            dialog.show();
        } catch (Exception e) {
            DebugLog.printStackTrace("MeetingCustomDialogs", e);
        }
        return dialog;
    }

}
