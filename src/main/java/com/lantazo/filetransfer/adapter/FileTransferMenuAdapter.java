/*
 * Shows the file transfer menu as a grid whose tiles come from FileTransferMenuActivity's title
 * and icon resource arrays, indexed by position. Each tile's icon view handles its own taps
 * through the view holder. The holder reads the layout position and then opens settings, opens the
 * history screen in one of two modes, or shows a coming-soon toast. The stored Activity is used
 * both to resolve strings and to launch screens.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.FileTransferMenuActivity;
import com.lantazo.filetransfer.FileTransferSettingsActivity;
import com.lantazo.filetransfer.callback.TransferMarker;
import com.lantazo.live.R;

public class FileTransferMenuAdapter extends RecyclerView.Adapter<FileTransferMenuAdapter.MenuViewHolder> {

    private Activity activity;
    public static String IS_MY_FILE = "is_my_file";
    private TransferMarker listener;
    /**
     * One intent field is shared by all view holders and is overwritten on each tap that launches
     * a screen.
     */
    private Intent intent;

    public FileTransferMenuAdapter(Activity act, TransferMarker listener) {
        activity = act;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_settings_grid_row, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Titles come from titleResIds[position], so that array sets the tile order the click
        // handler relies on.
        holder.titleView.setText(activity.getString(FileTransferMenuActivity.titleResIds[position]) + "");
        // Only positions 0 to 5 get an icon here, and each uses the icon array entry at its own
        // position.
        switch (position) {
            case 0:
                holder.iconView.setImageResource(FileTransferMenuActivity.iconResIds[0]);
                break;

            case 1:
                holder.iconView.setImageResource(FileTransferMenuActivity.iconResIds[1]);
                break;

            case 2:
                holder.iconView.setImageResource(FileTransferMenuActivity.iconResIds[2]);
                break;

            case 3:
                holder.iconView.setImageResource(FileTransferMenuActivity.iconResIds[3]);
                break;

            case 4:
                holder.iconView.setImageResource(FileTransferMenuActivity.iconResIds[4]);
                break;

            case 5:
                holder.iconView.setImageResource(FileTransferMenuActivity.iconResIds[5]);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The tile count follows the title array, while the icon and click switches cover only
        // positions 0 to 5. A longer title array would therefore give tiles with no icon set and
        // no tap action.
        return FileTransferMenuActivity.titleResIds.length;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_image_icon);
            titleView = itemView.findViewById(R.id.item_title);
            // Only the icon view gets a click listener here, not the whole row.
            iconView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition picks the action. Position 0 opens settings, 1 and 4 open history
            // with extra values 3 and 1 respectively, and 2, 3 and 5 show the coming-soon toast.
            switch (getLayoutPosition()) {
                case 0:
                    intent = new Intent(activity, FileTransferSettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Every screen is started with request code 1 and SINGLE_TOP, followed at once
                    // by the slide animation for that transition.
                    activity.startActivityForResult(intent, 1);
                    activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                    break;

                case 1:
                    intent = new Intent(activity, FileTransferHistoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The extra key is spelled exactly as shown and must be used the same way
                    // wherever it is read. Tile 1 passes 3 and tile 4 below passes 1.
                    intent.putExtra("file_transfer_histroy_screen", 3);
                    activity.startActivityForResult(intent, 1);
                    activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                    break;

                case 2:
                    Toast.makeText(activity, activity.getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(activity, activity.getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    intent = new Intent(activity, FileTransferHistoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("file_transfer_histroy_screen", 1);
                    activity.startActivityForResult(intent, 1);
                    activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                    break;

                case 5:
                    Toast.makeText(activity, activity.getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
