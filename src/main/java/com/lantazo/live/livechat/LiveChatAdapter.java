/*
 * Shows live-stream chat messages in a RecyclerView, using one of five row layouts chosen by each
 * message's view type. getItemViewType picks the layout and onCreateViewHolder inflates the
 * matching holder. onBindViewHolder then fills that holder from the message's viewer type, message
 * type, name, message text and image URLs. setMarginForAdultAlertText writes flags and a right
 * margin that every later bind reads, and it asks for a full rebind so existing rows pick them up.
 * getFormatedStringWithImage and measureContentWidth are shared helpers that build the coloured
 * name-plus-icon text and place the gift icon.
 */
package com.lantazo.live.livechat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.image.HtmlUtils;
import com.lantazo.image.ImageUtils;
import com.lantazo.live.R;
import com.lantazo.live.utils.CenteredImageSpan;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.ring.App;
import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.widgets.CircleImageView;

import java.util.Vector;

/**
 * Adapter over a shared list of LiveChatMessage objects; every row is styled from scratch on each
 * bind because RecyclerView reuses holders across positions.
 */
public class LiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Stored by reference from the constructor, so items the caller adds or removes are read
	 * directly here; the caller still has to notify the adapter for rows to refresh.
	 */
	Vector<LiveChatMessage> messages;
	private Activity activity;
	/**
	 * Package-visible, so other classes in this package can reach it through the adapter reference
	 * they are given.
	 */
	CloseListener clickListener;
	ShowProfileListener profileListener;
	private String chatTag = "LIVE_CHAT";
	/**
	 * Set by setMarginForAdultAlertText and cleared by the first default-text bind that follows,
	 * so the restriction text's margin is changed once per call.
	 */
	private boolean pendingMargin = false;
	/**
	 * The three flags always hold the same value: setMarginForAdultAlertText sets all of them true
	 * for a non-zero margin and false for zero.
	 */
	private boolean receiverMarginEnabled = false;
	private boolean giftMarginEnabled = false;
	private boolean imageMarginEnabled = false;
	/**
	 * Right margin in whatever unit the caller passes; it is applied unchanged to the item views
	 * and to the restriction text.
	 */
	private int marginRight = 0;
	/**
	 * Paddings are converted from dp to pixels once, when the adapter is built, and reused on
	 * every bind.
	 */
	private final int topPaddingLarge = CommonUtils.dpToPx(14);
	private final int topPaddingMedium = CommonUtils.dpToPx(13);
	private final int horizontalPadding = CommonUtils.dpToPx(10);
	private final int paddingSmall = CommonUtils.dpToPx(8);
	private final int paddingTiny = CommonUtils.dpToPx(7);
	private final int paddingBase = CommonUtils.dpToPx(5);
	private final int paddingMinimal = CommonUtils.dpToPx(3);

	/**
	 * Holds the two listeners, the shared message list and the activity whose resources supply
	 * colours, drawables and strings during binding.
	 */
	public LiveChatAdapter(CloseListener closeListener, ShowProfileListener profileListener, Vector<LiveChatMessage> messages, Activity myActivity) {
		this.clickListener = closeListener;
		this.profileListener = profileListener;
		this.messages = messages;
		this.activity = myActivity;
	}

	/**
	 * Maps each view type to a layout; 2, 6, 7 and 8 all share the gift layout and GiftHolder, so
	 * their binds differ only in code, not in views. Any other value leaves viewHolder null and
	 * returns null, so getViewType may only produce 0, 1, 2, 4, 5, 6, 7 or 8.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view;
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		// Type 1 is the plain chat line, with message text, a level badge and a broadcaster label.
		case 1:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_receiver, parent, false);
			viewHolder = new ReceiverHolder(view);
			break;
		case 2:

			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_gift_item, parent, false);
			viewHolder = new GiftHolder(view);
			break;
		case 4:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_item_with_image_left, parent, false);
			viewHolder = new ImageChatHolder(view);
			break;
		case 5:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_viewer_joined_item, parent, false);
			viewHolder = new NewViewerJoinedHolder(view);
			break;
		case 6:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_gift_item, parent, false);
			viewHolder = new GiftHolder(view);
			break;
		case 7:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_gift_item, parent, false);
			viewHolder = new GiftHolder(view);
			break;
		case 8:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_gift_item, parent, false);
			viewHolder = new GiftHolder(view);
			break;
		// Type 0 is never stored on a message by getViewType here; getItemViewType forces it
		// whenever isDefaultTextExist is true.
		case 0:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_default_text, parent, false);
			viewHolder = new DefaultTextHolder(view);
			break;
		}

		return viewHolder;
	}

	/**
	 * Stores a right margin for the chat rows and the restriction text. Example: 40 turns on all
	 * three margin flags, so receiver, gift-style and join rows get right margin 40 and image rows
	 * use it too; a later call with 0 clears the flags, and the restriction text is reset once to
	 * margin 0 because pendingMargin is set either way.
	 */
	public void setMarginForAdultAlertText(int rightMargin) {
		this.pendingMargin = true;
		this.marginRight = rightMargin;
		if (rightMargin == 0) {
			this.receiverMarginEnabled = false;
			this.giftMarginEnabled = false;
			this.imageMarginEnabled = false;
		} else {
			this.receiverMarginEnabled = true;
			this.giftMarginEnabled = true;
			this.imageMarginEnabled = true;
		}

		// A full rebind is needed because the new margin is only read inside onBindViewHolder.
		notifyDataSetChanged();

	}

	/**
	 * Dispatches on the same view type used at creation, so each cast below matches the holder
	 * built by onCreateViewHolder. Every branch sets visibility, background, padding, text and
	 * layout params itself, because a recycled holder still carries the values of the row it last
	 * showed.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		final LiveChatMessage item = this.messages.get(position);
		String name;
		String moodMessage;
		Drawable drawable;
		switch (getItemViewType(position)) {
		case 0:

			DefaultTextHolder defaultTextHolder = (DefaultTextHolder) holder;
			// Black shadow with radius 2 and no offset, drawn around the restriction text.
			defaultTextHolder.restrictionText.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
			// the pending right margin is applied only once, on the next bind of the default text
			if (this.pendingMargin) {
				this.pendingMargin = false;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, this.marginRight, 0);
				defaultTextHolder.restrictionText.setLayoutParams(layoutParams);
			}
			// The listener is built from this adapter and the bound position.
			defaultTextHolder.closeButton.setOnClickListener(new CloseClickListener(this, position));
			break;
		case 1:

			final ReceiverHolder receiverHolder = (ReceiverHolder) holder;

			switch (item.getViewerType()) {
			case 2:
				name = item.getName();
				// Only the message goes through the one-argument format here; the name is added
				// separately by getFormatedStringWithImage so it can be coloured and followed by
				// the icon.
				moodMessage = String.format(App.getContext().getString(R.string.live_chat_message_only), new Object[] { item.getMessage() });

				int moderatorColor = activity.getResources().getColor(R.color.name_color);
				drawable = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
				// showColon is true only for these chat lines, giving "name icon  :  message";
				// join and image rows pass false and get a single space instead.
				SpannableStringBuilder builders = getFormatedStringWithImage(name, moodMessage, drawable, moderatorColor, true);
				if (builders != null) {
					receiverHolder.messageText.setText(builders);
				} else {
					String msg = HtmlUtils.replaceToHtmlForText(String.format(App.getContext().getString(R.string.live_chat_message), new Object[] { item.getName(), item.getMessage() }));
					receiverHolder.messageText.setText(Html.fromHtml(msg));
				}
				// The star_box background goes with the larger 14 dp top padding; the plain rows
				// below use 5 dp on all sides.
				receiverHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
				receiverHolder.parentLayout.setPadding(paddingBase, this.topPaddingLarge, paddingBase, paddingBase);
				break;
			case 3:

				name = item.getName();
				moodMessage = String.format(App.getContext().getString(R.string.live_chat_message_only), new Object[] { item.getMessage() });
				int ownerColor = activity.getResources().getColor(R.color.name_color);
				drawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
				SpannableStringBuilder builder = getFormatedStringWithImage(name, moodMessage, drawable, ownerColor, true);
				if (builder != null) {
					receiverHolder.messageText.setText(builder);
				} else {
					String msg = HtmlUtils.replaceToHtmlForText(String.format(App.getContext().getString(R.string.live_chat_message), new Object[] { item.getName(), item.getMessage() }));
					receiverHolder.messageText.setText(Html.fromHtml(msg));
				}
				receiverHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
				receiverHolder.parentLayout.setPadding(paddingBase, this.topPaddingLarge, paddingBase, paddingBase);
				break;
			// Viewer type 1 and every type not handled above get the same result: the
			// name-and-message string rendered as HTML on the plain background.
			case 1:
				moodMessage = HtmlUtils.replaceToHtmlForText(String.format(App.getContext().getString(R.string.live_chat_message), new Object[] { item.getName(), item.getMessage() }));

				receiverHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				receiverHolder.messageText.setText(Html.fromHtml(moodMessage));
				receiverHolder.parentLayout.setPadding(paddingBase, paddingBase, paddingBase, paddingBase);
				break;
			default:
				moodMessage = HtmlUtils.replaceToHtmlForText(String.format(activity.getResources().getString(R.string.live_chat_message), new Object[] { item.getName(), item.getMessage() }));

				receiverHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				receiverHolder.messageText.setText(Html.fromHtml(moodMessage));
				receiverHolder.parentLayout.setPadding(paddingBase, paddingBase, paddingBase, paddingBase);
			}
			// Exactly one of the two badges is shown for broadcasters, and at most one otherwise;
			// both are set on every bind so a recycled row never keeps a stale badge.
			if (item.isBroadcaster()) {
				receiverHolder.broadcasterLevelText.setVisibility(View.VISIBLE);
				receiverHolder.levelText.setVisibility(View.GONE);
				receiverHolder.broadcasterLevelText.setText(App.getContext().getResources().getString(R.string.broadcaster_text));
			} else {
				receiverHolder.broadcasterLevelText.setVisibility(View.GONE);
				// Zero or negative levels hide the level badge; positive levels are shown as the
				// string LiveUtils.getTotalCount returns for them.
				if (item.getLevel() <= 0) {
					receiverHolder.levelText.setVisibility(View.GONE);
				} else {
					receiverHolder.levelText.setVisibility(View.VISIBLE);
					String count = LiveUtils.getTotalCount(item.getLevel());
					receiverHolder.levelText.setText(count + "");
				}
			}
			// The params object is replaced on every bind so that switching the margin off
			// restores the default right margin of 5 on recycled rows.
			if (this.receiverMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				receiverHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				receiverHolder.itemView.setLayoutParams(layoutParams);
			}
			// Tapping the row uses a listener built from this adapter and the bound message.
			receiverHolder.itemView.setOnClickListener(new ChatLineProfileClickListener(this, item));
			break;
		case 2:

			final GiftHolder giftHolder = (GiftHolder) holder;
			// The gift name is taken from the message as HTML, and the sender name starts as the
			// plain name; viewer types 2 and 3 replace it below.
			giftHolder.giftNameText.setText(Html.fromHtml(item.getMessage()));
			giftHolder.senderNameText.setText(item.getName());
			// Hidden here and shown again only for viewer type 10, so recycled rows never keep the
			// icon from an earlier message.
			giftHolder.ghostIcon.setVisibility(View.GONE);
			switch (item.getViewerType()) {
			case 2:
				// Builds white name + space + U+FFFC, then puts a centred icon span over the
				// U+FFFC. Example: a name of length 3 gives the colour span [0,3) and the image
				// span [4,5).
				SpannableStringBuilder builderss = new SpannableStringBuilder();
				builderss.append(item.getName());
				int modStart = builderss.length();
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.white));
				builderss.setSpan(foregroundColorSpan, 0, modStart, 0);
				builderss.append(' ');
				builderss.append('\ufffc');
				int modEnd = builderss.length();
				Drawable moderator = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				// The bounds must be set before the drawable goes into an image span, or it has no
				// size to draw at.
				if (moderator != null) {
					moderator.setBounds(0, 0, moderator.getIntrinsicWidth(), moderator.getIntrinsicHeight());
				}
				if (moderator != null) {
					CenteredImageSpan centeredImageSpan = new CenteredImageSpan(moderator);
					builderss.setSpan(centeredImageSpan, modStart+1, modEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				giftHolder.senderNameText.setText(builderss);

				break;
			case 3:
				SpannableStringBuilder builders = new SpannableStringBuilder();
				builders.append(item.getName());
				int hostStart = builders.length();
				ForegroundColorSpan foreColor = new ForegroundColorSpan(activity.getResources().getColor(R.color.white));
				builders.setSpan(foreColor, 0, hostStart, 0);
				builders.append(' ');
				builders.append('\ufffc');
				int hostEnd = builders.length();
				Drawable ownerDrawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (ownerDrawable != null) {
					ownerDrawable.setBounds(0, 0, ownerDrawable.getIntrinsicWidth(), ownerDrawable.getIntrinsicHeight());
				}
				if (ownerDrawable != null) {
					CenteredImageSpan centeredImageSpan = new CenteredImageSpan(ownerDrawable);
					builders.setSpan(centeredImageSpan,hostStart+1 ,hostEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				giftHolder.senderNameText.setText(builders);
				break;
			case 10:
				// Viewer type 10 shows the ghost_txt string instead of the name, plus the ghost
				// icon; its sender picture is a flat colour (see below) rather than a loaded
				// profile image.
				giftHolder.senderNameText.setText(this.activity.getString(R.string.ghost_txt));
				giftHolder.ghostIcon.setVisibility(View.VISIBLE);
			}
			// The gift URL is joined with the image base before loading, with a bundled gift
			// drawable as placeholder.
			LiveUtils.loadGiftImageImage(ImageUtils.getUrlWithBase(item.getGiftUrl()), giftHolder.giftImage, Priority.NORMAL, R.drawable.live_ic_beauty_beauty_gift_gift);
			if (item.getViewerType() != 10) {
				LiveUtils.loadCircleThumpImage(item.getProfileImage(), giftHolder.senderImage, Priority.HIGH);
			} else {
				// Instead of a profile image, a solid ColorDrawable in the message's default
				// profile colour fills the sender image.
				giftHolder.senderImage.setImageDrawable(new ColorDrawable(item.getDefaultProfileColor()));
			}
			// This must run after both texts are set, because it measures them. The gift icon's
			// left margin becomes the wider text's width plus 55 dp, which places the icon after
			// the text.
			int contentWidth = measureContentWidth(giftHolder);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) giftHolder.giftImage.getLayoutParams();
			param.setMargins(contentWidth, 0, 0, 0);
			giftHolder.giftImage.setLayoutParams(param);
			// Gift rows and join rows both read giftMarginEnabled.
			if (this.giftMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				giftHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				giftHolder.itemView.setLayoutParams(layoutParams);
			}
			giftHolder.itemView.setOnClickListener(new GiftProfileClickListener(this, item));
			break;
		case 4:

			// Image rows combine two switches. The viewer type picks the icon (host for 3,
			// moderator for 2, none otherwise) and the style, while the message type picks the
			// left image and padding.
			ImageChatHolder imageHolder = (ImageChatHolder) holder;
			int type = item.getMessageType();
			int moderatorColors = activity.getResources().getColor(R.color.white);
			int moderatorColor = activity.getResources().getColor(R.color.white);
			String nameA = item.getName();
			String moodMessages = item.getMessage();
			// Stays null for viewer types other than 2 and 3; those types never reach
			// getFormatedStringWithImage, which would skip the image span for a null drawable
			// anyway.
			drawable = null;
			if (item.getViewerType() == 3) {
				Drawable ownerDrawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (ownerDrawable != null) {
					ownerDrawable.setBounds(0, 0, ownerDrawable.getIntrinsicWidth(), ownerDrawable.getIntrinsicHeight());
				}
				drawable = ownerDrawable;
			} else if (item.getViewerType() == 2) {
				Drawable moderator = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				if (moderator != null) {
					moderator.setBounds(0, 0, moderator.getIntrinsicWidth(), moderator.getIntrinsicHeight());
				}
				drawable = moderator;
			}
			// Message types outside 1 to 8 leave text, left image and background as the recycled
			// holder last had them; only the margin and click listener below are reset.
			switch (type) {
			// Message types 1 and 2 show their icon and the raw message as HTML whatever the
			// viewer type, always on the plain background.
			case 1:
				imageHolder.leftImage.setVisibility(View.VISIBLE);
				imageHolder.leftImage.setImageResource(R.drawable.live_ic_sent_you_flower);

				imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
				imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
				break;
			case 2:
				imageHolder.leftImage.setVisibility(View.VISIBLE);
				imageHolder.leftImage.setImageResource(R.drawable.live_ic_sent_you_rose);

				imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
				imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
				break;
			case 3:

				imageHolder.leftImage.setVisibility(View.VISIBLE);
				imageHolder.leftImage.setImageResource(R.drawable.live_ic_sent_you_heart);
				// Viewer types 3 and 2 get the icon-after-name spannable on star_box with 13 dp
				// top padding; the message is passed raw because the builder parses it as HTML.
				if (item.getViewerType() == 3) {
					SpannableStringBuilder builders = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColors, false);
					if (builders != null) {
						imageHolder.messageText.setText(builders);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				} else if (item.getViewerType() == 2) {
					SpannableStringBuilder builder = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColors, false);
					if (builder != null) {
						imageHolder.messageText.setText(builder);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				} else {
					// For viewer type 10, String.replace swaps every occurrence of the sender's
					// name in the combined text for the ghost string, including any inside the
					// message. Example: name "abc" and text "abc: hi abc" both become ghost_txt.
					if (item.getViewerType() == 10) {
						imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
						imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
						imageHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage().replace(item.getName(), this.activity.getString(R.string.ghost_txt))));
					} else {
						imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
						imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
						imageHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage()));
					}
				}
				break;
			// Same layout as message type 3, with the watch icon.
			case 4:


				moderatorColor = activity.getResources().getColor(R.color.white);

				imageHolder.leftImage.setVisibility(View.VISIBLE);
				imageHolder.leftImage.setImageResource(R.drawable.live_ic_watch_all_apink);
				if (item.getViewerType() == 3) {
					SpannableStringBuilder builderss = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builderss != null) {
						imageHolder.messageText.setText(builderss);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				} else if (item.getViewerType() == 2) {
					SpannableStringBuilder builder = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builder != null) {
						imageHolder.messageText.setText(builder);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				} else {
					if (item.getViewerType() == 10) {
						imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
						imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
						imageHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage().replace(item.getName(), this.activity.getString(R.string.ghost_txt))));
					} else {
						imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
						imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
						imageHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage()));
					}
				}
				break;
			// Same pattern again with the watched icon; the plain branch differs only by a 10 dp
			// right padding.
			case 5:

				moderatorColor = activity.getResources().getColor(R.color.white);
				imageHolder.leftImage.setVisibility(View.VISIBLE);
				imageHolder.leftImage.setImageResource(R.drawable.live_ic_watched);
				if (item.getViewerType() == 3) {
					SpannableStringBuilder builderss = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builderss != null) {
						imageHolder.messageText.setText(builderss);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				} else if (item.getViewerType() == 2) {
					SpannableStringBuilder builder = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builder != null) {
						imageHolder.messageText.setText(builder);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				} else {
					imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
					imageHolder.parentLayout.setPadding(this.paddingBase, this.paddingBase, this.horizontalPadding, this.paddingBase);
					imageHolder.messageText.setText(Html.fromHtml(item.getViewerType() == 10 ? item.getNameAndMessage().replace(item.getName(), this.activity.getString(R.string.ghost_txt)) : item.getNameAndMessage()));
				}
				break;
			// Message types 6 and 8 use 10 dp left and bottom padding on star_box, and 10 dp on
			// all sides on the plain background.
			case 6:

				imageHolder.leftImage.setVisibility(View.VISIBLE);
				imageHolder.leftImage.setImageResource(R.drawable.live_ic_loved_your_show);
				if (item.getViewerType() == 3) {
					SpannableStringBuilder builderss = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builderss != null) {
						imageHolder.messageText.setText(builderss);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.horizontalPadding, this.topPaddingMedium, this.paddingBase, this.horizontalPadding);
				} else if (item.getViewerType() == 2) {
					SpannableStringBuilder builder = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builder != null) {
						imageHolder.messageText.setText(builder);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.horizontalPadding, this.topPaddingMedium, this.paddingBase, this.horizontalPadding);
				} else {
					imageHolder.messageText.setText(Html.fromHtml(item.getViewerType() == 10 ? item.getNameAndMessage().replace(item.getName(), this.activity.getString(R.string.ghost_txt)) : item.getNameAndMessage()));
					imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
					imageHolder.parentLayout.setPadding(this.horizontalPadding, this.horizontalPadding, this.horizontalPadding, this.horizontalPadding);
				}
				break;
			// Message type 7 hides the left image and shows the message alone as HTML, with no
			// name, icon or viewer-type styling.
			case 7:
				imageHolder.leftImage.setVisibility(View.GONE);
				imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				imageHolder.parentLayout.setPadding(this.horizontalPadding, this.paddingSmall, this.paddingSmall, this.horizontalPadding);
				imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));


				break;
			// Message type 8 styles the text like message type 6 but hides the left image.
			case 8:
				imageHolder.leftImage.setVisibility(View.GONE);
				if (item.getViewerType() == 3) {
					SpannableStringBuilder builderss = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builderss != null) {
						imageHolder.messageText.setText(builderss);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.horizontalPadding, this.topPaddingMedium, this.paddingBase, this.horizontalPadding);
				} else if (item.getViewerType() == 2) {
					SpannableStringBuilder builder = getFormatedStringWithImage(nameA, moodMessages, drawable, moderatorColor, false);
					if (builder != null) {
						imageHolder.messageText.setText(builder);
					} else {
						imageHolder.messageText.setText(Html.fromHtml(item.getMessage()));
					}
					imageHolder.parentLayout.setBackgroundResource(R.drawable.star_box);
					imageHolder.parentLayout.setPadding(this.horizontalPadding, this.topPaddingMedium, this.paddingBase, this.horizontalPadding);
				} else {
					imageHolder.parentLayout.setBackgroundResource(R.drawable.live_streaming_chat_bg);
					imageHolder.parentLayout.setPadding(this.horizontalPadding, this.horizontalPadding, this.horizontalPadding, this.horizontalPadding);
					imageHolder.messageText.setText(Html.fromHtml(item.getViewerType() == 10 ? item.getNameAndMessage().replace(item.getName(), this.activity.getString(R.string.ghost_txt)) : item.getNameAndMessage()));
				}
				break;
			}
			// Image rows use imageMarginEnabled; it always matches the other two flags, since
			// setMarginForAdultAlertText sets them together.
			if (this.imageMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				imageHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				imageHolder.itemView.setLayoutParams(layoutParams);
			}
			// As with the other rows, the click listener gets this adapter and the bound message,
			// not the position.
			imageHolder.itemView.setOnClickListener(new ImageChatProfileClickListener(this, item));
			break;
		case 5:

			// Join rows pass the raw name and message to the spannable builder; the fallback and
			// the plain cases use getNameAndMessage instead.
			NewViewerJoinedHolder joinHolder = (NewViewerJoinedHolder) holder;
			name = item.getName();
			moodMessage = item.getMessage();
			// Viewer types other than 2, 3 and 10 are styled like type 1, with the plain
			// background and the name and message text.
			switch (item.getViewerType()) {
			case 2:
				drawable = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
				SpannableStringBuilder builders = getFormatedStringWithImage(name, moodMessage, drawable, activity.getResources().getColor(R.color.white), false);
				if (builders != null) {
					joinHolder.messageText.setText(builders);
				} else {
					joinHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage()));
				}
				joinHolder.joinParent.setBackgroundResource(R.drawable.star_box);
				joinHolder.joinParent.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				break;
			case 3:
				drawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
				SpannableStringBuilder builder = getFormatedStringWithImage(name, moodMessage, drawable, activity.getResources().getColor(R.color.white), false);
				if (builder != null) {
					joinHolder.messageText.setText(builder);
				} else {
					joinHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage()));
				}
				joinHolder.joinParent.setBackgroundResource(R.drawable.star_box);
				joinHolder.joinParent.setPadding(this.paddingBase, this.topPaddingMedium, this.paddingBase, this.paddingBase);
				break;
			case 1:
			default:
				joinHolder.joinParent.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				joinHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage()));
				joinHolder.joinParent.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
				break;
			case 10:
				joinHolder.joinParent.setBackgroundResource(R.drawable.live_streaming_chat_bg);
				joinHolder.messageText.setText(Html.fromHtml(item.getNameAndMessage().replace(item.getName(), this.activity.getString(R.string.ghost_txt))));
				joinHolder.joinParent.setPadding(this.paddingBase, this.paddingBase, this.paddingBase, this.paddingBase);
			}
			if (this.giftMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				joinHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				joinHolder.itemView.setLayoutParams(layoutParams);
			}
			// The listener is rebuilt on each bind so it always refers to the message now at this
			// position.
			joinHolder.itemView.setOnClickListener(new JoinProfileClickListener(this, item));
			break;
		case 6:

			// Type 6 shares the gift layout and name styling with type 2 but loads its icon
			// differently.
			final GiftHolder lotteryHolder = (GiftHolder) holder;
			lotteryHolder.giftNameText.setText(Html.fromHtml(item.getMessage()));
			lotteryHolder.senderNameText.setText(item.getName());
			lotteryHolder.ghostIcon.setVisibility(View.GONE);
			switch (item.getViewerType()) {
			case 2:
				int ownerColor = activity.getResources().getColor(R.color.white);
				SpannableStringBuilder builderss = new SpannableStringBuilder();
				builderss.append(item.getName());
				int ownerStart = builderss.length();
				builderss.setSpan(new ForegroundColorSpan(ownerColor), 0, ownerStart, 0);
				builderss.append(' ');
				builderss.append('\ufffc');
				int ownerEnd = builderss.length();
				Drawable ownerDrawable = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				if (ownerDrawable != null) {
					ownerDrawable.setBounds(0, 0, ownerDrawable.getIntrinsicWidth(), ownerDrawable.getIntrinsicHeight());
				}
				if (ownerDrawable != null) {
					CenteredImageSpan imageSpan = new CenteredImageSpan(ownerDrawable);
					builderss.setSpan(imageSpan, ownerStart+1 ,ownerEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				lotteryHolder.senderNameText.setText(builderss);
				break;
			case 3:
				int hostColor = activity.getResources().getColor(R.color.white);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(item.getName());
				int hostStart = builder.length();
				builder.setSpan(new ForegroundColorSpan(hostColor), 0, hostStart, 0);
				builder.append(' ');
				builder.append('\ufffc');
				int hostEnd = builder.length();
				Drawable hostDrawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (hostDrawable != null) {
					hostDrawable.setBounds(0, 0, hostDrawable.getIntrinsicWidth(), hostDrawable.getIntrinsicHeight());
				}
				if (hostDrawable != null) {
					CenteredImageSpan imageSpan = new CenteredImageSpan(hostDrawable);
					builder.setSpan(imageSpan, hostStart+1 ,hostEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				lotteryHolder.senderNameText.setText(builder);
				break;
			case 10:
				lotteryHolder.senderNameText.setText(this.activity.getString(R.string.ghost_txt));
				lotteryHolder.ghostIcon.setVisibility(View.VISIBLE);
				break;
			}
			// The base-joined URL is loaded through WalletUtils with the ticket drawable as
			// placeholder.
			String urlWithBase = ImageUtils.getUrlWithBase(item.getGiftUrl());
			WalletUtils.loadProductIcon(urlWithBase, lotteryHolder.giftImage, R.drawable.ic_ticket);
			if (item.getViewerType() != 10) {
				LiveUtils.loadCircleThumpImage(item.getProfileImage(), lotteryHolder.senderImage, Priority.HIGH);
			} else {
				lotteryHolder.senderImage.setImageDrawable(new ColorDrawable(item.getDefaultProfileColor()));
			}
			// Same placement step as the gift row: the icon is pushed to the right of the wider of
			// the two texts.
			int lotteryContentWidth = measureContentWidth(lotteryHolder);
			RelativeLayout.LayoutParams lotteryImageParams = (RelativeLayout.LayoutParams) lotteryHolder.giftImage.getLayoutParams();
			lotteryImageParams.setMargins(lotteryContentWidth, 0, 0, 0);
			lotteryHolder.giftImage.setLayoutParams(lotteryImageParams);
			if (this.giftMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				lotteryHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				lotteryHolder.itemView.setLayoutParams(layoutParams);
			}
			lotteryHolder.itemView.setOnClickListener(new LotteryProfileClickListener(this, item));
			break;
		case 7:

			// Type 7 also uses the gift layout and name styling.
			final GiftHolder wishListHolder = (GiftHolder) holder;
			wishListHolder.giftNameText.setText(Html.fromHtml(item.getMessage()));
			wishListHolder.senderNameText.setText(item.getName());
			wishListHolder.ghostIcon.setVisibility(View.GONE);
			switch (item.getViewerType()) {
			case 2:
				int ownerColor = activity.getResources().getColor(R.color.white);
				SpannableStringBuilder builderss = new SpannableStringBuilder();
				builderss.append(item.getName());
				int ownerStart = builderss.length();
				builderss.setSpan(new ForegroundColorSpan(ownerColor), 0, ownerStart, 0);
				builderss.append(' ');
				builderss.append('\ufffc');
				int ownerEnd = builderss.length();
				Drawable ownerDrawable = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				if (ownerDrawable != null) {
					ownerDrawable.setBounds(0, 0, ownerDrawable.getIntrinsicWidth(), ownerDrawable.getIntrinsicHeight());
				}
				if (ownerDrawable != null) {
					CenteredImageSpan imageSpan = new CenteredImageSpan(ownerDrawable);
					builderss.setSpan(imageSpan, ownerStart+1 ,ownerEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				wishListHolder.senderNameText.setText(builderss);
				break;
			case 3:
				int hostColor = activity.getResources().getColor(R.color.white);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(item.getName());
				int hostStart = builder.length();
				builder.setSpan(new ForegroundColorSpan(hostColor), 0, hostStart, 0);
				builder.append(' ');
				builder.append('\ufffc');
				int hostEnd = builder.length();
				Drawable hostDrawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (hostDrawable != null) {
					hostDrawable.setBounds(0, 0, hostDrawable.getIntrinsicWidth(), hostDrawable.getIntrinsicHeight());
				}
				if (hostDrawable != null) {
					CenteredImageSpan imageSpan = new CenteredImageSpan(hostDrawable);
					builder.setSpan(imageSpan, hostStart+1 ,hostEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				wishListHolder.senderNameText.setText(builder);
				break;
			case 10:
				wishListHolder.senderNameText.setText(this.activity.getString(R.string.ghost_txt));
				wishListHolder.ghostIcon.setVisibility(View.VISIBLE);
				break;
			}
			// Unlike types 2 and 6, the gift URL is passed without being joined to the image base,
			// with the product placeholder.
			WalletUtils.loadProductIcon(item.getGiftUrl(), wishListHolder.giftImage, R.drawable.product_icon_placeholder);
			if (item.getViewerType() != 10) {
				LiveUtils.loadCircleThumpImage(item.getProfileImage(), wishListHolder.senderImage, Priority.HIGH);
			} else {
				wishListHolder.senderImage.setImageDrawable(new ColorDrawable(item.getDefaultProfileColor()));
			}
			int wishListContentWidth = measureContentWidth(wishListHolder);
			RelativeLayout.LayoutParams wishListImageParams = (RelativeLayout.LayoutParams) wishListHolder.giftImage.getLayoutParams();
			wishListImageParams.setMargins(wishListContentWidth, 0, 0, 0);
			wishListHolder.giftImage.setLayoutParams(wishListImageParams);
			if (this.giftMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				wishListHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				wishListHolder.itemView.setLayoutParams(layoutParams);
			}
			wishListHolder.itemView.setOnClickListener(new WishListProfileClickListener(this, item));
			break;
		case 8:

			// Type 8 uses the gift layout with the same name styling as the other gift-style
			// types.
			final GiftHolder ringbitHolder = (GiftHolder) holder;
			ringbitHolder.giftNameText.setText(Html.fromHtml(item.getMessage()));
			ringbitHolder.senderNameText.setText(item.getName());
			ringbitHolder.ghostIcon.setVisibility(View.GONE);
			switch (item.getViewerType()) {
			case 2:
				int ownerColor = activity.getResources().getColor(R.color.white);
				SpannableStringBuilder builderss = new SpannableStringBuilder();
				builderss.append(item.getName());
				int ownerStart = builderss.length();
				builderss.setSpan(new ForegroundColorSpan(ownerColor), 0, ownerStart, 0);
				builderss.append(' ');
				builderss.append('\ufffc');
				int ownerEnd = builderss.length();
				Drawable ownerDrawable = activity.getResources().getDrawable(R.drawable.live_ic_moderator);
				if (ownerDrawable != null) {
					ownerDrawable.setBounds(0, 0, ownerDrawable.getIntrinsicWidth(), ownerDrawable.getIntrinsicHeight());
				}
				if (ownerDrawable != null) {
					CenteredImageSpan imageSpan = new CenteredImageSpan(ownerDrawable);
					builderss.setSpan(imageSpan, ownerStart+1 ,ownerEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				ringbitHolder.senderNameText.setText(builderss);
				break;
			case 3:
				int hostColor = activity.getResources().getColor(R.color.white);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(item.getName());
				int hostStart = builder.length();
				builder.setSpan(new ForegroundColorSpan(hostColor), 0, hostStart, 0);
				builder.append(' ');
				builder.append('\ufffc');
				int hostEnd = builder.length();
				Drawable hostDrawable = activity.getResources().getDrawable(R.drawable.live_ic_host);
				if (hostDrawable != null) {
					hostDrawable.setBounds(0, 0, hostDrawable.getIntrinsicWidth(), hostDrawable.getIntrinsicHeight());
				}
				if (hostDrawable != null) {
					CenteredImageSpan imageSpan = new CenteredImageSpan(hostDrawable);
					builder.setSpan(imageSpan, hostStart+1 ,hostEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				ringbitHolder.senderNameText.setText(builder);
				break;
			case 10:
				ringbitHolder.senderNameText.setText(this.activity.getString(R.string.ghost_txt));
				ringbitHolder.ghostIcon.setVisibility(View.VISIBLE);
				break;
			}
			item.getGiftUrl();
			// This type loads no URL for the icon; it always shows the bundled gift placeholder.
			ringbitHolder.giftImage.setImageResource(R.drawable.live_gift_placeholder);
			if (item.getViewerType() != 10) {
				LiveUtils.loadCircleThumpImage(item.getProfileImage(), ringbitHolder.senderImage, Priority.HIGH);
			} else {
				ringbitHolder.senderImage.setImageDrawable(new ColorDrawable(item.getDefaultProfileColor()));
			}
			// Measured after the name text is final, as in the other gift-style rows.
			int ringbitContentWidth = measureContentWidth(ringbitHolder);
			RelativeLayout.LayoutParams ringbitImageParams = (RelativeLayout.LayoutParams) ringbitHolder.giftImage.getLayoutParams();
			ringbitImageParams.setMargins(ringbitContentWidth, 0, 0, 0);
			ringbitHolder.giftImage.setLayoutParams(ringbitImageParams);
			if (this.giftMarginEnabled) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, this.marginRight, 3);
				ringbitHolder.itemView.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 2, 5, 3);
				ringbitHolder.itemView.setLayoutParams(layoutParams);
			}
			ringbitHolder.itemView.setOnClickListener(new RingbitProfileClickListener(this, item));
			
			break;
		}

	}

	/**
	 * Returns the left offset for the gift icon in pixels. Example: a 120 px sender name beside a
	 * 90 px gift name gives 120 plus 55 dp; on a tie the gift name's width is used.
	 */
	private int measureContentWidth(GiftHolder itemViewHolder) {
		// A measure spec of 0 means UNSPECIFIED, so each TextView reports its natural single-pass
		// width, not a width capped by the parent.
		itemViewHolder.senderNameText.measure(0, 0);
		itemViewHolder.giftNameText.measure(0, 0);
		if (itemViewHolder.senderNameText.getMeasuredWidth() > itemViewHolder.giftNameText.getMeasuredWidth()) {
			return itemViewHolder.senderNameText.getMeasuredWidth() + CommonUtils.dpToPx(55);
		}
		return itemViewHolder.giftNameText.getMeasuredWidth() + CommonUtils.dpToPx(55);
	}

	/**
	 * Builds "name ICON" + separator + HTML message, with the name and colon coloured. Example
	 * with a 3-character name and showColon true: colour [0,3), icon over [4,5), colon "  :  "
	 * coloured over [5,10), then the message from index 10. Any exception while building yields
	 * null, and each caller then falls back to plain HTML text.
	 */
	public SpannableStringBuilder getFormatedStringWithImage(String userName, String message, Drawable imageSpan, int nameColor, boolean showColon) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		try {
			builder.append(userName);
			int nameStart = builder.length();
			builder.setSpan(new ForegroundColorSpan(nameColor), 0, nameStart, 0);
			builder.append(' ');
			// U+FFFC is the object replacement character; it holds the one-character slot that the
			// image span draws over.
			builder.append('\ufffc');
			int nameEnd = builder.length();
			// With a null drawable the U+FFFC stays in the text without an image span over it.
			if (imageSpan != null) {
				CenteredImageSpan centeredImageSpan = new CenteredImageSpan(imageSpan);
				builder.setSpan(centeredImageSpan, nameStart+1, nameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (showColon) {
				builder.append("  :  ");
				int colonEnd = builder.length();
				// The colour span starts at nameEnd, so it covers only the colon and its spaces,
				// not the icon.
				builder.setSpan(new ForegroundColorSpan(nameColor), nameEnd, colonEnd, 0);
			} else {
				builder.append(' ');
			}
			// The message is parsed as HTML here, so the name and icon spans stay separate from
			// the message's own styling.
			builder.append(Html.fromHtml(message));
			return builder;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The default-text flag takes precedence over the stored view type; onCreateViewHolder and
	 * onBindViewHolder both depend on these values matching.
	 */
	@Override
	public int getItemViewType(int position) {
		LiveChatMessage mssg=this.messages.get(position);
		if (mssg.isDefaultTextExist()) {
			return 0;
		} else {
			return (this.messages.get(position)).getViewType();
		}
	}

	/**
	 * Reads the shared list's size on every call, so it always reflects the caller's latest
	 * additions or removals.
	 */
	@Override
	public int getItemCount() {
		return this.messages.size();
	}

	/**
	 * One holder serves view types 2, 6, 7 and 8; onBindViewHolder changes only texts, images,
	 * margins and the ghost icon.
	 */
	private class GiftHolder extends RecyclerView.ViewHolder {
		private TextView senderNameText;
		private CircleImageView senderImage;
		private TextView giftNameText;
		private ImageView giftImage;
		private CircleImageView ghostIcon;

		GiftHolder(View itemView) {
			super(itemView);
			this.senderNameText = itemView.findViewById(R.id.giftsenderName);
			this.senderImage = itemView.findViewById(R.id.gift_sender_image);
			this.giftNameText = itemView.findViewById(R.id.giftName);
			this.giftImage = itemView.findViewById(R.id.gift_image);
			this.ghostIcon = itemView.findViewById(R.id.gift_ghost_icon);
		}


	}

	/**
	 * Holder for view type 1; parentLayout gets the background and padding, and messageText gets
	 * the formatted message.
	 */
	private class ReceiverHolder extends RecyclerView.ViewHolder {
		private LinearLayout parentLayout;
		private TextView messageText;
		private TextView levelText, broadcasterLevelText;

		ReceiverHolder(View itemView) {
			super(itemView);
			this.parentLayout = itemView.findViewById(R.id.live_chat_parent);
			this.messageText = itemView.findViewById(R.id.live_chat_receiver_message_tv);
			this.levelText = itemView.findViewById(R.id.level_text);
			this.broadcasterLevelText = itemView.findViewById(R.id.level_text_broadcaster);
		}


	}

	/**
	 * Holder for view type 5; joinParent is the view whose background and padding change with the
	 * viewer type.
	 */
	private class NewViewerJoinedHolder extends RecyclerView.ViewHolder {
		private TextView messageText;
		private LinearLayout joinParent;
		private TextView levelText;

		NewViewerJoinedHolder(View itemView) {
			super(itemView);
			this.joinParent = itemView.findViewById(R.id.new_join_parent);
			this.messageText = itemView.findViewById(R.id.new_viewer_joined_tv);
			this.levelText = itemView.findViewById(R.id.level_text);
		}


	}

	/**
	 * Holder for view type 0, the restriction text with its close button.
	 */
	private class DefaultTextHolder extends RecyclerView.ViewHolder {
		private TextView restrictionText;
		private ImageView closeButton;

		DefaultTextHolder(View itemView) {
			super(itemView);
			this.restrictionText = itemView.findViewById(R.id.live_restriction_message);
			this.closeButton = itemView.findViewById(R.id.close_default_text);
		}


	}

	/**
	 * Holder for view type 4; leftImage shows the icon for message types 1 to 6 and is hidden for
	 * 7 and 8.
	 */
	private class ImageChatHolder extends RecyclerView.ViewHolder {
		private TextView messageText;
		private ImageView leftImage;
		private LinearLayout parentLayout;

		ImageChatHolder(View itemView) {
			super(itemView);
			this.parentLayout = itemView.findViewById(R.id.parent_layout);
			this.messageText = itemView.findViewById(R.id.live_chat_message);
			this.leftImage = itemView.findViewById(R.id.live_chat_left_img);
		}


	}
}
