/*
 * Screen for adding a new skill entry or editing an existing one, with a name and a description.
 * Callers open it through startActivity, which puts the role profile into the intent, plus the
 * skill id and a prefilled DTO when they are given; onCreate reads them back and fills the fields.
 * Save sends an insert packet (action 237) or an update packet (action 238), chosen by whether an
 * id arrived. onReceivedMessage hands the matching response to a task run on the UI thread. The
 * listener registered in onCreate is removed with the same action array in onDestroy.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSkillActivity extends BaseToolbarActivity implements View.OnClickListener, PacketListener {
	private final String logTag = "AddSkillActivity";

	private EditText skillEdit, descriptionEdit;
	private TextView saveButton, cancelButton;

	public Toolbar toolbar;
	public TextView titleView;
	/**
	 * saveSkill overwrites both from the text fields before anything is sent, so the single-space
	 * defaults never reach a request.
	 */
	public String skillName = " ", skillDescription = " ";
	ProgressBar progressBar;

	public final String profileKey = "profile";

	/**
	 * A null or empty value means insert; any non-empty value switches sendSkill to an update that
	 * carries it as skillId.
	 */
	public String profileId = "";
	public ViewProfileDto profileDto = null;

	public UserProfile roleProfile;
	
	/**
	 * Packet actions this screen listens for: 237 answers a skill insert and 238 answers a skill
	 * update. The same array must be passed when unregistering.
	 */
	private int[] actions = new int[]{
			237,
			238
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_skill_act_layout);
		
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actions, this);

		skillEdit = findViewById(R.id.edtAddSkill);
		descriptionEdit = findViewById(R.id.edtAddSkillDescription);
		cancelButton = findViewById(R.id.add_skill_cancel);
		saveButton = findViewById(R.id.add_skill_save);

		toolbar = setupCustomActionBar(this, R.layout.custom_actionbar_layout_with_selection_style);
		titleView = toolbar.findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.add_skill));
		LinearLayout back = toolbar.findViewById(R.id.actionbar_back_selection_layout);
		back.setOnClickListener(this);

		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		Intent intent = getIntent();
		profileId = intent.getStringExtra("id");
		// Both extras are absent when startActivity was given null, which leaves profileId and
		// profileDto null here.
		profileDto = (ViewProfileDto) intent.getSerializableExtra(profileKey);
		roleProfile = (UserProfile) intent.getSerializableExtra("roleProfile");
		progressBar = findViewById(R.id.progressbar_skill);

		if (profileDto != null) {
			fillFields(profileDto);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actions, this);
	}

	private void fillFields(ViewProfileDto profileDto) {
		// The skill name is read from the DTO's company-name field.
		skillEdit.setText(profileDto.getCompanyName());
		// Moves the cursor to the end of the prefilled name, so typing appends to it.
		skillEdit.setSelection(skillEdit.getText().length());
		descriptionEdit.setText(profileDto.getDescription());
	}

	@Override
	public void onLocalDataReceived(int type, Object object) {
		
	}

	@Override
	public void onReceivedMessage(HeaderAttributes headers) {
		DebugLog.debugLog(logTag, headers.getJsonObject().toString());

		JSONObject jsonObject = headers.getJsonObject();

		switch (headers.getAction()) {
		case 237:
			try {
				boolean success = jsonObject.getBoolean(RequestKeys.success);
				DebugLog.debugLog(logTag, "onReceivedMessage: " + success + " "
						+ RoleLoader.shouldHandleResponse(roleProfile.getUserID(), jsonObject) + " "
						+ roleProfile.getUserID() + " " + UserHelper.getUserTableId());
				// Responses for other profiles are ignored. shouldHandleResponse decides from the
				// role profile's user id and the response body, and only accepted responses touch
				// the screen.
				if (RoleLoader.shouldHandleResponse(roleProfile.getUserID(), jsonObject)) {
					if (success) {
						// View work is posted with runOnUiThread, so it runs on the UI thread
						// whatever thread delivered the packet.
						runOnUiThread(new SkillInsertSuccessTask(this));
					} else {
						runOnUiThread(new SkillInsertFailTask(this));
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 238:
			try {
				boolean success = jsonObject.getBoolean(RequestKeys.success);
				if (RoleLoader.shouldHandleResponse(roleProfile.getUserID(), jsonObject)) {
					if (success) {
						runOnUiThread(new SkillUpdateSuccessTask(this));
					} else {
						runOnUiThread(new SkillOperationFailTask(this));
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.add_skill_cancel:
			finish();
			break;
		case R.id.add_skill_save:
			saveSkill();
			break;

		case R.id.actionbar_back_selection_layout:
			finish();
			break;
		default:
			break;
		}
	}

	private void sendSkill(String name, String description) {
		JSONObject object = new JSONObject();
		try {
			object.put(RequestKeys.skl, name);
			object.put(RequestKeys.descAlt, description);
			// TextUtils.isEmpty treats null as empty, so a missing id extra also lands in the
			// insert branch.
			if (!TextUtils.isEmpty(profileId)) {
				object.put("skillId", profileId);
				PacketRequests.sendAddOrUdateWorkEducationSkillRequest(238,
						RequestKeys.skill, object, roleProfile.getUserID());
				// Showing progress and making save unclickable stops a second tap from sending a
				// duplicate request while this one is pending.
				progressBar.setVisibility(View.VISIBLE);
				saveButton.setClickable(false);
			}
			else {
				PacketRequests.sendAddOrUdateWorkEducationSkillRequest(237,
						RequestKeys.skill, object, roleProfile.getUserID());
				progressBar.setVisibility(View.VISIBLE);
				saveButton.setClickable(false);
			}

		}
		catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void saveSkill() {
		skillName = skillEdit.getText().toString();
		skillDescription = descriptionEdit.getText().toString();
		// Only the name is required, and the description is sent as typed. Example: the name
		// "Java" with a blank description is sent, while a blank name shows the skill_not_null
		// toast and sends nothing.
		if (skillName != null && skillName.length() > 0) {
			sendSkill(skillName, skillDescription);

		}
		else {
			CommonUtils.toastLong(getApplicationContext(), getString(R.string.skill_not_null));
		}
	}

	public static void startActivity(Activity context, UserProfile roleProfile, String id, ViewProfileDto dto) {
		Intent intent = new Intent(context, AddSkillActivity.class);
		intent.putExtra("roleProfile", roleProfile);

		// Extras are added only when non-null, which is what lets onCreate tell an edit from a new
		// entry.
		if (id != null) {
			intent.putExtra("id", id);
		}
		if (dto != null) {
			intent.putExtra("profile", dto);
		}

		context.startActivity(intent);
	}
}
