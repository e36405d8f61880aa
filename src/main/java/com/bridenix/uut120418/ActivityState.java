/*
 * Static reader, never instantiated; each call reads the live configuration, so the value changes
 * after a rotation.
 */
package com.bridenix.uut120418;

import android.content.Context;

public final class ActivityState {
    private ActivityState() {
    }

    /**
     * The state is the context's current screen orientation.
     */
    public static int get(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
