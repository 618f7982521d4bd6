/*
 * Shows the user's collected materials in a pull-to-refresh list that loads further pages when
 * scrolled to the bottom, and lets each row be opened, praised or unpraised, and collected or
 * uncollected. Four MaterialPresent instances send JSON request bodies, and each reports back
 * through its own MaterialView: one for the list, one for adding a praise, one for removing it,
 * and one for collect status. List requests are guarded by isLoading: a pull-to-refresh that
 * arrives during a load sets refreshPending, and finishListRequest replays it when the reply
 * comes. Praise and collect clicks store the clicked row's entity and views in fields so the reply
 * handlers can restyle that row.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.HomeListAdapter;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CollectDetailActivity extends BaseActivity {

    /**
     * Sends collect-status changes, whose replies go to mSCMaterialView.
     */
    private MaterialPresent mCollectPresent;
    /**
     * Icons decoded once in initView; the _o variants are shown for the praised or collected state
     * and the plain ones for the unset state.
     */
    private Bitmap dianzan;
    private Bitmap dianzan_o;
    private Bitmap shoucang;
    private Bitmap shoucang_o;
    /**
     * Praise counter of the row most recently praised; the praise reply handlers write to it.
     */
    private TextView tv_dianzhuan_value;
    /**
     * Collect label of the row most recently collected; mSCMaterialView.onSuccess restyles it.
     */
    private TextView tv_zhuanfa_value;
    private ImageView iv_zhuanfa;
    /**
     * Add-praise presenter; mMaterialQDZPresent below removes a praise; their replies go to
     * mDZMaterialView and mQDZMaterialView.
     */
    private MaterialPresent mMaterialDZPresent;
    private MaterialPresent mMaterialQDZPresent;
    /**
     * Count read from the last list reply's getCountPage and passed to mPageEntity.hasMore to
     * decide whether another page is requested.
     */
    private int totalCount;
    /**
     * Collect status just requested, "1" or "0"; onSuccess styles the row from it and onError uses
     * it to reverse the entity's collectId.
     */
    private String scColor;
    private ImageView iv_dianzan;
    private HomeListAdapter mHomeListAdapter;
    private LinearLayout ll_no_data;
    private UITitleBar titleBar;
    /**
     * Entity of the row being praised; its thumbupId is updated on a successful reply so the next
     * click picks the opposite request.
     */
    private MaterialListEntity material;
    private View praiseRow;
    /**
     * Adapter position captured at click time, or NO_POSITION if the view had no holder; compared
     * later in isPraiseRowShown.
     */
    private int praisePosition;
    /**
     * True from a praise click until any reply (success, error or login failure) from either
     * praise presenter.
     */
    private boolean isPraising;
    private MaterialListEntity collectMaterial;
    /**
     * True while a list request is outstanding; blocks load-more and defers pull-to-refresh.
     */
    private boolean isLoading;
    private boolean refreshPending;
    /**
     * Set when a load-more request fails, so the next bottom scroll asks for the same page again
     * instead of advancing.
     */
    private boolean loadMoreFailed;
    /**
     * 素材列表presenter
     */
    private MaterialPresent mMaterialPresent;
    /**
     * 是否刷新
     */
    private boolean isRefresh;
    private PageSizeEntity mPageEntity;
    /**
     * Assigned by UIIocView.findView in initView from the matching view id names, so it is null
     * until initView has run.
     */
    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_detail);

        titleBar = initTitle("我的收藏");

        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        // Registers this activity with the shared ExitApplication instance.
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Must run first, because every later step in this method uses the three fields it fills.
        UIIocView.findView(this, "sp_home_refresh", "rv_list_content", "ll_no_data");
        // Each presenter gets its own view so that list, add-praise, remove-praise and collect
        // replies land in separate handlers.
        mMaterialPresent = new MaterialPresent(this, mMaterialView);
        mMaterialDZPresent = new MaterialPresent(this, mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(this, mQDZMaterialView);
        mCollectPresent = new MaterialPresent(this, mSCMaterialView);
        dianzan = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_shoucang_o);
        mPageEntity = new PageSizeEntity();

        /*设置列表样式*/
        rv_list_content.setLayoutManager(new LinearLayoutManager(this));
        mHomeListAdapter = new HomeListAdapter(this);
        mHomeListAdapter.setOnPraiseClickListener(new HomeListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick() && !isPraising) {
                    // The row entity and its views are kept in fields because the reply handlers
                    // update them later. Further praise clicks are ignored until the reply
                    // arrives.
                    material = materialListEntity;
                    praiseRow = view;
                    // Kept so the reply handlers can tell whether this row view has since been
                    // recycled for another item.
                    praisePosition = adapterPositionOf(view);
                    isPraising = true;
                    tv_dianzhuan_value = view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = view.findViewById(R.id.iv_dianzan);
                    Map<String, String> mDataMap = new HashMap<String, String>();
                    // The same stored user id is sent as both userId and qywkUserId.
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId()+"");
                    String requestText = JSON.toJSONString(mDataMap);
                    // A thumbupId of 0 means the user has not praised this item. The icon is
                    // switched before the request, and the success handler sets it again. On error
                    // the icon is switched back.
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
        // Opens the material's detail screen by type: 1 goes to MaterialCollectDetailActivity, 2
        // to MaterialVideoDetailActivity, and any other value, for example 3, to
        // MaterialLinkDetailActivity, each with the id as a string extra.
        mHomeListAdapter.setOndownloadClickListener(new HomeListAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if(1 == materialListEntity.getMaterialType()){
                        Intent intent = new Intent(CollectDetailActivity.this, MaterialCollectDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }else if(2 == materialListEntity.getMaterialType()){
                        Intent intent = new Intent(CollectDetailActivity.this, MaterialVideoDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(CollectDetailActivity.this, MaterialLinkDetailActivity.class);
                        intent.putExtra("MaterialId",String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }
                }
            }
        });
        // Toggles the row's collect status: the entity is flipped before the request is sent, and
        // mSCMaterialView.onError flips it back if the request fails.
        mHomeListAdapter.setOnCollectionClickListener(new HomeListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    iv_zhuanfa = view.findViewById(R.id.iv_zhuanfa);
                    collectMaterial = materialListEntity;
                    tv_zhuanfa_value = view.findViewById(R.id.tv_zhuanfa_value);
                    Map<String, String> mDataMap = new HashMap<String, String>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", materialListEntity.getQywkBrandId()+"");
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId()+"");
                    mDataMap.put("collectStatus", materialListEntity.getCollectId());
                    // A collectId of "0" means not collected, so "1" is requested; any other
                    // value, including null, takes the else branch and requests "0". Each branch
                    // replaces the collectStatus put on the line above.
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
        mHomeListAdapter.setOnVideoClickListener(new HomeListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClickListener(View view, int position, MaterialListEntity materialListEntity) {
                // Posted sticky under the "video_url" tag so that VideoShowActivity can still
                // receive the path after it starts and registers with EventBus.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(),"video_url");
                AppActivityLauncherUtil.activityLauncher(CollectDetailActivity.this, VideoShowActivity.class);
            }
        });
        mHomeListAdapter.setOnWebClickListener(new HomeListAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialListEntity materialListEntity) {
                // Same sticky hand-off as the video click, under the "web_view_url" tag, for
                // WebViewActivity.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(),"web_view_url");
                AppActivityLauncherUtil.activityLauncher(CollectDetailActivity.this, WebViewActivity.class);
            }
        });
        rv_list_content.setAdapter(mHomeListAdapter);
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load is not sent now; finishListRequest sends it as a
                // refresh once the current reply arrives.
                if (isLoading) {
                    refreshPending = true;
                    return;
                }
                isRefresh = sp_home_refresh.isRefreshing();
                requestMaterialList(isRefresh);
            }
        });
        // Posted to the view's queue so it runs after the view is attached; the activity sends no
        // list request of its own at startup, so the first load depends on this auto refresh.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                sp_home_refresh.autoRefresh(true);
            }
        });
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // signify have scrolled to bottom
                if (!ViewCompat.canScrollVertically(rv_list_content, 1) && !isLoading
                        && (loadMoreFailed || mPageEntity.hasMore(totalCount))) {
                    rv_list_content.setLoadMoreState(true);
                    if (!loadMoreFailed) {
                        mPageEntity.nextPage();
                    }
                    loadMoreFailed = false;
                    isRefresh = false;
                    requestMaterialList(isRefresh);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Posted so the spinner is stopped on the view's queue; the null check and isRefreshing check
     * make repeated calls harmless.
     */
    private void stopRefresh() {
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (null != sp_home_refresh) {
                    if (sp_home_refresh.isRefreshing()) {
                        sp_home_refresh.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Handles replies to list requests.
     */
    MaterialView mMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollectDetailActivity.this, LoginActivity.class);
            // Clears isLoading so later scrolls and pulls can send requests again.
            isLoading = false;
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // Only a failed load-more is marked for retry and ends its footer; a failed refresh
            // just stops the spinner.
            if (!isRefresh) {
                loadMoreFailed = true;
                rv_list_content.setLoadMoreState(false);
            }
            stopRefresh();
            finishListRequest();
        }

        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            super.onMaterialSuccess(data);
            // A null reply is treated as an empty collection: the list and its refresh view are
            // hidden and the empty-data layout is shown.
            if (null == data) {
                sp_home_refresh.setVisibility(View.GONE);
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                // A count that is not a decimal integer makes parseInt throw NumberFormatException
                // here.
                totalCount = Integer.parseInt(data.getCountPage());
                // A refresh replaces the adapter's rows; a load-more appends the page and ends the
                // footer state set by the scroll listener.
                if (isRefresh) {
                    mHomeListAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    mHomeListAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
            // Runs for both null and non-null replies, so a deferred refresh is sent in either
            // case.
            finishListRequest();
        }
    };

    /**
     * Handles replies to add-praise requests.
     */
    MaterialView mDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            isPraising = false;
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollectDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isPraising = false;
            // Restores the unpraised icon only if the stored row view still shows the same adapter
            // position, since a recycled view may now show another item.
            if (isPraiseRowShown()) {
                iv_dianzan.setImageBitmap(dianzan);
            }
        }


        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            isPraising = false;
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            if (isPraiseRowShown()) {
                // Shows the total praise count returned by the server, in orange.
                tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
                tv_dianzhuan_value.setTextColor(qxorange);
                iv_dianzan.setImageBitmap(dianzan_o);
            }
            // The entity is updated even when its row is no longer shown; a non-zero thumbupId
            // makes the next click on it send a delete. A user id that is not numeric makes
            // Integer.valueOf throw here.
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));
        }
    };

    /**
     * Handles replies to remove-praise requests; mirrors mDZMaterialView with the opposite icon
     * and colour.
     */
    MaterialView mQDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            isPraising = false;
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollectDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isPraising = false;
            if (isPraiseRowShown()) {
                // Restores the praised icon, reversing the change made at click time.
                iv_dianzan.setImageBitmap(dianzan_o);
            }
        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            isPraising = false;
            ColorStateList black = getResources().getColorStateList(R.color.textColor);
            if (isPraiseRowShown()) {
                tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
                tv_dianzhuan_value.setTextColor(black);
                iv_dianzan.setImageBitmap(dianzan);
            }
            // Zero marks the entity as unpraised, so the next click sends an add.
            material.setThumbupId(0);
        }
    };

    /**
     * Handles replies to collect-status requests; the row views and scColor belong to the most
     * recent collect click.
     */
    MaterialView mSCMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollectDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // Reverses the click-time flip: when scColor is "0" the entity goes back to "1",
            // otherwise back to "0".
            collectMaterial.setCollectId("0".equals(scColor) ? "1" : "0");
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Styles the row for the status that was requested: "0" shows the plain icon and the
            // add-to-collection label, any other value shows the collected icon and label in
            // orange.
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
     * Sends one list request for the current page. A refresh first resets the page and drops any
     * pending retry; isLoading is set before sending and cleared in finishListRequest or
     * onLoginFail.
     */
    private void requestMaterialList(boolean refresh) {
        if (refresh) {
            mPageEntity.resetNextPage();
            loadMoreFailed = false;
        }
        isLoading = true;
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.collectList(requestText);
    }

    /**
     * Ends a list request and sends at most one deferred refresh; several pulls during one load
     * collapse into a single request because refreshPending is a boolean.
     */
    private void finishListRequest() {
        isLoading = false;
        if (refreshPending) {
            refreshPending = false;
            isRefresh = true;
            requestMaterialList(true);
        }
    }

    /**
     * Returns NO_POSITION when the view is not inside a holder of this RecyclerView.
     */
    private int adapterPositionOf(View row) {
        RecyclerView.ViewHolder holder = rv_list_content.findContainingViewHolder(row);
        return null == holder ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
    }

    /**
     * True only when a position was captured at click time and the stored row view still sits at
     * that same adapter position.
     */
    private boolean isPraiseRowShown() {
        return RecyclerView.NO_POSITION != praisePosition && praisePosition == adapterPositionOf(praiseRow);
    }
}
