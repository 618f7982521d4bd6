/*
 * Runs the app update download against the test backend and checks both the saved file and the
 * progress dialog. download starts it the way the update button does and returns the dialog's
 * progress label. The test then waits on that label's text for the finished or failed state.
 */
package com.dev.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.dev.app.R;
import com.lorvora.qywkclient.AppTestBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpdateManagerTest extends AppTestBase {

    @Test
    public void theNewVersionIsDownloadedIntoTheStoreDirWithItsProgressShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The store dir is relative to external storage, and the file keeps UpdateConfig's default
        // name.
        String dir = "/Android/data/" + activity.getPackageName() + "/update";
        File apk = new File(new File(Environment.getExternalStorageDirectory(), dir), UpdateConfig.DEFAULT_APP_SAVENAME);
        backend.put("download/app", "APK-BYTES");

        TextView progress = download(activity, dir, backend.url() + "download/app");
        waitFor("the download", () -> "下载完成".equals(progress.getText().toString()));
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Auto-install is off, so no activity is started once the file is saved.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second download fails on a path the backend does not serve, and afterwards no file
        // is left at that path, not even the one saved before.
        TextView failed = download(activity, dir, backend.url() + "download/missing");
        waitFor("the failure", () -> "下载失败".equals(failed.getText().toString()));
        assertFalse(apk.exists());
    }

    /** As the version check's "立即更新" button starts it. */
    private static TextView download(Activity activity, String dir, String url) {
        // Force update is off, which is why the dialog below must be cancelable; its title is the
        // app name given here.
        UpdateManager.create(activity).setDownloadUrl(url).setStoreDir(dir).setAppName("下载:新版示例品牌代理商")
                .setForceUpdate(false).setAutoInstall(false).build();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("下载:新版示例品牌代理商", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).isCancelable());
        // The returned label is the one the download writes its progress and end state into.
        return (TextView) dialog.findViewById(R.id.update_progress_text);
    }
}
