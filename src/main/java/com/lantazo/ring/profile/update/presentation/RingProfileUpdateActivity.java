/*
 * Hosts the profession editor: static startActivity helpers pack the profile, option, toolbar
 * title and optional edited list into an intent, and onCreate reads those extras back, sets the
 * toolbar title and, on a fresh start, adds AddProfessionFragment with the same values copied into
 * its arguments. The fragment reads them with the EXTRA_ keys declared here, so both sides depend
 * on these constants. The back arrow finishes the activity.
 */
package com.lantazo.ring.profile.update.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.BaseLocaleActivity;

import java.util.ArrayList;

public class RingProfileUpdateActivity extends BaseLocaleActivity implements View.OnClickListener {


    /**
     * Keys shared by the intent extras and the fragment's arguments bundle.
     */
    public static String EXTRA_PROFILE_DTO = "profile_dto";
    public static String EXTRA_EDITED_PROFESSION_LIST = "edited_profession_list";
    public static String EXTRA_ALL_PROFESSION_LIST = "all_profession_list";
    public static String EXTRA_PROFILE_OPTION = "profile_option";
    public static String EXTRA_TOOLBAR_TITLE = "toolbar_title";
    private ImageView backButton;
    private TextView titleView;
    private String title = "";

    private UserProfile profile;
    private int profileOption;

    private ArrayList<String> editedProfessions;
    private Fragment fragment;
    private Intent intent;
    private Bundle arguments;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_profile_add_update_activity);

        // A fresh bundle is filled in showFragment and handed to the fragment.
        arguments = new Bundle();

        readIntentExtras();
        initViews();

        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding another here would put two in the frame.
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    /**
     * Extras that are absent leave the field defaults: profileOption stays 0, title stays empty,
     * profile and editedProfessions stay null.
     */
    private void readIntentExtras() {

        if (intent == null) {
            intent = getIntent();
        }

        if (intent.hasExtra(EXTRA_PROFILE_DTO)) {
            profile = (UserProfile) intent.getSerializableExtra(EXTRA_PROFILE_DTO);
        }

        if (intent.hasExtra(EXTRA_PROFILE_OPTION)) {
            profileOption = intent.getIntExtra(EXTRA_PROFILE_OPTION, 1);
        }

        if (intent.hasExtra(EXTRA_TOOLBAR_TITLE)) {
            title = intent.getStringExtra(EXTRA_TOOLBAR_TITLE);
        }

        if (intent.hasExtra(EXTRA_EDITED_PROFESSION_LIST)) {
            editedProfessions = intent.getStringArrayListExtra(EXTRA_EDITED_PROFESSION_LIST);
        }
    }


    private void showFragment() {

        // Only options 1 and 2 add the fragment; any other value, including the 0 left when the
        // extra is missing, shows only the toolbar.
        switch (profileOption) {
            case 1:
            case 2:
                fragment = AddProfessionFragment.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                arguments.putSerializable(EXTRA_PROFILE_DTO, profile);
                arguments.putInt(EXTRA_PROFILE_OPTION, profileOption);
                // The list key is put only when present, so otherwise the fragment keeps its own
                // empty list.
                if (editedProfessions != null) {
                    arguments.putStringArrayList(EXTRA_EDITED_PROFESSION_LIST, editedProfessions);
                }
                fragment.setArguments(arguments);
                ft.add(R.id.frame_layout, fragment).commit();
                break;
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(title);
    }

    /**
     * Starts without a network check and without an edited list, so the fragment opens with an
     * empty input.
     */
    public static void startActivity(Activity activity, UserProfile profile, int profileOption, String title) {

        Intent intent = new Intent(activity, RingProfileUpdateActivity.class);
        if (profile != null) {
            intent.putExtra(EXTRA_PROFILE_DTO, profile);
        }
        intent.putExtra(EXTRA_PROFILE_OPTION, profileOption);
        intent.putExtra(EXTRA_TOOLBAR_TITLE, title);
        // SINGLE_TOP reuses this activity if it is already at the top of the task instead of
        // starting another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Unlike the four-argument form, this checks the connection first and shows a short toast
     * instead of starting when offline; the edited list is forwarded only when non-null.
     */
    public static void startActivity(Activity activity, UserProfile profile, int profileOption, String title, ArrayList<String> editedProfessions) {

        if (!NetworkUtils.isConnectedToInternet(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, RingProfileUpdateActivity.class);

            if (profile != null) {
                intent.putExtra(EXTRA_PROFILE_DTO, profile);
            }
            if (editedProfessions != null) {
                intent.putExtra(EXTRA_EDITED_PROFESSION_LIST, editedProfessions);
            }

            intent.putExtra(EXTRA_PROFILE_OPTION, profileOption);
            intent.putExtra(EXTRA_TOOLBAR_TITLE, title);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.actionbar_back_selectionIV:
                finish();
        }
    }
}
