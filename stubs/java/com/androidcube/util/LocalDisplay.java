/* Small working replacement of the cube-sdk LocalDisplay helper: screen size and dp conversion. */
package com.androidcube.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class LocalDisplay {
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY;
    public static int SCREEN_WIDTH_DP;

    static {
        set(Resources.getSystem().getDisplayMetrics());
    }

    public static void init(Context context) {
        set(context.getResources().getDisplayMetrics());
    }

    private static void set(DisplayMetrics dm) {
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
        SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / dm.density);
    }

    public static int dp2px(float dp) {
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }

    /** dp of a design drawn 320dp wide, scaled to the real screen width. */
    public static int designedDP2px(float designedDp) {
        return dp2px(designedDp * SCREEN_WIDTH_DP / 320f);
    }
}
