package com.lorvora.qywkclient.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the brand and team job tests: open screens, tap, pick a picture, read requests. */
abstract class TeamTestBase extends AppTestBase {

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    /** Opens the screen that from started last, which must be screen. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Waits until from has started a screen, which must be screen, and opens it. */
    <T extends Activity> T awaitNext(Activity from, Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, screen);
    }

    /** A tap, as a user makes it (not within the app's double-tap guard of the last one). */
    static void tap(View view) {
        ShadowToast.reset();
        NoDoubleClickUtil.initLastClickTime();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list view that shows shown, once it is there. */
    static void tapRow(AdapterView<?> list, String shown) {
        waitFor(shown, () -> row(list, shown) >= 0);
        tapRow(list, row(list, shown));
    }

    static void tapRow(AdapterView<?> list, int at) {
        ShadowToast.reset();
        NoDoubleClickUtil.initLastClickTime();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the row showing shown, or -1. */
    static int row(AdapterView<?> list, String shown) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (has(list.getAdapter().getView(i, null, list), shown)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a TextView under root (a row not on screen) holds shown. */
    static boolean has(View root, String shown) {
        if (root instanceof TextView) {
            return shown.equals(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (has(((ViewGroup) root).getChildAt(i), shown)) {
                return true;
            }
        }
        return false;
    }

    /** Answers the picker that screen started last with the given file. */
    static void pick(Activity screen, File picture) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(request, shadowOf(screen).getNextStartedActivity());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value of the plain form field name in the multipart request last sent to path. */
    static String part(String path, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").matcher(backend.last(path).body);
        return m.find() ? m.group(1) : null;
    }
}
