package com.brivivo.GlobeSSA.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Converts density-independent pixels to pixels for the device's screen density, rounded.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
