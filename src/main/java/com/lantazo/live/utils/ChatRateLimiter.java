/*
 * Limits chat to six messages per one-minute window and shows a toast for each refused message.
 * Each window starts at the first message after the previous one expired. isValidChat must be
 * called for every attempted message. The first refusal in a window counts a warning and calls
 * advanceStage, which escalates when warnings fall in consecutive minutes. Both paths can end in a
 * block request sent through VoiceSdkHelper. All state lives in fields and is cleared only by
 * reset().
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.profile.UserProfile;

/**
 * Tracks how many chat messages a user sends in a one-minute window.
 * Warns at the limit and escalates to blocking the viewer for repeat offenders.
 */
public class ChatRateLimiter {

    private final long stage1Ms = 60_000L;
    private final long stage2Ms = 120_000L;
    private final long stage3Ms = 180_000L;

    /**
     * Start of the escalation timer, set on the first warning and cleared when the escalation
     * sequence breaks; 0 means not started.
     */
    long windowStart;
    boolean inWindow = false;

    /**
     * Escalation level used by advanceStage; warningCount counts windows in which the limit was
     * hit and is never cleared except by reset().
     */
    private int stage = 0;
    private int warningCount = 0;
    private long lastResetTime = 0L;
    private int messageCount;
    /**
     * Makes only the first refused message of a window count as a warning.
     */
    private boolean warned = false;

    private Activity activity;
    private UserProfile userInfo;

    public ChatRateLimiter(Activity activity, UserProfile userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    /** Reset all tracking state. */
    public void reset() {
        windowStart = 0;
        inWindow = false;
        stage = 0;
        warningCount = 0;
        lastResetTime = 0;
        messageCount = 0;
        warned = false;
    }

    /**
     * Runs once per over-limit window. The first warning sets stage 1. A warning 60–120 s after
     * the timer start moves to stage 2. A warning 120–180 s after it blocks the user. Any other
     * timing clears the timer and stage. For example, warnings at 0 s, 70 s and 130 s lead to a
     * block. Always returns true.
     */
    private boolean advanceStage() {
        if (windowStart == 0) {
            windowStart = System.currentTimeMillis();
        }
        if (!inWindow) {
            inWindow = true;
            stage++;
        } else if (stage == 1 && System.currentTimeMillis() - windowStart > stage1Ms
                && System.currentTimeMillis() - windowStart < stage2Ms) {
            stage++;
        } else if (stage == 2 && System.currentTimeMillis() - windowStart > stage2Ms
                && System.currentTimeMillis() - windowStart < stage3Ms) {
            blockUser();
        } else {
            inWindow = false;
            windowStart = 0;
            stage = 0;
        }
        return true;
    }

    /**
     * Returns true when the user is allowed to send another message.
     * Increments counters and may block the viewer when the limit is exceeded.
     */
    public boolean isValidChat() {
        if (lastResetTime == 0) {
            lastResetTime = System.currentTimeMillis();
        }
        // Within 60 000 ms of lastResetTime messages are counted; after that the current message
        // opens a new window with a count of 1.
        if (System.currentTimeMillis() - lastResetTime <= stage1Ms) {
            // Counts 0 through 5 pass, so six messages are accepted and the seventh in the window
            // is refused.
            if (messageCount > 5) {
                if (!warned) {
                    warned = true;
                    warningCount++;
                    advanceStage();
                }
                // Only when warningCount is exactly five does a refusal block the viewer instead
                // of showing the toast.
                if (warningCount == 5) {
                    blockUser();
                    return false;
                }
                Toast toast = Toast.makeText(activity,
                        activity.getResources().getString(R.string.live_msg_limit),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
            messageCount++;
        } else {
            warned = false;
            lastResetTime = System.currentTimeMillis();
            messageCount = 1;
        }
        return true;
    }

    /**
     * Builds the block request from the session helper and this limiter's user profile; 0 and 3
     * are passed as given.
     */
    private void blockUser() {
        VoiceSdkHelper.liveViewerBlock(
                LiveStreamingHelper.getInstance().getUtId(),
                userInfo.getUserID(),
                userInfo.getFullName(),
                userInfo.getProfileImage(),
                0,
                3,
                LiveStreamingHelper.getInstance().getUtId(),
                LiveStreamingHelper.getInstance().getPublisherName());
    }
}
