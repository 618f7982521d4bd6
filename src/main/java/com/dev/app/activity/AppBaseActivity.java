/*
 * Base activity that subclasses extend. onCreate registers this instance on RxBus and
 * org.simple.eventbus and then calls the onCreateInit hook. onDestroy dismisses the progress
 * dialog and unregisters from both buses. Between those calls it offers helpers to subclasses:
 * intent extras with fixed defaults, toasts through the ToastView singleton, one reused progress
 * dialog, network checks through AppUtil, and launch and finish wrappers that all delegate to
 * AppActivityLauncherUtil. Subclasses change back-key handling by overriding onKeyBack rather than
 * onKeyDown.
 */
package com.dev.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dev.app.R;
import com.dev.app.dialog.ToastView;
import com.dev.app.dialog.widget.MaterialProgressDialog;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.ioc.UIIocView;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Base screen: registered with RxBus and org.simple.eventbus for its lifetime, closes itself on a
 * CLOSE_ACTIVITY event, and sends the back key through finishActivity().
 */
public class AppBaseActivity extends BaseEmptyLayoutActivity {
    public static final String CLOSE_ACTIVITY = "close_activity";
    /**
     * Window content root, cached by findViewId; while the lookup returns null, each call tries
     * again.
     */
    private View content;
    private MaterialProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before onCreateInit, so subclass setup can already receive RxBus events and
        // the CLOSE_ACTIVITY event. The matching unregisters are in onDestroy.
        RxBus.get().register(this);
        EventBus.getDefault().register(this);
        onCreateInit(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public <T> T findViewId(int id) {
        if (content == null) {
            content = getWindow().findViewById(android.R.id.content);
        }
        return content != null ? (T) content.findViewById(id) : null;
    }

    protected void autoView() {
        UIIocView.initIocView(this);
    }

    /**
     * Returns null when the key is absent.
     */
    protected String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * A missing key reads as false, so it cannot be told apart from an explicit false.
     */
    protected boolean getBooleanExtra(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    /**
     * A missing key reads as -1, so callers cannot tell it from an explicit -1.
     */
    protected int getIntExtra(String key) {
        return getIntent().getIntExtra(key, -1);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Serializable> T getSerializableExtra(String key) {
        Serializable serializable = getIntent().getSerializableExtra(key);
        return (T) (serializable != null ? serializable : null);
    }

    public void show(int strId) {
        ToastView.getInstance().show(strId, this);
    }

    public void showToast(String msg) {
        ToastView.getInstance().show(msg, this);
    }

    public void showCenter(int strId) {
        ToastView.getInstance().showCenter(strId, this);
    }

    public void showCenter(String msg) {
        ToastView.getInstance().showCenter(msg, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastView.getInstance().cancel();
    }

    public MaterialProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * The dialog is created on the first call and reused afterwards; each call sets text size 16,
     * shows the message and shows the dialog again.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new MaterialProgressDialog(this);
        }
        progressDialog.msgTextSize(16)
                .isMessageShow(true)
                .message(message)
                .show();
    }

    public void showProgressDialog(int strId) {
        showProgressDialog(getString(strId));
    }

    /**
     * Does nothing if no dialog was ever created; onDestroy relies on this.
     */
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean hasNetwork() {
        return AppUtil.isNetworkAvailable(this);
    }

    public boolean hasNetworkMsg() {
        // Passes R.string.simple_network_error as the message resource to
        // AppUtil.isNetworkAvailableMsg.
        return AppUtil.isNetworkAvailableMsg(this, R.string.simple_network_error);
    }

    public boolean hasNetworkMsg(int netwrok_error_msg) {
        return AppUtil.isNetworkAvailableMsg(this, netwrok_error_msg);
    }

    /**
     * Posts the class name under the CLOSE_ACTIVITY tag. Every open instance receives it in
     * finishActivity(String), and those of that class close.
     */
    public static void finishActivity(Class<?> clazz) {//结束指定的Activity
        EventBus.getDefault().post(clazz.getName(), CLOSE_ACTIVITY);
    }

    @Subscriber(tag = CLOSE_ACTIVITY)
    private void finishActivity(String clazzName) {
        if (TextUtils.isEmpty(clazzName))
            return;
        if (clazzName.equals(getClass().getName()) || clazzName.equals(getClass().getSimpleName())) {
            finish();
        }
    }


    /**
     * Logs at info level, using the package name as the tag.
     */
    public void i(String msg) {
        Log.i("" + getPackageName(), msg);
    }

    /**
     * APP跳转界面
     *
     * @param intent
     */
    public static void launcher(Context context, Intent intent) {
        AppActivityLauncherUtil.launcher(context, intent);
    }

    /**
     * 当前activity跳转到另一个acitvity
     *
     * @param targetActivity
     */
    public void launcher(Intent targetActivity) {
        AppActivityLauncherUtil.launcher(this, targetActivity);
    }

    /**
     * 当前activity跳转到另一个acitvity
     *
     * @param targetActivity
     */
    public static void launcher(Context context, Class<?> targetActivity) {
        AppActivityLauncherUtil.activityLauncher(context, targetActivity);
    }

    /**
     * 当前activity跳转到另一个acitvity
     *
     * @param targetActivity
     */
    public void launcher(Class<?> targetActivity) {
        AppActivityLauncherUtil.activityLauncher(this, targetActivity);
    }

    /**
     * 当前activity跳转到另一个acitvity
     *
     * @param targetActivity
     */
    public static void launcher(Context context, Class<? extends Activity> targetActivity, Bundle extras) {
        AppActivityLauncherUtil.launcherExtras(context, targetActivity, extras);
    }

    /**
     * 当前activity跳转到另一个acitvity
     *
     * @param targetActivity
     */
    public void launcher(Class<? extends Activity> targetActivity, Bundle extras) {
        AppActivityLauncherUtil.launcherExtras(this, targetActivity, extras);
    }

    /**
     * 跳转界面并获取返回来的数据
     *
     * @param context
     * @param targetActivity
     */
    public static void launcherResult(int requestCode, Context context, Class<? extends Activity> targetActivity) {
        // Same as the four-argument form, with null extras.
        launcherResult(requestCode, context, targetActivity, null);
    }

    /***
     * 跳转界面并获取返回来的数据
     *
     * @param context
     * @param targetActivity
     */
    public static void launcherResult(int requestCode, Context context, Class<? extends Activity> targetActivity, Bundle extras) {
        AppActivityLauncherUtil.launcherResult(requestCode, context, targetActivity, extras);

    }

    /***
     * 跳转界面并获取返回来的数据
     *
     * @param context
     * @param intent
     */
    public static void launcherResult(Context context, int requestCode, Intent intent) {
        AppActivityLauncherUtil.launcherResult(context, requestCode, intent);
    }

    /**
     * 直接跳转到Activity
     *
     * @param context
     * @param targetActivity
     * @param extras         跳转时传递参数
     * @param intoAnim       进入动画
     * @param exitAnim       离开动画
     */
    public static void launcher(Context context, Class<? extends Activity> targetActivity, Bundle extras, int intoAnim, int exitAnim) {
        AppActivityLauncherUtil.launcher(context, targetActivity, extras, intoAnim, exitAnim);
    }

    /***
     * 结束当前的activity
     *
     * @param activity
     * @param animationStyle
     */
    public static void finishActivity(Context activity, int animationStyle) {
        AppActivityLauncherUtil.finishActivity(activity, animationStyle);
    }


    public static void finishActivity(Context activity) {
        AppActivityLauncherUtil.finishActivity(activity);
    }

    public void finishActivity() {
        AppActivityLauncherUtil.finishActivity(this);
    }

    public static void finishActivityResult(Context activity, int resultCode, Intent data) {
        AppActivityLauncherUtil.finishActivityResult(activity, resultCode, data);
    }

    public static void replaceFragment(Context context, int resId, Fragment fragment) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException. commit()
        // only schedules the replace, and like any commit it throws IllegalStateException after
        // state has been saved.
        FragmentActivity activity = ((FragmentActivity) context);
        activity.getSupportFragmentManager().beginTransaction().replace(resId, fragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the platform's default back
        // handling never runs. finishActivity() runs only when onKeyBack does not intercept. Other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isIntercept = onKeyBack(keyCode, event);
            if (!isIntercept)
                finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook for subclasses: return true to consume the back key and keep the activity open.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Hook for subclasses. It runs after super.onCreate and after bus registration, so events can
     * already arrive here.
     */
    public void onCreateInit(Bundle savedInstanceState) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not left showing over a
        // destroyed window.
        cancelProgressDialog();
        super.onDestroy();
        RxBus.get().unregister(this);
        EventBus.getDefault().unregister(this);
    }

}
