/*
 * Shows a welcome screen with the signed-in user's greeting and profile picture, and carries a
 * channel type from the launching intent through to channel creation. startActivity stores the
 * type in the "ext_crt_chnl_for" extra, and onCreate reads it back before binding views and
 * filling in the profile. Tapping the add-album layout forwards that same type to
 * CreateChannelActivity and closes this screen.
 */
package com.lantazo.ring.pageCreation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.CreateChannelActivity;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.widgets.ProfileImageView;

public class WelcomeToPageCreateActivity extends AppCompatActivity implements View.OnClickListener {

    public static String TAG = "WelcomeToPageCreateActivity";

    private RelativeLayout addAlbumLayout;
    private ProfileImageView profileImage;
    private TextView nameText;

    private int channelType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_to_page_create);
        getSupportActionBar().setTitle(getString(R.string.welcome_to_ringid_live));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // readChannelType runs before bindViews attaches the click listener, so channelType is set
        // before any tap can reach onClick; it stays 0 when the extra is missing.
        readChannelType();
        bindViews();
        populateProfile();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void readChannelType() {
        Intent intent = getIntent();
        channelType = intent.getIntExtra("ext_crt_chnl_for", 0);
    }

    private void bindViews() {
        nameText = findViewById(R.id.txt_user_name);
        profileImage = findViewById(R.id.rngMyImage);
        addAlbumLayout = findViewById(R.id.relative_add_new_album);
        addAlbumLayout.setOnClickListener(this);
    }

    private void populateProfile() {
        UserProfile profile = UserHelper.getUserProfile();
        // The greeting string and the full name are joined directly, with no separator added here.
        nameText.setText(getString(R.string.hi_txt) + profile.getFullName());

        ProfileImageLoader.setImageFromProfile(Glide.with(this), profileImage, profile.getProfileImage(),
                profile.getFullName(), CommonUtils.getProperProfileColor(profile.getUserID(), "" + profile.getRingID()), profile.getUpdateTime());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relative_add_new_album) {
            CreateChannelActivity.startActivity(this, channelType);
            // finish removes this screen from the back stack, so leaving channel creation does not
            // return to the welcome page.
            finish();
        }
    }

    public static void startActivity(Activity activity, int channelType, boolean animation){
        Intent intent = new Intent(activity, WelcomeToPageCreateActivity.class);
        // This key must match the one read in readChannelType, or the type falls back to 0.
        intent.putExtra("ext_crt_chnl_for", channelType);
        // When animation is true, the launch goes through ActivityNavUtils with a right-to-left
        // transition; otherwise a plain startActivity is used.
        if(animation){
            ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
        }else{
            activity.startActivity(intent);
        }
    }
}
