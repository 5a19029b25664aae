package com.torvovo.fsyjz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvovo.fsyjz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "styjz";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from the variant
  public static final String QK_PROKEY = "YOUR_QUICKSDK_PRODUCT_KEY";
  public static final String QK_PROCODE = "YOUR_QUICKSDK_PRODUCT_CODE";
}
