package android.app.wallpaper;

/**
 * Host fix for tests only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which
 * the SDK 35 jar lacks. This empty class lets WallpaperManager load under SDK 35.
 */
public final class WallpaperDescription {
}
