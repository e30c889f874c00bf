/*
 * Wraps each layout passed to setContentView(int) in a shared base layout that holds a toolbar and
 * a content frame, and keeps that toolbar in a field. The two setupCustomActionBar overloads then
 * set up the stored toolbar. One goes through ActionBarHelper with a title; the other inflates a
 * custom view into the toolbar. Both depend on setContentView having run first, because that call
 * is what fills the field.
 */
package com.lantazo.ringme;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantazo.live.R;
import com.lantazo.utils.ActionBarHelper;

public class BaseToolbarActivity extends AppCompatActivity {
    /**
     * Set by setContentView(int) and null until then.
     */
    private Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout fullView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_base_layout_without_drawer, null);

        FrameLayout activityContainer = fullView.findViewById(R.id.content_frame);

        // With attachToRoot true, the subclass layout is added straight into the content frame of
        // the wrapper.
        getLayoutInflater().inflate(layoutResID, activityContainer, true);

        toolbar = fullView.findViewById(R.id.toolbar);

        // The whole wrapper, not the subclass layout, becomes the window content.
        super.setContentView(fullView);
    }

    public Toolbar setupCustomActionBar(AppCompatActivity activity, String title, boolean actionBarRequired) {
        if (actionBarRequired) {
            // The toolbar the helper returns replaces the stored one. When actionBarRequired is
            // false, the current field is returned unchanged.
            toolbar = ActionBarHelper.setupCustomActionBar(activity, toolbar, title);
        }
        return toolbar;
    }


    public Toolbar setupCustomActionBar(AppCompatActivity activity, int customActionBarId) {
        activity.setSupportActionBar(toolbar);
        // MATCH_PARENT both ways makes the custom view fill the toolbar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        View viewActionBar = LayoutInflater.from(activity).inflate(customActionBarId, null);
        toolbar.addView(viewActionBar, layoutParams);
        return toolbar;
    }


}
