/*
 * Shows search results for a keyword passed in the fragment's arguments as a pull-to-refresh,
 * paged list, where each row can be liked, collected, opened or played. A refresh calls
 * loadMoreData, which moves the PageSizeEntity index and then calls search. The SearchPresent
 * reply comes back to responseView, which replaces the adapter data on refresh and appends on
 * load-more. Row taps from SearchListAdapter send like, unlike and collect requests through three
 * MaterialPresent instances, each tied to its own MaterialView callback. Those callbacks update
 * the row views and entity stored in fields by the latest tap, so each tap handler must run before
 * its reply arrives.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.dialog.ToastView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.presenter.SearchPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.VideoShowActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;
import com.lorvora.qywkclient.ui.adapter.SearchListAdapter;
import com.lorvora.qywkclient.ui.entity.MaterialSearchEntity;
import com.lorvora.qywkclient.ui.entity.MaterialSearchListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class SearchListFragment extends BaseFragment implements View.OnClickListener {
    public static final String Event_Searah_Result_Set = "Event_Searah_Result_Set";
    public static final String Event_Searah_Result_Add = "Event_Searah_Result_Add";
    public static final String EVENT_FRAGMENT_ISGRID = "event_fragment_isgrid";
    public static final String EVENT_FRAGMENT_RIGHT_LIST = "event_fragment_right_list";
    /**
     * Key of the argument bundle entry that holds the search keyword read in onCreateView.
     */
    public static final String EVENT_FRAGMENT_SEARCH = "event_fragment_search";
    private View view;
    private boolean isListView = true;
    private RecyclerView rv_search_view;
    private int size = 0;
    private int mSearchPostion = 0;
    private int pageTotal = 0;
    /**
     * Page cursor: reset on refresh, advanced on load-more and stepped back when a load-more
     * fails; its current page and size go into each search request.
     */
    private PageSizeEntity mPageIndex;
    private SearchPresent searchPresenter;
    private PagerAdapter mBrandAdapter;
    private SearchListAdapter mSearchListAdapter;;
    private PullToRefreshView swipeRefreshView;
    /**
     * Mode of the request in flight, set by loadMoreData and read by responseView: true replaces
     * the list, false appends to it.
     */
    private boolean refresh;
    private String keywordTo;
    /**
     * The entity whose thumbs-up was tapped last; the like and unlike replies write the new
     * thumbup id onto it.
     */
    private MaterialSearchListEntity material;
    private MaterialPresent mMaterialDZPresent;
    private MaterialPresent mMaterialQDZPresent;
    private MaterialPresent mCollectPresent;
    /**
     * These view fields and material are overwritten by each tap and read by the reply callbacks,
     * so a reply updates the row that was tapped most recently.
     */
    private TextView tv_dianzhuan_value;
    private TextView tv_zhuanfa_value;
    /**
     * Icons decoded once in initViews and reused for every row; the _o variants mark the liked or
     * collected state.
     */
    private Bitmap dianzan_o;
    private Bitmap dianzan;
    private Bitmap shoucang;
    private Bitmap shoucang_o;
    private ImageView iv_dianzan;
    private ImageView iv_zhuanfa;
    private LinearLayout ll_data;
    private LinearLayout ll_no_data;
    /**
     * New collect state, "1" or "0", chosen by the last collect tap and read by mSCMaterialView to
     * pick the icon and label.
     */
    private String scColor;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_list, container, false);
        // binds the named fields to the views with the same id names
        UIIocView.findView(this, view, "rv_search_view", "swipeRefreshView");

        // getArguments() is null when the fragment was created without arguments, so whoever
        // creates it must supply a bundle carrying this key.
        keywordTo  = getArguments().getString(EVENT_FRAGMENT_SEARCH);
        // initViews runs first because initEvent's autoRefresh can start a search, which needs
        // mPageIndex and the adapter already in place.
        initViews();
        initEvent();
        return view;
    }

    private void initViews() {
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        mPageIndex = new PageSizeEntity();
        rv_search_view.setNestedScrollingEnabled(false);
        rv_search_view.setHasFixedSize(true);
        mSearchListAdapter = new SearchListAdapter(getActivity());
        rv_search_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The three MaterialView fields are set by field initializers when the fragment is
        // constructed, so they already exist here even though they are declared further down.
        mMaterialDZPresent = new MaterialPresent(getActivity(), mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(getActivity(), mQDZMaterialView);
        mCollectPresent = new MaterialPresent(getActivity(),mSCMaterialView);
        dianzan = BitmapFactory.decodeResource(this.getActivity().getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(this.getActivity().getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(this.getActivity().getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(this.getActivity().getResources(), R.mipmap.mp_shoucang_o);
        mSearchListAdapter.setOnPraiseClickListener(new SearchListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialSearchListEntity materialListEntity) {
                // Taps that come too close together are ignored.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    material = materialListEntity;
                    // Looked up inside the tapped row so that the reply callback updates that row.
                    tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId()+"");
                    String requestText = JSON.toJSONString(mDataMap);
                    // A thumbup id of "0" means not yet liked, so a like is added and the liked
                    // icon is shown at once; otherwise the like is removed and the plain icon is
                    // shown. Each direction uses its own presenter so that the reply reaches the
                    // matching callback.
                    if ( "0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                        mMaterialDZPresent.addThumbup(requestText);
                        iv_dianzan.setImageBitmap(dianzan_o);
                    } else {
                        mMaterialQDZPresent.deleteThumbup(requestText);
                        iv_dianzan.setImageBitmap(dianzan);
                    }
                }
            }
        });
        mSearchListAdapter.setOndownloadClickListener(new SearchListAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialSearchListEntity materialSearchListEntity ) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Material type picks the detail screen: 1 opens MaterialDetailActivity, 2
                    // opens MaterialVideoDetailActivity and any other value opens
                    // MaterialLinkDetailActivity; each gets the id as a String under "MaterialId".
                    if (1 == materialSearchListEntity.getMaterialType()){
                        final Intent intent = new Intent(SearchListFragment.this.getActivity(), MaterialDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialSearchListEntity.getMaterialId()));
                        startActivity(intent);
                    }else if (2 == materialSearchListEntity.getMaterialType()){
                        final Intent intent = new Intent(SearchListFragment.this.getActivity(), MaterialVideoDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialSearchListEntity.getMaterialId()));
                        startActivity(intent);
                    }else {
                        final Intent intent = new Intent(SearchListFragment.this.getActivity(), MaterialLinkDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialSearchListEntity.getMaterialId()));
                        startActivity(intent);
                    }
                }
            }
        });
        mSearchListAdapter.setOnCollectionClickListener(new SearchListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialSearchListEntity materialSearchListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                    tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", materialSearchListEntity.getQywkBrandId()+"");
                    mDataMap.put("qywkMaterialId", materialSearchListEntity.getMaterialId()+"");
                    // Both branches below replace this value, so the request carries the flipped
                    // state: a row with collectId "0" sends "1", and any other collectId sends
                    // "0".
                    mDataMap.put("collectStatus", materialSearchListEntity.getCollectId());

                    if ("0".equals(materialSearchListEntity.getCollectId())) {
                        mDataMap.put("collectStatus", "1");
                        scColor = "1";
                        // The entity is flipped before the reply arrives, and scColor records the
                        // new state for mSCMaterialView.
                        materialSearchListEntity.setCollectId("1");
                    } else {
                        mDataMap.put("collectStatus", "0");
                        scColor = "0";
                        materialSearchListEntity.setCollectId("0");
                    }
                    String requestText = JSON.toJSONString(mDataMap);
                    mCollectPresent.materialCollect(requestText);
                }
            }
        });
        mSearchListAdapter.setOnVideoClickListener(new SearchListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClickListener(View view, int position, MaterialSearchListEntity materialListEntity) {
                // Posted as a sticky event under a tag so the activity started next can still read
                // the URL after it registers with the event bus.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(),"video_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), VideoShowActivity.class);
            }
        });

        mSearchListAdapter.setOnWebClickListener(new SearchListAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialSearchListEntity materialListEntity) {
                // Same hand-off as the video case, under the web_view_url tag, for
                // WebViewActivity.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(),"web_view_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), WebViewActivity.class);
            }
        });

        rv_search_view.setAdapter(mSearchListAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies that come after this are dropped: the rows they would update are gone.
        if (searchPresenter != null) {
            searchPresenter.detachView();
        }
        mMaterialDZPresent.detachView();
        mMaterialQDZPresent.detachView();
        mCollectPresent.detachView();
    }

    private void initEvent() {
        // This listener is the only path into loadMoreData in this class; the refreshing flag
        // passed along decides whether the page index resets or advances.
        swipeRefreshView.setOnRefreshListener(new com.dev.app.ptr.PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreData(swipeRefreshView.isRefreshing());
            }
        });
        swipeRefreshView.setLoadMoreOnPullUp(true);
        // Starts the first load as soon as the view is set up.
        swipeRefreshView.autoRefresh();
    }


    @Override
    public void onClick(View v) {
    }

    public void stopRefresh() {
        // Posted to the view's queue so it runs on the UI thread after pending work, and it only
        // clears the indicator if it is still spinning.
        swipeRefreshView.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshView != null && swipeRefreshView.isRefreshing()) {
                    swipeRefreshView.setRefreshing(false);
                }
            }
        });
    }

    public void loadMoreData(boolean refresh) {
        // Stored before any request so onMaterialSearchSuccess knows whether to replace or append.
        // With no network this stops the indicator and returns before the page index moves.
        this.refresh = refresh;
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            ToastView.getInstance().show(getString(R.string.simple_network_error), getActivity());
            stopRefresh();
            return;
        }

        // Detaching the old presenter first means a slower reply from an earlier request cannot
        // reach responseView and change the list.
        if (searchPresenter != null) {
            searchPresenter.detachView();
        }
        if (refresh) {
            mPageIndex.resetNextPage();
        } else {
            mPageIndex.nextPage();
        }
        search();
    }

    /**
     * Receives search results; it is created once with the fragment and handed to each new
     * SearchPresent.
     */
    GeneralView responseView = new GeneralView() {


        @Override
        public void onError(String errorMsg) {
            // A failed later page is asked for again on the next load-more.
            if (!refresh) {
                mPageIndex.previousPage();
            }
            stopRefresh();
        }

        // On a login failure the message is shown, the stored login data is cleared and the login
        // screen is opened; the three MaterialView callbacks below do the same.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onMaterialSearchSuccess(MaterialSearchEntity<MaterialSearchListEntity> data) {
            super.onMaterialSearchSuccess(data);
            // A null result shows the empty-state layout whatever the refresh mode, and the
            // adapter data is left as it was.
            if (data == null) {
                ll_data.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
            }else {
                ll_data.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                if (!refresh) {
                    // countPage arrives as a String, and parseInt throws NumberFormatException if
                    // it is not numeric. The page asked for is appended while it is within that
                    // page count (the last page too).
                    if (mPageIndex.getCurrPage() <= Integer.parseInt(data.getCountPage())) {
                        mSearchListAdapter.addAll(data.getList());
                    }
                } else {
                    // On refresh the whole list is replaced by this page.
                    mSearchListAdapter.setData(data.getList());
                }
            }

        }
    };

    /**
     * Checks the network again, and this check shows its own message. It then builds a fresh
     * SearchPresent for each request, with a JSON body carrying the user, token, brand, page size,
     * current page number and keyword.
     */
    private void search() {
        if (AppUtil.isNetworkAvailableMsg(getContext(), R.string.error_network)) {
            if (searchPresenter != null) {
                searchPresenter.detachView();
            }
            searchPresenter = new SearchPresent(getContext(), responseView);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("pageSize", String.valueOf(mPageIndex.getPageSize()));
            mDataMap.put("pageNum", String.valueOf(mPageIndex.getCurrPage()));
            mDataMap.put("searchIndex", keywordTo);
            String requestText = JSON.toJSONString(mDataMap);
            searchPresenter.materialSearch(requestText);
        }
    }

    /**
     * Reply handler for adding a like: shows the returned total in orange, sets the liked icon and
     * stores the user id as the item's thumbup id, so the next tap on that item removes the like.
     */
    MaterialView mDZMaterialView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }
        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            ColorStateList orange =getResources().getColorStateList(R.color.qxorange);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(orange);
            iv_dianzan.setImageBitmap(dianzan_o);
            material.setThumbupId(AppPreferenceImplUtil.getUserId());
        }
    };

    /**
     * Reply handler for removing a like: the same label with the returned total but in the normal
     * text colour, the plain icon, and the thumbup id reset to "0" so the next tap likes again.
     */
    MaterialView mQDZMaterialView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }
        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            ColorStateList black =getResources().getColorStateList(R.color.textColor);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(black);
            iv_dianzan.setImageBitmap(dianzan);
            material.setThumbupId("0");
        }
    };

    /**
     * Reply handler for collect, where scColor rather than the response decides the look: "0"
     * shows the plain icon and the add-to-collection label, and any other value shows the filled
     * icon in orange with the collected label.
     */
    MaterialView mSCMaterialView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            if ( "0".equals(scColor)){
                ColorStateList black =getResources().getColorStateList(R.color.textColor);
                iv_zhuanfa.setImageBitmap(shoucang);
                tv_zhuanfa_value.setText("加入收藏");
                tv_zhuanfa_value.setTextColor(black);
            }else {
                ColorStateList orange =getResources().getColorStateList(R.color.qxorange);
                iv_zhuanfa.setImageBitmap(shoucang_o);
                tv_zhuanfa_value.setText("已收藏");
                tv_zhuanfa_value.setTextColor(orange);
            }
        }
    };
}
