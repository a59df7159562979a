/*
 * Sums a view's offsets up the parent chain to the content root, and converts dp to whole pixels
 * by truncation.
 */
package com.velravik.cloud.ui.widget;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class ViewUtils {
    public static int getRelativeTop(View myView) {
        // The view must lie under the content root; otherwise the climb reaches a parent that is
        // not a View and the cast fails.
        if (myView.getId() == android.R.id.content) {
            return myView.getTop();
        } else {
            return myView.getTop() + getRelativeTop((View) myView.getParent());
        }
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content) {
            return myView.getLeft();
        } else {
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
        }
    }

    public static int dpToPx(float dp, Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
