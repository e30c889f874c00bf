/*
 * Binds a list of ordered menu items into circular floating-menu cells, each showing a label, an
 * image and a tap action chosen by the item's numeric type. The adapter creates MenuViewHolder
 * objects. onBindViewHolder resets the views that a previous binding may have changed, then hands
 * the item to updateItem, which picks the label, background, image and click listener. Each click
 * listener reaches the host activity through the holder's adapter reference. The two static
 * starters at the bottom open the streamer grid for the nearest and new lists.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.LiveStreamersGridActivity;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveOrderedItem;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.ImageUtils;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;

/**
 * The activity field is package-visible so the click listener classes in this package can use it
 * to start screens. The item list is kept by reference, not copied, so the owner's later changes
 * to it show once the adapter is notified.
 */
public class FloatingMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    private ArrayList<LiveOrderedItem> items;
    private LayoutInflater inflater;

    public FloatingMenuAdapter(Activity context, ArrayList<LiveOrderedItem> items) {
        this.activity = context;
        this.items = items;
        // The inflater is fetched once from the activity and reused for every cell.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself. The parent is
        // passed only so the layout params from the XML are applied.
        View view = inflater.inflate(R.layout.live_floating_menu_layout, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MenuViewHolder.
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        // A null entry skips binding entirely, so the holder keeps whatever it showed before.
        final LiveOrderedItem item = items.get(position);
        if (item != null) {
            // Holders are recycled, so the type icon and the live label are hidden first. Only
            // type 1 turns the icon back on, and this adapter never shows the live label.
            menuViewHolder.icon.setVisibility(View.GONE);
            menuViewHolder.liveText.setVisibility(View.GONE);
            // The white border is reapplied on every bind for the same reason.
            menuViewHolder.profileImage.setBorderColor(activity.getResources().getColor(R.color.white));
            menuViewHolder.updateItem(item);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since size() is read from it
        // directly.
        return items.size();
    }

    /**
     * An inner, non-static class, so it can read the adapter's activity and expose the adapter to
     * the click listeners.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, used by the click listeners
        final FloatingMenuAdapter adapter = FloatingMenuAdapter.this;
        private CircleImageView profileImage;
        private TextView nameText, liveText;
        private ImageView icon;
        /**
         * This initializer runs after super(v) has stored the view in itemView, so the lookup
         * works even though it is a field initializer.
         */
        private RelativeLayout circleParent = itemView.findViewById(R.id.circleImgParent);

        public MenuViewHolder(View v) {
            super(v);
            profileImage = v.findViewById(R.id.hodgePodgeProImage);
            icon = v.findViewById(R.id.hodgePodgeIcon);
            nameText = v.findViewById(R.id.txt_item_name);
            liveText = v.findViewById(R.id.img_live_txt);
        }

        /**
         * Each handled type sets a background drawable, a label, an image URL made by prefixing
         * the image server base URL, and a new click listener. Types 3, 9, 10, 11, 14 and 17 fall
         * back to a string resource when the item name is empty. A type not listed in the switch
         * changes nothing here.
         */
        public void updateItem(final LiveOrderedItem item) {

            String imageUrl = null;
            // Type 1 uses a fixed label. It loads the page profile image only if that profile
            // exists with a positive user id; otherwise it shows the default cover image.
            switch (item.getType()) {
                case 1:
                    nameText.setText(activity.getResources().getString(R.string.go_live_only));
                    circleParent.setBackgroundResource(R.drawable.circle_shape_floating_menu);
                    icon.setVisibility(View.VISIBLE);
                    UserProfile profile = UserHelper.getPageProfile();
                    if (profile != null && profile.getUserID() > 0) {
                        imageUrl = AppPrefs.getImageServerBaseUrl() + profile.getProfileImage();
                        ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    } else {
                        profileImage.setImageResource(R.drawable.default_cover_image);
                    }
                    // A fresh listener is attached on each bind so the tap follows the item now
                    // shown, not the one the recycled view held before.
                    itemView.setOnClickListener(new PublishClickListener(this));
                    break;
                case 3:
                    // Types 3 and 14 use the floating_menu_circle background, while the other
                    // types use circle_shape_floating_menu.
                    circleParent.setBackgroundResource(R.drawable.floating_menu_circle);
                    if (TextUtils.isEmpty(item.getName())) {
                        nameText.setText(activity.getResources().getString(R.string.top));
                    } else {
                        nameText.setText(item.getName());
                    }
                    // The item's own image path is appended to the image server base URL, and
                    // default_cover_image is passed as the placeholder resource.
                    imageUrl = AppPrefs.getImageServerBaseUrl() + item.getImageUrl();
                    ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    // Types 3 and 14 pass the item to their listener, which forwards the item's
                    // name and target id. The other listeners need only the holder.
                    itemView.setOnClickListener(new StreamersListClickListener(this, item));
                    break;
                case 11:
                    circleParent.setBackgroundResource(R.drawable.circle_shape_floating_menu);
                    if (TextUtils.isEmpty(item.getName())) {
                        nameText.setText(activity.getResources().getString(R.string.nearby_live));
                    } else {
                        nameText.setText(item.getName());
                    }
                    imageUrl = AppPrefs.getImageServerBaseUrl() + item.getImageUrl();
                    ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    // Opens the streamer grid through startActivityForNearest.
                    itemView.setOnClickListener(new NearestClickListener(this));
                    break;
                case 10:
                    circleParent.setBackgroundResource(R.drawable.circle_shape_floating_menu);
                    if (TextUtils.isEmpty(item.getName())) {
                        nameText.setText(activity.getResources().getString(R.string.new_live));
                    } else {
                        nameText.setText(item.getName());
                    }
                    imageUrl = AppPrefs.getImageServerBaseUrl() + item.getImageUrl();
                    ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    itemView.setOnClickListener(new NewClickListener(this));
                    break;
                case 9:
                    circleParent.setBackgroundResource(R.drawable.circle_shape_floating_menu);
                    if (TextUtils.isEmpty(item.getName())) {
                        nameText.setText(activity.getResources().getString(R.string.follow));
                    } else {
                        nameText.setText(item.getName());
                    }
                    imageUrl = AppPrefs.getImageServerBaseUrl() + item.getImageUrl();
                    ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    // Type 9 opens the notification screen instead of a streamer list.
                    itemView.setOnClickListener(new NotificationClickListener(this));
                    break;
                case 14:
                    circleParent.setBackgroundResource(R.drawable.floating_menu_circle);
                    if (TextUtils.isEmpty(item.getName())) {
                        nameText.setText(activity.getResources().getString(R.string.celebrity));
                    } else {
                        nameText.setText(item.getName());
                    }
                    imageUrl = AppPrefs.getImageServerBaseUrl() + item.getImageUrl();
                    ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    itemView.setOnClickListener(new StreamersClickListener(this, item));
                    break;
                case 17:
                    circleParent.setBackgroundResource(R.drawable.circle_shape_floating_menu);
                    if (TextUtils.isEmpty(item.getName())) {
                        nameText.setText(activity.getResources().getString(R.string.categories));
                    } else {
                        nameText.setText(item.getName());
                    }
                    imageUrl = AppPrefs.getImageServerBaseUrl() + item.getImageUrl();
                    ImageUtils.setImageWithAnim(activity, profileImage, imageUrl, R.drawable.default_cover_image, ImageUtils.AnimType.SCALING_OUT_AND_ALPHA);
                    itemView.setOnClickListener(new CategoryClickListener(this));
                    break;

            }
        }

    }

    /**
     * Starts the streamer grid with an extra whose key and value are the same string, using a
     * right-to-left transition. startActivityForNew differs only in the extra it sets.
     */
    public static void startActivityForNearest(Activity activity) {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        intent.putExtra("LIVE_NEAREST_STREAMERS_MORE", "LIVE_NEAREST_STREAMERS_MORE");
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    public static void startActivityForNew(Activity activity) {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        intent.putExtra("LIVE_NEW_STREAMERS_MORE", "LIVE_NEW_STREAMERS_MORE");
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }
}
