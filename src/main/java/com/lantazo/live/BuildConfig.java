package com.lantazo.live;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lantazo.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ringLive";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "1.5.0";
  public static final int APP_TYPE = 3;
  public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
}
