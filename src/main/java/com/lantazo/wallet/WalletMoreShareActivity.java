/*
 * Screen with an action-bar back button and a vertically scrolling list. onCreate sets the layout,
 * then the title and back handler, then the list's layout manager.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.utils.localization.BaseLocaleActivity;

public class WalletMoreShareActivity extends BaseLocaleActivity implements View.OnClickListener {
    private RecyclerView shareRecyclerView;
    private ImageView backButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_more_share_activity);
        initActionBar();
        initRecyclerView();
    }

    private void initActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.actionbar_title);
        titleText.setText(getString(R.string.more_share));
    }

    private void initRecyclerView() {
        shareRecyclerView = findViewById(R.id.wallet_more_share_rv);
        // With a fixed size, changes to adapter content do not make the RecyclerView re-measure
        // itself.
        shareRecyclerView.setHasFixedSize(true);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onClick(View v) {
        // The back button is the only view with a click handler here, and it closes the screen.
        if (v.getId() == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }
}
