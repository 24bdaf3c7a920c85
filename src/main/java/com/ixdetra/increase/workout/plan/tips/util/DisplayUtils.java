/*
 * Converts dp and sp sizes to pixels by scaling them with the given Resources' display metrics.
 */
package com.ixdetra.increase.workout.plan.tips.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    public static float dpToPx(Resources res, float dp) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // For example, 10 dp at density 2.0 returns 20.5, because the 0.5 is added to the float
        // result.
        return dp * metrics.density + 0.5f;
    }

    public static float spToPx(Resources res, float sp) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        return sp * metrics.scaledDensity;
    }
}
