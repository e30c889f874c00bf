/*
 * A mutable holder for account data: ringid, password, mobile, mobileDLCode, name, and profile
 * image, plus success and mobileVerified flags. Each field has a plain getter and setter, and
 * toString prints all eight fields. The class is not Serializable or Parcelable, so it must be
 * converted explicitly before crossing process or storage boundaries.
 */
package com.lantazo.model;

public class RingProviderDataDto {
    private String ringid;
    private String password;
    private String mobile;
    private String mobileDLCode;
    private String name;
    private String profileImage;
    /**
     * Both flags start false until set, so a fresh instance reads as unsuccessful and unverified.
     */
    private boolean success;
    private boolean mobileVerified;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public String getRingid() {
        return ringid;
    }

    public void setRingid(String ringid) {
        this.ringid = ringid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileDLCode() {
        return mobileDLCode;
    }

    public void setMobileDLCode(String mobileDLCode) {
        this.mobileDLCode = mobileDLCode;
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

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and unset ones print as 'null'; the label uses DTO
        // in capitals, unlike the class name.
        return "RingProviderDataDTO{" +
                "ringid='" + ringid + '\'' +
                ", password='" + password + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileDLCode='" + mobileDLCode + '\'' +
                ", name='" + name + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", success=" + success +
                ", mobileVerified=" + mobileVerified +
                '}';
    }
}
