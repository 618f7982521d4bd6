/*
 * Tests phone-and-password login against the backend. It covers the guide's enter button, the
 * screen's own empty-password check, a server error, the screen each login status leads to, and a
 * success reply that lacks a watermark. Replies for login/login are swapped between attempts on
 * the same LoginActivity. assertLands() seeds a full success reply, types the credentials, and
 * checks both the screen started and the VIP status stored. grantPermissions(), dialogShows() and
 * sorted() are package-level so that RecoverPasswordTest and RegisterTest reuse them.
 */
package com.lorvora.qywkclient.account;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.activity.ApplyBrandCheckActivity;
import com.lorvora.qywkclient.ui.activity.ChooseBrandActivity;
import com.lorvora.qywkclient.ui.activity.ChooseBrandLoginActivity;
import com.lorvora.qywkclient.ui.activity.GuideActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: log in with phone and password, from GuideActivity's enter button. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInFromTheGuideAndLandsByStatus() {
        backend.put("initialize/leadPage", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"imageDomain\":\""
                + backend.url() + "img/\",\"leadPage\":[{\"paramValue\":\"1.png\"},{\"paramValue\":\"2.png\"},{\"paramValue\":\"3.png\"}]}}");
        // isVip replies with status "1", which assertLands() waits to see stored after each login.
        backend.put("setting/isVip", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"status\":\"1\"}}");
        grantPermissions();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        waitFor("the lead pages", () -> pager.getAdapter() != null);
        // Jumping straight to the last of the three pages, without animation, is what makes the
        // enter button visible.
        pager.setCurrentItem(2, false);
        View enter = guide.findViewById(R.id.btn_go_main);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent toLogin = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // An empty password is the screen's own check.
        LoginActivity login = open(toLogin);
        type(login, "13800000000", "");
        waitFor("the empty-password toast", () -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        // No login/login request may have been recorded, which proves the check ran before any
        // network call.
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.equals("login/login")));

        // A wrong password shows the server's message.
        backend.put("login/login", "{\"code\":\"900001\",\"message\":\"密码错误\"}");
        type(login, "13800000000", "wrong-pass");
        waitFor("the server's message in a dialog", () -> dialogShows("密码错误"));
        // sorted() orders the keys, so the assertion does not depend on the order the client
        // writes its fields.
        assertEquals("{\"name\":\"13800000000\",\"password\":\"wrong-pass\"}", sorted(backend.last("login/login").body));

        // Status "2": the user, token and login are stored and MainActivity opens.
        assertLands(login, "2", MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("7", AppPreferenceImplUtil.getUserId());
        assertEquals("tk-7", AppPreferenceImplUtil.getTokenid());
        assertEquals("小红", AppPreferenceImplUtil.getNikeName());
        assertEquals("红品牌", AppPreferenceImplUtil.getBrandname());
        // The password is read back from the saved login info, so a successful login keeps what
        // was typed.
        assertEquals("secret1", AppPreferenceImplUtil.getLoginInfo(Myapplication.getInstance()).passWord);
        // The VIP check uses the token from the login reply, so it must run after the token has
        // been stored.
        assertTrue(backend.last("setting/isVip").body.contains("\"tokenId\":\"tk-7\""));

        // Each remaining status gets a fresh LoginActivity from the guide's Intent, because the
        // first one has finished. Statuses "0", "1" and "3" lead to these three screens, and "3"
        // also shows a toast.
        assertLands(open(toLogin), "0", ChooseBrandLoginActivity.class);
        assertLands(open(toLogin), "1", ApplyBrandCheckActivity.class);
        assertLands(open(toLogin), "3", ChooseBrandActivity.class);
        assertEquals("申请失败，请重新选择品牌", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuccessReplyWithoutItsWatermarkFailsTheLoginAndStoresNothing() {
        grantPermissions();
        // The reply is a success with status "2", a token and a user, but has no watermark object.
        // The screen treats it as a failure: it shows a dialog, stores nothing (so the stored
        // values read as empty strings) and starts no next screen.
        backend.put("login/login", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"status\":\"2\",\"tokenId\":\"tk-9\","
                + "\"user\":{\"id\":\"9\",\"name\":\"13900000000\"}}}");
        // A blank Intent is enough to open LoginActivity directly, without the guide.
        LoginActivity login = open(new Intent());
        type(login, "13900000000", "secret1");
        waitFor("the failure dialog", () -> dialogShows("登录失败，请重试！"));
        assertEquals("", AppPreferenceImplUtil.getUserId());
        assertEquals("", AppPreferenceImplUtil.getTokenid());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** What LoginActivity asks for, granted, so that it stays on screen. */
    static void grantPermissions() {
        // The shadow application grants these permissions, so permission checks made by the screen
        // report them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Sets both fields and taps login; what follows depends on the reply currently registered for
     * login/login.
     */
    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_pass)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    private static void assertLands(LoginActivity login, String status, Class<?> next) {
        // The reply carries the given status, token tk-7, user 7 with a nickname and a brand id, a
        // brand name and a watermark object. These are the values the landing assertions in the
        // first test read back.
        backend.put("login/login", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"status\":\"" + status
                + "\",\"tokenId\":\"tk-7\",\"rongYunToken\":\"rt\",\"imageDomain\":\"" + backend.url()
                + "img/\",\"brandName\":\"红品牌\",\"user\":{\"id\":\"7\",\"name\":\"13900000000\",\"nickname\":\"小红\","
                + "\"qywkBrandId\":\"6\"},\"watermark\":{\"watermark\":\"w.png\",\"status\":\"1\",\"markType\":1}}}");
        // Clearing the stored VIP flag first makes the later wait prove that this login's isVip
        // call stored "1", not an earlier login's call.
        AppPreferenceImplUtil.setIsvip("");
        type(login, "13900000000", "secret1");
        // peek leaves the Intent in place, so the last line's get can read it. Consuming it there
        // keeps the next login's start separate.
        waitFor("the screen for status " + status, () -> shadowOf(login).peekNextStartedActivity() != null);
        waitFor("the VIP status stored", () -> "1".equals(AppPreferenceImplUtil.getIsvip()));
        assertEquals(next.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns true if any dialog Robolectric has recorded is still showing and holds a view with
     * the message text; dismissed dialogs do not count.
     */
    static boolean dialogShows(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text(d.getWindow().getDecorView(), message) != null) {
                return true;
            }
        }
        return false;
    }

    /** A JSON object's text with its keys in order. */
    static String sorted(String json) {
        // Parsing into a TreeMap orders the keys before fastjson writes them back; for example,
        // {"password":"p","name":"n"} becomes {"name":"n","password":"p"}.
        return JSON.toJSONString(JSON.parseObject(json, TreeMap.class));
    }
}
