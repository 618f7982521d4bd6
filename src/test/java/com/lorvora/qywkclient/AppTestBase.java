package com.lorvora.qywkclient;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dev.app.api.util.OkHttpClientUtils;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import stubserver.BackendServer;
import stubserver.ChatServer;

/**
 * Base of the Robolectric tests: one stand-in backend and one stand-in chat server per Robolectric
 * sandbox, with qywk.api.url, qywk.upload.url and the chat.* settings pointing at them; the backend
 * is emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;
    protected static ChatServer chat;
    /** The HTTP log of every request and reply would bury the test report. */
    private static final java.util.logging.Logger OKHTTP_LOG = java.util.logging.Logger.getLogger("okhttp3");

    static {
        OKHTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        try {
            File dir = Files.createTempDirectory("qywk-backend").toFile();
            dir.deleteOnExit();
            backend = new BackendServer(dir);
            backend.start();
            chat = new ChatServer();
            chat.start(0, 0, 0, 0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The settings are the JVM's, while each sandbox (one per graphics mode, qualifiers, ...) has its
     * own servers: set before each test.
     */
    private static void pointAtServers() {
        String url = backend.url();
        System.setProperty("qywk.api.url", url);
        System.setProperty("qywk.upload.url", url.substring(0, url.length() - 1));
        System.setProperty("chat.host", "127.0.0.1");
        System.setProperty("chat.port", String.valueOf(chat.getCustomerPort()));
        System.setProperty("chat.workes.port", String.valueOf(chat.getWorkesPort()));
        System.setProperty("chat.doctor.port", String.valueOf(chat.getDoctorPort()));
        System.setProperty("chat.upload.url", "http://127.0.0.1:" + chat.getHttpPort());
        System.setProperty("chat.group.url", "http://127.0.0.1:" + chat.getHttpPort());
        System.setProperty("chat.image.url", "http://127.0.0.1:" + chat.getHttpPort() + "/files/");
    }

    /** What a callback threw on the main looper: rx hands it to the thread's handler, not to the test. */
    private final List<Throwable> crashes = new ArrayList<>();
    /** The screens created in this test and not yet destroyed, newest first. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
        pointAtServers();
        // Screens of an earlier test stay registered with the one bus: drop them and its sticky events.
        for (String name : new String[]{"subscribers", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(EventBus.getDefault())).clear();
        }
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // Taps within 0.5 s of the last one, in any test, are dropped.
        NoDoubleClickUtil.initLastClickTime();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { screens.add(0, a); }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    /**
     * Destroys every screen the test left open (Robolectric never does, so their presenters, bus
     * registrations and chat listeners would live on into the next test), then lets the app's
     * requests in flight finish and their replies run, all before the crash check.
     */
    @After
    public void noCrashes() {
        for (Activity a : new ArrayList<>(screens)) {
            try {
                controllerOf(a).close();
            } catch (Throwable e) {
                crashes.add(e);
            }
        }
        long end = System.currentTimeMillis() + 5000;
        do {
            rest(50);
        } while (OkHttpClientUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        rest(50);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals("uncaught on the main thread", new ArrayList<Throwable>(), crashes);
    }

    private static void rest(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants what LoginActivity asks for and stores a signed-in user (status "2", brand "6") as
     * UserPresent.login stores one, images served from the backend's img/ path.
     */
    protected static void signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        AppPreferenceImplUtil.setMobile("13800000000");
        AppPreferenceImplUtil.setUserId("1");
        AppPreferenceImplUtil.setTokenid("token-1");
        AppPreferenceImplUtil.setStatus("2");
        AppPreferenceImplUtil.setBrandId("6");
        AppPreferenceImplUtil.setBrandname("测试品牌");
        AppPreferenceImplUtil.setNikeName("小明");
        AppPreferenceImplUtil.setImagedomain(backend.url() + "img/");
        AppPreferenceImplUtil.setVideoDomain(backend.url() + "video/");
    }

    /** Signs in and opens MainActivity, turned to the tab at index by a tap on its bottom bar. */
    protected static MainActivity mainTab(int index) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until {@code done} holds, failing with {@code what} after about 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** The backend's success reply around data. */
    protected static String ok(String data) {
        return "{\"code\":\"000000\",\"message\":\"ok\",\"data\":" + data + "}";
    }

    /** Serves the success reply around data at path. */
    protected static void ok(String path, String data) {
        backend.put(path, ok(data));
    }

    /** The controller that built activity, which Robolectric keeps on the activity's shadow. */
    protected static ActivityController<?> controllerOf(Activity activity) {
        return ReflectionHelpers.getField(Shadow.extract(activity), "controller");
    }

    /**
     * Closes activity once {@code sent} holds (the backend has its requests), before their replies
     * reach the main thread; then lets the replies come in.
     */
    protected static void closeBeforeTheReplies(Activity activity, BooleanSupplier sent) throws InterruptedException {
        for (int i = 0; i < 500 && !sent.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        controllerOf(activity).pause().stop().destroy();
        waitFor("the replies", () -> OkHttpClientUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests path has had. */
    protected static long requestsTo(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The JSON body last sent to path. */
    protected static JSONObject body(String path) {
        BackendServer.Recorded r = backend.last(path);
        assertNotNull("nothing sent to " + path, r);
        return JSON.parseObject(r.body);
    }

    /** Waits for the toast shown (checks may run on another thread first). */
    protected static void toast(String shown) {
        waitFor(shown, () -> shown.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text a TextView or EditText of activity shows. */
    protected static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shows(Activity activity, String shown) {
        return text(activity.getWindow().getDecorView(), shown) != null;
    }

    /** Lets the main looper's clock run on so that pending layouts are done. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the home shortcut titled title in its grid. */
    protected static void shortcut(Activity main, String title) {
        View row = text(main.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) row.getParent();
        int position = grid.getPositionForView(row);
        grid.performItemClick(row, position, grid.getItemIdAtPosition(position));
    }

    /** A PNG of the given size in the app's cache folder. */
    protected static File picture(int width, int height) {
        try {
            File file = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Installs WeChat (com.tencent.mm), which the device lacks by default, with WeChat's certificate
     * and an SDK level that can pay, as WxPay checks for.
     */
    protected static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
                AppTestBase.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
