/*
 * Static checks for the wallpaper flow: whether the system set-as chooser can be offered on this
 * API level, and whether a separate fallback handler exists.
 */
package com.bridenix.uut120418;

import android.app.Activity;
import android.os.Build;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * The set-as chooser (ATTACH_DATA) exists from API 9 on.
     */
    public static boolean isSetAsAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * The app registers no fallback of its own, so the wallpaper is then set directly.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void handleFallback(Activity activity) {
    }
}
