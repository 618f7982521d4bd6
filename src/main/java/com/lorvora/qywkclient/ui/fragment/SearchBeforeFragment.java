/*
 * Keeps a search history in preferences as one JSON array string. onCreateView reloads that array
 * into the list behind an ArrayAdapter and registers a keyword listener with SeachBeforeActivity.
 * onDestroyView removes the listener again, so keywords are recorded only while the view exists.
 * Each keyword moves to the top, and the whole list is saved again.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppPreferenceUtil;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.SeachBeforeActivity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history under SeachBeforeActivity's search box: every keyword the box hands out
 * (SeachBeforeActivity.OnKeywordGetListener) is kept, newest first, in the preferences; tapping
 * one tells the OnWorkListener to search it.
 */
public class SearchBeforeFragment extends BaseFragment {
    private static final String KEY_SEARCH_HISTORY = "search_history";

    /** Told the keyword of a tapped history row. */
    public interface OnWorkListener {
        void onClick(String keyword);
    }

    private OnWorkListener onWorkListener;
    private ListView lv_search_history;
    /**
     * This same list object is handed to the ArrayAdapter, so changing it and calling
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private final List<String> history = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setOnWorkListener(OnWorkListener onWorkListener) {
        this.onWorkListener = onWorkListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_before, container, false);
        lv_search_history = (ListView) view.findViewById(R.id.lv_search_history);
        String saved = AppPreferenceUtil.getString(getActivity(), KEY_SEARCH_HISTORY, "");
        // The list is cleared first because the field outlives the view; without this, a recreated
        // view would show each saved keyword twice.
        history.clear();
        // An empty or absent preference means no history, so JSON.parseArray runs only on a
        // non-empty string.
        if (!TextUtils.isEmpty(saved)) {
            history.addAll(JSON.parseArray(saved, String.class));
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, history);
        lv_search_history.setAdapter(adapter);
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onWorkListener != null) {
                    onWorkListener.onClick(history.get(position));
                }
            }
        });
        SeachBeforeActivity.setOnKeywordGetListener(new SeachBeforeActivity.OnKeywordGetListener() {
            @Override
            public void getKeyword(String keyword) {
                // Removing before inserting keeps each keyword once: searching "tea" with ["cake",
                // "tea"] gives ["tea", "cake"], because remove(Object) drops the first equal
                // element.
                history.remove(keyword);
                history.add(0, keyword);
                // The list is saved on every keyword, so the stored array matches what is shown.
                AppPreferenceUtil.setString(getActivity(), KEY_SEARCH_HISTORY, JSON.toJSONString(history));
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static listener so the activity no longer calls into a fragment whose view is
        // gone.
        SeachBeforeActivity.setOnKeywordGetListener(null);
    }
}
