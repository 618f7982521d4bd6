/*
 * Starts the app under Robolectric against the test backend and prints what the launcher screen
 * shows. start() loads every file under stubs/server/data as a reply, keyed by its path relative
 * to that folder with ".json" removed. It then finds the launcher activity through the package
 * manager, builds it, and waits for traffic to settle. Last, it passes the decor view to dump(),
 * which walks the tree depth-first and prints one indented line per view.
 */
package com.lorvora.qywkclient;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): serves stubs/server/data from the stand-in backend, creates the
 * Application and the launcher activity that the manifest names, and prints what the screen shows.
 * Not a test (its name does not end in Test): run it with {@code mvn -q test -Dtest=StartApp}.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        File data = new File("stubs/server/data");
        for (File f : Files.walk(data.toPath()).map(p -> p.toFile()).filter(File::isFile).toArray(File[]::new)) {
            // A file at stubs/server/data/login/login.json becomes the reply for the path
            // "login/login".
            String path = data.toPath().relativize(f.toPath()).toString().replace(".json", "");
            // Any @BACKEND@ in a stub is replaced with the backend's own URL, so URLs inside
            // replies point back at the same backend.
            backend.put(path, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                    .replace("@BACKEND@", backend.url()));
        }
        // Limiting the query to the application's own package means the launcher found is one this
        // manifest declares.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if nothing matches, it throws IndexOutOfBoundsException
        // before anything is printed.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + launcher.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // The first wait only proves that the activity has sent something. The second then gives
        // the asynchronous replies a fixed 1500 ms to arrive before the tree is read, because
        // nothing signals when the last reply has been handled.
        waitFor("the first request", () -> !backend.requests().isEmpty());
        long settled = System.currentTimeMillis() + 1500;
        waitFor("the replies to land", () -> System.currentTimeMillis() > settled);
        dump(activity.getWindow().getDecorView(), "");
    }

    /**
     * Builds one line per view: its simple class name, its entry name, a "(gone)" or "(invisible)"
     * marker, quoted text for a TextView and a page count for a ViewPager that has an adapter. It
     * then recurses into each child with two more spaces of indent.
     */
    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // Only ids above this bound are resolved to entry names; NO_ID and lower ids print without
        // a name.
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        }
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            line.append(" pages=").append(((ViewPager) v).getAdapter().getCount());
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
