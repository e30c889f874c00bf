/*
 * Drives a user-details panel that lives inside a supplied root view rather than in a window of
 * its own. The constructor registers the instance for server packets and top-contributor callbacks
 * and requests the user's details. It then binds the views, picks one of five viewer roles and
 * lays the panel out for that role. Replies with user details and subscription results arrive in
 * onReceivedMessage, which copies values into fields and posts the UI work to the activity thread,
 * where updateStats and related methods render them. Subscribing sends a request, locks the button
 * and arms a 15-second timeout. destroySubscriptionView stops the timer and that timeout,
 * unregisters the packet listener and then invokes the close callback.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.callback.ContributorListListener;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.dialogs.TopViewersAndContributorDialog;
import com.lantazo.live.listener.ClickListener;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicesdk.ViewerDTO;
import com.lantazo.voicecall.VoiceCallEventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The panel also serves as the packet listener for actionTypes and as the top-contributor
 * callback. View fields are assigned only in bindViews and openReportBlockPopUp, so they stay null
 * until those have run.
 */
public class LiveUserDetailsDialog implements View.OnClickListener, PacketListener, ContributorListListener {

	/**
	 * DebugLog uses this tag when a packet or contributor update throws inside its try block.
	 */
	public static String logTag = "LiveSubscriptionDialog";

	/**
	 * bindViews stores one of these role codes in viewerRole and applyRoleLayout switches on it.
	 * updateStats treats the publisher and allowed codes (0 and 2) alike when it picks where the
	 * location comes from.
	 */
	private static final int VIEWR_TYPE_PUBLISHER = 0;
	private static final int VIEWER_TYPE_ADMIN = 1;
	private static final int VIEWR_TYPE_ALLOWED = 2;
	private static final int VIEWR_TYPE_VIEWER = 3;
	private static final int VIEWR_TYPE_PUBLISHER_CALLER = 4;

	/**
	 * Each instance keeps its own role, decided by its own bindViews. applyRoleLayout and
	 * updateStats both read it.
	 */
	private int viewerRole;

	private RecyclerView topContributorRecycler;
	CustomImageViewRectangleRound pictureView;
	TextView nameText;
	private TextView locationText;
	long userId, ownerId;
	String profileImageUrl, displayName;
	private String country;

	private ImageView reportBlockIcon, dividerLine, cancelIcon, clockIcon;
	private TextView totalCoinText, giftCoinText, totalStarText, totalLevelText, callChargeText, publisherCoinText, publisherGoldCoinText, publisherStarText, publisherLevelText, publisherVoteText, followingCountText, followerCountText, followerLabel, followingLabel, noContributorText;
	private TextView subscriptionCoinText,subscriptionText;
	private Chronometer timer;
	/**
	 * This handler posts only the HideViewRunnable that scheduleInitialLoad delays by 5000 ms.
	 */
	Handler handler = new Handler();
	private LiveStreamingViewerAdapter topContributorAdapter;
	private LinearLayout giftCoinContainer, timerHolder, viewerLevelStarHolder,topContributorContainer, callChargeContainer, outgoingCallContainer, liveCallPanel, subscriptionPanel, startContainer, voteContainer, levelContainer, publisherCoinHolder, followContainer, coinInfoPanel;
	private LinearLayout audioCallButton, videoCallButton;
	private RelativeLayout subscriptionButton;
	/**
	 * The instance registers for these actions in the constructor and unregisters the same array
	 * in destroySubscriptionView. onReceivedMessage has cases for 2011 (parsed as a user record)
	 * and 1089 (parsed as a subscription result), and it has no case for 1044.
	 */
	private int[] actionTypes = { 1044, 2011, 1089 };
	/**
	 * Counts are filled from the 2011 reply and rendered by updateStats. Until that reply arrives
	 * they hold their zero defaults, so the labels start out singular.
	 */
	private long coinCount;
	long giftCoinCount = 0, starCount = 0, voteCount = 0;
	private double goldCoinCount;
	private long followingCount, followerCount;
	int publisherType, level = 0, spareCount = 0;
	private boolean isFollowing;
	private Button followButton;
	TopViewersAndContributorDialog streamController;
	TextView blockText, unblockText, reportText, inviteText, muteText, disconnectText, makeAdminText, permanentBanText, unmuteText;
	/**
	 * Contributors build up here across every onTopContributorListUpdate call, keyed by viewer id.
	 * A repeated id replaces its earlier entry instead of adding a second row.
	 */
	private HashMap<Long, StreamingViewerDTO> viewers = new HashMap<Long, StreamingViewerDTO>();
	/**
	 * The adapter in bindViews receives this same list instance. Updates therefore clear and
	 * refill it in place and then notify the adapter, rather than assigning a new list.
	 */
	ArrayList<StreamingViewerDTO> topContributors = new ArrayList<>();
	private int pendingCount = 0;
	boolean fromLiveView = false;
	Handler timeoutHandler = new Handler();
	/**
	 * subscribe posts this task 15000 ms after it sends a request, and destroySubscriptionView
	 * removes it.
	 */
	Runnable subscriptionTimeout = new SubscriptionCloseTask(this);
	private ProgressBar subscriptionProgress;
	Activity  activity;
	LiveSessionListener liveViewListener;
	ProgressBar shortProfileProgress;
	private View rootView;
	Bundle savedState;
	/**
	 * Holds the milliseconds already elapsed on the stream and is used to back-date the
	 * chronometer base. A value of zero or less leaves the live timer stopped and hidden.
	 */
	private long elapsedBase;
	private ClickListener closeCallback;
	/**
	 * Set once in the constructor: the page profile when its user id equals ownerId, otherwise the
	 * user profile.
	 */
	private UserProfile profile;


