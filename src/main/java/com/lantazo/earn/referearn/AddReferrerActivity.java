/*
 * Lets the user enter a referrer's id as single digits in a horizontal list and submit it as an
 * add-referral request. The screen listens for action 1036 from onCreate until onDestroy. Replies
 * arrive through onReceivedMessage, which posts either a success dialog or an error toast to the
 * UI thread. A profile returned from a user search is split into characters and fed to the same
 * digit adapter.
 */
package com.lantazo.earn.referearn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.request.WalletRequests;

import org.json.JSONObject;

public class AddReferrerActivity extends AppCompatActivity  implements View.OnClickListener, PacketListener {
    private RecyclerView recyclerView;
    private RingIdDigitAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Button submitButton;
    /**
     * A returned result is used only when its request code equals this value.
     */
    public static int SEARCH_REQUEST_CODE = 1015;



    /**
     * Must list the same action that onReceivedMessage checks. The same array is passed to both
     * register and unregister.
     */
    private int[] actionIds = {
            1036
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_referrer);
        // Registers before the views exist. A reply here only posts UI tasks, so it does not touch
        // the recycler or adapter fields directly.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds,this);
        setupActionBar();
        initViews();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(getString(R.string.add_referrer));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }



    private void initViews() {
        recyclerView = findViewById(R.id.ringid_number_recycler);
        adapter = new RingIdDigitAdapter(this);
        // Horizontal and not reversed, so digits read left to right in entry order.
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        submitButton = findViewById(R.id.add_referrer_submit_btn);
        submitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.actionbar_back_selectionIV : {
                finish();
                break;
            }
            case R.id.add_referrer_submit_btn : {
                // Submitting requires the contacts permission. Without it, a permission dialog is
                // shown and nothing is sent.
                if (PermissionHelper.check_READ_CONTACTS_Permission(App.getContext())) {
                     // The emptiness check runs on the string form of the id, while the request
                     // receives the raw value from the adapter.
                     String s = "" + adapter.getRingId();
                     if (!TextUtils.isEmpty(s)) {
                         WalletRequests.sendAddReferralRequest(adapter.getRingId());
                     } else {
                         DialogHelper.showDialogWithSingleBtnNoTitle(this, App.getContext().getString(R.string.add_reffer_txt), App.getContext().getResources().getString(R.string.ok), null, false);
                     }
                 } else {
                     DialogHelper.showContactPermission(this);
                 }
                break;
            }
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headers) {
        try {
            JSONObject jObject = headers.getJsonObject();

            int action = headers.getAction();
            boolean success = jObject.optBoolean(RequestKeys.success, false);

            if(action == 1036){
                // On success the network summary is requested again before the confirmation dialog
                // is posted. On failure the error toast task gets the whole reply.
                if(jObject.optBoolean(RequestKeys.success)){
                    //refresh the referral network summary after the referrer is added
                    WalletRequests.sendMyReferralNetworkSummaryRequest();
                    this.runOnUiThread(new ReferrerDialogRunnable(this, jObject));
                }else{
                    this.runOnUiThread(new ReferrerErrorToastTask(this, jObject));
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(AddReferrerActivity.class.getName(),e);
        }
    }

    @Override
    public void onLocalDataReceived(int messageType, Object object) {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no reply reaches a destroyed screen's tasks.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds,this);
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent i = new Intent(context, AddReferrerActivity.class);
        context.startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the item is still handed to super.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // All three conditions must hold. A cancelled search or a different request code leaves
        // the digits unchanged.
        if(resultCode == RESULT_OK && requestCode == SEARCH_REQUEST_CODE && data != null){
            UserProfile profile = (UserProfile) data.getSerializableExtra("USER_SEARCH_PROFILE");
            if(profile != null){
                // Formats the id, then strips every space. For example, a formatted "12 34"
                // becomes "1234" and is added as the digits 1, 2, 3, 4.
                String number = "" + profile.getRingID();
                number = CommonUtils.getFormatedRingID(number);
                number = number.replaceAll(" ", "");
                adapter.addNumber(number.toCharArray());
            }
        }
    }
}
