/*
 * Keeps the live-stream chat list: a Vector of messages shown through a RecyclerView, starting
 * with a restriction notice. The user's own text is appended directly and sent with
 * VoiceSdkHelper, and it is split into pieces when it is longer than 900 bytes. Gift, follow,
 * like, call and join events are built into LiveChatMessage objects, tagged with a queue type and
 * put on the shared LiveUtils.chatMessageQueue. A single background ChatQueueThread drains that
 * queue and hands each message to the UI thread through AddMessageTask. A touch-down pauses
 * auto-scrolling and schedules resumeAutoScroll five seconds later; destroyAction stops the thread
 * and cancels that task.
 */
package com.lantazo.live.livechat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.DateUtils;

import java.util.Vector;

public class LiveChatController {

    private UserProfile user;
    long userId;
    Activity activity;
    private String userFullName;
    RecyclerView recyclerView;
    /**
     * Backs the adapter; it starts with the restriction notice after construction and again after
     * removePreviousChatHistory.
     */
    Vector<LiveChatMessage> messages;
    protected GestureListener gestureListener;
    protected GestureDetectorCompat gestureDetector;
    LiveChatAdapter adapter;
    private VariableScrollSpeedLinearLayoutManager layoutManager;
    private long publisherId;
    /**
     * Set on every touch-down; while it is true, refreshChatView updates the list without
     * scrolling to the end.
     */
    boolean userScrolling = false;
    boolean fullScreen = false;
    LiveUserShortDetailsFragment liveInfo;
    /**
     * Lets the teardown in destroyAction run only once.
     */
    boolean destroyed = false;

