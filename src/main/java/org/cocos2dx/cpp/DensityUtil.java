/*
 * Converts between screen pixels and density-independent pixels for a context; each method reads
 * the display metrics again, so results follow the current configuration.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels and dp, from the context's display metrics. */
public class DensityUtil {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getWidthInDp(Context context) {
        return metrics(context).widthPixels / metrics(context).density;
    }

    public static float getHeightInDp(Context context) {
        return metrics(context).heightPixels / metrics(context).density;
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: 55 dp at
     * density 3 gives 165.5, which becomes 165.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * metrics(context).density + 0.5f);
    }
}
