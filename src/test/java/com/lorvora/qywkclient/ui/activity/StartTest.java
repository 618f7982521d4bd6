/*
 * Drives the app from launch onward with a stub backend. The launcher activity fetches the lead
 * pages, fills a pager and an indicator, and loads each image from the image domain named in the
 * reply. An enter button, shown only on the last page, opens login. Failure cases either swap the
 * backend's canned reply or point the API address at a closed port, and the settings screen's
 * profile load is checked against its request body and its login-expired code. Pages load
 * asynchronously, so each check waits before asserting.
 */
package com.lorvora.qywkclient.ui.activity;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the launcher's lead pages, the same pages on the welcome screen, and the request paths
 * (success, error reply, login failure, no server) through the settings screen's profile load.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsLeadPagesAndEntersLogin() {
        putPages("{\"paramValue\":\"a.png\"},{\"paramValue\":\"b.png\"},{\"paramValue\":\"c.png\"}");
        // The application the tests run under is the same object the app's own singleton hands
        // out.
        assertSame(RuntimeEnvironment.getApplication(), Myapplication.getInstance());
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = loadedPager(guide);
        assertEquals(3, pager.getAdapter().getCount());
        // The lead-page request is sent with an empty JSON string as its body.
        assertEquals("\"\"", backend.last("initialize/leadPage").body);
        FlycoPageIndicaor indicator = guide.findViewById(R.id.indicator);
        assertEquals(3, indicator.getCount());
        View enter = guide.findViewById(R.id.btn_go_main);
        StringBuilder shown = new StringBuilder();
        // Walking pages 0,1,2,1,2 records the indicator position and whether enter is visible.
        // Only page 2, the last of three, shows it, and it hides again on going back, which gives
        // "0-1-2+1-2+".
        for (int page : new int[]{0, 1, 2, 1, 2}) {
            pager.setCurrentItem(page, false);
            shown.append(indicator.getCurrentItem()).append(enter.getVisibility() == View.VISIBLE ? "+" : "-");
        }
        assertEquals("0-1-2+1-2+", shown.toString());
        // Each image is requested from the img/ path that putPages gives as imageDomain.
        waitFor("the three images", () -> backend.last("img/a.png") != null && backend.last("img/b.png") != null
                && backend.last("img/c.png") != null);
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Entering login also finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withTwoLeadPagesTheLastOneOffersTheEnterButton() {
        // With two pages, the enter button follows the last index, 1, and not a fixed index.
        putPages("{\"paramValue\":\"a.png\"},{\"paramValue\":\"b.png\"}");
        Activity guide = launch();
        ViewPager pager = loadedPager(guide);
        View enter = guide.findViewById(R.id.btn_go_main);
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(0, false);
        assertEquals(View.GONE, enter.getVisibility());
    }

    @Test
    public void launcherStaysOpenOnEmptyListErrorOrNoServer() throws Exception {
        putPages("");
        // An empty page list still yields an adapter, just with no pages.
        assertEquals(0, loadedPager(launch()).getAdapter().getCount());

        backend.put("initialize/leadPage", "{\"code\":\"100001\",\"message\":\"服务维护中\",\"data\":null}");
        Activity guide = launch();
        waitFor("the error dialog", () -> dialogShows("服务维护中"));
        // On an error code, the server's message is shown in a dialog, no adapter is set, and the
        // launcher stays open.
        assertNull(((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter());
        assertFalse(guide.isFinishing());

        refuseConnections();
        guide = launch();
        // With nothing listening on the port, the generic system-error text is shown instead of a
        // server message.
        waitFor("the error dialog", () -> dialogShows("系统异常，请重试"));
        assertFalse(guide.isFinishing());
    }

    @Test
    public void welcomePageShowsLeadPagesUnderItsTitle() {
        putPages("{\"paramValue\":\"a.png\"},{\"paramValue\":\"b.png\"}");
        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.rl_welcome).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        // The welcome screen is started with the intent the about screen fired, so it gets that
        // intent's extras.
        Activity welcome = Robolectric.buildActivity(WelcomePageActivity.class, next).setup().get();
        assertNotNull(text(welcome.findViewById(R.id.title_bar), "欢迎页"));
        assertEquals(2, loadedPager(welcome).getAdapter().getCount());
        assertEquals(2, ((FlycoPageIndicaor) welcome.findViewById(R.id.indicator)).getCount());
        waitFor("the images", () -> backend.last("img/a.png") != null && backend.last("img/b.png") != null);
    }

    @Test
    public void profileRequestReachesEachPath() throws Exception {
        signIn();
        backend.put("me/meInfo", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"user\":{\"name\":\"13900000000\","
                + "\"nickname\":\"小红\",\"email\":\"hong@example.com\",\"headImage\":\"h.png\"}}}");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView nickname = settings.findViewById(R.id.tv_nickName);
        waitFor("the profile", () -> "小红".equals(nickname.getText().toString()));
        assertEquals("13900000000", ((TextView) settings.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals("hong@example.com", ((TextView) settings.findViewById(R.id.tv_email)).getText().toString());
        // The bodies are compared as parsed objects, so key order does not matter; the ids and
        // token come from signIn.
        assertEquals(JSON.parseObject("{\"id\":\"1\",\"tokenId\":\"token-1\",\"userId\":\"1\"}"),
                JSON.parseObject(backend.last("me/meInfo").body));

        backend.put("me/meInfo", "{\"code\":\"100001\",\"message\":\"资料读取失败\",\"data\":null}");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor("the error dialog", () -> dialogShows("资料读取失败"));
        // A plain error code leaves the user on the settings screen.
        assertNull(shadowOf(settings).getNextStartedActivity());

        backend.put("me/meInfo", "{\"code\":\"900002\",\"message\":\"登录已失效\",\"data\":null}");
        Activity expired = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Code 900002 is the login-expired path: the app toasts the message, clears the stored
        // token to an empty string and starts login.
        waitFor("the login screen", () -> shadowOf(expired).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPreferenceImplUtil.getTokenid());

        // signIn runs again because the expired case cleared the token.
        signIn();
        refuseConnections();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor("the error dialog", () -> dialogShows("系统异常，请重试"));
        assertFalse(settings.isFinishing());
    }

    /**
     * Binds an ephemeral port, points qywk.api.url at it and releases the port when the try block
     * closes, so nothing listens there. The property stays set for the rest of the test.
     */
    private static void refuseConnections() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("qywk.api.url", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
    }

    /**
     * Wraps the entries in a success reply whose imageDomain is the backend's img/ path; an empty
     * string gives an empty leadPage array.
     */
    private static void putPages(String entries) {
        backend.put("initialize/leadPage", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"imageDomain\":\""
                + backend.url() + "img/\",\"leadPage\":[" + entries + "]}}");
    }

    /** The manifest's launcher activity, created and shown. */
    private static Activity launch() {
        // Resolving the launcher through the package manager tests the manifest entry rather than
        // a named class; the first match is taken.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        try {
            return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A launcher name with no matching class fails the test.
            throw new AssertionError(e);
        }
    }

    private static ViewPager loadedPager(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // A non-null adapter marks the lead-page load as handled.
        waitFor("the lead pages", () -> pager.getAdapter() != null);
        return pager;
    }

    private static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; it must still be showing and hold the message
        // somewhere in its view tree.
        return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView(), message) != null;
    }
}
