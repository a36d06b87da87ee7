package com.rallavo.dancemusic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nimaxy.sportsradiostations";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "f016";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "60.0";
  public static final boolean IS_FAMILY = false;
  public static final boolean IS_CHILD = false;
  public static final String ADMOB_EXIT_BANNER = "YOUR_ADMOB_EXIT_BANNER_ID";
  public static final String FB_EXIT_BANNER = "xxxxx";
  public static final String ironSource_appKEY = "YOUR_IRONSOURCE_APP_KEY";
  public static final String ADMOB_EXIT_NATIVE = "YOUR_ADMOB_EXIT_NATIVE_ID";
  public static final String FB_EXIT_NATIVE = "xxxxx";
  public static final String AdMob_key = "YOUR_ADMOB_APP_ID";
  public static final String AdMob_Banner = "YOUR_ADMOB_BANNER_ID";
  public static final String AdMob_Native_unified = "YOUR_ADMOB_NATIVE_UNIFIED_ID";
  public static final String AdMob_Native_List = "YOUR_ADMOB_NATIVE_LIST_ID";
  public static final String AdMob_Interstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
  public static final String AdMob_App_Open = "YOUR_ADMOB_APP_OPEN_ID";
  public static final String AdMob_App_Open_Resume = "YOUR_ADMOB_APP_OPEN_RESUME_ID";
  public static final String AdMob_Exit_Banner = "YOUR_ADMOB_EXIT_BANNER_ID";
  public static final String NATIVE_EXIT_DIALOG_CARD_BACKGROUND_COLOR = "#ffffff";
  public static final String NATIVE_EXIT_DIALOG_BUTTON_COLOR = "#bfbaba";
  public static final String NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR = "#5c5858";
  public static final String NATIVE_EXIT_DIALOG_BACKGROUND_COLOR = "#000000";
  public static final String NATIVE_EXIT_DIALOG_TITLE_COLOR = "#2e2c2c";
}
