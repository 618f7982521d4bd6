/*
 * Searches the college by keyword. A button tap or the keyboard's search or Enter key all lead to
 * search(), which reads the trimmed keyword. search() places a fresh YYXYSearchListFragment,
 * carrying the keyword as an argument, into the frame below the box. Each search replaces the
 * previous results fragment instead of adding to it.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.fragment.YYXYSearchListFragment;
import com.lorvora.qywkclient.ui.widget.MyEditText;

/**
 * The college's search: a keyword box whose search shows YYXYSearchListFragment (columns and
 * curricula found) below it.
 */
public class YYXYSeachBeforeActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSearch;
    private MyEditText etSearch;
    private FrameLayout fl_yyxy_search;

    /**
     * Entry point that other screens use to open this search screen through the launcher helper.
     */
    public static void laucher(Context context) {
        Intent mIntent = new Intent(context, YYXYSeachBeforeActivity.class);
        AppActivityLauncherUtil.launcher(context, mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyxy_seach_before);
        ExitApplication.getInstance().addActivity(this);
        // The strings are the names of the three fields used below; btnSearch and etSearch are
        // dereferenced on the next lines.
        UIIocView.findView(this, "btnSearch", "etSearch", "fl_yyxy_search");
        btnSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive without a KeyEvent, so event is checked for null before
                // its key code is read. Returning true consumes the key, so the keyboard does not
                // act on it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            search();
        }
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // An empty keyword shows a prompt and leaves any earlier results in place.
        if (TextUtils.isEmpty(keyword)) {
            ToastView.getInstance().show(getString(R.string.no_keyword), this);
            return;
        }
        YYXYSearchListFragment fragment = new YYXYSearchListFragment();
        Bundle args = new Bundle();
        args.putString(YYXYSearchListFragment.EVENT_FRAGMENT_SEARCH_YYXY, keyword);
        fragment.setArguments(args);
        // replace() drops the previous results fragment. commitAllowingStateLoss lets a search go
        // through even after the activity state has been saved, though that transaction may then
        // not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_yyxy_search, fragment).commitAllowingStateLoss();
    }
}
