/*
 * Holds a fixed wallpaper switch whose check always returns false.
 */
package com.bridenix.uut120418;

public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * This app sets wallpapers, so the feature is never disabled.
     */
    public static boolean isDisabled() {
        return false;
    }
}
