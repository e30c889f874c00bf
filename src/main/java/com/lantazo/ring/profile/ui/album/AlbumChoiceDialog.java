/*
 * Presents the albums as a single-choice list in an AlertDialog. getDialog must create it: it
 * stores the adapter and the starting index in static fields, which the new fragment reads in
 * onCreateDialog, so all instances share that state. onDestroyView clears the adapter, and
 * onCreate dismisses any instance created while it is null.
 */
package com.lantazo.ring.profile.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

public class AlbumChoiceDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Static so a fragment built through the no-argument constructor can find it; only one
     * dialog's adapter is held at a time.
     */
    private static AlbumAdapter adapter;
    private static int selectedIndex;

    public static AlbumChoiceDialog getDialog(Context context, ArrayList<Album> albums, int selectedIndex, boolean showVideo, AlbumApplyListener listener) {
        adapter = new AlbumAdapter(context, albums, showVideo, listener);
        AlbumChoiceDialog.selectedIndex = selectedIndex;
        return new AlbumChoiceDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored after a rotation has lost its adapter, so it closes instead of
        // showing an empty list; the title opens it again.
        if (adapter == null) {
            dismiss();
        }
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomSelectDialog);
        builder.setTitle("Albums");
        // The starting checked row is the index given to getDialog, or the last row picked in this
        // dialog.
        builder.setSingleChoiceItems(adapter, selectedIndex, this);
        return builder.create();

    }

    @Override
    public void onDestroyView() {
        DebugLog.errorLog("", "onDestroy AlbumCHoiceDialog ");
        adapter = null;
        super.onDestroyView();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                dialog.dismiss();
                break;

            case Dialog.BUTTON_NEGATIVE:
                dialog.cancel();
                break;

            default:
                selectedIndex = which;
                break;
        }
    }

    /**
     * Receives the chosen row's index and its Album, passed as an Object.
     */
    public interface AlbumApplyListener {
        public void onApply(int index, Object object);
    }
}
