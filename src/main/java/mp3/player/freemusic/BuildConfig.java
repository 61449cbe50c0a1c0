package mp3.player.freemusic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "mp3.player.freemusic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "musicOld";
  public static final int VERSION_CODE = 11909;
  public static final String VERSION_NAME = "1.19.9";
  public static final boolean DB_LOOKER = false;
  public static final boolean IS_SHOW_LOG = false;
  public static final boolean IS_SHOW_AD = true;
  public static final int notify_id = 1000;
}
