/*
 * Shows the user's own stored profile and hosts ProfileTabFragment below it. onCreate wires the
 * back and settings buttons; onResume reads UserHelper.getUserProfile again each time and fills
 * the views, hiding the mobile and email rows when they are empty.
 */
package com.lantazo.ring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.widgets.ProfileImageView;

/**
 * The signed-in user's own profile, opened from the home toolbar: picture, name, ring id, mobile
 * number and email as stored at sign-in, and a way to the settings.
 */
public class NewUserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_profile);

        ImageView backButton = findViewById(R.id.new_profile_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.new_profile_settings).setOnClickListener(this);
        // The tab area is filled with a fresh ProfileTabFragment each time the activity is
        // created.
        getSupportFragmentManager().beginTransaction().replace(R.id.new_profile_tab, new ProfileTabFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so returning from settings shows whatever profile
        // is stored now.
        showProfile(UserHelper.getUserProfile());
    }

    private void showProfile(UserProfile profile) {
        ProfileImageView profileImage = findViewById(R.id.new_profile_image);
        TextView nameText = findViewById(R.id.new_profile_name);
        TextView ringIdText = findViewById(R.id.new_profile_ring_id);
        TextView mobileText = findViewById(R.id.new_profile_mobile);
        TextView emailText = findViewById(R.id.new_profile_email);

        // The profile and its image string must be non-null, since trim is called on the image
        // path.
        ProfileImageLoader.setImageFromProfile(Glide.with(this), profileImage, profile.getProfileImage().trim(),
                profile.getFullName(), profile.getProfileColor(), profile.getUpdateTime());
        nameText.setText(profile.getFullName());
        // The ID label and the formatted ID are joined by one space.
        ringIdText.setText(getString(R.string.id_txt) + " " + profile.getFormatedUId());
        setOptionalText(mobileText, profile.getMobileWithDialingCode());
        setOptionalText(emailText, profile.getEmail());
    }

    /**
     * Null or empty text hides the row with GONE, so it takes no space; otherwise the row is shown
     * again, undoing a hide from an earlier resume.
     */
    private void setOptionalText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate send clicks here; any other id does nothing.
        switch (v.getId()) {
            case R.id.new_profile_back:
                finish();
                break;
            case R.id.new_profile_settings:
                // Fully qualified because plain CommonUtils in this package resolves to
                // com.lantazo.ring.CommonUtils.
                com.lantazo.utils.CommonUtils.openRingIdSettings(this);
                break;
        }
    }
}
