/*
 * Shows a column's description text. Descriptions arrive as EventBus events tagged
 * COLUMN_DESCRIPTION once the view is built; each is kept in descrip and written into the text
 * view. A rebuilt view shows the last one kept, or empty text before any arrives.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 专栏详情Fragment
 */
public class ColumnDetailFragment extends BaseFragment {

    /**
     * Tag that publishers use to send the description string here.
     */
    public static final String COLUMN_DESCRIPTION = "column_description";

    private View view;

    private TextView tvDetail;

    private String descrip = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_column_detail, container, false);
        // initViews shows the last stored description; a later description event replaces it.
        initViews();
        EventBus.getDefault().register(this);
        return view;
    }

    private void initViews() {
        tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        tvDetail.setText(descrip);
    }

    @Subscriber(tag = COLUMN_DESCRIPTION)
    public void onDescription(String description) {
        LogUtils.i("onDescription---" + description);
        // Stored first so that initViews, which reads descrip, shows the new text.
        descrip = description;
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
