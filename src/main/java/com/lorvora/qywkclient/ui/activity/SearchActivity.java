/*
 * Results screen: it takes the "searchKey" extra, puts it in the search box and, if the trimmed
 * text is non-empty, shows a SearchListFragment that gets the keyword as an argument. After a
 * successful search the box becomes non-focusable, so tapping it acts as a click. That click
 * returns to SeachBeforeActivity and finishes this screen, which keeps all editing on the entry
 * screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.fragment.SearchListFragment;
import com.lorvora.qywkclient.ui.widget.MyEditText;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSearch;
    private FrameLayout fl_search_list;
    private MyEditText etSearch;
    public static final String EVENT_SEARCH_BRANDS = "event_search_brands";
    public static final String EVENT_SEARCH_STATUS = "event_search_status";
    public static final String EVENT_SEARCH_SHOWLAYOUT = "event_search_showlayout";
    private SearchListFragment mSearchListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        UIIocView.findView(this, "btnSearch", "fl_search_list", "etSearch");
        etSearch.setOnClickListener(this);
        // A missing or empty key leaves the list area blank with no toast, because
        // TextUtils.isEmpty is true for both null and "".
        String searchKey = getStringExtra("searchKey");
        if (!TextUtils.isEmpty(searchKey)) {
            etSearch.setText(searchKey);
            // Runs only for a non-empty key, so the toast branch is reached here only for
            // whitespace: "  " passes isEmpty but trims to "" and shows the toast.
            verifyInput();
        }
    }

    private void verifyInput() {
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {//为空，
            ToastView.getInstance().show(getString(R.string.no_keyword), this);
        } else {
            createFragment();
            // Making the box non-focusable stops it from taking a cursor, so taps go to onClick
            // instead.
            etSearch.setFocusable(false);
        }
    }

    private void createFragment() {
        mSearchListFragment = new SearchListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.replace(R.id.fl_search_list, mSearchListFragment);
        Bundle mSearchBundle = new Bundle();
        // The fragment reads the trimmed keyword under this argument key.
        mSearchBundle.putString("event_fragment_search", etSearch.getText().toString().trim());
        // Arguments are attached before the commit, so the fragment has them when it is created.
        mSearchListFragment.setArguments(mSearchBundle);
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Passes the keyword as the "searchKey" extra that initView reads.
     */
    public static void launcher(Context context, String searchKey) {
        Intent mIntent = new Intent(context, SearchActivity.class);
        mIntent.putExtra("searchKey", searchKey);
        AppActivityLauncherUtil.launcher(context, mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etSearch:
                SeachBeforeActivity.laucher(this);
                // Finished after opening the entry screen, so this screen is not left underneath
                // it in the back stack.
                finish();
                break;
        }
    }
}
