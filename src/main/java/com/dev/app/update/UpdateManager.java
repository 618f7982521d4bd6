/*
 * Runs an app update download. The setters store the URL, folder, title and flags, and build()
 * must come last, on the main thread, because it shows the dialog and calls the listener directly.
 * build() then starts a worker thread that streams the file to disk, and every progress, success
 * and error report is posted back to the main thread through a Handler, so the listener touches
 * views only there.
 */
package com.dev.app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.update.listener.UpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK into storeDir (under external storage) as UpdateConfig.DEFAULT_APP_SAVENAME,
 * showing the progress in a dialog titled with the app name; with auto-install the installer is
 * opened when the download completes. A forced update's dialog cannot be cancelled.
 */
public class UpdateManager {
    private final Context context;
    private String downloadUrl;
    private String storeDir;
    private String appName;
    private boolean forceUpdate;
    /**
     * Read by success() when the download ends, not when build() runs.
     */
    private boolean autoInstall;

    private UpdateManager(Context context) {
        this.context = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateManager setStoreDir(String storeDir) {
        this.storeDir = storeDir;
        return this;
    }

    public UpdateManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public UpdateManager setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public UpdateManager setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    /** Shows the progress dialog and starts the download on a background thread. */
    public void build() {
        View view = LayoutInflater.from(context).inflate(R.layout.update_down_view, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        final TextView progressText = (TextView) view.findViewById(R.id.update_progress_text);
        Dialog dialog = new Dialog(context);
        dialog.setTitle(appName);
        dialog.setContentView(view);
        // Only a non-forced update can be closed with Back; tapping outside never closes the
        // dialog.
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Built once here so the download, the cleanup on failure and the install intent all use
        // the same path: external storage, then storeDir, then the save name.
        final File apk = new File(new File(Environment.getExternalStorageDirectory(), storeDir),
                UpdateConfig.DEFAULT_APP_SAVENAME);
        final UpdateListener listener = new UpdateListener() {
            @Override
            public void start() {
                progressText.setText(R.string.update_app_model_prepare);
            }

            @Override
            public void update(int progress) {
                progressBar.setProgress(progress);
                progressText.setText(context.getString(R.string.update_app_model_progress, progress));
            }

            @Override
            public void success() {
                progressBar.setProgress(100);
                progressText.setText(R.string.update_app_model_success);
                // The intent opens the package installer for the saved file; NEW_TASK lets it
                // start from any context, not only an Activity.
                if (autoInstall) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void error() {
                progressText.setText(R.string.update_app_model_error);
            }
        };
        // Called before the thread starts, so the preparing text is in place before any progress
        // arrives.
        listener.start();
        new Thread("UpdateManager") {
            @Override
            public void run() {
                // The Handler is bound to the main looper, so its posts run on the UI thread even
                // though the Handler is created on this worker thread.
                download(apk, new Handler(Looper.getMainLooper()), listener);
            }
        }.start();
    }

    /** Runs on the download thread; reports to listener on the main thread. */
    private void download(File apk, Handler main, final UpdateListener listener) {
        HttpURLConnection connection = null;
        try {
            // Creates storeDir when it is missing; an existing file of the same name is
            // overwritten by FileOutputStream.
            apk.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(UpdateConfig.TIME_OUT_CONNECT);
            connection.setReadTimeout(UpdateConfig.TIME_OUT_READ);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 takes the same failure path as a network error.
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length; progress then stays 0 until success sets
            // 100.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 does not overflow for large files; e.g.
                    // 3,500,000 of 7,000,000 bytes gives 50.
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a change in the whole percentage is posted, so there is one update per
                    // step however small the reads are.
                    if (progress != last) {
                        last = progress;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.update(progress);
                            }
                        });
                    }
                }
            } finally {
                // Both streams are closed before success is posted, so the installer sees a
                // complete file.
                out.close();
                in.close();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.success();
                }
            });
        } catch (Exception e) {
            if (UpdateConfig.DEBUG) {
                Log.e("UpdateManager", "download failed", e);
            }
            // Removes the partial file so no broken APK is left to install.
            apk.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.error();
                }
            });
        } finally {
            if (connection != null) {
                // Runs after both success and failure to release the connection.
                connection.disconnect();
            }
        }
    }
}
