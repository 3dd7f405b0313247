package com.belsaren.common.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    /**
     * Converts a value in the given TypedValue unit to pixels for the context's display.
     */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
