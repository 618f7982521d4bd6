/*
 * Base screen for the app's activities. It adds swipe-back from the edge, an orange-tinted status
 * bar, a shared title bar with a back arrow, a one-button alert dialog, keyboard hiding on taps
 * outside views, and presenter detach on destroy. Subclasses hook in by overriding leftBack,
 * doHandleMessage and the permission callbacks, and by assigning basePresenter.
 */
package com.lorvora.qywkclient.ui.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dev.app.api.mvp.BasePresenter;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.dialog.widget.MaterialDialog;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.swipeback.SwipeBackActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.ui.permissions.EasyPermission;
import com.lorvora.qywkclient.util.OwnerHandler;

import java.util.List;

public class BaseActivity extends SwipeBackActivity implements EasyPermission.PermissionCallback {
    protected OwnerHandler mHandler = new OwnerHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the edge size of the swipe-back gesture zone to 50.
        getSwipeBackLayout().setEdgeSize(50);
    }

    @Override
    public void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        // requestWindowFeature only takes effect before content is added to the window, so this
        // must stay ahead of any setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
        // bar. On newer ones, content draws under the bar and the tint manager paints it qxorange,
        // the same colour initTitle gives the title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.qxorange);
        }
    }

    /**
     * Returns false for every message, meaning not handled; subclasses override it to handle their
     * own.
     */
    public boolean doHandleMessage(Message msg) {
        return false;
    }

    protected UITitleBar initTitle(String title) {
        // If the current layout has no title_bar view, this is null and the next line throws, so
        // call it only after the content view is set.
        UITitleBar titleBar = (UITitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.qxorange));
        titleBar.setLeftImageResource(R.mipmap.icon_tab_right_arrow);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leftBack returns true by default, so the arrow finishes the screen unless a
                // subclass returns false.
                if (leftBack(v)) {
                    finishActivity();
                }
            }
        });
        titleBar.setTitle(title);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setDividerHeight(0);
        return titleBar;
    }

    protected void showDialog(String message) {
        // Tapping the right confirm button or outside the dialog dismisses it; the left button
        // gets empty text.
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.title("系统提示").titleTextSize(18).contentTextSize(16)
                .content(message).btnTextSize(0, 16).btnText("", "确定").show();
        materialDialog.setOnBtnRightClickL(new OnBtnRightClickL() {
            @Override
            public void onBtnRightClick() {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a press on empty
        // space hides the soft keyboard. The checks skip this when nothing holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Override to return false to keep the screen open when the back arrow is tapped.
     */
    public boolean leftBack(View v) {

        return true;
    }

    /**
     * Assigned by subclasses; onDestroy detaches its view only when it is non-null.
     */
    protected BasePresenter basePresenter;
    private GroupPresent groupPresent;

    /**
     * No-op defaults; subclasses override these to react to permission results.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
    }

    /**
     * The presenter is detached when the screen is destroyed, so a stopped screen that comes back
     * still gets its replies.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.detachView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
