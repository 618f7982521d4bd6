/*
 * Runs a runtime-permission request and hands one result code back to the caller. A caller starts
 * it through startActivityForResult with the permissions it wants. onCreate reads that array from
 * the intent and, when PermissionsChecker finds nothing lacking, finishes at once with
 * PERMISSIONS_GRANTED. Otherwise it asks the system. onRequestPermissionsResult then reduces the
 * per-permission answers to a single code.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.PermissionsChecker;

/**
 * Asks for the runtime permissions the caller lacks. The result code is PERMISSIONS_GRANTED when
 * all are granted and PERMISSIONS_DENIED (1, which LoginActivity closes on) otherwise.
 */
public class PermissionsActivity extends BaseActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * This is the only request this screen makes, so the result callback does not check the code.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    /**
     * The varargs arrive as a String[] and are stored under EXTRA_PERMISSIONS for onCreate to read
     * back. The caller receives the outcome in its own onActivityResult under the requestCode it
     * passed.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // An intent without the array counts as nothing to ask for and is reported as granted
        // without showing any dialog.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            // The whole array is requested, including any already held; the system reports those
            // as granted without asking again.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with no results and counts as denied.
        int result = grantResults.length == 0 ? PERMISSIONS_DENIED : PERMISSIONS_GRANTED;
        // A single refusal decides the outcome: results [GRANTED, DENIED] leave result at
        // PERMISSIONS_DENIED, which is 1.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        // The code is set before finish() so that it reaches the caller's onActivityResult.
        setResult(result);
        finish();
    }
}
