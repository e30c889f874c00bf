/*
 * Static helpers and shared mutable state for live streaming: room and viewer collections, flags
 * and counters that screens read and write directly, a gift product cache, permission and wallet
 * verification checks, device info reporting, notification posting and clearing, count formatting
 * and Glide image loading. Gift products and the id lists that select them live side by side in
 * one map inside GiftCache, so getters return only ids whose product entry is also present. Screen
 * size must be saved with setDeviceHeightWidth before getDeviceHeight or getDeviceWidth are read,
 * or they return 0. Every posted live notification is recorded in notificationMap so
 * clearAllLiveNotification can cancel it later.
 */
package com.lantazo.live.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.audiofx.AcousticEchoCanceler;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.ring.App;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NotificationChannelHelper;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.dialog.CallUtils;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.widgets.CircleImageView;
import com.lantazo.widgets.ProfileImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LiveUtils {

    /**
     * Used as the DebugLog tag and also passed as the key argument to AppPrefs.isAppUpdated in
     * sendLiveNotification.
     */
    private static String logTag = "LiveConstants";

    /**
     * Nested holder whose value is not final, so any caller can change the default at runtime for
     * everyone.
     */
    public final static class LiveDefaults {
        public static int defaultValue = 18;

    }

    /**
     * TreeMap keeps the group keys in natural String order, so iteration is alphabetical; it is
     * not synchronized.
     */
    public static SortedMap<String, ArrayList<Country>> feedGroups =
            new TreeMap<String, ArrayList<Country>>();

    public static String notificationTag = "NOTIFICATION_TAG";

    public static String incomingAudioCallAction = "com.lantazo.ring.live.EXTRA_RING_AUDIO_INCOMING_CALL";
    public static String incomingVideoCallAction = "com.lantazo.ring.live.EXTRA_RING_VIDEO_INCOMING_CALL";

    public static boolean setupOnVisible = false;

    public static boolean releaseOnInvisible = false;

    public static boolean audioDataReceived = false;

    public static boolean videoDataReceived = false;

    /**
     * The codes are not in sorted order, so a lookup has to scan the array rather than binary
     * search it.
     */
    public static int[] knownCodes = new int[]{
            1998, 2003, 2051, 2005, 2006, 2007, 2056, 2052, 2070, 2012, 2008, 2009, 2010, 2011, 2012,
            2013, 2014, 1052, 2048, 2049, 2055, 2057, 2058, 2059, 2063, 2061, 2065, 2068, 2082, 1089, 2078, 2084, 2085,
            2086, 2096
    };

    public static int previewWidth = 288, previewHeight = 352;

    public static int baseScreenWidth = 360, baseScreenHeight = 640;

    /**
     * When positive, getDeviceHeight adds this value instead of the measured status bar height.
     */
    public static int statusBarOffset = 0;

    public static int minLevel = 100;

    public static long roomId = 0l;

    public static boolean isRefreshing = false;

    public static long lastRoomId = -1;

    public static boolean isMuted = false;

    public static boolean isFrontCamera = false;

    public static boolean isSpeakerOn = false;

    public static String extraFromNotification = "live_come_from_notification";

    public static String extraNotificationUtId = "live_come_from_notification_utid";

    public static String extraNotificationObject = "live_notification_object";

    public static int cardWidth = 352;

    public static int cardHeight = 204;

    public static int zeroCounter = 0;

    public static int retryCount = 2;

    public static int maxViewers = 20;

    public static int maxGuests = 20;

    public static int pollIntervalSeconds = 30;

    public static int SEARCH_LIMIT = 30;

    /**
     * Lock-free queue, so producers and consumers on different threads can offer and poll without
     * extra locking.
     */
    public static ConcurrentLinkedQueue<LiveChatMessage> chatMessageQueue = new ConcurrentLinkedQueue<LiveChatMessage>();

    public static int maxRetries = 5;

    public static int heartbeatMillis = 3300;

    public static int timeoutMillis = 3600;

    /**
     * Synchronized wrapper guards single calls only; iterating it still needs a synchronized block
     * on the list.
     */
    public static List<LiveStreamingUserDTO> viewerList = Collections.synchronizedList(new ArrayList<LiveStreamingUserDTO>());

    /**
     * Plain HashSet, as are blockedIds and mutedIds, so callers sharing them across threads must
     * synchronize themselves.
     */
    public static HashSet<String> seenIds = new HashSet<String>();

    public static ConcurrentHashMap<Long, StreamingViewerDTO> viewerMap = new ConcurrentHashMap<>();

    /**
     * Holds a plain Intent; the PendingIntent built in sendLiveNotification is a separate local
     * value.
     */
    public static Intent pendingIntent = null;

    public static String lastMessage = "";

    public static String lastRoomName = "";

    public static int selectedRoomIndex = -1;

    /**
     * Filled by sendLiveNotification with notification id to user, and emptied by
     * clearAllLiveNotification; it is a plain HashMap, not thread-safe.
     */
    public static HashMap<Integer, LiveStreamingUserDTO> notificationMap = new HashMap<Integer, LiveStreamingUserDTO>();

    public static int pendingCount = 0;

    public static int activeCount = 0;

    /**
     * Source for the two room filter methods; keyed by room id.
     */
    public static ConcurrentHashMap<Long, LiveStreamCategoryDto> roomMap = new ConcurrentHashMap<Long, LiveStreamCategoryDto>();

    public static ConcurrentHashMap<Long, Long> roomUserCounts = new ConcurrentHashMap<>();

    public static long lastSyncTime = 0;

    public static long lastPingTime = 0;

    public static HashSet<Long> blockedIds = new HashSet<Long>();

    public static HashSet<Long> mutedIds = new HashSet<Long>();

    public static boolean isReady = false;

    public static int maxSortValue = 1073741822;

    /**
     * Numerator of the top-three rank bonus in findViewerPosition.
     */
    public static int rankWeight = 3000000;

    /**
     * Preference keys written by setDeviceHeightWidth and read by getDeviceHeight and
     * getDeviceWidth.
     */
    private static String displayWidthKey = "display_width";

    private static String displayHeightKey = "display_height";

    /**
     * Appends to the caller's list without clearing it, so calling twice adds rooms twice. A room
     * is kept when it is visible or has at least one live user. The map iterator is weakly
     * consistent, so a key may be removed between next and get; the null check covers that case.
     * Output order follows the map's iteration order, which is unspecified.
     */
    public static void filterRoomListExcludeTop(ArrayList<LiveStreamCategoryDto> filter) {
        Iterator<Long> iter = roomMap.keySet().iterator();
        while (iter.hasNext()) {
            long key = iter.next();
            LiveStreamCategoryDto item = roomMap.get(key);
            if (item != null && (item.isVisible() || item.getLive_user_count() > 0))
                filter.add(item);
        }
    }

    /**
     * Same scan as filterRoomListExcludeTop but keeps only visible rooms, so a hidden room with
     * live users is left out here.
     */
    public static void filterRoomListForPublisher(ArrayList<LiveStreamCategoryDto> filter) {
        Iterator<Long> iter = roomMap.keySet().iterator();
        while (iter.hasNext()) {
            long key = iter.next();
            LiveStreamCategoryDto item = roomMap.get(key);
            if (item != null && item.isVisible())
                filter.add(item);
        }
    }

    /**
     * One map holds three kinds of entries: products keyed by their decimal id as a String, id
     * lists under the key_ names, and the update time as a Long. Products are put in by callers
     * through getGiftProductListMap; the getters below join each id list against those product
     * entries.
     */
    public static class GiftCache {
        private static ConcurrentHashMap<String, Object> productCache = new ConcurrentHashMap<>();
        private static String updateTimeKey = "key_ut";
        private static String onlineIdsKey = "key_gift_online_ids";
        private static String offlineIdsKey = "key_gift_offline_ids";
        private static String donationIdsKey = "key_gift_donation_ids";
        private static String forceIdsKey = "key_gift_force_ids";
        private static String lotteryIdsKey = "key_gift_lottery_ids";

        /**
         * Returns the cache itself rather than a copy, so writes by the caller go straight into
         * the shared cache.
         */
        public static ConcurrentHashMap<String, Object> getGiftProductListMap() {
            return productCache;
        }

        /**
         * The long is autoboxed to Long, which getUpdateTime casts back.
         */
        public static void setUpdateTime(long ut) {
            productCache.put(updateTimeKey, ut);
        }

        /**
         * ConcurrentHashMap rejects null values, so obj is null only if the key was removed
         * between containsKey and get; both that case and a missing key give 0.
         */
        public static long getUpdateTime() {
            if (productCache.containsKey(updateTimeKey)) {
                Object obj = productCache.get(updateTimeKey);
                return obj == null ? 0 : ((Long) obj);
            }
            return 0;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show up in the
         * getters.
         */
        public static void setOnlineGiftIds(ArrayList<Integer> pid) {
            productCache.put(onlineIdsKey, pid);
        }

        public static void setOfflineGiftIds(ArrayList<Integer> pid) {
            productCache.put(offlineIdsKey, pid);
        }

        public static void setDonationGiftIds(ArrayList<Integer> pid) {
            productCache.put(donationIdsKey, pid);
        }

        public static void setForceGiftIds(ArrayList<Integer> pid) {
            productCache.put(forceIdsKey, pid);
        }

        /**
         * Removes only the product entries; the ids stay in the id lists, and the getters skip
         * them because get returns null and the instanceof test fails. Null or empty input does
         * nothing.
         */
        public static void deleteGift(ArrayList<Integer> pid) {
            if (pid != null && pid.size() > 0) {

                for (Integer id : pid) {
                    productCache.remove("" + id);
                }
            }
        }

        public static void setLotteryGiftIds(ArrayList<Integer> pid) {
            productCache.put(lotteryIdsKey, pid);
        }

        /**
         * Walks the online id list in order and keeps ids that resolve to a product. Example: ids
         * [5, 7] with only "5" cached gives a one-item list. A missing or empty id list gives an
         * empty list, never null.
         */
        public static ArrayList<LiveGiftProductDto> getOnlineGiftProducts() {
            ArrayList<LiveGiftProductDto> gpList = new ArrayList<LiveGiftProductDto>();
            if (productCache.containsKey(onlineIdsKey)) {
                ArrayList<Integer> idList = (ArrayList<Integer>) productCache.get(onlineIdsKey);
                if (idList != null && idList.size() > 0) {
                    for (Integer id : idList) {
                        Object obj = productCache.get("" + id);
                        if (obj instanceof LiveGiftProductDto) {
                            gpList.add((LiveGiftProductDto) obj);
                        }
                    }
                }
            }
            return gpList;
        }

        /**
         * Same join over the lottery ids, then keeps only products whose package id equals
         * packageId exactly.
         */
        public static List<LiveGiftProductDto> getLotteryProducts(long packageId) {
            ArrayList<LiveGiftProductDto> gpList = new ArrayList<LiveGiftProductDto>();
            if (productCache.containsKey(lotteryIdsKey)) {
                ArrayList<Integer> idList = (ArrayList<Integer>) productCache.get(lotteryIdsKey);
                if (idList != null && idList.size() > 0) {
                    for (Integer id : idList) {
                        Object obj = productCache.get("" + id);
                        if (obj instanceof LiveGiftProductDto) {
                            LiveGiftProductDto giftProductDto = (LiveGiftProductDto) obj;
                            if (giftProductDto.getPackageId() == packageId)
                                gpList.add(giftProductDto);
                        }
                    }
                }
            }
            return gpList;
        }

        /**
         * Same join as getOnlineGiftProducts but over the offline id list.
         */
        public static ArrayList<LiveGiftProductDto> getOffLineGiftProducts() {
            ArrayList<LiveGiftProductDto> gpList = new ArrayList<LiveGiftProductDto>();
            if (productCache.containsKey(offlineIdsKey)) {
                ArrayList<Integer> idList = (ArrayList<Integer>) productCache.get(offlineIdsKey);
                if (idList != null && idList.size() > 0) {
                    for (Integer id : idList) {
                        Object obj = productCache.get("" + id);
                        if (obj instanceof LiveGiftProductDto) {
                            gpList.add((LiveGiftProductDto) obj);
                        }
                    }
                }
            }
            return gpList;
        }

        /**
         * Same join over the donation id list.
         */
        public static ArrayList<LiveGiftProductDto> getDonationGiftProducts() {
            ArrayList<LiveGiftProductDto> gpList = new ArrayList<LiveGiftProductDto>();
            if (productCache.containsKey(donationIdsKey)) {
                ArrayList<Integer> idList = (ArrayList<Integer>) productCache.get(donationIdsKey);
                if (idList != null && idList.size() > 0) {
                    for (Integer id : idList) {
                        Object obj = productCache.get("" + id);
                        if (obj instanceof LiveGiftProductDto) {
                            gpList.add((LiveGiftProductDto) obj);
                        }
                    }
                }
            }
            return gpList;
        }

        /**
         * Same join over the force id list.
         */
        public static ArrayList<LiveGiftProductDto> getForceGiftProducts() {
            ArrayList<LiveGiftProductDto> gpList = new ArrayList<LiveGiftProductDto>();
            if (productCache.containsKey(forceIdsKey)) {
                ArrayList<Integer> idList = (ArrayList<Integer>) productCache.get(forceIdsKey);
                if (idList != null && idList.size() > 0) {
                    for (Integer id : idList) {
                        Object obj = productCache.get("" + id);
                        if (obj instanceof LiveGiftProductDto) {
                            gpList.add((LiveGiftProductDto) obj);
                        }
                    }
                }
            }
            return gpList;
        }
    }

    /**
     * If any one of camera, record audio or phone state is missing, all three are requested again
     * with request code 7, and the answer arrives later in the activity's
     * onRequestPermissionsResult. Returning false tells the caller to wait for that callback
     * instead of going on.
     */
    public static boolean checkPermission(Activity ctx){
      if (PermissionHelper.check_CAMERA_Permission(ctx) == false || PermissionHelper.check_RECORD_AUDIO_Permission(ctx) == false || PermissionHelper.check_PHONE_STATE_Permission(ctx) == false){

          String[] listPermission = new String[3];

          listPermission[0] = Manifest.permission.CAMERA;

          listPermission[1] = Manifest.permission.RECORD_AUDIO;

          listPermission[2] = Manifest.permission.READ_PHONE_STATE;


          ActivityCompat.requestPermissions(ctx, listPermission, 7);


          return false;

      }else {
          return true;
      }

    }

    /**
     * Builds a JSON description of the user and device, sends it through VoiceSdkHelper together
     * with the viewer's level, star and type, and returns the JSON text. If anything throws before
     * toString the result is an empty string; if the send throws, the JSON is still returned and
     * only the error is logged.
     */
    public static String sendDeviceInfo(UserProfile userProfile, int echoState) {
        String devInfoStatus = "";
        try {
            JSONObject dInfoData = new JSONObject();
            dInfoData.put("utId", userProfile.getUserID());
            dInfoData.put(RequestKeys.UID, userProfile.getRingID());
            dInfoData.put(RequestKeys.USER_NAME, userProfile.getFullName());
            dInfoData.put("dType", 2);
            dInfoData.put("dModel", Build.MODEL);
            dInfoData.put("dOS", Build.VERSION.RELEASE);
            // AcousticEchoCanceler exists from API 16, so dEcho is left out on older versions
            // rather than calling a missing class.
            if (CallUtils.getApiVersion() >= 16)
                dInfoData.put("dEcho", AcousticEchoCanceler.isAvailable());

            dInfoData.put("echo", echoState);
            dInfoData.put("others_device_info", "Manu:" + Build.MANUFACTURER + " Brand: " + Build.BRAND + " SDK:" + Build.VERSION.SDK_INT + " DIS: " + Build.DISPLAY + " SERIAL: " + Build.SERIAL + " ID: " + Build.ID);
            devInfoStatus = dInfoData.toString();

            VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(),
                    userProfile.getFullName(),
                    LiveStreamingHelper.getInstance().getViewerOwnLevel(),
                    LiveStreamingHelper.getInstance().getViewerOwnStar(),
                    10, devInfoStatus,
                    LiveStreamingHelper.getInstance().getViewerType());

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return devInfoStatus;
    }

    /**
     * Admin status 1 or 2 counts as admin; isSystemAdmin below accepts only 1.
     */
    public static boolean isAdmin() {
        int type = LiveStreamingHelper.getInstance().getViewerAdminStatus();

        return type == 2 || type == 1;
    }

    public static boolean isSystemAdmin() {
        int type = LiveStreamingHelper.getInstance().getViewerAdminStatus();
        return type == 1;
    }

    /**
     * True from API 11 (Honeycomb) upward, false below.
     */
    public static boolean executeAsysTaskWithPool() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            return true;
        else
            return false;
    }

    /**
     * Writes the viewer's sort value, which only sets the value and does not reorder any list.
     * Ranks 1 to 3 get a bonus of rankWeight divided by rank: 3000000, 1500000 or 1000000.
     * Example: rank 2, weight 3, total star 10, total level 40 gives 1500000 + 15000 + 200 + 40 =
     * 1515240. Rank 0 or above 3 gets no bonus, so with the same numbers it is 15240.
     */
    public static void findViewerPosition(StreamingViewerDTO viewer) {
        int rank = viewer.getRank();
        if (rank >= 1 && rank <= 3) {
            // the top three ranks get a bonus that shrinks with the rank
            int weight = rankWeight / rank;
            viewer.setSortValue(weight + (viewer.getWeight() * 5000) + viewer.getTotalStar() * 20 + viewer.getTotalLevel());

        } else {
            viewer.setSortValue((viewer.getWeight() * 5000) + viewer.getTotalStar() * 20 + viewer.getTotalLevel());
        }
    }

    /**
     * OTP state 2 opens the mobile number dialog, state 1 opens the OTP dialog with request code
     * 1002, and both return false so the caller stops. Any other state counts as verified and
     * returns true.
     */
    public static boolean checkOTPVerification(Activity context) {
        int otpState = WalletUtils.isOTPVerified();
        DebugLog.debugLog(logTag, "checkOTPVerification == " + otpState);
        if (otpState == 2) {
            WalletDialogs.showMobileVerificationDialog(context, true);
        } else if (otpState == 1) {
            WalletDialogs.showOTPVerificationDialog(context, null, 1002, true);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Display.getSize reports the app's usable area, which can leave out system decorations such
     * as the status bar; getDeviceHeight adds that back. Width and height are stored by two
     * separate apply calls.
     */
    public static void setDeviceHeightWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putInt(displayWidthKey, size.x).apply();

        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putInt(displayHeightKey, size.y).apply();
    }

    /**
     * Adds the status bar only when it is taller than 24dp. Example on a 3x density screen where
     * 24dp is 72px: a stored height of 1920 with a 72px bar returns 1920, and with a 75px bar
     * returns 1995. A positive statusBarOffset replaces the measured bar height. Returns 0 plus
     * any addition if setDeviceHeightWidth never ran.
     */
    public static int getDeviceHeight() {
        int statusBarHeight = getStatusBarHeight(App.getContext());
        if (statusBarHeight > CommonUtils.dpToPx(24)) { //set status bar height only if its available and value greater than 24 dp
            if (statusBarOffset > 0)
                return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(displayHeightKey, 0) + statusBarOffset;
            else
                return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(displayHeightKey, 0) + statusBarHeight;
        }
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(displayHeightKey, 0);
    }

    /**
     * Returns 0 until setDeviceHeightWidth has stored a width.
     */
    public static int getDeviceWidth() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(displayWidthKey, 0);
    }

    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and the
     * method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Turns the screen on and keeps it on while this activity's window is shown; the flags stay
     * until cleared on the window.
     */
    public static void unlockScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reads the raw resource line by line and joins the lines with \n, so CRLF endings become LF.
     * The final trim removes leading and trailing whitespace, including the last newline. Returns
     * null on a read error; the reader is closed in both cases.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();
        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                DebugLog.printStackTrace(logTag, e);
            }
        }
        return text.toString().trim();
    }

    /**
     * Opens the system details screen for this package; if no activity handles it, falls back to
     * the list of installed apps.
     */
    public static void openAppInfoScreen(Activity context) {
        final String packageName = context.getApplicationContext().getPackageName();
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    /**
     * getRunningTasks(1) asks for the single front task; from Android 5.0 it only reports the
     * caller's own tasks. Any exception, including an empty list, is swallowed and gives null.
     */
    public static String getCurrentTopActivity() {
        String activityName = null;
        try {
            ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
            activityName = taskInfos.get(0).topActivity.getClassName().toString();
        } catch (Exception e) {
        }
        return activityName;
    }

    /**
     * Posts a notification that opens LiveViewerActivity for the given live user. The id is utId
     * cast to int plus 2001, so ids above the int range wrap. When the top activity name is null,
     * the whole suppression check is skipped, so the session and channel flags are only consulted
     * when a name was found.
     */
    public static void sendLiveNotification(Context context, LiveStreamingUserDTO lsDto, long utId, int livePublisherType, String subDesc) {
        String channelId = context.getString(R.string.notification_live_id);
        String channelName = context.getString(R.string.notification_live);

        // No notification while the publisher screen is on top or a live session or channel is running

        String topActivity = getCurrentTopActivity();
        int NOTIFICATION_ID = (int) utId + 2001;
        if (topActivity != null && (topActivity.equalsIgnoreCase(LivePublisherActivity.class.getCanonicalName())
                || LiveStreamingHelper.getInstance().isLiveSessionRunning() || LiveStreamingHelper.getInstance().isChannelRunning())) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Nothing is posted for a null user or a utId below 1.
        if (lsDto != null && utId >= 1) {

            // This intent is fired when notification is clicked
            Intent intent = new Intent(context, LiveViewerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra(extraFromNotification, true);
            intent.putExtra(extraNotificationUtId, utId);

            // Serializes the user DTO into the intent as bytes. If it cannot be serialized, the
            // IOException is printed and the intent goes out without the object extra.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(lsDto);
                objectOutputStream.flush();
                byte[] actualData = byteArrayOutputStream.toByteArray();

                intent.putExtra(extraNotificationObject, actualData);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // After an app update, tapping the notification opens the home screen's update intent
            // instead of the viewer.
            Intent intentHome = AppPrefs.isAppUpdated(logTag) ? HomeActivity.getIntentForAppUpdateNotification(context) : intent;
            // Use PendingIntent to notify system that we want to perform this intent at some later point
            // of time within our app (when notification is clicked)
            PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(), NOTIFICATION_ID, intentHome, PendingIntent.FLAG_CANCEL_CURRENT);
            Uri defpublisherSound = Uri.parse("android.resource://" + App.getContext().getPackageName() + "/raw/chat_push_sound");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            // Creates or updates the channel before notify, which from Android 8 drops
            // notifications on an unknown channel.
            NotificationChannelHelper.updateForOreo(notificationManager, channelId, channelName);

            // API 21 and up use subDesc as the title plus a tint color; older versions use the
            // user's name with " is live now" and a different icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // adding color for android lollipop and above
                builder.setSmallIcon(R.drawable.ic_notif_bw_transparent)
                        .setContentTitle(subDesc).setContentText("Tap to view")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                try {
                    int color = ContextCompat.getColor(context, R.color.ringIDColor);
                    builder.setColor(color);
                } catch (Exception e) {

                }
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher_transparent).setContentTitle(lsDto.getName() + " is live now")
                        .setContentText("Tap to view").setAutoCancel(true).setContentIntent(pendingIntent); // adding small icon for lower version
            }
            // A repeat for the same utId replaces both the shown notification and its map entry.
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            notificationMap.put(NOTIFICATION_ID, lsDto);
        }
    }

    /**
     * Cancels each id recorded by sendLiveNotification and then empties the map; any exception is
     * logged and the map may stay filled.
     */
    public static void clearAllLiveNotification(Activity activity) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
            for (Integer notificationId : notificationMap.keySet()) {
                mNotificationManager.cancel(notificationId);
            }
            notificationMap.clear();
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Scales by thousand, million or billion and prints up to two decimals. Examples: 999 gives
     * "999", 1500 gives "1.5K", 2345678 gives "2.35M". Rounding can reach the next unit's size, so
     * 999999 gives "1000K". Negative counts take the first branch and print unscaled; NaN fails
     * every comparison and becomes "0".
     */
    public static String getTotalCount(double count) {
        String suffix = "";
        if (count < 1000) {
            // counts below a thousand are shown as they are
        } else if (count >= 1000 && count < 1000000) {
            count = (count / 1000);
            suffix = "K";
        } else if (count >= 1000000 && count < 1000000000) {
            count = (count / 1000000);
            suffix = "M";
        } else if (count >= 1000000000) {
            count = (count / 1000000000);
            suffix = "B";
        } else count = 0;

        DecimalFormat d = new DecimalFormat("0.##");
        return d.format(count) + suffix;
    }

    /**
     * Same scaling as getTotalCount, but the decimals depend on the whole-number digits: three or
     * more digits print none, fewer print one. Examples: 123456 becomes 123.456 and gives "123K";
     * 1550 becomes 1.55 and gives "1.6K" under half-even rounding; 12.34 gives "12.3".
     */
    public static String getFormatedVoteCount(double count) {
        String suffix = "";
        if (count < 1000) {
            // counts below a thousand are shown as they are
        } else if (count >= 1000 && count < 1000000) {
            count = (count / 1000);
            suffix = "K";
        } else if (count >= 1000000 && count < 1000000000) {
            count = (count / 1000000);
            suffix = "M";
        } else if (count >= 1000000000) {
            count = (count / 1000000000);
            suffix = "B";
        } else count = 0;

        DecimalFormat d;
        try {
            d = String.valueOf(count).split("\\.")[0].length() >= 3 ? new DecimalFormat("0") : new DecimalFormat("0.#");
        } catch (Exception e) {
            d = new DecimalFormat("0.#");
        }

        return d.format(count) + suffix;
    }

    /**
     * Loads the path as given, with no p300 rewrite, into a target that shows imageResource as the
     * fallback.
     */
    public static void loadGiftImageImage(String filePath, ImageView imageView, Priority priority, int imageResource) {
        ImageViewFallbackTarget target = new ImageViewFallbackTarget(imageView, imageView, imageResource);
        Glide.with(App.getContext()).load(filePath).priority(priority)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Rewrites the path to its p300 variant before loading; DiskCacheStrategy.SOURCE caches the
     * original downloaded data rather than resized results.
     */
    public static void loadCircleThumpImage(String filePath, CircleImageView imageView, Priority priority) {
        CircleImageTarget target = new CircleImageTarget(imageView, imageView);

        filePath = getP300ProfileImage(filePath);
        Glide.with(App.getContext()).load(filePath).priority(priority).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    public static void loadNormalWay(String imagePath, ImageView imageView, Priority priority) {
        CoverImageTarget target = new CoverImageTarget(imageView, imageView);
        imagePath = getP300ProfileImage(imagePath);
        Glide.with(App.getContext()).load(imagePath).priority(priority).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Blurs the p300 image with radius 10, reusing bitmaps from Glide's shared pool.
     */
    public static void loadBlurImage(String filePath, ImageView imageView, Priority priority) {
        CoverImageViewTarget target = new CoverImageViewTarget(imageView, imageView);
        filePath = getP300ProfileImage(filePath);
        Glide.with(App.getContext()).load(filePath).bitmapTransform(new BlurTransformation(App.getContext(), Glide.get(App.getContext()).getBitmapPool(), 10)).priority(priority).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Same p300 rewrite; imageResource is handed to the target as its fallback image.
     */
    public static void loadProfileImage(String filePath, ProfileImageView imageView, Priority priority, int imageResource) {
        ProfileImageTarget target = new ProfileImageTarget(imageView, imageView, imageResource);

        filePath = getP300ProfileImage(filePath);
        Glide.with(App.getContext()).load(filePath).priority(priority).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Loads with Glide's default priority, unlike the loaders above that take one from the caller.
     */
    public static void loadRoundCornerRectangleImage(String filePath, CustomImageViewRectangleRound customImageViewRect) {
        RectangleRoundImageTarget target = new RectangleRoundImageTarget(customImageViewRect, customImageViewRect);
        filePath = getP300ProfileImage(filePath);
        Glide.with(App.getContext()).load(filePath).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Prefixes the image server base URL when the path does not already contain it, then inserts
     * "p300" right after the last slash. Example: base B plus "uploads/abc.jpg" becomes B +
     * "uploads/p300abc.jpg". A path with no slash gets p300 at index 0, and calling this twice
     * inserts it twice. Null or empty input gives "".
     */
    public static String getP300ProfileImage(String profileImage) {
        if (profileImage != null && profileImage.length() > 0) {
            if (!profileImage.contains(AppPrefs.getImageServerBaseUrl()))
                profileImage = AppPrefs.getImageServerBaseUrl() + profileImage.toString();
            StringBuilder sb = new StringBuilder(profileImage);
            sb.insert(sb.lastIndexOf("/") + 1, "p300");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Always shows exactly one decimal with US grouping. Example: 1234.56 gives "1,234.6" and 5
     * gives "5.0". If formatting throws, the plain double text is used instead.
     */
    public static String getFormattedCallChargeAmount(double chargeAmount) {
        String formattedChargeValue = "";
        try {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
            formattedChargeValue = numberFormat.format(chargeAmount);

        } catch (Exception e) {
            formattedChargeValue = "" + chargeAmount;
        }
        return formattedChargeValue;
    }

    /**
     * Returns 40 for a lottery gift, 5 for a donation gift and 1 otherwise. Lottery is checked
     * first, so an id in both lists gives 40. The id is autoboxed, so contains compares Integer
     * values, not references.
     */
    public static int getGiftProfileTypeById(int giftId) {
        int ptype = 1;

        ArrayList<Integer> lotteryIds = (ArrayList<Integer>) GiftCache.getGiftProductListMap().get(GiftCache.lotteryIdsKey);
        ArrayList<Integer> donationIds = (ArrayList<Integer>) GiftCache.getGiftProductListMap().get(GiftCache.donationIdsKey);

        if (lotteryIds.contains(giftId)) {
            ptype = 40;
        } else if (donationIds.contains(giftId)) {
            ptype = 5;
        }

        return ptype;
    }

}
