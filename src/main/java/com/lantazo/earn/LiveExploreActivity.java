package com.lantazo.earn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantazo.live.R;
import com.lantazo.utils.localization.BaseLocaleActivity;

/**
 * Prompt to explore live streams. Back only closes it; the explore button switches the home
 * screen to the Live tab (local event 4155 with tab 0) and closes it.
 */
public class LiveExploreActivity extends BaseLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_explore);
        findViewById(R.id.actionbar_back_selectionIV).setOnClickListener(new LiveExploreBackListener(this));
        findViewById(R.id.explore_live_btn).setOnClickListener(new LiveExploreCloseListener(this));
    }

    public static void startActivity(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, LiveExploreActivity.class));
    }
}
