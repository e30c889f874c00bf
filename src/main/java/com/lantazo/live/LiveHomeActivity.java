/*
 * Shows a titled screen holding a CelebrityDiscoveryFragment, with the title taken from the
 * category_name Intent extra. Both the on-screen back button and the system back key leave through
 * ActivityNavUtils.stopAnim with a left-to-right transition.
 */
package com.lantazo.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.live.fragment.CelebrityDiscoveryFragment;
import com.lantazo.utils.ActivityNavUtils;

public class LiveHomeActivity extends AppCompatActivity implements View.OnClickListener {

    public static String CATEGORY_NAME_KEY = "category_name";

    private String categoryName;
    private CelebrityDiscoveryFragment categoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_home);
        readIntent();
        setupViews();
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and categoryFragment stays null.
        if (savedInstanceState == null) {
            categoryFragment = new CelebrityDiscoveryFragment();
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, categoryFragment).commit();
        }
    }

    private void readIntent() {
        categoryName = getIntent().getStringExtra(CATEGORY_NAME_KEY);
    }

    private void setupViews() {

        findViewById(R.id.discover_back).setOnClickListener(this);

        TextView title = ((TextView) findViewById(R.id.live_title_text));
        // The concatenation turns a missing extra into the text null instead of throwing.
        title.setText("" + categoryName);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().clear();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discover_back:
                // The button calls only stopAnim, while onBackPressed runs the default back
                // handling first and then stopAnim.
                ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);

    }
}
