/*
 * Exercises three custom views: binding views by field name, the title bar on a real layout, and
 * the head scroll view's touch interception. Each test builds its own activity. Checks that depend
 * on layout idle the main looper first, so that sizes and children exist.
 */
package com.dev.app.view;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.app.view.ioc.UIIocView;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UIViewsTest extends AppTestBase {

    /** A screen binding its views by field name, as the guide screen does. */
    public static class GuideScreen extends Activity {
        private ViewPager viewpager;
        private Button btn_go_main;
        private FlycoPageIndicaor indicator;
    }

    @Test
    public void iocFillsTheScreenFieldsFromTheViewsOfTheSameIdName() {
        GuideScreen screen = Robolectric.buildActivity(GuideScreen.class).setup().get();
        screen.setContentView(R.layout.activity_guide);
        // findView is given field names and fills each private field with the view whose id has
        // that name, so each field must hold the very object findViewById returns.
        UIIocView.findView(screen, "viewpager", "btn_go_main", "indicator");
        assertSame(screen.findViewById(R.id.viewpager), screen.viewpager);
        assertSame(screen.findViewById(R.id.btn_go_main), screen.btn_go_main);
        assertSame(screen.findViewById(R.id.indicator), screen.indicator);
    }

    @Test
    public void titleBarShowsTitleBackImageAndActionAndCallsTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_welcome_page);
        UITitleBar bar = (UITitleBar) activity.findViewById(R.id.title_bar);
        final List<String> taps = new ArrayList<String>();
        // A left image, a left listener, a title and one text action are set in turn on the bar
        // from the welcome layout.
        bar.setLeftImageResource(R.mipmap.icon_tab_right_arrow);
        bar.setLeftClickListener(v -> taps.add("back"));
        bar.setTitle("我的收藏");
        bar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "保存";
            }

            @Override
            public int getDrawable() {
                // 0 is not a resource id; the action is reached below by its text.
                return 0;
            }

            @Override
            public void performAction(View view) {
                taps.add("save");
            }
        });
        assertNotNull(text(bar, "我的收藏"));
        // The back image is the bar's first child.
        ImageView back = (ImageView) bar.getChildAt(0);
        assertTrue(back.isShown());
        assertNotNull(back.getDrawable());
        back.performClick();
        text(bar, "保存").performClick();
        assertEquals(Arrays.asList("back", "save"), taps);
        // the bar keeps to its own height and leaves the page below it in view
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.viewpager).getHeight() > bar.getHeight());
    }

    @Test
    public void headScrollViewLeavesSidewaysDragsToItsChildrenAndTakesVerticalOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIHeadScrollView scroll = new UIHeadScrollView(activity);
        TextView tall = new TextView(activity);
        // A 5000-px child gives the scroll view room to scroll vertically.
        tall.setHeight(5000);
        scroll.addView(tall);
        activity.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        // 150 px sideways against 10 up is left to the children; 10 sideways against 150 up is
        // taken.
        assertFalse(intercepts(scroll, 150, 10));
        assertTrue(intercepts(scroll, 10, 150));
    }

    /**
     * Sends a down at (100, 200), a move dx to the right and dy up, then an up that ends the
     * gesture so the next call starts fresh; returns only what the move returned.
     */
    private static boolean intercepts(UIHeadScrollView scroll, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        boolean taken = scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx, 200 - dy, 0));
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100 + dx, 200 - dy, 0));
        return taken;
    }
}
