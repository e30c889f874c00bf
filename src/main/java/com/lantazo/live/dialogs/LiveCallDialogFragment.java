/*
 * Bottom-anchored, full-screen dialog showing a user's picture and name with audio and video call
 * buttons and the per-minute call charge. A button tap checks ghost mode and camera and microphone
 * permission, then either starts the call at once or, when a tariff applies, compares the viewer's
 * coins with it and shows a confirm or buy prompt. The confirm prompt's ChargeConfirmListener
 * reads pendingCallType and calls startAudioCall or startVideoCall, which hand off to the host
 * activity's LiveSessionListener and dismiss this dialog. The host must implement
 * LiveSessionListener, and arguments must be set.
 */
package com.lantazo.live.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Priority;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.widgets.CircleImageView;

public class LiveCallDialogFragment extends DialogFragment implements View.OnClickListener {
    public static String TAG = "LiveCallDialogFragment";
    private Activity activity;
    private View rootView;

    private TextView userNameView;
    private String userName;
    private long targetUserId;
    private long userRoleId;
    private UserProfile userProfile;

    private LinearLayout topLayout;
    private LinearLayout chargeContainer;
    private LinearLayout outgoingCallContainer;
    private TextView chargeView;
    private LinearLayout videoCallButton;
    private LinearLayout audioCallButton;

    private String profilePicUrl;
    private CircleImageView publisherPic;

    private boolean ghostMode;

    private LiveSessionListener callListener;

    /**
     * Call type awaiting charge confirmation: 1 audio, 2 video, 0 until a charged call is first
     * requested; read by ChargeConfirmListener.
     */
    int pendingCallType = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        // Fails fast when the host cannot receive call requests; otherwise the host is kept as
        // callListener for startAudioCall and startVideoCall.
        if (!(activity instanceof LiveSessionListener)) {
            throw new RuntimeException(activity.toString() + " must implement IFragmenttoActivity");
        } else
            callListener = (LiveSessionListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused if the view is created again, so the window setup below runs only on
        // the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_call_dialog_layout, container, false);

            // Runs before the dialog receives its content view, which Window.requestFeature
            // requires.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ghostMode = false;

        @Nullable Bundle arguments = getArguments();
        // A missing "utId" or "user_role_id" reads as 0.
        targetUserId = arguments.getLong("utId");
        userRoleId = arguments.getLong("user_role_id");
        // When the role id matches the page profile's user id the page profile is used, otherwise
        // the user profile; onClick compares its id with LiveStreamingHelper.getUtId to decide
        // whether the charge check is skipped.
        if(UserHelper.getPageProfile().getUserID() == userRoleId) {
            userProfile = UserHelper.getPageProfile();
        } else {
            userProfile = UserHelper.getUserProfile();
        }
        userName = arguments.getString("userName");
        // Null becomes empty so the name label and startLiveCall do not get null.
        if(userName == null) {
            userName = "";
        }
        profilePicUrl = arguments.getString("pro_img");

        // initViews must run first, because showCallCharge writes to chargeView, which initViews
        // looks up.
        initViews();
        showCallCharge();

        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {
        publisherPic = rootView.findViewById(R.id.live_streaming_publisher_pro_pic);
        publisherPic.setOnClickListener(this);

        String url = "";
        // Spaces are escaped as %20 before loading; a null or empty URL is passed on as an empty
        // string.
        if (profilePicUrl != null && profilePicUrl.length() > 0) {
            url = profilePicUrl.replaceAll(" ", "%20");
        }

        userNameView = rootView.findViewById(R.id.txt_view_user_name);
        topLayout = rootView.findViewById(R.id.top_linear_layout);
        chargeContainer = rootView.findViewById(R.id.callcharge_container);
        chargeView = rootView.findViewById(R.id.viewer_call_charge);
        topLayout.setOnClickListener(this);
        audioCallButton = rootView.findViewById(R.id.btn_live_audio_call);
        videoCallButton = rootView.findViewById(R.id.btn_live_video_call);
        outgoingCallContainer = rootView.findViewById(R.id.live_outgoing_call_container);

        applyNameShadow();
        updateCallContainer();

        audioCallButton.setOnClickListener(this);
        videoCallButton.setOnClickListener(this);

        userNameView.setText("" + userName);
        LiveUtils.loadCircleThumpImage(url, publisherPic, Priority.IMMEDIATE);
    }

    private void showCallCharge() {
        // Skips the update when detached or before onAttach stored the activity, since getString
        // needs an attached fragment.
        if (!isAdded() || activity == null) {
            return;
        }

        // A tariff of 0 or less shows as free. Example: amount 5 in currency 1 reads "5 " plus
        // coins_per_min, while amount 1 uses the singular string.
        if (LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {
            // currency 2 is charged in gold coins
            if (LiveStreamingHelper.getInstance().getTarrifCurrency() == 2) {
                // Gold amounts go through LiveUtils.getFormattedCallChargeAmount; other currencies
                // print the raw amount.
                if (LiveStreamingHelper.getInstance().getTarrifAmount() > 1) {
                    chargeView.setText(LiveUtils.getFormattedCallChargeAmount(LiveStreamingHelper.getInstance().getTarrifAmount()) + " " + getString(R.string.gold_coins_per_min));
                } else {
                    chargeView.setText(LiveUtils.getFormattedCallChargeAmount(LiveStreamingHelper.getInstance().getTarrifAmount()) + " " + getString(R.string.gold_coin_per_min));
                }
            } else {
                if (LiveStreamingHelper.getInstance().getTarrifAmount() > 1) {
                    chargeView.setText(LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.coins_per_min));
                } else {
                    chargeView.setText(LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.coin_per_minute));
                }
            }
        } else {
            chargeView.setText(" Free ");
        }
    }

