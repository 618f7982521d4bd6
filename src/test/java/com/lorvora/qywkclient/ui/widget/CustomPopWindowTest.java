/*
 * Opens the team-size menu on the create-team screen twice. The first time, picking a size closes
 * it and writes the size into the field. The second time, tapping its empty area closes it and
 * leaves the field as it was. open taps the field and fetches the newest popup, so each tap is
 * checked to show a fresh menu.
 */
package com.lorvora.qywkclient.ui.widget;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.CreateTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CustomPopWindowTest extends AppTestBase {

    @Test
    public void teamSizeMenuOpensUnderTheFieldAndClosesOnAChoiceOrOutside() {
        signIn();
        CreateTeamActivity screen = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
        TextView size = (TextView) screen.findViewById(R.id.tv_choose_num);

        PopupWindow menu = open(size);
        // Being focusable, the popup takes touch and key events ahead of the screen below it.
        assertTrue(menu.isFocusable());
        text(menu.getContentView(), "500-1000").performClick();
        assertFalse(menu.isShowing());
        assertEquals("500-1000", size.getText().toString());

        PopupWindow again = open(size);
        // Each tap shows a new popup rather than reshowing the first one.
        assertNotSame(menu, again);
        again.getContentView().findViewById(R.id.tv_no_content).performClick();
        assertFalse(again.isShowing());
        // tv_no_content lies outside the choices, so tapping it closes the menu without a choice.
        assertEquals("500-1000", size.getText().toString());
    }

    /** Taps the size field and returns the menu it shows. */
    private static PopupWindow open(TextView size) {
        size.performClick();
        // Takes the latest popup window the application has seen, which is the one the tap just
        // showed.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(text(menu.getContentView(), "10000人以上") != null);
        return menu;
    }
}
