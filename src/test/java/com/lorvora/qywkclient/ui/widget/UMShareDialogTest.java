/*
 * Checks the share panel that UMShareDialog opens for a web page, on one activity. While no
 * com.tencent.mm package is installed, a tap on a share button is expected to show a toast, close
 * the panel and start nothing. Once that package is installed through the Robolectric package
 * manager shadow, a tap is expected to close the panel and send an ACTION_SEND intent to that
 * package. The intent's text holds the dialog text, the UMWeb title and the page address, one per
 * line.
 */
package com.lorvora.qywkclient.ui.widget;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorvora.qywkclient.AppTestBase;
import com.umeng.seox.UMShareDialog;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UMShareDialogTest extends AppTestBase {

    @Test
    public void shareButtonsToastWithoutWeChatAndHandTheContentToWeChatWithIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UMShareDialog dialog = tap(host, "微信");
        assertEquals("抱歉，您未安装微信，无法进行分享", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed only after the first tap, so one activity can check both
        // outcomes; tap builds a new dialog each time.
        shadowOf(host.getPackageManager()).installPackage(weChat);
        dialog = tap(host, "朋友圈");
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("邀请你加入\n品牌课堂\nhttps://example.com/join", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens a share panel for a web page and taps one of its buttons. */
    private static UMShareDialog tap(Activity host, String button) {
        UMWeb page = new UMWeb("https://example.com/join");
        page.setTitle("品牌课堂");
        // The Builder's last two arguments are left null; the test needs only the text and the
        // page.
        UMShareDialog dialog = new UMShareDialog.Builder(host, "邀请你加入", page, null, null).create();
        dialog.show();
        text(dialog.getWindow().getDecorView(), button).performClick();
        return dialog;
    }
}
