/*
 * Hosts the meeting home screen. onCreate sets the layout, reads an optional title extra, sets up
 * the action bar and puts a MeetingFragmentHome into the relative_fragment container.
 * startMeetingHomeActivity is the launching helper and writes the title extra that readIntentTitle
 * reads. A result for permission request 125 with the first two grants approved is broadcast as
 * code 4153 through DataPacketQueueProcessor; a denial shows a toast.
 */
package com.lantazo.meeting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.R;
import com.lantazo.meeting.home.MeetingFragmentHome;
import com.lantazo.ring.App;
import com.lantazo.utils.ActivityNavUtils;

public class MeetingHomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The key written by startMeetingHomeActivity and read by readIntentTitle.
     */
    public static String EXTRA_TITLE = "extra_title";

    public String TAG = "MoreFeatureActivity";

    private String title = "";

    private ImageView backButton;
    private TextView titleView;
    private ImageView moreOptionIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_home);

        // The title must be read before setupActionBar, which decides between it and the default
        // string.
        readIntentTitle();
        setupActionBar();
        showMeetingFragment();
    }

    private void readIntentTitle() {
        Intent intent = getIntent();
        // Without the extra, title stays empty and the action bar falls back to the meeting_tab
        // string.
        if (intent != null && intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra(EXTRA_TITLE);
        }
    }

    private void showMeetingFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MeetingFragmentHome meetingFragment = new MeetingFragmentHome();
        Bundle args = new Bundle();
        // replace removes whatever fragment the container already holds before adding the new one.
        ft.replace(R.id.relative_fragment, meetingFragment);
        ft.commit();
    }

    private void setupActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.actionbar_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.meeting_tab);
        }
        moreOptionIcon = findViewById(R.id.walletMoreOptionIV);
        moreOptionIcon.setImageResource(R.drawable.meeting_help_icon);
        // INVISIBLE hides the help icon but keeps its layout space, unlike GONE.
        moreOptionIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startMeetingHomeActivity(final Activity activity, String title) {
        Intent intent = new Intent(activity, MeetingHomeActivity.class);
        // SINGLE_TOP reuses an instance already on top of the task instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TITLE, title);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 125) {
            // Only the first two results are checked. A shorter array, such as the empty one from
            // a cancelled request, does nothing.
            if (grantResults != null && grantResults.length >= 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Listeners for code 4153 are notified with no data once both permissions are
                    // granted.
                    DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(4153, null);

                } else {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.camera_record_permission_denied), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
