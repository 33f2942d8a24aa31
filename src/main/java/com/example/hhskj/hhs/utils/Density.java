package com.example.hhskj.hhs.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the activity's density so that the design's width (or height) in dp
 * fills the screen's width (or height).
 */
public class Density {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static final float DESIGN_HEIGHT_DP = 640f;

    public static void setOrientation(Activity activity, String orientation) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        float targetDensity = "height".equals(orientation)
                ? appMetrics.heightPixels / DESIGN_HEIGHT_DP
                : appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = (int) (160 * targetDensity);
    }
}
