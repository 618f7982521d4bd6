/*
 * Exercises, with Robolectric, the web screens reached from the home page, the script bridge those
 * pages call, QR scanning from a picked picture or a camera shot, and the trace screens. Each
 * screen is reached by a click and then built from the intent it started (next). For the bridge,
 * page calls the page-side object registered as "AndroidJsBridge" and reads the last script
 * evaluated in the WebView. lastCall unwraps the arguments of a WebViewJavascriptBridge call from
 * that script. pick and receiveResult answer pickers and the camera with PNG files written by
 * picture and qrPicture.
 */
package com.lorvora.qywkclient.web;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.LatitudeLongitudeActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.QRCodeActivity;
import com.lorvora.qywkclient.ui.activity.RetrospectiveActivity;
import com.lorvora.qywkclient.ui.activity.RetrospectiveSystemActivity;
import com.lorvora.qywkclient.ui.activity.ScanItActivity;
import com.lorvora.qywkclient.ui.activity.ScanQRCodeActivity;
import com.lorvora.qywkclient.ui.activity.ScanQRHtmlActivity;
import com.lorvora.qywkclient.ui.activity.ShgdWebViewActivity;
import com.lorvora.qywkclient.ui.activity.WbmWebViewActivity;
import com.lorvora.qywkclient.ui.activity.WebShowPageActivity;
import com.lorvora.qywkclient.ui.activity.ZtlxWebViewActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-app web pages behind the home page, the page script bridge (scan, position, share),
 * scanning QR codes and the trace system. WebView runs no page script here, so the tests call
 * the bridge's page-side entry as a page's script would and read the script sent back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebToolsTest extends AppTestBase {

    /**
     * System properties outlive a test in the same JVM, so the two shortcut addresses set by
     * homeShortcutsAndBannerOpenTheirPages are removed after each test.
     */
    @After
    public void clearSettings() {
        System.clearProperty("qywk.ztlx.url");
        System.clearProperty("qywk.shgd.url");
    }

    @Test
    public void homeShortcutsAndBannerOpenTheirPages() {
        // Set before the home screen is built; the two shortcut screens are expected to load
        // exactly these addresses.
        System.setProperty("qywk.ztlx.url", backend.url() + "ztlx.html");
        System.setProperty("qywk.shgd.url", backend.url() + "shgd.html");
        // The banner entry's description carries the address the banner is expected to open.
        MainActivity main = home(backend.url() + "banner.html");

        main.findViewById(R.id.ivShowPage).performClick();
        assertEquals(backend.url() + "banner.html", loaded(next(main, WebShowPageActivity.class), R.id.we_webview));

        shortcut(main, "直通明哥");
        Activity ztlx = next(main, ZtlxWebViewActivity.class);
        assertNotNull(text(ztlx.findViewById(R.id.title_bar), "直通明哥"));
        assertEquals(backend.url() + "ztlx.html", loaded(ztlx, R.id.we_webview));

        shortcut(main, "微报名");
        // The fixed registration address is expected to carry the signed-in token, token-1, as its
        // token query parameter.
        assertEquals("https://adminmobile.example/yybc/weregister006/index?token=token-1",
                loaded(next(main, WbmWebViewActivity.class), R.id.we_webview));

        main.findViewById(R.id.llShgd).performClick();
        assertEquals(backend.url() + "shgd.html", loaded(next(main, ShgdWebViewActivity.class), R.id.we_webview));

        main.findViewById(R.id.llZsxt).performClick();
        Activity trace = next(main, RetrospectiveSystemActivity.class);
        assertNotNull(text(trace.findViewById(R.id.title_bar), "追溯系统"));
        assertEquals("http://trace-portal.example/aspx/main/index.aspx", loaded(trace, R.id.webView));
        // Its close button leaves it for the main screen beneath.
        ((ViewGroup) trace.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        assertTrue(trace.isFinishing());
    }

    @Test
    public void traceSystemPageGetsPositionScannedCodeAndShare() throws Exception {
        signIn();
        // A last known network location is set before the screen is built; getPosition is expected
        // to answer with exactly these two numbers as JSON.
        setLocation(31.23, 121.47);
        Activity trace = Robolectric.buildActivity(RetrospectiveSystemActivity.class).setup().get();
        BridgeWebView web = trace.findViewById(R.id.webView);
        // The page has loaded: the bridge's own page script is put in.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());

        assertEquals("{\"latitude\":31.23,\"longitude\":121.47}", page(web, "getPosition", null));

        // The scan's answer is read later with lastCall, after the scanner has decoded the picked
        // picture; page's own return value is not used here.
        page(web, "initScanQRCode", "{}");
        Activity scanner = next(trace, QRCodeActivity.class);
        scanner.findViewById(R.id.btnAlbum).performClick();
        pick(scanner, qrPicture("BATCH-20240601-7"));
        // Runs the tasks the picked result queued on the main looper before the scanner and the
        // page's answer are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // The answer's first argument is the callback id page built, js_ plus the handler name,
        // and the second is the decoded text.
        assertEquals(new JSONArray().put("js_initScanQRCode").put("BATCH-20240601-7").toString(), lastCall(web, "_answer"));

        page(web, "initShareWechat", "{\"title\":\"溯源报告\",\"link\":\"http://trace-portal.example/r/7\",\"desc\":\"批次 7\"}");
        // The last title bar action is expected to share the title, link and desc that
        // initShareWechat passed in.
        titleAction(trace).performClick();
        // Without the com.tencent.mm package, the share is expected to fail with a toast and start
        // nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        assertNull(shadowOf(trace).getNextStartedActivity());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(trace.getPackageManager()).installPackage(weChat);
        titleAction(trace).performClick();
        Intent sent = shadowOf(trace).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is expected to be title, desc and link, one per line.
        assertEquals("溯源报告\n批次 7\nhttp://trace-portal.example/r/7", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After a share, the app is expected to call into the page through _fromNative with a
        // functionInJs call.
        assertTrue(lastCall(web, "_fromNative").startsWith("[\"functionInJs\","));
    }

    @Test
    public void scanningReadsTheCodeOrSaysThereIsNone() throws Exception {
        // home("") registers an empty banner description, as this test does not use the banner.
        MainActivity main = home("");
        main.findViewById(R.id.llSys).performClick();
        Activity scan = next(main, ScanQRCodeActivity.class);
        scan.findViewById(R.id.btnAlbum).performClick();
        // A blank 200 by 200 RGB picture holds no QR code, so the scanner is expected to toast
        // instead of opening a result.
        pick(scan, picture(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());

        scan.findViewById(R.id.btnAlbum).performClick();
        // A QR code that holds a backend address is expected to open the result screen on that
        // address.
        pick(scan, qrPicture(backend.url() + "goods/7"));
        Activity result = next(scan, ScanQRHtmlActivity.class);
        assertNotNull(text(result.findViewById(R.id.title_bar), "扫码结果"));
        assertEquals(backend.url() + "goods/7", loaded(result, R.id.webView));

        // The scan test page (nothing in the app opens it) asks through the bridge; a photo answers.
        Activity scanIt = Robolectric.buildActivity(ScanItActivity.class).setup().get();
        BridgeWebView web = scanIt.findViewById(R.id.webView);
        assertEquals("http://app.example/aspx/app_test/scan.aspx", shadowOf(web).getLastLoadedUrl());
        // Null data is passed, as a page may call a handler without arguments.
        page(web, "initScanQRCode", null);
        Activity camera = next(scanIt, QRCodeActivity.class);
        // The camera button starts a capture request; receiveResult answers it with a Bitmap in
        // the "data" extra, decoded by png from a QR picture file.
        camera.findViewById(R.id.btnCamera).performClick();
        Intent request = shadowOf(camera).getNextStartedActivity();
        Intent shot = new Intent().putExtra("data", png(qrPicture("SN-0042")));
        shadowOf(camera).receiveResult(request, Activity.RESULT_OK, shot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new JSONArray().put("js_initScanQRCode").put("SN-0042").toString(), lastCall(web, "_answer"));
    }

    @Test
    public void locationPageGetsThePositionOrAMessage() throws Exception {
        signIn();
        // Nothing in the app opens this page: it is run from itself.
        Activity screen = Robolectric.buildActivity(LatitudeLongitudeActivity.class).setup().get();
        BridgeWebView web = screen.findViewById(R.id.webView);
        assertEquals("http://apptest.sample.example/aspx/app_test/location.aspx", shadowOf(web).getLastLoadedUrl());
        // No location is set yet, so getPosition is expected to toast and send the page nothing:
        // the last evaluated script stays null.
        page(web, "getPosition", null);
        assertEquals("当前网络不好，暂时无法获取经纬度，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        // The screen is built again after the location is set. Both the answer and the toast carry
        // the two numbers, and the toast puts longitude first.
        setLocation(39.9, 116.4);
        screen = Robolectric.buildActivity(LatitudeLongitudeActivity.class).setup().get();
        web = screen.findViewById(R.id.webView);
        assertEquals("{\"latitude\":39.9,\"longitude\":116.4}", page(web, "getPosition", null));
        assertEquals("经度---116.4---纬度---39.9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldTraceSystemBackReturnsToTheStoredTab() {
        MainActivity main = home("");
        // The 团队 tab is selected before the old trace screen runs; its back key is expected to
        // bring back MainActivity with that tab still selected.
        text(main.getWindow().getDecorView(), "团队").performClick();
        frame();
        // Nothing in the app opens this screen: it is run from itself.
        Activity trace = Robolectric.buildActivity(RetrospectiveActivity.class).setup().get();
        assertEquals("http://trace-portal.example/aspx/main/test/writecookie.aspx", loaded(trace, R.id.zs_webview));
        trace.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(trace.isFinishing());
        // Back is expected to start MainActivity again, not only finish; next builds that new
        // MainActivity from the started intent.
        MainActivity back = next(trace, MainActivity.class);
        assertTrue(text(back.getWindow().getDecorView(), "团队").isSelected());
    }

    /** The main screen, signed in, with a banner leading to bannerUrl and one material row. */
    private static MainActivity home(String bannerUrl) {
        signIn();
        // The banner description is the banner's target address, which
        // homeShortcutsAndBannerOpenTheirPages checks.
        ok("material/getShowPage", "{\"showPage\":[{\"paramValue\":\"b.png\",\"description\":\"" + bannerUrl + "\"}]}");
        ok("material/materialListF", "{\"countPage\":\"1\",\"list\":[{\"materialId\":9,\"materialType\":3,"
                + "\"description\":\"链接素材\",\"collectId\":\"0\",\"pictureLoadList\":[]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shortcuts count as ready once the 微报名 text is found; frame() runs before each look.
        waitFor("the shortcuts", () -> {
            frame();
            return text(main.getWindow().getDecorView(), "微报名") != null;
        });
        return main;
    }

    /** The screen of type cls that from started last, created and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Peeking leaves the intent queued and getNextStartedActivity then removes it, so each
        // started intent is read once.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The last URL passed to loadUrl on that WebView, as recorded by the Robolectric shadow; null
     * if none was loaded.
     */
    private static String loaded(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Relies on the title bar layout: its third child is the group of actions, and the action
     * wanted is that group's last child. A change in that order breaks every caller.
     */
    private static View titleAction(Activity screen) {
        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2);
        return actions.getChildAt(actions.getChildCount() - 1);
    }

    /**
     * Calls the app's bridge handler name from the page, as the page's script does, and gives
     * back the answer the app sent to the page's callback (null when none came).
     */
    private static String page(BridgeWebView web, String name, String data) throws Exception {
        // The callback id is js_ plus the handler name, for example js_getPosition; the answer is
        // matched on it.
        String id = "js_" + name;
        // The script evaluated before the call; if the last script is unchanged afterwards, it
        // counts as no answer.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        ((BridgeWebView.PageSide) shadowOf(web).getJavascriptInterface("AndroidJsBridge")).send(name, data, id);
        // Runs the tasks the handler queued on the main looper before the last script is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        String after = shadowOf(web).getLastEvaluatedJavascript();
        // No answer means nothing was evaluated, the same script is still last, or the last script
        // is a call other than _answer, such as _fromNative.
        if (after == null || after.equals(before) || !after.startsWith("WebViewJavascriptBridge._answer(")) {
            return null;
        }
        JSONArray args = new JSONArray(lastCall(web, "_answer"));
        // args is [callbackId, data]. For getPosition with a location set, args[1] is the position
        // JSON text; an answer to another id gives null.
        return id.equals(args.getString(0)) ? args.getString(1) : null;
    }

    /** The arguments of the last script the app sent the page, when it called bridge function fn. */
    private static String lastCall(BridgeWebView web, String fn) throws Exception {
        // The assert fails, with the script as its message, unless the last script is a call of fn
        // ending in ");".
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String head = "WebViewJavascriptBridge." + fn + "(";
        assertTrue(script, script != null && script.startsWith(head) && script.endsWith(");"));
        // Drops the head and the trailing ");" and wraps the rest in brackets, so the call's
        // arguments become one JSON array. For example, _answer("js_x","y"); gives ["js_x","y"].
        return new JSONArray("[" + script.substring(head.length(), script.length() - 2) + "]").toString();
    }

    private static void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled and given a last known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** Answers the picker that screen opened last with the picture file. */
    private static void pick(Activity screen, File picture) {
        // Takes the picker's intent off the start queue and answers it with RESULT_OK and the file
        // as a file: URI in the data.
        Intent request = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static File qrPicture(String text) throws Exception {
        // Encodes text as a 300 by 300 QR matrix and copies it pixel by pixel into an RGB image:
        // set modules black, all others white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return picture(image);
    }

    /**
     * Decodes the PNG file back into an Android Bitmap, the form a camera capture returns in its
     * "data" extra.
     */
    private static android.graphics.Bitmap png(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static File picture(BufferedImage image) throws Exception {
        // A temporary PNG, deleted when the JVM exits.
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
