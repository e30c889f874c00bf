/*
 * Holds process-wide static state and helpers: packet size and retry limits with concurrent caches
 * for pending packets and chunks, a profile colour picker keyed by id, an image path lookup
 * through two content resolver queries, toasts, dp-to-pixel conversion, abbreviation thresholds
 * and the invite text. Every field is static, so a change is seen by every caller.
 */
package com.lantazo.ring;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.PendingPacket;
import com.lantazo.live.R;
import com.lantazo.profile.Profile;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("NewApi")
@TargetApi(11)
public class CommonUtils {
    public static ConcurrentHashMap<String, PendingPacket> pendingPacketCache = new ConcurrentHashMap();

    public static int maxSinglePacketLength = 480;
    public static int packetChunkLength = 450;
    public static int maxPacketSize = 65535;
    public static int maxRetries = 4;
    public static boolean isSyncing = false;
    public static boolean debugEnabled = false;
    /**
     * There are exactly eight colours, and both id branches below index them with % 8, so the
     * array must keep at least eight entries.
     */
    public static final int[] profileColors = new int[]{-686972, -666748, -5249412, -8525672, -8074507, -8089611, -1538827, -686938};

    public static class ProfileType {
        public static int typeUser = 1;
        public static int typePage = 3;
        public static int typeGroup = 6;
    }

    /**
     * A positive priorUtId wins, e.g. 13 % 8 = 5 picks index 5; otherwise a numeric fallback such
     * as "21" also picks index 5. An empty, null or unparsable fallback gets a random colour, so
     * only picks made from an id stay stable across calls.
     */
    public static int getProperProfileColor(long priorUtId, String fallbackUtId) {
        Random rnd = new Random();
        if (priorUtId > 0) {
            return profileColors[(int) (priorUtId % 8)];
        }
        if (fallbackUtId != null && fallbackUtId.length() > 0) {
            try {

                // A non-numeric string throws here, and the empty catch falls through to the
                // random choice.
                long uId = Long.parseLong(fallbackUtId);
                return profileColors[(int) (uId % 8)];
            } catch (Exception ex) {

            }
        }
        return profileColors[rnd.nextInt(profileColors.length)];
    }

    /**
     * Each value, keyed by a long id, maps a chunk index to that chunk's bytes; both levels are
     * concurrent maps so separate threads can update them.
     */
    public static ConcurrentHashMap<Long, ConcurrentHashMap<Integer, byte[]>> pendingChunks = new ConcurrentHashMap<>();

    public static final Uri loginDataUri = Uri.parse("content://com.lantazo.ring.LogInDataProvider");

    /**
     * The first query reads column 0 for the given uri and keeps the text after its last colon as
     * an image id. The second looks that id up among external images and returns its DATA column.
     * Each cursor is closed in a finally block.
     */
    public static String getImagePath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        } finally {
            cursor.close();
        }

        cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            Uri.parse(path);
        } finally {
            cursor.close();
        }

        return path;
    }

    public static String getDynamicPackageName() {
        return "com.lantazo.live";
    }

    public static void toastShort(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 24 dp at density 2.75 gives 66.0, which rounds to 66 px.
        float px = dp * context.getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * The TreeMap keeps these thresholds sorted ascending, one per power of 1000 from 10^3 to
     * 10^18.
     */
    private static final NavigableMap<Long, String> abbreviationSuffixes = new TreeMap<Long, String>();

    static {
        abbreviationSuffixes.put(1000L, "K");
        abbreviationSuffixes.put(1000000L, "M");
        abbreviationSuffixes.put(1000000000L, "B");
        abbreviationSuffixes.put(1000000000000L, "T");
        abbreviationSuffixes.put(1000000000000000L, "P");
        abbreviationSuffixes.put(1000000000000000000L, "E");
    }

    /**
     * Any failure while building the text, such as no user profile being available, is swallowed
     * and an empty string comes back.
     */
    public static String generateInviteMsg() {
        String msg = "";
        try {
            String nonProfileFormatedUidWithOutSpace = Profile.getNonProfileFormatedUidWithOutSpace("" + UserHelper.getUserProfile().getRingID());
            msg = String.format(App.getContext().getResources().getString(R.string.sms_text), nonProfileFormatedUidWithOutSpace);
        } catch (Exception e) {

        }
        return msg;
    }
    public static final long ringIdMask = 0xFFFFL;
}