    /**
     * Receives the touches that TouchDispatchListener forwards through disPatchEvent.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            try {
                userScrolling = true;
                // Removing the callback before posting restarts the delay, so resumeAutoScroll
                // runs 5000 ms after the latest touch-down, not the first one.
                handler.removeCallbacks(resumeAutoScroll);
                handler.postDelayed(resumeAutoScroll, 5000);
            } catch (Exception ex) {
                DebugLog.printStackTrace("LiveChatController", ex);
            }
            // Returning false leaves the touch unconsumed; TouchDispatchListener also returns
            // false, so the RecyclerView still scrolls.
            return false;
        }
    }

    public LiveChatController(Activity activity, RecyclerView recyclerView, UserProfile user, long userId) {
        this.user = user;
        this.userId = userId;
        this.activity = activity;
        // If the name lookup throws, for example because user is null, the name falls back to
        // UserHelper.
        try {
            this.userFullName = this.user.getFullName();
        } catch (Exception e) {
            this.userFullName = UserHelper.getUserFullName();
        }
        this.recyclerView = recyclerView;
        messages = new Vector<>();

        gestureListener = new GestureListener();
        gestureDetector = new GestureDetectorCompat(this.activity, gestureListener);

        LiveChatMessage restrictionMessage = new LiveChatMessage();
        restrictionMessage.setMessage(this.activity.getResources().getString(R.string.live_restriction_message));
        restrictionMessage.setIsDefaultTextExist(true);
        messages.add(restrictionMessage);

        // Keeps firstVisiblePosition, lastVisiblePosition and totalItemCount current on every
        // scroll.
        recyclerView.addOnScrollListener(new ScrollPositionListener(this));

        recyclerView.setOnTouchListener(new TouchDispatchListener(this));

        if (adapter == null) {
            // ChatCloseListener lets a line's close control remove that line from messages by its
            // position.
            adapter = new LiveChatAdapter(new ChatCloseListener(this), new LiveChatProfileListener(this), messages, activity);
            layoutManager = new VariableScrollSpeedLinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        // Runs after the adapter and layout manager are set, because refreshChatView uses both.
        refreshChatView();
    }

    final synchronized void onChatChanged() {
    }

    /**
     * Also clears the shared queue, so events queued for the earlier stream are not shown
     * afterwards. The visible-position counters read 0 until the next scroll reports new values.
     */
    public void removePreviousChatHistory() {
        if (messages != null) {
            messages.clear();
            LiveChatMessage restrictionMessage = new LiveChatMessage();
            restrictionMessage.setMessage(activity.getResources().getString(R.string.live_restriction_message));
            restrictionMessage.setIsDefaultTextExist(true);
            LiveUtils.chatMessageQueue.clear();
            firstVisiblePosition = 0;
            lastVisiblePosition = 0;
            totalItemCount = 0;
            messages.add(restrictionMessage);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void disPatchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    /**
     * Only later sendChat calls use the new identity; lines already in messages keep the names
     * they were built with.
     */
    public void setDataAfterSwitchAcc(UserProfile user, long userId) {
        this.user = user;
        this.userId = userId;

        try {
            this.userFullName = this.user.getFullName();
        } catch (Exception e) {
            this.userFullName = UserHelper.getUserFullName();
        }
    }

    public void setMarginForAdultAlertText(int marginR) {
        if (adapter != null) {
            adapter.setMarginForAdultAlertText(marginR);
        }
    }

    /**
     * Null or empty text is ignored. The line is added to messages on the calling thread rather
     * than through the queue, so it shows without waiting for ChatQueueThread.
     */
    public void sendChat(String message) {
        if (message == null || message.length() < 1) {
            return;
        }

        boolean iam_Publisher = LiveStreamingHelper.getInstance().isIam_Publisher();
        int star;
        int level;
        boolean isBroadcaster;
        // Star and level come from the publisher fields when this user is broadcasting and from
        // the viewer's own fields otherwise.
        if (iam_Publisher) {
            star = LiveStreamingHelper.getInstance().getStarCount();
            level = LiveStreamingHelper.getInstance().getLevel();
            isBroadcaster = true;
        } else {
            star = LiveStreamingHelper.getInstance().getViewerOwnStar();
            level = LiveStreamingHelper.getInstance().getViewerOwnLevel();
            isBroadcaster = false;
        }

        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setMessage(message);
        // Own chat lines use view type 1, while the queued builders below use 2 and higher; the
        // same star, level and viewer type go out with the network message.
        chatMessage.setViewType(1);
        chatMessage.setName(userFullName);
        chatMessage.setMemberId(user.getUserID());
        chatMessage.setStar(star);
        chatMessage.setLevel(level);
        chatMessage.setViewerType(LiveStreamingHelper.getInstance().getViewerType());
        chatMessage.setBroadcaster(isBroadcaster);

        messages.add(chatMessage);

        byte[] bytes = message.getBytes();
        int len = bytes.length;

        // Messages of up to 900 bytes go out in one call, and longer ones are sent as several
        // VoiceSdkHelper calls, each carrying one piece of the text.
        if (len > 900) {
            try {
                int partition = (len - (len % 900)) / 900;
                if (len % 900 != 0) partition++; //For extra part which can not be divisible
                int fullSize = 900;
                for (int i = 1, offset = 0; offset < len; i++) {
                    // Every chunk is at most 900 bytes and ends on a character boundary; the last
                    // takes what is left. 2000 single-byte characters give 900, 900 and 200.
                    int curSize = len - offset >= fullSize ? fullSize : len - offset;//Updating curSize for extra more offset
                    // The mask test finds UTF-8 continuation bytes (10xxxxxx) at the cut and moves
                    // the cut back to a lead byte. With one ASCII character followed by three-byte
                    // characters, bytes 900 and 899 are continuations, so curSize falls to 898 and
                    // the split character starts the next chunk. The curSize < len - offset check
                    // skips this test for the last chunk and keeps the index inside the array.
                    while (curSize > 1 && curSize < len - offset && (bytes[offset + curSize] & 0xC0) == 0x80) {
                        curSize--;
                    }
                    String text = new String(bytes, offset, curSize);
                    offset += curSize;//Updating offset for next partition

                    // The sent name comes from a fresh user.getFullName() call, not from the
                    // cached userFullName used for the local line.
                    VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), this.user.getFullName(), level, star, 6, text, LiveStreamingHelper.getInstance().getViewerType());
                }
            } catch (Exception ex) {
                DebugLog.printStackTrace("LiveChatController", ex);
            }

        } else {
            VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), this.user.getFullName(), level, star, 6, message, LiveStreamingHelper.getInstance().getViewerType());
        }

        onChatChanged();
        adapter.notifyDataSetChanged();
        // Scrolls to the end even while userScrolling is set, unlike refreshChatView, so the
        // sender sees their own line.
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapter.getItemCount());
    }

    /**
     * Called from ChatQueueThread; the message is handed to AddMessageTask, which runs on the UI
     * thread.
     */
    private void showMessage(final LiveChatMessage chatMessage) {
        activity.runOnUiThread(new AddMessageTask(this, chatMessage));
    }

    /**
     * This gift is addressed to a co-host, so the text names both the receiver and the gift,
     * unlike the overload below. Every queued builder in this class stores a viewerType of 0 as 1.
     * The message appears only after ChatQueueThread polls it from the shared queue.
     */
    public void sendGift(String senderName, long senderId, String receiverName, String gift, long giftId, String giftStoreUrl, String giftImagePath, int giftCount, int patches, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setMessage(formatGiftCoHostMessage(receiverName, gift));
        chatMessage.setName(senderName);
        chatMessage.setGiftId(giftId);
        chatMessage.setViewType(2);
        chatMessage.setMemberId(senderId);
        if (viewerType == 0) {
            viewerType = 1;
        }
        chatMessage.setViewerType(viewerType);
        chatMessage.setGiftUrl(giftStoreUrl);
        chatMessage.setProfileImage(giftImagePath);

        // Queue types 1 to 11 all reach showMessage in ChatQueueThread; a message with any other
        // value is polled and dropped.
        chatMessage.setQueueType(1);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(2);
    }

    /**
     * Same as the co-host overload, except that the text holds only the gift name.
     */
    public void sendGift(String senderName, long senderId, String gift, long giftId, String giftStoreUrl, String giftImagePath, int giftCount, int patches, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setMessage(formatGiftMessage(gift));
        chatMessage.setName(senderName);
        chatMessage.setGiftId(giftId);
        chatMessage.setViewType(2);
        chatMessage.setMemberId(senderId);
        if (viewerType == 0) {
            viewerType = 1;
        }
        chatMessage.setViewerType(viewerType);
        chatMessage.setGiftUrl(giftStoreUrl);
        chatMessage.setProfileImage(giftImagePath);

        chatMessage.setQueueType(1);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(2);
    }

    /**
     * Uses the lottery template and view type 6; everything else matches sendGift.
     */
    public void purchaseLottery(String senderName, long senderId, String gift, long giftId, String giftStoreUrl, String giftImagePath, int giftCount, int patches, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setMessage(formatLotteryPurchase(gift));
        chatMessage.setName(senderName);
        chatMessage.setGiftId(giftId);
        chatMessage.setViewType(6);
        chatMessage.setMemberId(senderId);
        if (viewerType == 0) {
            viewerType = 1;
        }
        chatMessage.setViewerType(viewerType);
        chatMessage.setGiftUrl(giftStoreUrl);
        chatMessage.setProfileImage(giftImagePath);

        chatMessage.setQueueType(1);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(2);
    }

    /**
     * Like sendGift, but it also stores the product SKU and price and uses view type 7.
     */
    public void sendWishListItem(String senderName, long senderId, String gift, long giftId, String giftStoreUrl, String giftImagePath,
                                 int giftCount, int patches, int viewerType, String productSKU, String productPrice) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setMessage(formatWishListMessage(gift));
        chatMessage.setName(senderName);
        chatMessage.setGiftId(giftId);
        chatMessage.setProductSku(productSKU);
        chatMessage.setProductPrice(productPrice);
        chatMessage.setViewType(7);
        chatMessage.setMemberId(senderId);
        if (viewerType == 0) {
            viewerType = 1;
        }
        chatMessage.setViewerType(viewerType);
        chatMessage.setGiftUrl(giftStoreUrl);
        chatMessage.setProfileImage(giftImagePath);

        chatMessage.setQueueType(1);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(2);
    }

    /**
     * Stores the product price but no SKU, and uses view type 8.
     */
    public void sendRingbitItem(String senderName, long senderId, String gift, long giftId, String giftStoreUrl, String giftImagePath,
                                int giftCount, int patches, int viewerType, String productSKU, String productPrice) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setMessage(formatRingbitMessage(gift));
        chatMessage.setName(senderName);
        chatMessage.setGiftId(giftId);
        chatMessage.setProductPrice(productPrice);
        chatMessage.setViewType(8);
        chatMessage.setMemberId(senderId);
        if (viewerType == 0) {
            viewerType = 1;
        }
        chatMessage.setViewerType(viewerType);
        chatMessage.setGiftUrl(giftStoreUrl);
        chatMessage.setProfileImage(giftImagePath);

        chatMessage.setQueueType(1);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(2);
    }

    /**
     * Builds two texts: message, which names only the publisher, and nameAndMessage, which also
     * names the follower.
     */
    public void sendFollowing(String name, long memberId, String publisherName, int giftCount, int patches, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatFollowingText(publisherName));
        chatMessage.setNameAndMessage(formatFollowingMessage(name, publisherName));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(4);
        chatMessage.setMemberId(memberId);

        chatMessage.setQueueType(2);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);
        LiveUtils.chatMessageQueue.add(chatMessage);
        notifyLiveChatThread(3);
    }

    /**
     * The block notice uses view type 4 like the other event lines; messageType 5 and queue type 3
     * set it apart.
     */
    public void sendBlockChat(String name, long memberId, String publisherName, int giftCount, int patches, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatBlockedText(publisherName));
        chatMessage.setNameAndMessage(formatBlockedMessage(name, publisherName));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(5);
        chatMessage.setMemberId(memberId);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(3);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(4);
    }

    /**
     * Reuses the following templates, so the text matches a follow line; messageType 3 and queue
     * type 4 tell the two apart.
     */
    public void sendVoteChat(String name, long memberId, String publisherName, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatFollowingText(publisherName));
        chatMessage.setNameAndMessage(formatFollowingMessage(name, publisherName));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(3);
        chatMessage.setMemberId(memberId);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(4);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(5);
    }

    /**
     * Builds its texts from the like templates with the sender's name and the publisher's name;
     * the list size and like count are not stored.
     */
    public void sendLikesChat(String name, long memberId, String publisherName, int getListSize, int numberOfLike, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatLikeText(publisherName));
        chatMessage.setNameAndMessage(formatLikeMessage(name, publisherName));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(6);
        chatMessage.setMemberId(memberId);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(5);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(6);
    }

    /**
     * Both texts come from type alone, so the stored name does not appear in either of them.
     */
    public void sendSpecialChatWithoutName(String name, long memberId, String type, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatCallInterruptMessage(type));
        chatMessage.setNameAndMessage(formatCallInterruptMessage(type));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(7);
        chatMessage.setMemberId(memberId);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(6);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(7);
    }

    /**
     * The raw time is kept with setDate and also formatted into the text with the pattern hh:mm
     * aaa; an empty or null name selects the template without a name.
     */
    public void sendCallConnected(String name, long memberId, long time, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatCallConnectedMessage(name, DateUtils.getDate(time, "hh:mm aaa")));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(1);
        chatMessage.setMemberId(memberId);
        chatMessage.setDate(time);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(7);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(8);
    }

    /**
     * Mirrors sendCallConnected with the call-ended templates, messageType 2 and queue type 8.
     */
    public void sendCallEnded(String name, long memberId, long time, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatCallEndedMessage(name, DateUtils.getDate(time, "hh:mm aaa")));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(2);
        chatMessage.setMemberId(memberId);
        chatMessage.setDate(time);
        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(8);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(9);
    }

    /**
     * The video title fills both the short text and the text that includes the sender's name.
     */
    public void sendSharedVideo(String name, long memberId, String title, int getListSize, int numberOfLike, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatSharedVideoText(title));
        chatMessage.setNameAndMessage(formatSharedVideoMessage(name, title));
        chatMessage.setViewType(4);
        chatMessage.setMessageType(8);
        chatMessage.setMemberId(memberId);

        chatMessage.setQueueType(9);

        if (viewerType == 0) {
            viewerType = 1;
        }

        chatMessage.setViewerType(viewerType);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(10);
    }

    /**
     * Join lines use view type 5 and, unlike the other events, carry the viewer's star and level.
     */
    public void sendNewViewerJoinedChat(String name, long memberId, int star, int level, String broadCasterName, int viewerType) {
        LiveChatMessage chatMessage = new LiveChatMessage();
        chatMessage.setPublisherId(publisherId);
        chatMessage.setName(name);
        chatMessage.setMessage(formatNewJoinText(broadCasterName));
        chatMessage.setNameAndMessage(formatNewJoinMessage(name, broadCasterName));
        chatMessage.setViewType(5);
        chatMessage.setMemberId(memberId);
        chatMessage.setStar(star);
        chatMessage.setLevel(level);
        if (viewerType == 0) {
            viewerType = 1;
        }
        chatMessage.setViewerType(viewerType);

        chatMessage.setQueueType(10);

        LiveUtils.chatMessageQueue.add(chatMessage);

        notifyLiveChatThread(11);
    }

    /**
     * Each formatter fills a localized template from App.getContext() with String.format, so the
     * template's placeholders must match the arguments passed.
     */
    private String formatGiftCoHostMessage(String receiver, String gift) {
        return (String.format(App.getContext().getString(R.string.live_chat_gift_co_host), receiver, gift));
    }

    private String formatGiftMessage(String gift) {
        return (String.format(App.getContext().getString(R.string.live_chat_gift), gift));
    }

    private String formatNewJoinMessage(String name, String broadCasterName) {
        return (String.format(App.getContext().getString(R.string.live_chat_new_join), name, broadCasterName));
    }

    private String formatNewJoinText(String broadCasterName) {
        return (String.format(App.getContext().getString(R.string.live_chat_new_join_message), broadCasterName));
    }

    private String formatFollowingMessage(String name, String publisherName) {
        return (String.format(App.getContext().getString(R.string.live_chat_following), name, publisherName));
    }

    private String formatFollowingText(String publisherName) {
        return (String.format(App.getContext().getString(R.string.live_chat_following_message), publisherName));
    }

    private String formatLikeMessage(String name, String publisherName) {
        return (String.format(App.getContext().getString(R.string.live_chat_like), name, publisherName));
    }

    private String formatLikeText(String publisherName) {
        return (String.format(App.getContext().getString(R.string.live_chat_like_message), publisherName));
    }

    private String formatLotteryPurchase(String gift) {
        return (String.format(App.getContext().getString(R.string.live_chat_lottery_purchase), gift));
    }

    private String formatWishListMessage(String gift) {
        return (String.format(App.getContext().getString(R.string.wish_list_product_send), gift));
    }

    private String formatRingbitMessage(String gift) {
        return (String.format(App.getContext().getString(R.string.ringbit_purchase_msg), gift));
    }

    private String formatCallEndedMessage(String name, String time) {
        // A null or empty name selects the template ending in an underscore, which takes only the
        // time; for example, name "" and time "09:15 PM" produce live_chat_call_ended_ filled with
        // "09:15 PM" alone.
        if (name != null && name.length() > 0) {
            return (String.format(App.getContext().getString(R.string.live_chat_call_ended), name, time));
        }
        return (String.format(App.getContext().getString(R.string.live_chat_call_ended_), time));
    }

    private String formatCallConnectedMessage(String name, String time) {
        if (name != null && name.length() > 0) {
            return (String.format(App.getContext().getString(R.string.live_chat_call_connected), name, time));
        }
        return (String.format(App.getContext().getString(R.string.live_chat_call_connected_), time));
    }

    private String formatSharedVideoMessage(String name, String title) {
        return (String.format(App.getContext().getString(R.string.live_chat_shared_video), name, title));
    }

    private String formatSharedVideoText(String title) {
        return (String.format(App.getContext().getString(R.string.live_chat_shared_video_message), title));
    }

    private String formatBlockedMessage(String name, String title) {
        return (String.format(App.getContext().getString(R.string.live_chat_blocked), name, title));
    }

    private String formatBlockedText(String title) {
        return (String.format(App.getContext().getString(R.string.live_chat_blocked_message), title));
    }

    private String formatCallInterruptMessage(String title) {
        return (String.format(App.getContext().getString(R.string.live_chat_call_interrupt_msg), title));
    }

    /**
     * The target is getItemCount(), one past the last index, and the custom layout manager passes
     * it to ScrollSpeedSmoother.
     */
    final void refreshChatView() {
        adapter.notifyDataSetChanged();
        if (!userScrolling) {
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapter.getItemCount());
        }
    }

    /**
     * Setting running to false and notifying under the thread's monitor wakes a waiting
     * ChatQueueThread so it leaves its loop. Once the thread has ended, notifyLiveChatThread sees
     * TERMINATED and skips it, and messages queued after that stay in the shared queue.
     */
    public void destroyAction() {
        if (destroyed)
            return;
        destroyed = true;
        handler.removeCallbacks(resumeAutoScroll);
        if (chatThread != null) {
            synchronized (chatThread) {
                chatThread.running = false;
                chatThread.notify();
            }
        }
    }

    /**
     * Only what == 6 is handled: the message is tagged with queue type 11 and goes through the
     * same queue as the other events, and any other code is ignored.
     */
    public synchronized void processChatMessage(int what, LiveChatMessage message) {

        switch (what) {
            case 6:
                message.setQueueType(11);

                LiveUtils.chatMessageQueue.add(message);

                notifyLiveChatThread(1);
                break;
        }
    }

    /**
     * Starts the single ChatQueueThread lazily on the first call and never replaces it.
     */
    public void notifyLiveChatThread(int type) {
        if (chatThread == null) {
            chatThread = new ChatQueueThread();
            chatThread.start();
        }
        // The thread rechecks the queue under its monitor before waiting, so it is notified
        // whenever it is alive and no wake-up is lost.
        if (chatThread.getState() != Thread.State.TERMINATED) {
            synchronized (chatThread) {
                chatThread.notify();
            }
        }
    }

    private ChatQueueThread chatThread;

    // Drains the shared chat queue and waits until notified when it is empty
    public class ChatQueueThread extends Thread {

        /**
         * Read by the loop and cleared by destroyAction, which writes it while holding this
         * thread's monitor.
         */
        boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    // removePreviousChatHistory also clears this shared queue, so a message can be
                    // gone between calls.
                    if (!LiveUtils.chatMessageQueue.isEmpty()) {
                        LiveChatMessage message = LiveUtils.chatMessageQueue.poll();
                        switch (message.getQueueType()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                showMessage(message);
                                break;
                        }
                    } else {
                        synchronized (this) {
                            try {
                                if (running && LiveUtils.chatMessageQueue.isEmpty()) {
                                    this.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // An exception from one message is logged and the loop moves on to the next
                    // one.
                    DebugLog.printStackTrace("LiveChatController", ex);
                }
            }
        }
    }

    /**
     * Every smooth scroll runs through ScrollSpeedSmoother instead of the default scroller; the
     * state argument is ignored, which is why callers here pass null.
     */
    public class VariableScrollSpeedLinearLayoutManager extends LinearLayoutManager {

        public VariableScrollSpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void scrollToPosition(int positionToSnapTo) {
            super.scrollToPosition(positionToSnapTo);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller = new ScrollSpeedSmoother(this, recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An exception during layout is logged instead of thrown, so a failed layout pass does
            // not stop the screen.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception ex) {
                DebugLog.printStackTrace("LiveChatController", ex);
            }
        }
    }

    /**
     * Written by ScrollPositionListener and reset to 0 by removePreviousChatHistory.
     */
    public int firstVisiblePosition = 0;
    public int lastVisiblePosition = 0, totalItemCount = 0;

    /**
     * Created during field initialization, so it uses the Looper of the thread that constructs the
     * controller; the delayed resumeAutoScroll runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Posted 5000 ms after each touch-down and removed by destroyAction.
     */
    Runnable resumeAutoScroll = new ScrollToEndTask(this);
}
