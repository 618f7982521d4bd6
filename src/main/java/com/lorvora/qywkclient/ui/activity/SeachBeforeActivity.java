/*
 * Search entry screen: it places a SearchBeforeFragment under the search box and opens the soft
 * keyboard. A keyword can be submitted in three ways: the search button, the keyboard search
 * action or Enter, or a word clicked in the fragment. Each of these launches SearchActivity with
 * the trimmed text and finishes this screen. The button and keyboard paths first pass verifyInput,
 * which shows a toast for empty input and otherwise hands the keyword to the static
 * OnKeywordGetListener. The fragment path launches directly without that check.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.fragment.SearchBeforeFragment;
import com.lorvora.qywkclient.ui.widget.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class SeachBeforeActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSearch;
    private MyEditText etSearch;
    private FrameLayout fl_search_hoslist;

    private SearchBeforeFragment mBeforeFragment;
    /**
     * Static, so one listener is shared by every instance and outlives any single activity; it
     * receives each non-empty trimmed keyword that passes verifyInput.
     */
    private static OnKeywordGetListener onKeywordGetListeners;
    public static final String KEY_WORD_CODE = "keywords";
    public static final String EVENT_LISTVIEW_ITEM = "event_listview_item";

    /**
     * Starts this screen with no extras; it needs nothing from the caller.
     */
    public static void laucher(Context context) {
        Intent mIntent = new Intent(context, SeachBeforeActivity.class);
        AppActivityLauncherUtil.launcher(context, mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_before);

        ExitApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        // initViews must run first, because initEvent uses btnSearch, etSearch and
        // mBeforeFragment, which initViews binds and creates.
        initViews();
        initEvent();
    }

    private void initEvent() {
        btnSearch.setOnClickListener(this);
        // A word chosen in the fragment is copied into the box and launched at once, without
        // verifyInput, so the static listener is not notified on this path.
        SearchBeforeFragment.OnWorkListener onWorkListener = new SearchBeforeFragment.OnWorkListener() {
            @Override
            public void onClick(String keyword) {
                etSearch.setText(keyword);
                intentSeachList();
            }
        };
        // createFragment has already set mBeforeFragment in initViews, so in this flow the
        // listener is always attached.
        if (mBeforeFragment != null) {
            mBeforeFragment.setOnWorkListener(onWorkListener);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles both the keyboard's search action, which usually comes with a null
                // event, and a hardware Enter key; for example, actionId IME_ACTION_SEARCH with a
                // null event passes the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (verifyInput()) {
                        intentSeachList();//跳转到搜索列表
                    }
                    // Consumed even when validation fails, so an empty search does not fall
                    // through to the editor's default action.
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initViews() {
        // Binds the three named fields; the rest of the class assumes they are set once this
        // returns.
        UIIocView.findView(this, "btnSearch", "etSearch", "fl_search_hoslist");
        createFragment();
        openKeyboard();
    }

    private void createFragment() {
        mBeforeFragment = new SearchBeforeFragment();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.fl_search_hoslist, mBeforeFragment);
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of the change possibly being lost on restore.
        mTransaction.commitAllowingStateLoss();
    }

    private void openKeyboard() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The 200 ms delay gives the focused box time to be ready before the soft keyboard is
        // requested; cancelling inside run ends the timer after its single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
                timer.cancel();
            }
        }, 200);
    }

    private boolean verifyInput() {
        // Trimmed, so input such as "   " counts as empty and shows the no-keyword toast.
        String keyword = etSearch.getText().toString().trim();
        boolean status = true;
        if (TextUtils.isEmpty(keyword)) {
            ToastView.getInstance().show(getString(R.string.no_keyword), this);
            status = false;
        } else {
            if (onKeywordGetListeners != null) {
                onKeywordGetListeners.getKeyword(keyword);
            }
        }
        return status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                if (verifyInput()) {//验证通过
                    intentSeachList();
                }
                break;
        }
    }

    private void intentSeachList() {
        SearchActivity.launcher(this, etSearch.getText().toString().trim());
        // Finishing removes this screen from the back stack, so Back from the results does not
        // return here; tapping the results screen's box reopens it instead.
        finish();
    }

    public OnKeywordGetListener getOnKeywordGetListener() {
        // Instance getter for the static listener, so it returns the same object on every
        // instance.
        return onKeywordGetListeners;
    }

    public static void setOnKeywordGetListener(OnKeywordGetListener onKeywordGetListener) {
        onKeywordGetListeners = onKeywordGetListener;
    }

    public interface OnKeywordGetListener {
        public void getKeyword(String keyword);
    }
}
