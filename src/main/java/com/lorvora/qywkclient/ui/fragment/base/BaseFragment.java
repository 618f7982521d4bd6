package com.lorvora.qywkclient.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dev.app.dialog.ToastView;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;

/**
 * Base of the app's fragments: the shared title bar and a toast.
 */
public class BaseFragment extends Fragment {

    /**
     * Styles R.id.title_bar inside root like BaseActivity.initTitle does. A fragment is a tab or
     * page of its screen, so its bar has no back arrow. The bar is returned for further set-up.
     */
    protected UITitleBar initTitle(String title, View root) {
        UITitleBar titleBar = (UITitleBar) root.findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.qxorange));
        titleBar.setLeftVisible(false);
        titleBar.setTitle(title);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setDividerHeight(0);
        return titleBar;
    }

    protected void showMyToast(String message) {
        ToastView.getInstance().show(message, getActivity());
    }
}
