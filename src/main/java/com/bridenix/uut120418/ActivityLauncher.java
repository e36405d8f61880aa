/*
 * Static helper, never instantiated, that starts a given intent from a given activity.
 */
package com.bridenix.uut120418;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