    private void updateCallContainer() {
        if (!isAdded() || activity == null) {
            return;
        }

        // Charge and call buttons are hidden when incoming calls are off or isPlayLiveVideo is
        // set, and shown otherwise.
        if (!LiveStreamingHelper.getInstance().isIncomingCallOn() || LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
            chargeContainer.setVisibility(View.GONE);
            outgoingCallContainer.setVisibility(View.GONE);
        } else {
            chargeContainer.setVisibility(View.VISIBLE);
            outgoingCallContainer.setVisibility(View.VISIBLE);
        }
    }

    private void applyNameShadow() {
        userNameView.setShadowLayer(2, 0, 0, Color.BLACK);
    }

    @Override
    public void onResume() {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() != null) {
            // Re-applies the full-screen size on each resume so the window keeps filling the
            // screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.onResume();
    }

    protected boolean checkPermission() {
        // Both camera and microphone must be granted; READ_PHONE_STATE is requested along with
        // them but not checked.
        boolean hasPermission = (PermissionHelper.check_CAMERA_Permission(getActivity())
                && PermissionHelper.check_RECORD_AUDIO_Permission(getActivity()));

        if (!hasPermission) {
            // Requests with code 7 and returns false, so the tap that triggered it starts no call.
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE}, 7);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_live_audio_call:
                // In ghost mode only the publisher may call; anyone else gets a toast instead.
                if (ghostMode && !LiveStreamingHelper.getInstance().isIam_Publisher()) {
                    ToastUtils.show(activity, R.string.live_chat_ghost_mode_msg);
                } else {
                    if (!checkPermission()) {
                        return;
                    }

                    // When LiveStreamingHelper's utId equals the chosen profile's id, the call
                    // starts with no charge check.
                    if (LiveStreamingHelper.getInstance().getUtId() == userProfile.getUserID()) {
                        startAudioCall();
                    } else {
                        if (LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {
                            // A viewer holding at least the tariff in coins is asked to confirm;
                            // e.g. tariff 10 with 10 coins confirms, while 9 coins leads to the
                            // buy prompt.
                            if(LiveStreamingHelper.getInstance().getViewerCoinCount() >= LiveStreamingHelper.getInstance().getTarrifAmount()) {
                                // Stored so ChargeConfirmListener knows to start an audio call
                                // once the user accepts.
                                pendingCallType = 1;
                                confirmCharge();
                            } else {
                                promptInsufficientBalance();
                            }
                        } else {
                            // No tariff, so the call starts at once.
                            startAudioCall();
                        }
                    }
                }
                break;

            case R.id.btn_live_video_call:
                if (ghostMode && !LiveStreamingHelper.getInstance().isIam_Publisher()) {
                    ToastUtils.show(activity, R.string.live_chat_ghost_mode_msg);
                } else {
                    if (!checkPermission()) {
                        return;
                    }
                    if (LiveStreamingHelper.getInstance().getUtId() == userProfile.getUserID()) {
                        startVideoCall();
                    } else {
                        if (LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {
                            if(LiveStreamingHelper.getInstance().getViewerCoinCount() >= LiveStreamingHelper.getInstance().getTarrifAmount()) {
                                // Marks a video call for ChargeConfirmListener.
                                pendingCallType = 2;
                                confirmCharge();
                            } else {
                                promptInsufficientBalance();
                            }
                        } else {
                            startVideoCall();
                        }
                    }

                }
                break;

            case R.id.live_streaming_publisher_pro_pic:
                if (targetUserId > 0) {
                    long utid = userProfile.getUserID();
                    if (utid == targetUserId) {
                        utid = targetUserId;
                    }
                }
                break;

            case R.id.top_linear_layout:
                // Tapping the top layout closes the dialog; any exception from dismiss is logged
                // instead of thrown.
                try {
                    dismiss();
                } catch (Exception e) {
                    DebugLog.printStackTrace(TAG, e);
                }
                break;
            default:
                break;
        }
    }

