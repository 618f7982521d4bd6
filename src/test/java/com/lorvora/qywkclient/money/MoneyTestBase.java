package com.lorvora.qywkclient.money;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the money job tests: the "我的" tab, screens opened in turn, taps, toasts, requests. */
abstract class MoneyTestBase extends AppTestBase {

    /**
     * The signed-in user's main screen on its "我的" tab, once the profile shows: brand 测试品牌,
     * commission 88.50, withdraw limit 100, 3 system messages, a VIP until 2025-01-01 and the given
     * WeiBi balance.
     */
    MainActivity meTab(String weiBi) {
        signIn();
        backend.put("setting/invitationCode", ok("\"INV123\""));
        backend.put("me/meInfo", ok("{\"joinTime\":\"1700000000000\",\"teamId\":\"t1\",\"brandname\":\"测试品牌\",\"systemSMS\":\"3\","
                + "\"commissionMoney\":\"88.50\",\"withdrawLimit\":\"100\",\"user\":{\"name\":\"13800000000\",\"nickname\":\"小明\"}}"));
        backend.put("setting/isVip", ok("{\"status\":\"1\",\"uservip\":{\"expirseTime\":\"1735732800000\"}}"));
        backend.put("setting/getAccountBalance", ok("{\"androidAccountMoney\":\"" + weiBi + "\"}"));
        MainActivity main = open(MainActivity.class, null);
        tap(text(main.getWindow().getDecorView(), "我的"));
        waitFor("the profile", () -> "当前入驻品牌: 测试品牌".equals(label(main, R.id.tv_brand_name))
                && (weiBi + "微币").equals(label(main, R.id.tv_account_balance)));
        return main;
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    /** Waits until from has started a screen, which must be screen, and opens it. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** A tap, as a user makes it (not within the app's double-tap guard of the last one). */
    static void tap(View view) {
        ShadowToast.reset();
        NoDoubleClickUtil.initLastClickTime();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the title bar's "保存". */
    static void save(Activity screen) {
        tap(text(screen.getWindow().getDecorView(), "保存"));
    }

    /** Answers the picker that screen started last with a small PNG. */
    static void pick(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        try {
            File file = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", file);
            shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG of the given size, as bytes. */
    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
