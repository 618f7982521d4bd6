/*
 * Checks the screen helpers on AppBaseActivity and the double-back exit rule by reading what
 * Robolectric's shadows recorded: started intents, results, finishing flags and toasts. Each test
 * builds its own activities, and the exit test relies on real time passing.
 */
package com.dev.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dev.app.activity.AppBaseActivity;
import com.dev.app.view.swipeback.SwipeBackActivity;
import com.lorvora.qywkclient.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ScreenNavigationTest extends AppTestBase {

    @Test
    public void screensStartWithExtrasForAResultAndFinishWithOne() {
        AppBaseActivity list = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("columnId", "17");
        // launcher starts the given class with the bundle as its extras.
        list.launcher(SwipeBackActivity.class, extras);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SwipeBackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("17", started.getStringExtra("columnId"));

        // launcherResult takes the request code first; the intent recorded for a result carries
        // both that code and the extras.
        AppBaseActivity.launcherResult(7, list, SwipeBackActivity.class, extras);
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        assertEquals("17", forResult.intent.getStringExtra("columnId"));

        // The edit screen is built from the recorded intent, as the started screen would be.
        AppBaseActivity edit = Robolectric.buildActivity(AppBaseActivity.class, forResult.intent).setup().get();
        // finishActivityResult sets the result code and data and finishes the screen in one call.
        AppBaseActivity.finishActivityResult(edit, Activity.RESULT_OK, new Intent().putExtra("name", "新名称"));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("新名称", shadowOf(edit).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void finishActivityClosesTheOpenScreensOfThatClassOnly() {
        AppBaseActivity home = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        SwipeBackActivity detail = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
        // Only open instances of the named class close; idling runs any work the call posted
        // before the checks.
        AppBaseActivity.finishActivity(SwipeBackActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndTheFirstPressWarns() throws InterruptedException {
        AppBaseActivity main = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        // The first press warns with a toast and returns false; a second press right after returns
        // true to exit.
        assertFalse(AppExitEventUtil.exit(main));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(AppExitEventUtil.exit(main));
        // Sleeping past two seconds ends the window, so the next press counts as a first press
        // again.
        Thread.sleep(2300);
        assertFalse(AppExitEventUtil.exit(main));
    }
}
