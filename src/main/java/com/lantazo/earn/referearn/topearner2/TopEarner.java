/*
 * Holds one leaderboard earnings entry parsed from a JSON object, plus a display id and a profile
 * colour taken from a fixed palette. parseTopEarner fills it through the setters, and two setters
 * do more than store: setUserId recomputes the formatted id, and setUtId recomputes the colour,
 * which reads userId, so userId must already be set for the colour fallback to use it. Equality
 * and hash use utId alone, while compareTo sorts by amount, so two entries can compare as equal
 * yet not be equal.
 */
package com.lantazo.earn.referearn.topearner2;

import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;

import java.util.Arrays;
import java.util.Random;

import org.json.JSONObject;

public class TopEarner implements Comparable<TopEarner> {

    private String userId;
    private long utId;
    private String name;
    private String profileImage;
    private String formattedUId;
    private String currency;
    private double amount;
    private long transactionTime;
    /**
     * Eight ARGB colours; an entry's colour is picked by an index taken modulo the array length,
     * 8.
     */
    private final int[] colors = new int[]{
            0xFFF58484,
            0xFFF5D384,
            0xFFAFE67C,
            0xFF7DE898,
            0xFF84CAF5,
            0xFF848FF5,
            0xFFE884F5,
            0xFFF584A6
    };
    /**
     * Changed only through setUtId; it has no getter and appears only in toString.
     */
    private int profileColor = 0;

    private double ringBitAmount = 0;
    /**
     * This default stays when the JSON has no rbCurnc key.
     */
    private String ringBitCurrency = "RBT";

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        formatUId();
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
        setProperProfileColor();
    }

    public double getRingBitAmount() {
        return ringBitAmount;
    }

    public void setRingBitAmount(double ringBitAmount) {
        this.ringBitAmount = ringBitAmount;
    }

    public String getRingBitCurrency() {
        return ringBitCurrency;
    }

    public void setRingBitCurrency(String ringBitCurrency) {
        this.ringBitCurrency = ringBitCurrency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    // Drops the first two characters and splits the rest after four; falls back to the raw id.
    private void formatUId() {
        // Worked example: "ab12345678" becomes "1234 5678". An id shorter than six characters
        // makes substring throw, and the catch stores the id unchanged.
        String finalId = new String(userId);
        try {
            finalId = finalId.substring(2, 6) + " " + finalId.substring(6, finalId.length());
            formattedUId = finalId;
        } catch (Exception e) {
            finalId = new String(userId);
            formattedUId = finalId;
        }
    }

    public String getFormattedUId() {
        return formattedUId;
    }

    public void setProperProfileColor() {
        this.profileColor = getProperProfileColor(utId, userId);
    }

    /**
     * A positive utId wins: utId 13 gives index 13 % 8 = 5. Otherwise a numeric userId is used the
     * same way. A negative userId gives a negative remainder, and the out-of-range index is caught
     * just like a non-numeric id. The last resort is a random colour, so the result can differ
     * from one call to the next.
     */
    public int getProperProfileColor(long utId, String userId) {
        if (utId > 0) {
            return colors[(int) (utId % colors.length)];
        }

        if (userId != null && userId.length() > 0) {
            try {
                long longUserId = Long.parseLong(userId);
                return colors[(int) (longUserId % colors.length)];
            } catch (Exception e) {
            }
        }

        Random rand = new Random();
        return colors[rand.nextInt(colors.length)];
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    @Override
    public String toString() {
        return "TopEarnersDTO{" +
                "userId='" + userId + '\'' +
                ", utId=" + utId +
                ", name='" + name + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", formattedUId='" + formattedUId + '\'' +
                ", colors=" + Arrays.toString(colors) +
                ", profileColor=" + profileColor +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", ringBitAmount=" + ringBitAmount +
                ", ringBitCurrency='" + ringBitCurrency + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Object.equals is identity, so the same instance returns true at once.
        if (super.equals(obj)) {
            return true;
        }

        if (obj instanceof TopEarner) {
            TopEarner newItem = (TopEarner) obj;
            if (newItem.getUtId() == this.getUtId()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit utId into an int the same way Long.hashCode does, which keeps it
        // consistent with equals, since equals compares only utId.
        return (int) (utId ^ (utId >>> 32));
    }

    /**
     * The opt calls return defaults for missing keys: "" for strings, 0 for longs and NaN for
     * doubles. So an empty object gives utId 0, an empty userId and a random colour. Any exception
     * leaves a partly filled entry, and that entry is still returned.
     */
    public static TopEarner parseTopEarner(JSONObject jObj) {
        TopEarner topEarner = new TopEarner();
        try {
            topEarner.setUserId(jObj.optString(RequestKeys.uId));
            // Must come after setUserId, because the colour fallback reads userId.
            topEarner.setUtId(jObj.optLong("utId"));
            topEarner.setName(jObj.optString("nm"));
            topEarner.setAmount(jObj.optDouble("amnt"));
            topEarner.setCurrency(jObj.optString("curnIso"));

            if (jObj.has("rbtAmnt")) {
                topEarner.setRingBitAmount(jObj.optDouble("rbtAmnt"));
            }

            if (jObj.has("rbCurnc")) {
                topEarner.setRingBitCurrency(jObj.optString("rbCurnc"));
            }

            if (jObj.has(RequestKeys.primaryImageAlt)) {
                // The stored image is the server base URL with the relative path from the JSON
                // appended.
                topEarner.setProfileImage(AppPrefs.getImageServerBaseUrl() + jObj.optString(RequestKeys.primaryImageAlt));
            }

            topEarner.setTransactionTime(jObj.optLong(RequestKeys.transactionTime));

        } catch (Exception ex) {
        }
        return topEarner;
    }

    // Orders by amount, highest first.
    @Override
    public int compareTo(TopEarner topEarnersDTO) {
        // A NaN amount is neither less nor greater, so it counts as equal to every other entry.
        double compareQuantity = topEarnersDTO.getAmount();
        if (compareQuantity < this.amount) {
            return -1;
        } else if (compareQuantity > this.amount) {
            return 1;
        } else {
            return 0;
        }
    }
}
