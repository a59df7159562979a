/*
 * Turns dp into pixels using the display metrics of the context's resources; for example, 10dp at
 * density 2.0 gives 20px.
 */
package com.velravik.cloud.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts sizes between dp and pixels for the current screen.
 */
public class DensityConverter {

    private DensityConverter() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
