/*
 * Shows a paged, pull-to-refreshable list of material items requested with a fixed ordering value,
 * with an optional filter by first- and second-level category. Control starts in
 * setUserVisibleHint: each time the page becomes visible, initCategroy asks for first-level
 * categories, and only when firstView receives them does initViews build the presenters, adapter,
 * refresh handler and load-more listener and load the first page. Unfiltered pages arrive in
 * mMaterialView and category-filtered pages in mCView; both replace or append rows according to
 * the shared isRefresh field. Paging state (mPageEntity, totalCount) and the filter state (cz,
 * first, second, confirmedSecond) are shared between the scroll listener, the popup buttons and
 * the two request methods. Row taps for thumbup and collect store the tapped row's views and
 * entity in fields, and the matching response callback later updates them.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.lzy.ninegrid.ImageInfo;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.VideoShowActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;
import com.lorvora.qywkclient.ui.adapter.HomeNewListAdapter;
import com.lorvora.qywkclient.ui.adapter.RvPageAdapter;
import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.CategoryGridView;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.PageIndicatorView;
import com.lorvora.qywkclient.ui.widget.PhotoViewActivityItem;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onItemClick marks one first-level category as selected by setting its flag to 2 and every other
 * entry's flag to 1.
 */
public class HotCommentMaterialFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    private HomeNewListAdapter mHomeNewListAdapter;
    /**
     * Paging cursor. It is reset on every refresh and advanced by the load-more listener. It
     * exists only after initViews has run.
     */
    private PageSizeEntity mPageEntity;
    /**
     * Read by both list callbacks to choose between replacing the rows and appending them. It is
     * written by the refresh listener, the load-more listener, request and the reset button.
     */
    private boolean isRefresh;
    private View view;
    private MaterialPresent mMaterialPresent;
    /**
     * Page count parsed from the server's getCountPage. The load-more listener passes it to
     * mPageEntity.hasMore.
     */
    private int totalCount;
    private List<MaterialListEntity> cData;
    private boolean isFirstShow = true;
    private Map<Integer, PhotoViewActivityItem> views = new HashMap<>();
    private ArrayList<ImageInfo> imageInfo;
    /**
     * These two fields, like material, point at the row tapped last in onPraiseClick. The thumbup
     * callbacks write to whatever they hold when the response arrives.
     */
    private TextView tv_dianzhuan_value;//点赞点赞数
    private ImageView iv_dianzan;//点赞图标
    /**
     * The four icons are decoded once per initViews call and reused by the row callbacks and
     * response callbacks.
     */
    private Bitmap dianzan;
    private Bitmap dianzan_o;
    private Bitmap shoucang;
    private Bitmap shoucang_o;
    private MaterialEntity materialData;
    private List<MaterialListEntity> data;
    /**
     * Entity of the row tapped last for thumbup. The response callbacks set its thumbup id so the
     * next tap on that row takes the other branch.
     */
    private MaterialListEntity material;
    private ImageView iv_zhuanfa;
    private TextView tv_zhuanfa_value;
    /**
     * Holds "1" or "0", the collect state just requested. mSCMaterialView uses it to pick the icon
     * on success and to undo the entity change on error.
     */
    private String scColor;
    /**
     * Each presenter is paired with its own MaterialView, so responses to thumbup, undo-thumbup,
     * transpond and collect requests reach separate callbacks.
     */
    private MaterialPresent mMaterialDZPresent;
    private MaterialPresent mMaterialQDZPresent;
    private MaterialPresent addTranspondPresent;
    private MaterialPresent mCollectPresent;
    private CommonAdapter<FirstCategoryEntity> firstAdapter;
    private List<FirstCategoryEntity> firstData;
    private List<SecondCategoryEntity> mData;
    private int currentPosition;
    /**
     * Selected category ids sent by request. second is cleared at the end of every request call.
     */
    private String first = "";
    private String second = "";
    /**
     * True once a category filter has been confirmed, so load-more goes through request. The reset
     * button and requestMaterialList(true) set it back to false.
     */
    private boolean cz = false;//判断是重置还是确定的flag
    private MaterialPresent mCategoryPresent;
    private TextView tv_tag_second;
    private CustomPopWindow mMenuWindow;
    private CategoryGridView gv_first;
    private List<String> listStrings;
    private boolean isRe;
    private CommonAdapter<SecondCategoryEntity> secondAdapter;
    private MaterialPresent mFirstPresent;
    private MaterialPresent mSecondPresent;
    /**
     * Kept so that a later initViews call can detach the previous listener before adding a new
     * one.
     */
    private RecyclerView.OnScrollListener mLoadMoreListener;
    /**
     * Row entity whose collect id was flipped before the collect request was sent.
     * mSCMaterialView.onError flips it back.
     */
    private MaterialListEntity collectMaterial;
    /**
     * Copy of second taken when the filter is confirmed. It is needed because request clears
     * second, and load-more restores second from this copy.
     */
    private String confirmedSecond = "";


    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field because the view lookup happens later, in
        // initViews, after the first categories have loaded.
        view = inflater.inflate(R.layout.fragment_material_new, container, false);
        // Registered as sticky here and unregistered in onDestroy.
        EventBus.getDefault().registerSticky(this);
        return view;
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // This runs on every switch to visible. Each success of the category request calls
            // initViews again, which rebuilds the presenters, the adapter and the paging entity.
            initCategroy();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * material handle
     */
    private void initViews() {
        // The three view fields are assigned nowhere else in this class. This call is what must
        // fill them, and the strings passed match the field names.
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
        // The presenters are recreated on every initViews call. The first-level presenter is made
        // separately, in initCategroy.
        mSecondPresent= new MaterialPresent(getActivity(), secondView);
        mMaterialPresent = new MaterialPresent(getActivity(), mMaterialView);
        addTranspondPresent = new MaterialPresent(getActivity(), addTranspondView);
        mCategoryPresent = new MaterialPresent(getActivity(), mCView);
        mMaterialDZPresent = new MaterialPresent(getActivity(), mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(getActivity(), mQDZMaterialView);
        mCollectPresent = new MaterialPresent(getActivity(), mSCMaterialView);
        dianzan = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang_o);
        // A fresh entity means paging restarts from its initial page whenever initViews runs
        // again.
        mPageEntity = new PageSizeEntity();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 1, 1, false);
        rv_list_content.setLayoutManager(manager);
        mHomeNewListAdapter = new HomeNewListAdapter(getActivity());
        // The row listeners are attached before the adapter is set on the list, so the first bound
        // rows already have them.
        initAdapter();
        rv_list_content.setAdapter(mHomeNewListAdapter);
        setHeaderView(rv_list_content);

        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When a pull gesture triggered this, the field becomes true and the response
                // replaces the list instead of appending to it.
                isRefresh = sp_home_refresh.isRefreshing();
                refreshData();
            }
        });

        // On the first build the data loads directly through refreshData, which may use the cache.
        // On later builds the refresh is started through the refresh view, so its spinner and
        // listener run.
        if (!isFirstShow) {
            // Queued on the view's message loop rather than run inline during setup.
            sp_home_refresh.post(new Runnable() {
                @Override
                public void run() {
                    sp_home_refresh.autoRefresh(true);
                }
            });
        } else {
            refreshData();
        }
        //add the function with rv scroll load more.
        if (mLoadMoreListener != null) {
            // Without this, every extra initViews call would stack another listener, and one
            // scroll to the bottom would request several pages.
            rv_list_content.removeOnScrollListener(mLoadMoreListener);
        }
        mLoadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Direction 1 means downward, so this fires when the list cannot scroll further
                // down and the page count says more pages exist.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1) && mPageEntity.hasMore(totalCount)) {
                    rv_list_content.setLoadMoreState(true);
                    // The page is advanced before the request is built, so the pageNum value sent
                    // is the new page.
                    mPageEntity.nextPage();
                    isRefresh = false;
                    // In filtered mode, second was cleared by the last request call, so it is
                    // restored from confirmedSecond. request(false) then keeps the page and
                    // appends the results.
                    if (cz) {
                        second = confirmedSecond;
                        request(isRefresh);
                    } else {
                        requestMaterialList(isRefresh);
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        rv_list_content.addOnScrollListener(mLoadMoreListener);


    }

    private void initAdapter() {
        /**
         * 背景点赞点击回调
         */
        mHomeNewListAdapter.setOnPraiseClickListener(new HomeNewListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialListEntity materialListEntity) {
                // Rapid repeated taps are dropped so that one tap sends at most one request.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The tapped row's entity and views are stored in fields for mDZMaterialView
                    // and mQDZMaterialView to update when the response arrives.
                    material = materialListEntity;
                    tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    // The same user id is sent under both userId and qywkUserId.
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkMaterialId", "" + materialListEntity.getMaterialId());
                    String requestText = JSON.toJSONString(mDataMap);

                    //未点赞
                    if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                        mMaterialDZPresent.addThumbup(requestText);
                        iv_dianzan.setImageBitmap(dianzan_o);

                    } else {
                        mMaterialQDZPresent.deleteThumbup(requestText);
                        iv_dianzan.setImageBitmap(dianzan);

                    }
                }
            }
        });

        /**
         * 点击进入详情
         */
        mHomeNewListAdapter.setOnAllClickListener(new HomeNewListAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Type 1 opens MaterialDetailActivity, 2 opens MaterialVideoDetailActivity,
                    // and any other value opens MaterialLinkDetailActivity. The material id is
                    // passed as the string extra MaterialId.
                    if (1==materialListEntity.getMaterialType()){
                        Intent intent = new Intent(getActivity(),MaterialDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }else if (2==materialListEntity.getMaterialType()){
                        Intent intent = new Intent(getActivity(),MaterialVideoDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(),MaterialLinkDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }
                }

            }
        });


        /**
         * 下载点击回调
         */
        mHomeNewListAdapter.setOndownloadClickListener(new HomeNewListAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The download tap uses the same type-based routing as the row tap, so it
                    // opens a detail screen rather than downloading here.
                    if (1==materialListEntity.getMaterialType()){
                        Intent intent = new Intent(getActivity(),MaterialDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }else if (2==materialListEntity.getMaterialType()){
                        Intent intent = new Intent(getActivity(),MaterialVideoDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(),MaterialLinkDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }
                }
            }
        });


        /**
         * 收藏点击回调
         */
        mHomeNewListAdapter.setOnCollectionClickListener(new HomeNewListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, final int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // These views are stored so mSCMaterialView.onSuccess can restyle this row's
                    // collect button.
                    iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                    tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);
                    collectMaterial = materialListEntity;
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", "" + materialListEntity.getQywkBrandId());
                    mDataMap.put("qywkMaterialId", "" + materialListEntity.getMaterialId());
                    // This first value is always overwritten by one of the two branches below.
                    mDataMap.put("collectStatus", materialListEntity.getCollectId());
                    // The entity is flipped before the request is sent. For example, collectId "0"
                    // sends collectStatus "1", sets scColor to "1" and stores "1" on the entity.
                    // If the request fails, onError restores "0".
                    if ("0".equals(materialListEntity.getCollectId())) {
                        mDataMap.put("collectStatus", "1");
                        scColor = "1";
                        materialListEntity.setCollectId("1");
                    } else {
                        mDataMap.put("collectStatus", "0");
                        scColor = "0";
                        materialListEntity.setCollectId("0");

                    }

                    String requestText = JSON.toJSONString(mDataMap);
                    mCollectPresent.materialCollect(requestText);
                }
            }
        });


        /**
         * 视频播放回调
         */
        mHomeNewListAdapter.setOnVideoClickListener(new HomeNewListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClickListener(View view, int position, MaterialListEntity materialListEntity) {
                // Posted as a sticky event under the tag video_url, so a subscriber that registers
                // after VideoShowActivity starts can still receive the path.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "video_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), VideoShowActivity.class);
            }
        });

        /**
         * 网页视频回调
         */
        mHomeNewListAdapter.setOnWebClickListener(new HomeNewListAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialListEntity materialListEntity) {
                // Same sticky hand-off as the video case, under the tag web_view_url.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "web_view_url");


                AppActivityLauncherUtil.activityLauncher(getActivity(), WebViewActivity.class);
            }
        });

        /**
         * 一级点击回调
         */
        mHomeNewListAdapter.setOnFirstCategoryClickListener(new HomeNewListAdapter.OnFirstCategoryClickListener() {
            @Override
            public void onFirstCategoryClickListener(View view, int position, List<FirstCategoryEntity> firstData, AdapterView<?> paren) {
                // The grid is stored so the second-level popup built in secondView can be anchored
                // below it.
                gv_first = (CategoryGridView) paren.findViewById(R.id.gv_first);
                // first is set here and stays in place for request to send later as
                // firstCategoryId.
                first = firstData.get(position).getId();
                secondCategoty(firstData.get(position).getId());
            }
        });


    }

    private void initCategroy() {

        // The category request goes out only when this check reports a network connection.
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
            // A new presenter is made on every visible switch, and its response goes to firstView.
            mFirstPresent= new MaterialPresent(getActivity(), firstView);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            String requestText = JSON.toJSONString(mDataMap);
            mFirstPresent.showFirstCategory(requestText);
        }


    }

    public void refreshData() {
        // The cached list is read every time. If the network is up and this is the first show, the
        // cache is shown when present and the network is asked otherwise. Later calls with the
        // network up always ask the network. Offline calls show the cache, or a toast if there is
        // none.
        MaterialEntity mMaterialListEntity = AppPreferenceImplUtil.getObject("Cache_HomeList_Key_Hot", MaterialEntity.class);
        if (AppUtil.isNetworkAvailable(getActivity())) {
            if (isFirstShow) {
                // The flag is cleared only on the online path, so an offline first show keeps it
                // set for the next call.
                isFirstShow = false;
                if (mMaterialListEntity != null) {
                    mMaterialView.onMaterialSuccess(mMaterialListEntity);
                } else {
                    requestMaterialList(isRefresh);
                }
            } else {
                requestMaterialList(isRefresh);
            }
        } else if (mMaterialListEntity != null) {
            mMaterialView.onMaterialSuccess(mMaterialListEntity);
        } else {
            showMyToast(getString(R.string.error_network));
        }


    }

    private void requestMaterialList(boolean isRefresh) {
        // A refresh restarts paging from the first page and leaves filtered mode.
        if (isRefresh) {
            mPageEntity.resetNextPage();
            // A refresh reloads the unfiltered list, so load-more stops following a confirmed filter.
            cz = false;
        }
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
            mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
            // The same fixed value is sent on every list request in this class, filtered and
            // unfiltered alike.
            mDataMap.put("orderCriteria", "3");
            String requestText = JSON.toJSONString(mDataMap);
            mMaterialPresent.materialListHot(requestText, isRefresh, true);
        }


    }

    /**
     * 素材列表返回
     */
    MaterialView mMaterialView = new MaterialView() {
        // Every MaterialView in this class handles a login failure the same way: it shows the
        // message, clears the stored login and opens LoginActivity.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            stopRefresh();
        }


        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            // The share folder that savePic writes into is emptied on every list delivery,
            // including deliveries from the cache. Its subfolders are removed, but the folder
            // itself is kept.
            deleteAllFiles(new File(Environment.getExternalStorageDirectory() + File.separator + "Qywk/ShareHome/"));
            // A null result shows the no-data view and turns off the load-more indicator.
            if (data == null) {
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
                rv_list_content.setLoadMoreState(false);
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                materialData = data;
                super.onMaterialSuccess(data);
                stopRefresh();
                // countPage must be numeric text, otherwise parseInt throws a
                // NumberFormatException.
                totalCount = Integer.parseInt(data.getCountPage());
                // A refresh replaces the rows and passes the first-level categories to the
                // adapter. A load-more appends the rows, passes the categories again and hides the
                // load-more indicator.
                if (isRefresh) {
                    mHomeNewListAdapter.setData(data.getList(), firstData);
                } else if (!isRefresh) {
                    mHomeNewListAdapter.addAll(data.getList());
                    mHomeNewListAdapter.setFirstData(firstData);
                    rv_list_content.setLoadMoreState(false);
                }
            }


        }

    };

    /**
     * 点赞返回
     */
    MaterialView mDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            // The response's total thumbup count is shown on the stored row. The thumbup id is
            // then set to the user id, which is non-zero, so the next tap on that row undoes the
            // thumbup.
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(qxorange);
            iv_dianzan.setImageBitmap(dianzan_o);
            // Integer.valueOf throws a NumberFormatException if the stored user id is not numeric.
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));

        }

    };

    /**
     * 取消点赞返回
     */
    MaterialView mQDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            // After the undo succeeds, the count is refreshed, the colour and icon return to
            // normal, and the id is reset to 0 so the next tap thumbs up again.
            ColorStateList black = getResources().getColorStateList(R.color.textColor);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(black);
            iv_dianzan.setImageBitmap(dianzan);
            material.setThumbupId(0);
        }

    };

    /**
     * 收藏返回
     */
    MaterialView mSCMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            if (collectMaterial != null) {
                // scColor "0" means un-collecting was requested, so the entity goes back to "1".
                // Any other value restores "0".
                collectMaterial.setCollectId("0".equals(scColor) ? "1" : "0");
            }
        }


        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The icon and label change only after success, although the entity's collect id was
            // already flipped when the tap was handled.
            if ("0".equals(scColor)) {
                ColorStateList black = getResources().getColorStateList(R.color.textColor);
                iv_zhuanfa.setImageBitmap(shoucang);
                tv_zhuanfa_value.setText("加入收藏");
                tv_zhuanfa_value.setTextColor(black);
            } else {
                ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
                iv_zhuanfa.setImageBitmap(shoucang_o);
                tv_zhuanfa_value.setText("已收藏");
                tv_zhuanfa_value.setTextColor(qxorange);
            }


        }

    };

    /**
     * 分享返回
     */
    MaterialView addTranspondView = new MaterialView() {


        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }
    };


    /**
     * 素材一级Category返回
     */
    MaterialView firstView = new MaterialView() {

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onFirstCategorySuccess(List<FirstCategoryEntity> data) {
            super.onFirstCategorySuccess(data);

            // The list UI is built only after the first-level categories arrive, so the adapter
            // always has them for its rows.
            firstData = data;
            initViews();


        }
    };
    /**
     * 素材Category返回
     */
    MaterialView mCView = new MaterialView() {

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            super.onMaterialSuccess(data);


            // A null filtered result shows an empty list rather than the no-data view. It sets
            // totalCount to 1 and advances the page.
            if (data == null) {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                int pageCount = Integer.parseInt("1");
                totalCount = pageCount;
                mPageEntity.nextPage();
                cData = new ArrayList<>();
                mHomeNewListAdapter.setData(cData, firstData);
                rv_list_content.setLoadMoreState(false);
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                totalCount = Integer.parseInt(data.getCountPage());
                // Same replace-or-append rule as mMaterialView. request copies its flag into the
                // field, so a confirm replaces the list.
                if (isRefresh) {
                    mHomeNewListAdapter.setData(data.getList(), firstData);
                } else if (!isRefresh) {
                    mHomeNewListAdapter.addAll(data.getList());
                    mHomeNewListAdapter.setFirstData(firstData);
                    rv_list_content.setLoadMoreState(false);
                }

            }


        }

    };


    /**
     * 素材二级Category返回
     */
    MaterialView secondView = new MaterialView() {


        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSecondCategorySuccess(List<SecondCategoryEntity> data) {
            super.onSecondCategorySuccess(data);
            /**
             * 分类栏
             */
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_second_vp, null);
            handleListView(view, data);

            // The popup fills the screen and is anchored below gv_first, 20 pixels lower. gv_first
            // was stored by the first-level tap that started this request.
            mMenuWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    .create()//创建PopupWindow
                    .showAsDropDown(gv_first, 0, 20);
        }


    };


    private void handleListView(View view, List<SecondCategoryEntity> data) {
        mData = data;

        final RecyclerViewPager recyclerView = (RecyclerViewPager) view.findViewById(R.id.rvTag);
        final PageIndicatorView pageIndicatorView = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);


        // One name per second-level category is passed to the indicator, in list order.
        List<String> str = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            str.add(data.get(i).getTypeName());
        }
        pageIndicatorView.setData(str);


        RvPageAdapter rvPageAdapter = new RvPageAdapter(getActivity());
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        rvPageAdapter.setData(data);
        recyclerView.setAdapter(rvPageAdapter);


        recyclerView.setTriggerOffset(0.15f);

        recyclerView.setFlingFactor(0.25f);

        recyclerView.setLayoutManager(layout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);

        // Each page change in the pager moves the indicator to the new page.
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int i, int i1) {
                LogUtils.i("-----oldPosition:" + i + " newPosition:" + i1);
                pageIndicatorView.setPage(i1);


            }

        });



        /**
         *  二级点击回调
         */
        rvPageAdapter.setOnSencondClickListener(new RvPageAdapter.OnSencondClickListener() {
            @Override
            public void onSencondClickListener(View view, int position, List<SecondCategoryEntity> secondData, AdapterView<?> paren) {

                // Tapping a second-level category only stores its id. Nothing is requested until
                // the confirm button is pressed.
                second = secondData.get(position).getId();
                LogUtils.i("trueId--" + second + "---id---" + position);
            }
        });

        Button btnCZ = (Button) view.findViewById(R.id.btnCZ);
        Button btnQD = (Button) view.findViewById(R.id.btnQD);

        /**
         * 重置点击回调
         */
        btnCZ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // A reload happens only if a filter was confirmed earlier. It replaces the list
                // with the unfiltered first page, after which filtered mode is switched off.
                if (cz) {
                    isRefresh = true;
                    requestMaterialList(isRefresh);
                    cz = false;
                }
                // Flag value 1 is the one onItemClick gives to every entry that is not selected,
                // so this clears the selection.
                for (FirstCategoryEntity mFirstCategoryEntity : firstData) {
                    mFirstCategoryEntity.setIsSelect(1);
                }

                mMenuWindow.dissmiss();

            }
        });

        /**
         * 确定点击回调
         */
        btnQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // second is copied before request clears it, so load-more can send the same
                // second-level id.
                confirmedSecond = second;
                isRe = true;
                // The flag is set only after the first filtered request has been issued. From then
                // on, load-more follows the filter.
                request(isRe);
                cz = true;
                mMenuWindow.dissmiss();

            }
        });

    }

    /**
     * Copies its flag into the isRefresh field, so mCView uses the same replace-or-append rule. A
     * refresh restarts paging. The body always sends firstCategoryId and adds secondCategoryId
     * only when second is non-empty. For example, confirming without a second-level tap sends just
     * first.
     */
    private void request(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        if (second.isEmpty()) {
            if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
                mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
                mDataMap.put("firstCategoryId", "" + first);
                mDataMap.put("orderCriteria", "3");
                String requestText = JSON.toJSONString(mDataMap);
                mCategoryPresent.materialListHot(requestText, isRefresh, true);
            }
        } else {
            if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
                mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
                mDataMap.put("firstCategoryId", "" + first);
                mDataMap.put("secondCategoryId", "" + second);
                mDataMap.put("orderCriteria", "3");
                String requestText = JSON.toJSONString(mDataMap);
                mCategoryPresent.materialListHot(requestText, isRefresh, true);
            }
        }

        // second is cleared after every request. A confirm without a new second-level tap
        // therefore filters by the first level only, unless load-more restores the id from
        // confirmedSecond.
        second="";
    }

    private void stopRefresh() {
        // Posted to the view's message loop. The spinner is stopped only if it is still showing.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (sp_home_refresh != null && sp_home_refresh.isRefreshing()) {
                    sp_home_refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every first-level entry is set to 1 and then the tapped one to 2, so exactly one entry
        // carries 2 afterwards.
        for (FirstCategoryEntity entity : firstData) {
            entity.setIsSelect(1);
        }
        firstData.get(position).setIsSelect(2);
        firstAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for the second-level categories under the given first-level id. The response goes to
     * secondView, which opens the popup.
     */
    private void secondCategoty(String id) {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("firstCategoryId", id);
        String requestText = JSON.toJSONString(mDataMap);
        mSecondPresent.showSecondCategory(requestText);
    }


    /**
     * On an I/O thread, each picture path of the entity is loaded through Glide as a bitmap of at
     * most 500 by 500 and passed to savePic. The value savePic returns is emitted on the main
     * thread, where the observer ignores every callback.
     */
    private void downloadPic(final MaterialListEntity materialListEntity) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                int i = 0;
                for (String imgChildPath : materialListEntity.getPictureLoadList()) {
                    // Files are named by their index in the picture list: the first picture
                    // becomes 0.png, the second 1.png, and so on.
                    String url = (i++) + ".png";
                    try {
                        Bitmap mPhotoMap = Glide.with(getActivity())
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath).into(500, 500)
                                .get();
                        subscriber.onNext(savePic(mPhotoMap, url, materialListEntity));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String o) {
                    }
                });

    }


    @Nullable
    private String savePic(Bitmap bitmap, String url, MaterialListEntity materialListEntity) {

        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/ShareHome/");
            // The share folder is created on demand, because deleteAllFiles may have emptied it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String FileName = url;

            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/ShareHome/", FileName);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // The stream is closed in the finally block even if compress or flush throws. The
                // IOException is caught below and only printed.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
                ArrayList<Uri> uriList = new ArrayList<>();

                String path = Environment.getExternalStorageDirectory() + File.separator + "/Qywk/ShareHome/";

                for (int i = 0; i < materialListEntity.getPictureLoadList().size(); i++) {
                    uriList.add(Uri.fromFile(new File(path + i + ".png")));
                }

                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                // The send intent is limited to the single package named here.
                shareIntent.setPackage("com.tencent.mm");//分享到微信
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                // The description text travels under the extra key Kdescription, next to the image
                // stream list.
                shareIntent.putExtra("Kdescription", materialListEntity.getDescription());
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Deletes everything under root, depth first, so each folder is already empty when its own
     * delete runs. A missing or non-directory root gives a null listing, and nothing happens.
     * Plain files are also passed to the recursive call, where the null listing makes the call
     * return at once.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    private void setHeaderView(RecyclerView view) {
        // The header is inflated with the list as parent so it gets that parent's layout params,
        // but it is not attached. The adapter places it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header,
                view, false);
        mHomeNewListAdapter.setHeaderView(header);
    }


    /**
     * Shows a toast when sharing finishes or is cancelled. The start and error callbacks do
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_LONG).show();
        }
    };

}