	/**
	 * Order matters here. The listeners are registered and the details request is sent before the
	 * views are bound, and bindViews relies on every field stored above, including fromLiveView
	 * and elapsedBase.
	 */
	public LiveUserDetailsDialog(Activity activity, View rootView, long userId, long ownerId, String displayName, String profileImage, boolean fromLiveView, long eApsedBase, ClickListener closeCallback, LiveSessionListener liveViewListener) {
			this.activity = activity;
			this.liveViewListener = liveViewListener;
			this.rootView = rootView;
			this.userId = userId;
			this.ownerId = ownerId;
			this.displayName = displayName;
			this.profileImageUrl = profileImage;
			this.fromLiveView = fromLiveView;
			elapsedBase = eApsedBase;
			this.closeCallback = closeCallback;
			if (UserHelper.getPageProfile().getUserID() == ownerId) {
				profile = UserHelper.getPageProfile();
			} else {
				profile = UserHelper.getUserProfile();
			}
			// Without this a null name would print as "null", because bindViews builds the text as
			// ""+displayName.
			if(this.displayName == null) {
				this.displayName = "";
			}
			// Only destroySubscriptionView undoes this registration; until it runs, this instance
			// stays registered for all three actions.
			DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionTypes, this);
			VoiceCallEventHandler.getInstance().settopContributorCallBack(this);
			requestUserDetails();
			bindViews();
	}


	/**
	 * Looks up every view in rootView, wires the click handlers, decides viewerRole, and then
	 * renders the role layout, name, follow state and stats. Every id it looks up must exist in
	 * rootView.
	 */
	private void bindViews() {
		pictureView = rootView.findViewById(R.id.live_user_details_dialog_pic);
		pictureView.setOnClickListener(this);
		// Spaces in the image URL are percent-encoded, so "a b.jpg" becomes "a%20b.jpg". A null or
		// empty URL passes an empty string to the image loader.
		String userImageUrl = "";
		if (profileImageUrl != null && profileImageUrl.length() > 0)
			userImageUrl = profileImageUrl.replaceAll(" ", "%20");
		liveCallPanel = rootView.findViewById(R.id.live_call_panel);
		subscriptionPanel = rootView.findViewById(R.id.subsription_panel);
		subscriptionPanel.setOnClickListener(this);
		subscriptionCoinText = rootView.findViewById(R.id.subscription_coin_text);
		subscriptionText = rootView.findViewById(R.id.subscription_text);
		subscriptionButton = rootView.findViewById(R.id.subscription_btn);
		subscriptionButton.setOnClickListener(this);
		subscriptionProgress = rootView.findViewById(R.id.subscription_progress_bar);
		// Exactly one action panel is visible: the subscription panel when opened from a live
		// view, and the call panel otherwise.
		if (fromLiveView) {
			liveCallPanel.setVisibility(View.GONE);
			subscriptionPanel.setVisibility(View.VISIBLE);
		} else {
			liveCallPanel.setVisibility(View.VISIBLE);
			subscriptionPanel.setVisibility(View.GONE);
		}
		followContainer = rootView.findViewById(R.id.following_follower_conainer);
		LiveUtils.loadRoundCornerRectangleImage(userImageUrl, pictureView);
		reportBlockIcon = rootView.findViewById(R.id.live_streaming_report_block);
		dividerLine = rootView.findViewById(R.id.divider_line);
        followingLabel = rootView.findViewById(R.id.following_text);
        followerLabel = rootView.findViewById(R.id.follower_text);
        nameText = rootView.findViewById(R.id.live_user_details_dialog_name);
        followingCountText = rootView.findViewById(R.id.liver_user_details_following);
		locationText = rootView.findViewById(R.id.location_text);
        followerCountText = rootView.findViewById(R.id.liver_user_details_followers);
        totalCoinText = rootView.findViewById(R.id.total_coin);
        cancelIcon = rootView.findViewById(R.id.live_streaming_dialog_cancel);
        totalStarText = rootView.findViewById(R.id.total_star);
        topContributorContainer = rootView.findViewById(R.id.top_contributor_container);
        totalLevelText = rootView.findViewById(R.id.total_level);
		callChargeContainer = rootView.findViewById(R.id.callcharge_container);
		callChargeText = rootView.findViewById(R.id.viewer_call_charge);
		cancelIcon.setOnClickListener(this);
		timer = rootView.findViewById(R.id.publisher_timer);
		coinInfoPanel = rootView.findViewById(R.id.coin_info_panel);
		publisherCoinHolder = rootView.findViewById(R.id.publisher_coin_holder);
		publisherCoinText = rootView.findViewById(R.id.publisher_total_coin__);
		publisherGoldCoinText = rootView.findViewById(R.id.publisher_total_gold_coin_);
		publisherStarText = rootView.findViewById(R.id.publisher_total_star);
		publisherLevelText = rootView.findViewById(R.id.publisher_total_level);
		publisherVoteText = rootView.findViewById(R.id.publisher_total_vote);
		viewerLevelStarHolder = rootView.findViewById(R.id.viewer_level_star_holder);
		timerHolder = rootView.findViewById(R.id.timer_holder);
		clockIcon = rootView.findViewById(R.id.clock_icon);
		audioCallButton = rootView.findViewById(R.id.btn_live_audio_call);
		videoCallButton = rootView.findViewById(R.id.btn_live_video_call);
		topContributorRecycler = rootView.findViewById(R.id.top_contributor_recycle_view);
		// The adapter shows topContributors in a horizontal row, and a tap on an item goes to
		// TopContributorClickListener.
		topContributorAdapter = new LiveStreamingViewerAdapter(activity, topContributors, new TopContributorClickListener(this));
		topContributorRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
		topContributorRecycler.setAdapter(topContributorAdapter);
		outgoingCallContainer = rootView.findViewById(R.id.live_outgoing_call_container);
		giftCoinText = rootView.findViewById(R.id.gift_coin_txt);
		dividerLine = rootView.findViewById(R.id.divider_line);
		followButton = rootView.findViewById(R.id.btn_follow);
		shortProfileProgress = rootView.findViewById(R.id.progressBar_short_profile);
		noContributorText = rootView.findViewById(R.id.no_contributor_text);
		giftCoinContainer = rootView.findViewById(R.id.gift_coin_container_layout);
		startContainer = rootView.findViewById(R.id.start_container_layout);
		voteContainer = rootView.findViewById(R.id.vote_container_layout);
		levelContainer = rootView.findViewById(R.id.level_container_layout);

		scheduleInitialLoad();
		// The role checks run in order and the first match wins. A publisher tapping another user
		// fails isOwner and gets VIEWER_TYPE_ADMIN. A non-publisher whose userId equals the
		// helper's utId gets ALLOWED even if isOwner would also be true. VIEWR_TYPE_VIEWER is
		// reached only for a non-publisher looking at someone who is neither that utId nor an
		// owner.
		if (LiveStreamingHelper.getInstance().isIam_Publisher() && isOwner()) {
			viewerRole = VIEWR_TYPE_PUBLISHER;
		} else if (!LiveStreamingHelper.getInstance().isIam_Publisher() && userId == LiveStreamingHelper.getInstance().getUtId()) {
			viewerRole = VIEWR_TYPE_ALLOWED;
		} else if (LiveStreamingHelper.getInstance().isIam_Publisher() && !isOwner()) {
			viewerRole = VIEWER_TYPE_ADMIN;
		} else if (!LiveStreamingHelper.getInstance().isIam_Publisher() && isOwner()) {
			viewerRole = VIEWR_TYPE_PUBLISHER_CALLER;
		} else {
			viewerRole = VIEWR_TYPE_VIEWER;
		}

		// These calls must follow the role decision: applyRoleLayout reads viewerRole, and
		// updateStats uses it to choose its location source.
		applyTextShadows();
		applyRoleLayout();
		reportBlockIcon.setOnClickListener(this);
		audioCallButton.setOnClickListener(this);
		videoCallButton.setOnClickListener(this);
		followButton.setOnClickListener(this);

		nameText.setText(""+displayName);
		updateFollowButton();
		// This first render uses whatever counts are held, which are zero until a matching 2011
		// reply arrives.
		updateStats();
	}


	/**
	 * Works in one of two modes. For a played-back video it prints the fixed duration once as
	 * HH:MM:SS. Otherwise it attaches a tick listener and runs the chronometer from a base offset
	 * by elapsedBase.
	 */
	private void updateTimer() {

		if (LiveStreamingHelper.getInstance().isPlayLiveVideo()) {

			timerHolder.setVisibility(View.VISIBLE);
			long videoDuration = LiveStreamingHelper.getInstance().getVideoDuration();

			// Worked example: a videoDuration of 3723000 ms gives hh 1, mm (3723000-3600000)/60000
			// = 2 and ss (3723000-3600000-120000)/1000 = 3, shown as "01:02:03". Integer division
			// truncates, so 1999 ms shows as 00:00:01.
			int hh = (int) (videoDuration / (1000 * 60 * 60));
			int mm = (int) (videoDuration - (hh *1000 * 60 * 60))/
					(1000 * 60);
			int ss = (int) (videoDuration - (hh *1000 * 60 * 60) -
					(mm * 1000 * 60)) / (1000);

			// Each part below 10 gets a leading zero. Values of 10 or more are printed as they
			// are, so hours can run past two digits.
			String hrs = "", sec = "", min = "";
			if (hh < 10) {
				hrs = "0" + hh;
			} else {
				hrs = hh + "";
			}
			if (mm < 10) {
				min = "0" + mm;
			} else {
				min = mm + "";
			}
			if (ss < 10) {
				sec = "0" + ss;
			} else {
				sec = ss + "";
			}

			timer.setText( hrs + ":" + min + ":" + sec);

		} else {

			// The tick listener is attached even when elapsedBase is not positive. In that case
			// the chronometer is neither started nor shown.
			timer.setOnChronometerTickListener(new ElapsedTimeTickListener(LiveUserDetailsDialog.this));
			if (elapsedBase > 0) {
				timerHolder.setVisibility(View.VISIBLE);
				timer.start();
				// Setting the base to now minus elapsedBase makes the count begin from time
				// already spent. For example, 90000 ms starts the display at one minute thirty
				// seconds.
				timer.setBase(SystemClock.elapsedRealtime() - elapsedBase);
			}
		}
	}


	/**
	 * Returns true when userId matches either the signed-in user's table id or the page profile's
	 * id, so a user viewing their own page counts as the owner.
	 */
	private boolean isOwner() {
		return UserHelper.getUserTableId() == userId || UserHelper.getPageProfile().getUserID() == userId;
	}


	private void scheduleInitialLoad () {
		if (rootView == null || activity == null) {
			return;
		}

		// Does nothing when rootView or activity is missing. Otherwise HideViewRunnable runs once,
		// 5000 ms after binding.
		handler.postDelayed(new HideViewRunnable(LiveUserDetailsDialog.this), 5000);
	}


	/**
	 * Only sets text, so it can be called again whenever the counts change. It reads this object's
	 * fields plus LiveStreamingHelper values for the tariff, the country and the subscription.
	 */
	final void updateStats () {
		if (rootView == null || activity == null) {
			return;
		}
		// Only values above 1 take the plural label, so 0 and 1 both read "Coin". Gift coins, gold
		// coins and the subscription amount use the same threshold. The same coin text goes to
		// both the viewer and the publisher label, because applyRoleLayout shows only one of the
		// two holders.
		if (coinCount > 1) {
			totalCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coins");
			publisherCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coins");
		} else {
			totalCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coin");
			publisherCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coin");
		}


		if (giftCoinCount > 1) {
			giftCoinText.setText(LiveUtils.getTotalCount(giftCoinCount) + " Gift Coins");
		} else {
			giftCoinText.setText(LiveUtils.getTotalCount(giftCoinCount) + " Gift Coin");
		}

		if (goldCoinCount > 1) {
			publisherGoldCoinText.setText(LiveUtils.getTotalCount(goldCoinCount) + " " +activity.getString(R.string.gold_coins_label));
		} else {
			publisherGoldCoinText.setText(LiveUtils.getTotalCount(goldCoinCount) + " " +activity.getString(R.string.gold_coin));
		}
		followerCountText.setText(LiveUtils.getTotalCount(followerCount));
		followingCountText.setText(LiveUtils.getTotalCount(followingCount));
		totalLevelText.setText(LiveUtils.getTotalCount(level) + " " + "Level");
		totalStarText.setText(LiveUtils.getTotalCount(starCount) + " Star ");
		publisherStarText.setText(LiveUtils.getTotalCount(starCount) + " Star ");
		publisherLevelText.setText(LiveUtils.getTotalCount(level) + " " + "Level");
		publisherVoteText.setText(LiveUtils.getTotalCount(voteCount) + " Vote ");
		// A tariff of zero or less shows " Free " instead of a per-minute price.
		if(LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {
			callChargeText.setText(LiveStreamingHelper.getInstance().getTarrifAmount() + " Coins / min");
		} else {
			callChargeText.setText(" Free ");
		}

		// Publisher and allowed roles take the country from LiveStreamingHelper, and every other
		// role uses the country from the 2011 reply. A null or empty value falls back to not_set.
		if (viewerRole != VIEWR_TYPE_PUBLISHER && viewerRole != VIEWR_TYPE_ALLOWED) {
			if(country != null && country.length() > 0) {
				locationText.setText(""+country);
			} else {
				locationText.setText(R.string.not_set);
			}
		} else {
			if(LiveStreamingHelper.getInstance().getCountry() != null && LiveStreamingHelper.getInstance().getCountry().length() > 0) {
				locationText.setText(LiveStreamingHelper.getInstance().getCountry());
			} else {
				locationText.setText(R.string.not_set);
			}
		}

		// currency 2 means the subscription is paid in gold coins
		if(LiveStreamingHelper.getInstance().getSubscriptionCurrency() == 2) {
			if(LiveStreamingHelper.getInstance().getLiveSubAmount() > 1) {
				subscriptionCoinText.setText(LiveStreamingHelper.getInstance().getLiveSubAmount() + " " +activity.getString(R.string.gold_coins_label));
			} else {
				subscriptionCoinText.setText(LiveStreamingHelper.getInstance().getLiveSubAmount() + " " +activity.getString(R.string.gold_coin));
			}
		} else {
			if(LiveStreamingHelper.getInstance().getLiveSubAmount() > 1) {
				subscriptionCoinText.setText(LiveStreamingHelper.getInstance().getLiveSubAmount() + " Coins");
			} else {
				subscriptionCoinText.setText(LiveStreamingHelper.getInstance().getLiveSubAmount() + " Coin");
			}
		}


	}


	/**
	 * The button's text and colour follow isFollowing. Like the other render methods, it returns
	 * early if rootView or activity is gone.
	 */
	final void updateFollowButton () {
		if (rootView == null || activity == null) {
			return;
		}
		if (isFollowing) {
			followButton.setText(R.string.user_short_profile_following);
			followButton.setTextColor(activity.getResources().getColor(R.color.green_following_button));
		} else {
			followButton.setText(R.string.user_short_profile_follow);
			followButton.setTextColor(activity.getResources().getColor(R.color.ringIDColor));
		}
	}


	/**
	 * Each case sets visibility only for the views it names, and any view a case does not mention
	 * keeps its current state. For example, PUBLISHER_CALLER leaves timerHolder and voteContainer
	 * as they are.
	 */
	private void applyRoleLayout() {
		if (rootView == null || activity == null) {
			return;
		}
		switch (viewerRole) {
			case VIEWR_TYPE_PUBLISHER :

				publisherCoinHolder.setVisibility(View.VISIBLE);
				coinInfoPanel.setVisibility(View.GONE);
				outgoingCallContainer.setVisibility(View.GONE);
				topContributorContainer.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.GONE);
				viewerLevelStarHolder.setVisibility(View.GONE);
				followContainer.setVisibility(View.VISIBLE);
				dividerLine.setVisibility(View.GONE);
				// INVISIBLE hides the icon but keeps the space it occupies in the layout, whereas
				// GONE would remove that space.
				reportBlockIcon.setVisibility(View.INVISIBLE);
				giftCoinContainer.setVisibility(View.GONE);
				if(LiveStreamingHelper.getInstance().isIncomingCallOn()) {
					callChargeContainer.setVisibility(View.VISIBLE);
				} else {
					callChargeContainer.setVisibility(View.GONE);
				}
				// Only the publisher and allowed roles run updateTimer. The viewer and admin roles
				// hide timerHolder outright instead.
				updateTimer();
				break;


			case VIEWR_TYPE_ALLOWED :

				publisherCoinHolder.setVisibility(View.VISIBLE);
				coinInfoPanel.setVisibility(View.GONE);

				// For the allowed role, the call charge and the outgoing call buttons appear or
				// hide together, both depending on whether incoming calls are on.
				if(LiveStreamingHelper.getInstance().isIncomingCallOn()) {
					callChargeContainer.setVisibility(View.VISIBLE);
					outgoingCallContainer.setVisibility(View.VISIBLE);
				} else {
					callChargeContainer.setVisibility(View.GONE);
					outgoingCallContainer.setVisibility(View.GONE);
				}
				topContributorContainer.setVisibility(View.VISIBLE);
				giftCoinContainer.setVisibility(View.GONE);
				viewerLevelStarHolder.setVisibility(View.GONE);
				reportBlockIcon.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.VISIBLE);
				followContainer.setVisibility(View.VISIBLE);
				dividerLine.setVisibility(View.VISIBLE);
				updateTimer();
				break;


			case VIEWR_TYPE_VIEWER :

				publisherCoinHolder.setVisibility(View.GONE);
				coinInfoPanel.setVisibility(View.VISIBLE);
				topContributorContainer.setVisibility(View.GONE);
				timerHolder.setVisibility(View.GONE);
				outgoingCallContainer.setVisibility(View.GONE);
				viewerLevelStarHolder.setVisibility(View.VISIBLE);
				giftCoinContainer.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.GONE);
				followContainer.setVisibility(View.GONE);
				dividerLine.setVisibility(View.GONE);
				reportBlockIcon.setVisibility(View.VISIBLE);
				voteContainer.setVisibility(View.GONE);
				break;


			case VIEWER_TYPE_ADMIN :

				publisherCoinHolder.setVisibility(View.GONE);
				coinInfoPanel.setVisibility(View.VISIBLE);
				topContributorContainer.setVisibility(View.GONE);
				timerHolder.setVisibility(View.GONE);
				// This layout matches the viewer layout except that the outgoing call buttons are
				// shown.
				outgoingCallContainer.setVisibility(View.VISIBLE);
				viewerLevelStarHolder.setVisibility(View.VISIBLE);
				giftCoinContainer.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.GONE);
				followContainer.setVisibility(View.GONE);
				dividerLine.setVisibility(View.GONE);
				reportBlockIcon.setVisibility(View.VISIBLE);
				voteContainer.setVisibility(View.GONE);
				break;


			case VIEWR_TYPE_PUBLISHER_CALLER :

				publisherCoinHolder.setVisibility(View.GONE);
				coinInfoPanel.setVisibility(View.VISIBLE);
				topContributorContainer.setVisibility(View.GONE);
				outgoingCallContainer.setVisibility(View.GONE);
				viewerLevelStarHolder.setVisibility(View.VISIBLE);
				giftCoinContainer.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.GONE);
				followContainer.setVisibility(View.GONE);
				dividerLine.setVisibility(View.GONE);
				reportBlockIcon.setVisibility(View.INVISIBLE);
				break;
		}
	}


	/**
	 * Gives each listed text a black shadow with radius 2 and zero offset.
	 */
	private void applyTextShadows() {
		nameText.setShadowLayer(2, 0, 0,  Color.BLACK);
		followingCountText.setShadowLayer(2, 0, 0,  Color.BLACK);
		followerCountText.setShadowLayer(2, 0, 0,  Color.BLACK);
		totalCoinText.setShadowLayer(2, 0, 0,  Color.BLACK);
		followingLabel.setShadowLayer(2, 0, 0,  Color.BLACK);
		followerLabel.setShadowLayer(2, 0, 0,  Color.BLACK);
		totalStarText.setShadowLayer(2, 0, 0,  Color.BLACK);
		timer.setShadowLayer(2, 0, 0,  Color.BLACK);
		totalLevelText.setShadowLayer(2, 0, 0,  Color.BLACK);
		publisherCoinText.setShadowLayer(2, 0, 0,  Color.BLACK);
		publisherStarText.setShadowLayer(2, 0, 0,  Color.BLACK);
		publisherLevelText.setShadowLayer(2, 0, 0,  Color.BLACK);
		publisherVoteText.setShadowLayer(2, 0, 0,  Color.BLACK);
	}




	/**
	 * A userId of 0 sends no request, so the stats stay at zero. A positive ownerId is passed
	 * along with the user id.
	 */
	private void requestUserDetails() {
		if (userId != 0 && ownerId > 0) {
			LiveServerRequests.sendLiveStreamingUserDetailsRequest(userId, ownerId);
		} else if (userId != 0) {
			LiveServerRequests.sendLiveStreamingUserDetailsRequest(userId);
		}

	}


	/**
	 * Holds the most recent parsed 2011 reply and is replaced on each matching reply.
	 */
	LiveStreamingUserDTO userInfo;


	@Override
	public void onReceivedMessage(HeaderAttributes attributes) {

		// Both handled cases hand their UI work to activity.runOnUiThread rather than touching
		// views on whatever thread delivers the packet.
		int action = attributes.getAction();
		JSONObject jObj = attributes.getJsonObject();

		switch (action) {

			case 2011 :

				try {
					// getJSONObject("user") throws when the key is absent. The catch below logs
					// the error and the reply is dropped.
					boolean success = attributes.getJsonObject().optBoolean(RequestKeys.SUCCESS);
					if (success) {
						JSONObject jsonObject = attributes.getJsonObject().getJSONObject("user");
						// Only a reply whose utId matches this.userId is applied, and activity
						// must also be non-null, so replies about other users are ignored.
						long userId = jsonObject.optLong("utId");
						if (this.userId == userId && success && activity != null) {
							userInfo = new LiveStreamingUserDTO();
							userInfo.setName(jsonObject.optString(RequestKeys.NAME, ""));
							userInfo.setUtId(userId);
							userInfo.setFollowerCount(jsonObject.optLong("followerCount"));
							userInfo.setFollowingCount(jsonObject.optLong("followingCount"));
							userInfo.setIsFollowing(jsonObject.optBoolean("isFollowing"));
							userInfo.setCountry(jsonObject.optString("cnty", ""));
							userInfo.setProfileImgUrl(jsonObject.optString("prIm", ""));
							userInfo.setViewCount(jsonObject.optLong("vwc"));
							userInfo.setCoinCount(jsonObject.optLong("cnc"));
							userInfo.setLevel(jsonObject.optInt("lbl"));
							userInfo.setStarCount(jsonObject.optLong("star"));
							userInfo.setVoteCount(jsonObject.optLong("vote"));
							userInfo.setGiftCoin(jsonObject.optLong("giftCoin"));
							publisherType = jsonObject.optInt("pType");
							// org.json optDouble yields NaN for a missing "gCoin", whereas optLong
							// and optInt yield 0. NaN fails the "> 1" test in updateStats, which
							// then uses the singular gold-coin label.
							goldCoinCount = jsonObject.optDouble("gCoin");
							// displayName is overwritten with the full name, and optString returns
							// "" when that key is absent.
							displayName = jsonObject.optString(RequestKeys.FULL_NAME);

							// These fields are the ones updateStats and updateFollowButton read.
							// All of them are set before ProfileLoadRunnable is posted.
							country = userInfo.getCountry();
							coinCount = userInfo.getCoinCount();
							level = userInfo.getLevel();
							starCount = userInfo.getStarCount();
							voteCount = userInfo.getVoteCount();
							giftCoinCount = userInfo.getGiftCoin();
							followingCount = userInfo.getFollowingCount();
							followerCount = userInfo.getFollowerCount();
							isFollowing = userInfo.isFollowing();
							activity.runOnUiThread(new ProfileLoadRunnable(LiveUserDetailsDialog.this));

						}
					}
				} catch (Exception e) {
					DebugLog.printStackTrace(logTag, e);
				}

				break;


			case 1089 :

				try {
					if (jObj.optBoolean(RequestKeys.SUCCESS)) {
						long watchertoken = jObj.optLong(RequestKeys.WATCHER_TOKEN, 0);
						long publisherId = jObj.optLong("toUserId", 0);
						// When the reply has no "mg" message, the subscribe_sucs string is used
						// instead.
						String msg = jObj.optString("mg", activity.getResources().getString(R.string.subscribe_sucs));
						activity.runOnUiThread(new SubscriptionSuccessTask(LiveUserDetailsDialog.this, watchertoken, publisherId, jObj, msg));
					} else {
						// A reply without success passes the whole JSON object to
						// SubscriptionFailureTask.
						activity.runOnUiThread(new SubscriptionFailureTask(LiveUserDetailsDialog.this, jObj));
					}
				} catch (Exception e) {
					DebugLog.printStackTrace(logTag, e);
				}

				break;
		}
	}

	/**
	 * An empty list shows the no-contributor text. A non-empty list refreshes the adapter and
	 * hides that text.
	 */
	final void refreshTopContributors () {
		if (topContributors.size() > 0) {
			noContributorText.setVisibility(View.GONE);
			if (topContributorAdapter != null) {
				topContributorAdapter.notifyDataSetChanged();
			}
		} else {
			noContributorText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Handles four ids: the report icon, the cancel icon, the subscription button and the
		// picture.
		if (id == R.id.live_streaming_report_block) {
			openReportBlockPopUp(v);
		} else if (id == R.id.live_streaming_dialog_cancel) {
			// A cancel tap is ignored once activity or rootView is missing.
			if (activity == null || rootView == null) {
				return;
			}
			// In a live view, closing is delegated to liveViewListener with this userId. Otherwise
			// the panel tears itself down through destroySubscriptionView.
			if (fromLiveView) {
				liveViewListener.stopLiveView(userId);
			} else {
				destroySubscriptionView();
			}
		} else if (id == R.id.subscription_btn) {

			subscribe();

		} else if (id == R.id.live_user_details_dialog_pic) {
			if (userId > 0) {

			}
		}
	}

	/**
	 * Requires a network connection and a viewer coin balance at least equal to the subscription
	 * amount. For example, a balance of 50 against an amount of 50 sends the request, while 49
	 * opens the insufficient-balance dialog.
	 */
	private void subscribe () {

		if (NetworkUtils.isConnectedToInternet(activity)) {
			if (LiveStreamingHelper.getInstance().getViewerCoinCount() >= LiveStreamingHelper.getInstance().getLiveSubAmount()) {

				LiveServerRequests.sendStreamSubscriptionRequest(LiveStreamingHelper.getInstance().getLiveSubAmount(),
						LiveStreamingHelper.getInstance().getStreamId(), LiveStreamingHelper.getInstance().getOwn_id(),
						LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getDonationPageId(),
						LiveStreamingHelper.getInstance().getSubscriptionCurrency());

				// The waiting state stays until resetSubscribeButton is called.
				// subscriptionTimeout is posted for 15000 ms later.
				subscriptionProgress.setVisibility(View.VISIBLE);
				subscriptionButton.setEnabled(false);
				subscriptionText.setAlpha(0.2f);
				timeoutHandler.postDelayed(subscriptionTimeout, 15000);
			} else {
				showInsufficientBalanceDialog();
			}
		} else {
			Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Reverses the waiting state that subscribe sets: it hides the progress bar, re-enables the
	 * button and restores full text opacity.
	 */
	final void resetSubscribeButton() {
		subscriptionProgress.setVisibility(View.GONE);
		subscriptionButton.setEnabled(true);
		subscriptionText.setAlpha(1.0f);
	}


	private void showInsufficientBalanceDialog() {
		// Shows two buttons, Ok and buy, and WalletPaymentClickListener receives the user's
		// choice.
		DialogHelper.showDialogWithDoubleBtn(activity,
				activity.getResources().getString(R.string.live_call_insufficient_balance_title),
				activity.getResources().getString(R.string.live_call_insufficient_balance_body),
				activity.getResources().getString(R.string.Ok),
				activity.getResources().getString(R.string.buy),
				new WalletPaymentClickListener(LiveUserDetailsDialog.this), true);
	}


	public void destroySubscriptionView() {

		// Errors from stopping the timer or removing the timeout are swallowed, so unregistering
		// the packet listener and the close callback still run.
		try {
			if (timer != null) {
				timer.stop();
			}
			timeoutHandler.removeCallbacks(subscriptionTimeout);
		} catch (Exception ex) { /* Do nothing */ }
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionTypes, this);
		// The close callback runs last, after the packet listener has been removed.
		closeCallback.onClick();
	}


	final void showDisconnectDialog() {
		String negativeBtn = activity.getResources().getString(R.string.no);
		String positiveBtn = activity.getResources().getString(R.string.yes);
		String message = activity.getResources().getString(R.string.disconnect_live_alert);
		// A yes/no confirmation with an empty title; AdminInviteDialogListener receives the
		// choice.
		com.lantazo.voicecall.dialog.DialogHelper.dialogWithTwoButton(activity, negativeBtn, positiveBtn, "", message, new AdminInviteDialogListener(LiveUserDetailsDialog.this));
	}


	final void showBannedDialog() {
		String negativeBtn = activity.getResources().getString(R.string.no);
		String positiveBtn = activity.getResources().getString(R.string.yes);
		String message = activity.getResources().getString(R.string.banned_alert_msg);
		// Same confirmation shape, with the banned alert message and InviteConfirmListener.
		com.lantazo.voicecall.dialog.DialogHelper.dialogWithTwoButton(activity, negativeBtn, positiveBtn, "", message, new InviteConfirmListener(LiveUserDetailsDialog.this));
	}


	/**
	 * Inflates a new popup on every call and points the option text fields at the views in that
	 * popup.
	 */
	public void openReportBlockPopUp(View view) {

		Context mContext = activity.getBaseContext();
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = mLayoutInflater.inflate(R.layout.report_block_popup_view, null);

		reportText = customView.findViewById(R.id.report_text);
		blockText = customView.findViewById(R.id.block_text);
		unblockText = customView.findViewById(R.id.unblock_text);
		inviteText = customView.findViewById(R.id.invite_text);
		muteText = customView.findViewById(R.id.mute_text);
		unmuteText = customView.findViewById(R.id.unmute_text);
		disconnectText = customView.findViewById(R.id.disconnect_publisher_text);
		makeAdminText = customView.findViewById(R.id.make_admin_text);
		permanentBanText = customView.findViewById(R.id.permanet_banned);

		final PopupWindow popup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Every option except report is hidden first. System admins then get disconnect and
		// permanent ban added back.
		blockText.setVisibility(View.GONE);
		unblockText.setVisibility(View.GONE);
		inviteText.setVisibility(View.GONE);
		muteText.setVisibility(View.GONE);
		unmuteText.setVisibility(View.GONE);
		disconnectText.setVisibility(View.GONE);
		makeAdminText.setVisibility(View.GONE);
		permanentBanText.setVisibility(View.GONE);


		if (LiveUtils.isSystemAdmin()) {
			disconnectText.setVisibility(View.VISIBLE);
			permanentBanText.setVisibility(View.VISIBLE);
		}

		// One listener, given the popup, serves the three options that can be visible.
		PopupMenuClickListener menuClickListener = new PopupMenuClickListener(LiveUserDetailsDialog.this, popup);

		reportText.setOnClickListener(menuClickListener);
		disconnectText.setOnClickListener(menuClickListener);
		permanentBanText.setOnClickListener(menuClickListener);

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());
		// With a background set, outside-touchable plus focusable let a tap outside the popup, or
		// the back key, dismiss it.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		int location[] = new int[2];
		view.getLocationOnScreen(location);
		Point p = new Point();
		p.x = location[0];
		p.y = location[1];
		// With NO_GRAVITY the popup's top-left corner sits at the icon's on-screen position, so
		// the popup opens over the icon.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, p.x, p.y);

	}


	/**
	 * Converts each incoming viewer into a StreamingViewerDTO tagged with publisherId and merges
	 * it into the viewers map. The whole map is then sorted and displayed.
	 */
	@Override
	public void onTopContributorListUpdate(long publisherId, ArrayList<ViewerDTO> viewers) {
		try {
			for (int i = 0; i < viewers.size(); i++) {
				ViewerDTO viewer = viewers.get(i);
				StreamingViewerDTO streamingViewer = new StreamingViewerDTO();
				streamingViewer.setPublisherId(publisherId);
				streamingViewer.setViewerId(viewer.getViewerId());
				streamingViewer.setViewerFullName(viewer.getViewerFullName());
				streamingViewer.setProfileImageURL(viewer.getProfileImageURL());
				streamingViewer.setRank(viewer.getRank());
				// A viewer status of 0 becomes viewer type 1, and any other status is copied
				// unchanged.
				streamingViewer.setViewerType(viewer.getViewerStatus() == 0 ? 1 : viewer.getViewerStatus());
				LiveUtils.findViewerPosition(streamingViewer);
				this.viewers.put(streamingViewer.getViewerId(), streamingViewer);
			}

			// The snapshot covers the whole accumulated map, not only this batch. It is sorted by
			// StreamingViewerDTO's own natural ordering.
			final ArrayList<StreamingViewerDTO> sorted = new ArrayList<>(this.viewers.values());
			Collections.sort(sorted);
			// The sorted copy is built on the caller's thread, and the displayed list is replaced
			// and refreshed on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					topContributors.clear();
					topContributors.addAll(sorted);
					// PanelUpdateRunnable runs directly on the UI thread, after the list has been
					// refilled.
					new PanelUpdateRunnable(LiveUserDetailsDialog.this).run();
				}
			});

		} catch (Exception ex) {
			DebugLog.printStackTrace(logTag, ex);
		}
	}


	/**
	 * Event contributor lists are ignored by this panel.
	 */
	@Override
	public void onEventTopContributorListUpdate(long publisherId, ArrayList<ViewerDTO> viewers) {

	}


	/**
	 * Donation collection lists are ignored by this panel.
	 */
	@Override
	public void onDonationCollectionListUpdate(long publisherId, ArrayList<ViewerDTO> viewers) {

	}


	@Override
	public void onLocalDataReceived(int actionId, Object returnData) {

	}

}
