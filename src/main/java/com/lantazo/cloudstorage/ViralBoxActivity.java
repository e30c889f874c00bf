/*
 * Screen that hosts the cloud category fragment under an action bar with an up arrow. Other
 * screens open it through startViralBoxActivity, which applies a right-to-left transition. Leaving
 * by the up arrow or the back key applies the left-to-right exit transition.
 */
package com.lantazo.cloudstorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.live.R;
import com.lantazo.utils.ActivityNavUtils;

public class ViralBoxActivity extends AppCompatActivity {

    public static void startViralBoxActivity(Activity activity) {
        Intent intent = new Intent(activity, ViralBoxActivity.class);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viral_box_activity_layout);
        setupActionBar();

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, CloudCategoryFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns true without calling finish here; closing the screen is left to the nav
                // helper.
                ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the exit transition is applied afterwards.
        super.onBackPressed();
        ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
    }

    private void setupActionBar(){
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
        getSupportActionBar().setTitle(getString(R.string.viral_box));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
