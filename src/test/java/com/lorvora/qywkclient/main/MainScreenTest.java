/*
 * Covers MainActivity's tab switching, the tab index kept in AppPreferenceImplUtil, keys other
 * than back, and the update prompt. shown() walks the support FragmentManager for visible
 * fragments in fly_content and fails if two are visible at once, so each tab check also proves
 * only one tab is on screen. Children 1 to 4 of the bottom TabWidget bring up OneFragment,
 * TwoFragment, FourFragment and ThreeFragment, in that order. prompt() picks the AppUpdateDialog
 * from the dialogs Robolectric recorded as shown.
 */
package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.fragment.FourFragment;
import com.lorvora.qywkclient.ui.fragment.OneFragment;
import com.lorvora.qywkclient.ui.fragment.OnePlusFragment;
import com.lorvora.qywkclient.ui.fragment.ThreeFragment;
import com.lorvora.qywkclient.ui.fragment.TwoFragment;
import com.lorvora.qywkclient.ui.widget.AppUpdateDialog;
import com.lorvora.qywkclient.ui.widget.TabWidget;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the main screen's tabs, and the update prompt. */
public class MainScreenTest extends MainTestBase {

    @Test
    public void homeFirstThenEachTabAndTheGivenTab() {
        mainReplies();
        MainActivity main = openMain(new Intent());
        // Without a fragmentIndex extra, the home fragment OnePlusFragment comes up first.
        assertEquals(OnePlusFragment.class, shown(main));
        TabWidget tabs = main.findViewById(R.id.tab_bottom);
        tabs.getChildAt(1).performClick();
        waitFor("the materials tab", () -> shown(main) == OneFragment.class);
        assertNotNull(find(main.findViewById(R.id.fly_content), "素材中心"));
        tabs.getChildAt(2).performClick();
        waitFor("the team tab", () -> shown(main) == TwoFragment.class);
        tabs.getChildAt(3).performClick();
        // The me tab is judged by the nickname 小明 from the meInfo reply, which appears only once
        // its content has loaded.
        waitFor("the me tab", () -> find(main.findViewById(R.id.fly_content), "小明") != null);
        assertEquals(FourFragment.class, shown(main));
        tabs.getChildAt(4).performClick();
        waitFor("the college tab", () -> shown(main) == ThreeFragment.class);
        // Child 4 is stored as "4", and after chageView(0) the value must read "0", so the stored
        // value follows the last tab shown.
        assertEquals("4", AppPreferenceImplUtil.getFragment());
        main.chageView(0);
        waitFor("home again", () -> shown(main) == OnePlusFragment.class);
        // Home must have replaced the me tab's content, so the nickname is no longer anywhere
        // under fly_content.
        assertNull(find(main.findViewById(R.id.fly_content), "小明"));
        assertEquals("0", AppPreferenceImplUtil.getFragment());
        tabs.getChildAt(4).performClick();
        waitFor("the college again", () -> "4".equals(AppPreferenceImplUtil.getFragment()));

        // A second activity given fragmentIndex "4" must open on ThreeFragment without any tap.
        MainActivity given = openMain(new Intent().putExtra("fragmentIndex", "4"));
        waitFor("the given tab", () -> shown(given) == ThreeFragment.class);
    }

    @Test
    public void otherKeysKeepTheLoginAndAChosenTabOutlivesTheGivenOne() {
        mainReplies();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragmentIndex", "4")).setup();
        MainActivity main = controller.get();
        waitFor("the given tab", () -> shown(main) == ThreeFragment.class);
        // Two presses of a key other than back: the signed-in user id must still be "1" and the
        // activity must not be finishing.
        for (int i = 0; i < 2; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals("1", AppPreferenceImplUtil.getUserId());
        assertFalse(main.isFinishing());

        ((TabWidget) main.findViewById(R.id.tab_bottom)).getChildAt(1).performClick();
        waitFor("the materials tab", () -> shown(main) == OneFragment.class);
        // After pause and resume, the tab the user picked must stay, rather than the one given by
        // the intent extra.
        controller.pause().resume();
        assertEquals(OneFragment.class, shown(main));
    }

    @Test
    public void newerVersionPromptsAndHandsOnToTheMarket() {
        mainReplies();
        MainActivity same = openMain(new Intent());
        waitFor("the version check", () -> backend.last("initialize/appUpdate") != null);
        // The reply says version 1.0. A second with the looper running gives any prompt time to
        // show before the test asserts that none did.
        pause(1000);
        assertNull(prompt());

        // A version 2.0 reply makes the next MainActivity show the prompt, whose title carries
        // that version.
        ok("initialize/appUpdate", "{\"version\":\"2.0\",\"description\":\"修复问题\"}");
        MainActivity main = openMain(new Intent());
        waitFor("the update prompt", () -> prompt() != null);
        Dialog prompt = prompt();
        assertEquals("发现新版本! 2.0", ((TextView) prompt.findViewById(R.id.tvVersion)).getText().toString());
        prompt.findViewById(R.id.btnUpdate).performClick();
        // With the com.tencent.android.qqdownloader package not installed, the update button shows
        // a toast and starts a browser intent to a web page for it.
        assertEquals("您还未安装应用宝，请先下载应用宝后再更新APP！", ShadowToast.getTextOfLatestToast());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("http://android.myapp.com/myapp/detail.htm?apkName=com.tencent.android.qqdownloader", browser.getDataString());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.tencent.android.qqdownloader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        prompt.findViewById(R.id.btnUpdate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.lorvora.qywkclient", store.getDataString());
        assertEquals("com.tencent.android.qqdownloader", store.getPackage());
        assertFalse(prompt.isShowing());
    }

    /** The update prompt that was shown, or null. */
    private static Dialog prompt() {
        // Only AppUpdateDialog instances count, so other dialogs shown while the activity starts
        // do not match.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppUpdateDialog).findFirst().orElse(null);
    }

    /** The class of the one tab fragment the user sees. */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments in containers other than fly_content are skipped.
            if (f.isVisible() && f.getId() == R.id.fly_content) {
                // A second visible tab fragment fails here, so each caller also proves the
                // previous tab was hidden.
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
