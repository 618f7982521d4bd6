/*
 * Checks the tab strip over the brand-team review pager: it shows the page titles, a tap on a tab
 * turns the pager, and turning the pager moves the marker. markedTab finds the marked tab by
 * drawing the strip and matching the orange rectangles it painted against each tab's left and
 * right edges. The check therefore rests on what is drawn.
 */
package com.lorvora.qywkclient.ui.widget;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ApplyCheckBrandTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

public class PagerSlidingTabStripTest extends AppTestBase {

    @Test
    public void stripShowsThePageTitlesTurnsThePagerAndMarksItsPage() {
        signIn();
        ApplyCheckBrandTeamActivity screen = Robolectric.buildActivity(ApplyCheckBrandTeamActivity.class).setup().get();
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) screen.findViewById(R.id.ps_tab_title);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_check_apply);
        // The first page is marked when the screen opens.
        assertEquals(0, markedTab(strip));

        assertNotNull(text(strip, "品牌审核"));
        assertNotNull(text(strip, "团队审核"));
        ((View) text(strip, "创建审核").getParent()).performClick(); // the tab around the title takes the tap
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, markedTab(strip));

        pager.setCurrentItem(1, false);
        // Turning the pager directly, without a tap, also moves the marker.
        assertEquals(1, markedTab(strip));
    }

    /** The tab under the orange indicator line, read from what the strip draws. */
    private static int markedTab(PagerSlidingTabStrip strip) {
        // The bitmap matches the strip's laid-out size, so the drawn rects share the tabs'
        // coordinates.
        Canvas canvas = new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888));
        strip.draw(canvas);
        int orange = ContextCompat.getColor(strip.getContext(), R.color.qxorange);
        LinearLayout tabs = strip.getTabsContainer();
        int marked = -1;
        for (int r = 0; r < shadowOf(canvas).getRectPaintHistoryCount(); r++) {
            ShadowCanvas.RectPaintHistoryEvent line = shadowOf(canvas).getDrawnRect(r);
            // Non-orange rects skip the tab loop entirely.
            for (int i = 0; line.paint.getColor() == orange && i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                // A rect counts only if it spans exactly one tab's width and ends at the strip's
                // bottom edge.
                if (line.left == tab.getLeft() && line.right == tab.getRight() && line.bottom == strip.getHeight()) {
                    // A second match fails the test, so at most one tab is marked; -1 is returned
                    // when none is.
                    assertEquals("one tab marked", -1, marked);
                    marked = i;
                }
            }
        }
        return marked;
    }
}
