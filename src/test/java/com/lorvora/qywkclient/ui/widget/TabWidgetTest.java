/*
 * Taps tabs in the main screen's bottom bar and checks both the bar and the content area. The
 * tapped tab must be selected and orange, the others keep the plain text colour, and exactly one
 * fragment is visible in the content frame. shownPage runs pending fragment transactions before
 * reading, so a tab switch is counted even when it is queued.
 */
package com.lorvora.qywkclient.ui.widget;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.fragment.OnePlusFragment;
import com.lorvora.qywkclient.ui.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabWidgetTest extends AppTestBase {

    @Test
    public void tappingATabMarksItAndMainShowsItsPage() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = (TabWidget) main.findViewById(R.id.tab_bottom);
        // The home page is the one shown when the main screen opens.
        assertEquals(OnePlusFragment.class, shownPage(main));

        text(tabs, "团队").performClick();
        assertEquals(TwoFragment.class, shownPage(main));
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // "团队" is the third tab, index 2; the tab's own text is the assertion message, so a
            // failure names the tab.
            assertEquals(tab.getText().toString(), i == 2, tab.isSelected());
            assertEquals(ContextCompat.getColor(main, i == 2 ? R.color.qxorange : R.color.text_bg), tab.getCurrentTextColor());
        }

        text(tabs, "首页").performClick();
        assertEquals(OnePlusFragment.class, shownPage(main));
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    /** The one page of the main screen that is shown. */
    private static Class<?> shownPage(MainActivity main) {
        // Applies queued transactions so fragments added or hidden by the tap are counted.
        main.getSupportFragmentManager().executePendingTransactions();
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fly_content && f.isVisible()) {
                shown.add(f.getClass());
            }
        }
        // The list of shown classes is the message, so a failure says which pages were visible.
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }
}