    private void confirmCharge() {
        String messageBody;

        // Amounts above 1 take the plural string and currency 2 the gold variant, e.g. 3 in
        // currency 2 gives "You will be charged 3 " plus gold_coins_per_min.
        if(LiveStreamingHelper.getInstance().getTarrifAmount() > 1) {
            if(LiveStreamingHelper.getInstance().getTarrifCurrency() == 2) {
                messageBody = "You will be charged "
                        + LiveStreamingHelper.getInstance().getTarrifAmount() + " "
                        + getString(R.string.gold_coins_per_min);
            } else {
                messageBody = "You will be charged "
                        + LiveStreamingHelper.getInstance().getTarrifAmount() + " "
                        + getString(R.string.coins_per_min);
            }
        } else {
            if(LiveStreamingHelper.getInstance().getTarrifCurrency() == 2) {
                messageBody = "You will be charged "
                        + LiveStreamingHelper.getInstance().getTarrifAmount() + " "
                        + getString(R.string.gold_coin_per_min);
            } else {
                messageBody = "You will be charged "
                        + LiveStreamingHelper.getInstance().getTarrifAmount() + " "
                        + getString(R.string.coin_per_min);
            }
        }

        // Cancel does nothing; Call runs ChargeConfirmListener, which starts the call held in
        // pendingCallType.
        DialogHelper.showDialogWithDoubleBtn(activity, getResources().getString(R.string.live_call_charge_title),
                messageBody,
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.call),
                new ChargeConfirmListener(this), true);
    }

    private void promptInsufficientBalance() {
        // Ok does nothing; Buy opens the wallet through InsufficientBalanceListener.
        DialogHelper.showDialogWithDoubleBtn(activity, getResources().getString(R.string.live_call_insufficient_balance_title),
                getResources().getString(R.string.live_call_insufficient_balance_body),
                getResources().getString(R.string.Ok),
                getResources().getString(R.string.buy),
                new InsufficientBalanceListener(this), true);
    }

    final void startVideoCall() {
        // When isLiveCallConnectedWithMe reports a live call, no new call starts and a notice is
        // shown through the application context, which stays usable even if this fragment has
        // detached.
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            if (callListener != null) {
                callListener.startLiveCall(targetUserId, userName, profilePicUrl, 2, 0);
            }

            // Dismisses only while the fragment is still attached, so a late call does not act on
            // a detached fragment.
            if (activity != null && isAdded()) {
                dismiss();
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
        }
    }

    final void startAudioCall() {
        // Same flow as startVideoCall, but asks the host for call type 1, audio.
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            if (callListener != null) {
                callListener.startLiveCall(targetUserId, userName, profilePicUrl, 1, 0);
            }

            if (activity != null && isAdded()) {
                dismiss();
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
