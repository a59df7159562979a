/*
 * Robolectric tests that build a VelravikCloudTitleBar from attributes for its mode and title, lay
 * it out in a plain activity, and record every listener call in order in one list. The list-mode
 * test opens and closes the drop-down grid and checks the arrow icon, the popup and the events. It
 * then switches to normal mode and checks that clicks do nothing. The other test shows, clicks and
 * hides the back button.
 */
package com.velravik.cloud.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velravik.cloud.R;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar.TitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelravikCloudTitleBarTest {
    private Activity activity;
    /**
     * Holds the title-click argument, the drop-down status boolean and the clicked item position,
     * in the order they arrive.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private VelravikCloudTitleBar bar(String mode) {
        VelravikCloudTitleBar bar = new VelravikCloudTitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.velravik_cloud_mode, mode)
                .addAttribute(R.attr.velravik_cloud_titleText, "Cameras").build());
        // A fixed 480x96 size gives the bar a layout before the looper is idled.
        activity.setContentView(bar, new ViewGroup.LayoutParams(480, 96));
        ShadowLooper.idleMainLooper();
        bar.setOnTitleViewClickListener(heard::add);
        bar.setOnDropDownViewStatusChangedListener(heard::add);
        bar.setOnDropDownItemClickListener((parent, view, position, id) -> heard.add(position));
        // Five entries are given, so the popup grid should report a count of 5.
        bar.setAdapterData(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"Hall", "Door", "Yard", "Gate", "Roof"}));
        return bar;
    }

    private static int arrowIcon(VelravikCloudTitleBar bar) {
        // The view with id 100 is the title container, and its second child is the arrow.
        ImageView arrow = (ImageView) ((ViewGroup) bar.findViewById(100)).getChildAt(1);
        // Returns 0 when the arrow is not visible; otherwise it returns the resource the drawable
        // was made from.
        return arrow.getVisibility() == View.VISIBLE ? shadowOf(arrow.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void listModeOpensDropDownAndNormalModeDoesNot() {
        VelravikCloudTitleBar bar = bar("1");
        assertEquals("Cameras", bar.getTitle().toString());
        assertEquals(R.drawable.velravik_cloud_ic_title_arrow_down, arrowIcon(bar));
        // The last child is the divider.
        assertEquals("divider shown by default", View.VISIBLE, bar.getChildAt(bar.getChildCount() - 1).getVisibility());

        bar.findViewById(100).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertEquals(R.drawable.velravik_cloud_ic_title_arrow_up, arrowIcon(bar));
        GridView grid = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(5, grid.getAdapter().getCount());
        // Clicking position 2 ("Yard") records 2. The next title click closes the popup and
        // records false, giving [true, 2, false].
        grid.performItemClick(null, 2, 2);
        bar.findViewById(100).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.<Object>asList(true, 2, false), heard);
        assertEquals(R.drawable.velravik_cloud_ic_title_arrow_down, arrowIcon(bar));

        bar.setTitleBarMode(VelravikCloudTitleBar.MODE_NORMAL);
        // In normal mode, the click opens no new popup: the latest popup is still the old, closed
        // one, and heard stays at three entries.
        bar.findViewById(100).performClick();
        assertEquals(0, arrowIcon(bar));
        assertFalse(popup.isShowing());
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(3, heard.size());
    }

    @Test
    public void backButtonIsTheLeftImage() {
        VelravikCloudTitleBar bar = bar("0");
        // Mode "0" starts with the back button hidden.
        assertEquals(View.GONE, bar.getVisibility(TitleBarView.BACK_BUTTON));
        bar.showBackButton();
        assertEquals(View.VISIBLE, bar.getVisibility(TitleBarView.BACK_BUTTON));
        // Child 1 is the back image, and its click reaches the title-click listener with
        // BACK_BUTTON as the argument.
        bar.getChildAt(1).performClick();
        assertEquals(Arrays.<Object>asList(TitleBarView.BACK_BUTTON), heard);
        bar.setVisibility(TitleBarView.BACK_BUTTON, View.GONE);
        assertEquals(View.GONE, bar.getChildAt(1).getVisibility());
    }
}
