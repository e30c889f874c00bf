/*
 * Holds one referral entry for display: profile data, reward amounts and an accepted flag. Setting
 * the user id also builds a spaced display form of it, and setting utId also picks a profile color
 * from a fixed palette of eight. Equality and hashing both rest on utId alone, so two entries with
 * the same utId collapse into one in hash-based collections.
 */
package com.lantazo.wallet.model;

import java.util.Random;

public class ReferralMember {

    private String profileImage;
    private String name;
    private String userId;
    private String currency;
    private String amount = "";
    private String msg = "";
    private boolean accepted;
    private long utId;
    private long addTime;
    private String formattedUId;
    private double ringBitAmount;
    private String ringBitCurrency = "RBT";

    /**
     * Eight ARGB colors; the index comes from utId or from the numeric user id, taken modulo the
     * array length.
     */
    private final int[] profileColors = {0xFFF58484, 0xFFF5D384, 0xFFAFE67C, 0xFF7DE898, 0xFF84CAF5, 0xFF848FF5, 0xFFE884F5, 0xFFF584A6};
    private int profileColor = 0;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;

        formatUserId();
    }


    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
        setProperProfileColor();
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


    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Drops the first two characters and splits the rest after four, so "1234567890" becomes "3456
     * 7890". A user id shorter than six characters makes substring throw, and the raw id is kept
     * instead.
     */
    private void formatUserId() {
        String formatted = new String(userId);
        try {
            formattedUId = formatted.substring(2, 6) + " " + formatted.substring(6, formatted.length());
        } catch (Exception e) {
            formattedUId = formatted;
        }
    }

    public String getFormattedUId() {
        return formattedUId;
    }

    /**
     * setUtId calls this but setUserId does not, so the user-id fallback only applies if setUserId
     * ran before setUtId.
     */
    public void setProperProfileColor() {
        profileColor = getProperProfileColor(utId, userId);
    }

    /**
     * A positive utId picks index utId % 8, so 21 gives index 5. Otherwise a numeric user id is
     * used the same way. A non-numeric or negative id throws inside the try, through the parse or
     * a negative index, and falls through to a random color, which can differ from one call to the
     * next.
     */
    public int getProperProfileColor(long utId, String userId) {
        if (utId > 0) {
            return profileColors[(int) (utId % profileColors.length)];
        } else {
            if (userId != null && userId.length() > 0) {
                try {
                    long uId = Long.parseLong(userId);
                    return profileColors[(int) (uId % profileColors.length)];
                } catch (Exception ignored) {
                }
            }
            Random random = new Random();
            return profileColors[random.nextInt(profileColors.length)];
        }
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

    @Override
    public String toString() {
        return "ReferralMemberDTO{" +
                "profileImage='" + profileImage + '\'' +
                ", name='" + name + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object object) {
        // super.equals is Object identity, so this branch only catches the same instance.
        if (super.equals(object)) {
            return true;
        } else if (object instanceof ReferralMember) {
            ReferralMember member = (ReferralMember) object;
            return member.getUtId() == this.getUtId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(utId);
    }
}
