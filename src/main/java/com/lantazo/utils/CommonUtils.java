/*
 * Static helpers shared across the app: size and number formatting, JSON-to-ImageInfo parsing,
 * login data read from a content provider with a fallback to the cached profile, bitmap
 * downsampling and saving, device identifiers, root and emulator checks, keyboard, toast and
 * screen-size helpers, and launching chat, settings or the store page. The methods are
 * independent; the only kept state is the ScreenSize singleton, which holds its first measurement.
 * Many helpers catch exceptions and return a default instead of throwing, such as null, an empty
 * string, zero or the input unchanged.
 */
package com.lantazo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.model.RingProviderDataDto;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.AppConstants;
import com.lantazo.ring.settings.SettingsParentActivity;
import com.lantazo.ring.ui.RingCommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Parallel to timeUnitNames: each index pairs a unit length in milliseconds with the name at
     * the same index, from year (365 days) and month (30 days) down to second, so both lists must
     * keep the same length and order.
     */
    static List<Long> timeUnitMillis = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1), TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));

    static List<String> timeUnitNames = Arrays.asList(
            "year", "month", "day",
            "hour", "minute", "second");

    static String tag = "ConstantFunctions";
    public static boolean debugEnabled = false;

    public static String basicInfoTitle = "Basic Info";
    public static String professionalCareerTitle = "Professional Career";
    public static String educationTitle = "Education";
    public static String skillTitle = "Skill";

    /**
     * Picks the largest power of the base that fits, with base 1000 and lowercase k when si is
     * true, 1024 otherwise; 1536 bytes gives exp 1 and "1.5 KB" in binary, "1.5 kB" in SI. Values
     * below the base come back as a plain count such as "999 B". String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // Integer part of log base unit; for any long it is 1 to 6, so charAt stays inside the six
        // prefix letters.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * imgId, the image URL, width, height and imT are required, and a missing one sends the
     * JSONException path to return null; caption, time and the like and comment fields are copied
     * only when present. Album id and name come from the arguments, and imageBaseUrl is only the
     * log tag on failure.
     */
    public static ImageInfo getSingleImageObjectFromJson(String imageBaseUrl, JSONObject jImage, String albumName, String albumId) {

        ImageInfo imageInfo = new ImageInfo();

        try {
            if (jImage.has(RequestKeys.caption)) {
                imageInfo.setCptn(jImage.getString(RequestKeys.caption));
            }

            imageInfo.setImageId(jImage.getString("imgId"));
            imageInfo.setIurl(jImage.getString(RequestKeys.imageUrl));
            imageInfo.setIw(jImage.getInt(RequestKeys.imageWidthAlt));
            imageInfo.setIh(jImage.getInt(RequestKeys.imageHeightAlt));

            // optLong yields 0 when utId is absent, so a missing owner does not fail the parse.
            imageInfo.setOwnerUtID(jImage.optLong("utId"));
            imageInfo.setAlbId(albumId);
            imageInfo.setAlbn(albumName);
            imageInfo.setImageType(jImage.getInt("imT"));

            if (jImage.has(RequestKeys.tm)) {
                imageInfo.setTm(jImage.getLong(RequestKeys.tm));
            }
            if (jImage.has(RequestKeys.nl)) {
                imageInfo.setNl(jImage.getInt(RequestKeys.nl));
            }
            if (jImage.has(RequestKeys.il)) {
                imageInfo.setiLike(jImage.getInt(RequestKeys.il));
            }
            if (jImage.has(RequestKeys.nc)) {
                imageInfo.setNc(jImage.getInt(RequestKeys.nc));
            }
            if (jImage.has(RequestKeys.ic)) {
                imageInfo.setiComment(jImage.getInt(RequestKeys.ic));
            }

            return imageInfo;
        } catch (JSONException e) {
            DebugLog.printStackTrace(imageBaseUrl, e);
            return null;
        }
    }

    /**
     * Takes only the first row from the provider at AppConstants.loginDataUri and falls back to
     * the cached UserProfile only when the query throws; a null or empty cursor leaves success
     * false with no fallback, so callers should check the success flag.
     */
    public static RingProviderDataDto getRingIDProviderData(final Activity activity) {
        RingProviderDataDto dto = new RingProviderDataDto();
        dto.setSuccess(false);
        dto.setMobileVerified(false);
        String items[];

        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(AppConstants.loginDataUri, null, null, null, null);
            String currentItem;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    items = new String[]{cursor.getString(0), // ringid
                            cursor.getString(1), // userPassword
                            cursor.getString(2), // fullName
                            cursor.getString(3), // mobilenumber
                            cursor.getString(4), // mobileDialingCode
                            cursor.getString(5), // profile image
                            cursor.getString(6)   // is Verified Mobile
                    };

                    currentItem = items[6];
                    // Only the exact lowercase text "true" marks the mobile as verified; null, "1"
                    // or "TRUE" leave it false.
                    if (null != currentItem && currentItem.equals(String.valueOf(true))) {
                        dto.setMobileVerified(true);
                    }
                    dto.setName(items[2]);
                    dto.setRingid(items[0]);
                    dto.setPassword(items[1]);
                    dto.setMobile(items[3]);
                    dto.setMobileDLCode(items[4]);
                    dto.setProfileImage(items[5]);
                    dto.setSuccess(true);
                }
            }
        } catch (Exception e) {
            UserProfile userProfile = UserHelper.getUserProfile();
            // A ringID of zero or less means no usable cached profile, so the dto stays
            // unsuccessful.
            if (userProfile.getRingID() > 0) {
                dto.setName(userProfile.getFullName());
                dto.setRingid(userProfile.getRingID() + "");
                dto.setPassword(userProfile.getUserPassword());
                dto.setMobile(userProfile.getMobileNumber());
                dto.setMobileDLCode(userProfile.getMobileWithDialingCode());
                dto.setProfileImage(userProfile.getProfileImage());
                dto.setMobileVerified(userProfile.isVerifiedMobile());
                dto.setSuccess(true);
            }
            DebugLog.printStackTrace(tag, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        DebugLog.errorLog(tag, "Received Data: " + dto.toString());
        return dto;
    }

    /**
     * Downsamples by a power of two; the first pass with inJustDecodeBounds reads only the
     * dimensions. Any Throwable, OutOfMemoryError included, is printed and yields null.
     */
    public static Bitmap decodeFile(String path) {

        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            final int REQUIRED_SIZE = 512;
            int width_tmp = o.outWidth / 1, height_tmp = o.outHeight / 1;
            int scale = 1;
            // Halves while both halves stay at least 512: 3000x2000 halves once to 1500x1000, then
            // stops because 1000/2 is 500, giving inSampleSize 2. A side under 1024 keeps scale 1.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeFile(path, o2);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Below API 21 only, tints the platform overscroll glow drawable, found by name in the android
     * package, with the app color; newer levels do nothing, and lookup failures are logged.
     */
    @SuppressWarnings("deprecation")
    public static void changeReflectionColor(Context context) {
        try {
            if (CommonUtils.getApiLevel() < 21) {
                @SuppressWarnings("ConstantConditions")
                int id = context.getResources().getIdentifier("overscroll_glow", "drawable", "android");
                Drawable androidGlow = context.getResources().getDrawable(id);
                androidGlow.setColorFilter(context.getResources().getColor(R.color.ringIDColor), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Writes a quality-100 JPEG to profile_images/myimage.jpg under the app save directory, so
     * each call overwrites the same file. The path is returned whether or not the write succeeded,
     * since failures are only printed.
     */
    public static String StoreImage(Bitmap finalBitmap) {

        String root = RingCommonUtils.fileSaveDirectory().getAbsolutePath();
        File myDir = new File(root + "/profile_images");
        myDir.mkdirs();
        String fname = "myimage.jpg";
        File file = new File(myDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    /**
     * Keeps the last getDisplayableDigits characters and splits them in two with a space:
     * "2110012345" with 8 digits gives "10012345", then "1001 2345"; an odd count puts the extra
     * character in the second half. If the id is shorter than that count, or anything throws, the
     * input comes back unchanged.
     */
    public static String getFormatedRingID(String ringId) {
        String formattedRingID = ringId;
        try {
            int dg = AppPrefs.getDisplayableDigits();
            String lastLetters = ringId.substring(ringId.length() - dg);

            String firstHalf = lastLetters.substring(0, dg / 2);
            String secondHalf = lastLetters.substring(dg / 2);
            String showId = firstHalf + " " + secondHalf;
            formattedRingID = showId;
        } catch (Exception e) {
            try {
                if (ringId.length() > 2) {
                    String showId = ringId.substring(2);
                    formattedRingID = ringId;
                }
            } catch (Exception ignored) {
            }

        }
        return formattedRingID;
    }

    /**
     * True when either the app type or the flavor type equals 3; isAppTypeRingIdLive checks only
     * the flavor, so any case it accepts is accepted here too.
     */
    public static boolean isAppTypeRingIdPro() {
        return (3 == AppConstants.AppType.appType) || (3 == AppConstants.AppType.flavorType);
    }

    public static boolean isAppTypeRingIdLive() {
        return 3 == AppConstants.AppType.flavorType;
    }

    /**
     * Scales by the system display density and truncates toward zero: at density 2.75, 10 dp
     * becomes 27 px, and pxToDp turns 27 px back into 9 dp.
     */
    public static int dpToPx(int dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density));
    }

    public static int pxToDp(int px) {
        return (int) ((px / Resources.getSystem().getDisplayMetrics().density));
    }

    /**
     * Any Throwable is swallowed and the object built so far is returned, so a failure in getImei
     * leaves srl and fp absent too. Where the helpers check READ_PHONE_STATE and it is not
     * granted, they return empty strings rather than failing.
     */
    public static JSONObject getOthersJsonString(Activity activity) {

        JSONObject others = new JSONObject();

        try {
            others.put("imei", CommonUtils.getImei(activity));
            others.put("srl", CommonUtils.getSerialNumber(activity));
            others.put("fp", Build.FINGERPRINT);
        } catch (Throwable e) {

        }

        return others;
    }

    /**
     * From API 26 Build.getSerial needs READ_PHONE_STATE, so an empty string is returned without
     * it; older levels read the Build.SERIAL field with no permission check.
     */
    private static String getSerialNumber(Activity activity) {
        String sSerial;
        // Adding serial number
        if (Build.VERSION.SDK_INT >= 26) {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }

            sSerial = Build.getSerial();
        } else {
            sSerial = Build.SERIAL;
        }

        return sSerial;
    }

    /**
     * Checks READ_PHONE_STATE on every level and returns an empty string without it; API 26 and up
     * call getImei, older levels getDeviceId.
     */
    private static String getImei(Activity activity) {

        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiNumber = "";


        if (Build.VERSION.SDK_INT >= 26) {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            imeiNumber = manager.getImei();
        } else {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            imeiNumber = manager.getDeviceId();
        }

        return imeiNumber;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount or any other state counts as unavailable.
     */
    public static boolean checkMemoryCardAvailability() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void logoutFabricDigits(String tag) {
    }

    public static void openRingIDFromPlaystore(Activity activity) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                AppConstants.getDynamicPackageName()));
        activity.startActivity(i);
    }

    public static void writeInAppLog(String name, String value) {
    }

    /**
     * Context.getColor exists from API 23, so older levels use the Resources method.
     */
    public static int getColor(Context context, int colorResourceId) {

        if (Build.VERSION.SDK_INT < 23) {
            return context.getResources().getColor(colorResourceId);
        } else {
            return context.getColor(colorResourceId);
        }
    }

    /**
     * Needs a leading letter and then 3 to 99 characters with no line feed, vertical tab, form
     * feed or carriage return, for a total of 4 to 100: "Anna" passes, "Ann" fails. Without flags
     * \p{Alpha} matches only ASCII letters, so a name starting with an accented letter fails.
     */
    public static boolean isNameValid(String nameString) {
        return Pattern.matches("^\\p{Alpha}([^\\n\\x0B\\f\\r]{3,99})$", nameString);
    }

    /**
     * Same rule as isNameValid with no length limit, so a single letter such as "A" passes.
     */
    public static boolean ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(String nameString) {
        return Pattern.matches("^\\p{Alpha}([^\\n\\x0B\\f\\r]*)$", nameString);
    }

    public static int getApiLevel() {
        return Integer.parseInt(Build.VERSION.SDK);
    }

    public static final boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) &&
                android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void toast(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void checkNetworkToast(Context context) {
        toast(context, R.string.check_network);
    }

    /**
     * toggleSoftInputFromWindow toggles, so if the keyboard is already open this call can close
     * it; focus is requested after the toggle.
     */
    public static void showKeyboardInWindow(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }

    /**
     * Sets the window's soft input mode instead of asking InputMethodManager to hide, so it
     * governs the keyboard when the window gains focus rather than dismissing one already shown.
     */
    public static void hideKeyboardFromWindow(Activity act) {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void hideKeyboardFromWindow(Context context, View v) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void hideKeyboardFromWindow(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Reads the platform status_bar_height dimension by name; 0 when the resource is missing or
     * the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {

        int result = 0;

        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(tag, e);
        }

        return result;
    }


    public static boolean isEmulator(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT) || android_id == null;
    }

    /**
     * True on any of three signs: test-keys in the build tags, Superuser.apk, or /system/xbin/su.
     * The test-keys and su checks are skipped when isEmulator is true; the Superuser.apk check
     * runs on all devices.
     */
    public static boolean isRooted(Context context) {

        boolean isEmulator = isEmulator(context);
        String buildTags = Build.TAGS;
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        if ((new File("/system/app/Superuser.apk")).exists()) {
            return true;
        }

        File file = new File("/system/xbin/su");
        if (!isEmulator && file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * RatioImageTarget shows placeholderRes while loading and on failure; SOURCE caches the
     * downloaded data on disk, and the application context ties the request to the app's lifetime
     * rather than to a screen.
     */
    public static void loadRatioImage(String url, ImageView intoImageView, @DrawableRes int placeholderRes) {
        RatioImageTarget target = new RatioImageTarget(intoImageView, intoImageView, placeholderRes);
        Glide.with(App.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    private static CharSequence concatWithBoldFirst(String first, String second) {
        SpannableString ssFirst = new SpannableString(first);
        ssFirst.setSpan(new StyleSpan(Typeface.BOLD), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat(ssFirst, " ", second);
    }

    /**
     * Zero gives plain text, "0 " plus the page string; one or more gives a bolded count, with the
     * plural string lowercased. Only the zero case reads resources from activity, the others from
     * the application context.
     */
    public static CharSequence getFollowingPagesCountString(long followingCount, Activity activity) {
        if (followingCount == 0) {
            return "0 " + activity.getResources().getString(R.string.page);
        } else if (followingCount == 1) {
            return concatWithBoldFirst(followingCount + " ", App.getContext().getResources().getString(R.string.page));
        } else {
            return concatWithBoldFirst(followingCount + " ", App.getContext().getResources().getString(R.string.pages).toLowerCase());
        }
    }

    public static void openRingIdSettings(Activity activity) {
        SettingsParentActivity.startActivity(activity, UserHelper.getUserTableId());
    }

    /**
     * A null activity or zero id does nothing, and the user's own id gets a toast instead of a
     * chat; otherwise extras for the name, flags, sender and profile type go to the chat activity
     * of package com.lantazo.ring.
     */
    public static void openRingIdChat(
            Activity activity, long friendId, String contactName, boolean isSpecial, boolean isComesFromPush,
            long currentSender, int profileType) {

        if (activity == null || friendId == 0) {
            return;
        }

        try {
            if (isOwner(friendId)) {
                Toast.makeText(activity, R.string.chat_own, Toast.LENGTH_SHORT).show();
                return;
            }

            // Explicit class in package com.lantazo.ring. Any failure to start it, including
            // SecurityException, falls back to the store page.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.lantazo.ring", "com.lantazo.messenger.activity.SingleFriendChatActivity");
            intent.putExtra("friendId", friendId);
            intent.putExtra("profile_type", profileType);
            intent.putExtra("contactName", contactName);
            intent.putExtra("is_special", isSpecial);
            intent.putExtra("is_comesfrom_push", isComesFromPush);
            intent.putExtra("current_sender", currentSender);
            activity.startActivity(intent);
        } catch (SecurityException sEx) {
            openRingIDPlaystore(activity);
        } catch (Exception e) {
            openRingIDPlaystore(activity);
        }
    }

    public static boolean isOwner(long userTableId) {
        return userTableId == UserHelper.getUserProfile().getUserID();
    }

    public static void openRingIDPlaystore(Activity activity) {
        Toast.makeText(App.getContext(), App.getContext().getString(R.string.update_message), Toast.LENGTH_LONG).show();
        openRingIDFromPlaystore(activity);
    }

    /**
     * Measured once from the first activity given to getInstance; later calls ignore their
     * activity and return the same size, even after a rotation.
     */
    public static class ScreenSize {

        private static ScreenSize instance;
        public int width, height;

        public static ScreenSize getInstance(Activity activity) {
            if (instance == null) {
                instance = new ScreenSize();
                instance.measureScreen(activity);
            }
            return instance;
        }

        private void measureScreen(Activity activity) {

            final Display display = activity.getWindowManager().getDefaultDisplay();

            // API 17 and up: getRealMetrics gives the full display size; levels 14 to 16 reach
            // getRawWidth and getRawHeight through reflection, falling back to getWidth and
            // getHeight if that fails.
            if (Build.VERSION.SDK_INT >= 17) {
                final DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            } else if (Build.VERSION.SDK_INT >= 14) {
                try {
                    final Method mGetRawH = Display.class.getMethod("getRawHeight");
                    final Method mGetRawW = Display.class.getMethod("getRawWidth");
                    width = (Integer) mGetRawW.invoke(display);
                    height = (Integer) mGetRawH.invoke(display);
                } catch (final Exception ex) {
                    width = display.getWidth();
                    height = display.getHeight();
                }
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }

        }
    }

    /**
     * Groups thousands and always prints two decimals, rounding half-even: 1234.5 gives "1,234.50"
     * and 0.5 gives ".50", since the integer digits are all optional. Separators follow the
     * default locale.
     */
    public static String formatNumber(double amount) {
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        return formatter.format(amount);
    }

    /**
     * Splits the remaining time and pads all but days to two digits: 90,061,000 ms gives 1 day and
     * 1 hour, leaving 61,000 ms for the minute and second steps. Any exception, such as a null
     * view, is swallowed.
     */
    public static void updateTimerView(
            long millisUntilFinished, TextView timerDayTv, TextView timerHourTv,
            TextView timerMinutesTv, TextView timerSecondsTv) {
        try {
            int days = (int) (millisUntilFinished / (1000L * 60 * 60 * 24));
            millisUntilFinished -= days * (1000L * 60 * 60 * 24);
            int hours = (int) (millisUntilFinished / (1000L * 60 * 60));
            millisUntilFinished -= hours * (1000L * 60 * 60);
            // Minutes divide by RingCommonUtils.shortTimeoutMillis, and seconds come from what
            // that leaves.
            int minutes = (int) (millisUntilFinished / RingCommonUtils.shortTimeoutMillis);
            millisUntilFinished -= minutes * (RingCommonUtils.shortTimeoutMillis);

            int seconds = (int) (millisUntilFinished / 1000);
            timerDayTv.setText("" + days);
            timerHourTv.setText("" + String.format("%02d", hours));
            timerMinutesTv.setText("" + String.format("%02d", minutes));
            timerSecondsTv.setText("" + String.format("%02d", seconds));
        } catch (Exception e) {

        }
    }

}
