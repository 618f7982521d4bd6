/*
 * Builds a swipe-back screen holding one text page and drags across its decor view to find when a
 * swipe closes it: a drag starting away from the left edge, a drag from the edge while swipe-back
 * is off, and a drag from the edge once it is on again.
 */
package com.dev.app.view.swipeback;

import static com.dev.app.TestViews.drag;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SwipeBackActivityTest extends AppTestBase {

    @Test
    public void aSwipeFromTheLeftEdgeClosesTheScreenAndOneFromTheMiddleDoesNot() {
        SwipeBackActivity screen = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
        TextView page = new TextView(screen);
        page.setText("详情");
        screen.setContentView(page);
        idle();
        View decor = screen.getWindow().getDecorView();

        drag(decor, 160, 200, 300, 210);
        idle();
        assertFalse(screen.isFinishing());

        screen.setSwipeBackEnable(false);
        drag(decor, 5, 200, 300, 210);
        idle();
        assertFalse(screen.isFinishing());

        screen.setSwipeBackEnable(true);
        drag(decor, 5, 200, 300, 210);
        idle();
        assertTrue(screen.isFinishing());
    }

    private static void idle() {
        // Runs the main looper's clock one second ahead, so that any animation a drag starts, and
        // any finish it leads to, completes before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
