package com.lantazo.earn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.utils.localization.BaseLocaleActivity;

/**
 * Invite friends screen of the Earn tab: an action bar over InviteFriendFragment, which does the
 * work (invite details 999, referrer state 1041, sharing).
 */
public class InviteFriendNewActivity extends BaseLocaleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_new);
        ImageView backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        TextView titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.invite_friend);
        // Added once; after a re-creation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.invite_friend_container, new InviteFriendFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }

    public static void startInviteFriendActivity(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, InviteFriendNewActivity.class));
    }
}
