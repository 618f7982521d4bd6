/*
 * Shows the user's browsing history as a paged, pull-to-refresh list whose rows can be liked,
 * unliked, collected or opened. Four MaterialPresent instances each report to their own
 * MaterialView callback: one loads history pages, one adds a like, one deletes a like and one
 * toggles collection. A row click stores that row's entity and views in fields, changes the like
 * icon or the entity's collect flag before sending, and the matching callback then sets the final
 * text, colour and entity state, or reverts the change. Paging runs on mPageEntity, totalCount and
 * the isLoading, isRefresh and isLoadMoreFailed flags, which the refresh listener, the scroll
 * listener and mMaterialView share.
 */
package com.lorvora.qywkclient.ui.activity;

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

public class BrowsingHistoryActivity  extends BaseActivity {
    /**
     * Decoded once in initView from mipmap resources: the unset and set icons for the like button
     * and for the collect button.
     */
    private Bitmap dianzan, dianzan_o, shoucang, shoucang_o;
    /**
     * The collect status the last collect request asked for, "1" to collect and "0" to un-collect.
     * mSCMaterialView reads it to pick the icon and label on success, or to put collectId back on
     * error.
     */
    private String scColor;
    /**
     * These point at the views of the row clicked most recently; each click overwrites them. A like
     * click waits until the previous like response has arrived.
     */
    private ImageView iv_dianzan, iv_zhuanfa;
    private TextView tv_dianzhuan_value, tv_zhuanfa_value;
    /**
     * True when the list request in flight replaces the list and false when it appends a page;
     * onMaterialSuccess and onError branch on it.
     */
    private boolean isRefresh;
    /**
     * isLoading blocks overlapping list requests. isLoadMoreFailed makes the next bottom scroll
     * ask for the same page again without advancing. isThumbupLoading blocks further like clicks
     * until a like callback clears it.
     */
    private boolean isLoading, isLoadMoreFailed, isThumbupLoading;
    /**
     * Entity of the row clicked last for collection. Its collectId is flipped before the request,
     * and mSCMaterialView's onError flips it back.
     */
    private MaterialListEntity collectMaterial;
    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    private HomeListAdapter mHomeListAdapter;
    private LinearLayout ll_no_data;
    /**
     * Parsed from data.getCountPage() on each successful page and passed to mPageEntity.hasMore to
     * decide whether a bottom scroll fetches another page.
     */
    private int totalCount;//总条数
    /**
     * 获取素材列表mPresent和mView
     */
    private MaterialPresent mMaterialPresent,mMaterialDZPresent,mMaterialQDZPresent, mCollectPresent;
    private PageSizeEntity mPageEntity;//分页工具类
    /**
     * Set on each accepted like click. The like callbacks write its thumbupId, and the next click
     * on the same row reads that value to choose between add and delete.
     */
    private MaterialListEntity material;//当前点赞实体
    private UITitleBar titleBar;
    /**
     * Handles history-list results. Each of its three callbacks clears isLoading, so a later
     * refresh or scroll can send the next request.
     */
    MaterialView mMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            isLoading = false;
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清空数据
            AppActivityLauncherUtil.activityLauncher(BrowsingHistoryActivity.this, LoginActivity.class);
        }
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isLoading = false;
            // Only a failed load-more is marked for retry, because a refresh always starts again
            // from the first page.
            if (!isRefresh) {
                isLoadMoreFailed = true;
                rv_list_content.setLoadMoreState(false);
            }
            stopRefresh();
        }

        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            super.onMaterialSuccess(data);
            isLoading = false;
            // A null result replaces the list and the refresh view with the empty-data layout.
            if (data == null) {
                sp_home_refresh.setVisibility(View.GONE);
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                // Integer.parseInt throws NumberFormatException if getCountPage() is not a decimal
                // integer.
                totalCount = Integer.parseInt(data.getCountPage());
                //设置数据
                if (isRefresh) {
                    // A refresh replaces all rows. A load-more appends rows and clears the footer's
                    // loading state.
                    mHomeListAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    mHomeListAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }
    };

    /**
     * 点赞
     */
    MaterialView mDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            isThumbupLoading = false;
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清空数据
            AppActivityLauncherUtil.activityLauncher(BrowsingHistoryActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isThumbupLoading = false;
            iv_dianzan.setImageBitmap(dianzan);
        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            // The label is "点赞 +" followed by the server's total like count; for example, 12 gives
            // "点赞 +12".
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(qxorange);
            iv_dianzan.setImageBitmap(dianzan_o);
            // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));
            isThumbupLoading = false;
        }
    };
    /**
     * 取消点赞
     */
    MaterialView mQDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            isThumbupLoading = false;
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清空数据
            AppActivityLauncherUtil.activityLauncher(BrowsingHistoryActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isThumbupLoading = false;
            iv_dianzan.setImageBitmap(dianzan_o);
        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            super.onThumbupSuccess(data);
            ColorStateList black = getResources().getColorStateList(R.color.textColor);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(black);
            iv_dianzan.setImageBitmap(dianzan);
            material.setThumbupId(0);
            isThumbupLoading = false;
        }
    };

    /**
     * 收藏
     */
    MaterialView mSCMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();//清空数据
            AppActivityLauncherUtil.activityLauncher(BrowsingHistoryActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            collectMaterial.setCollectId("0".equals(scColor) ? "1" : "0");
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);
        titleBar = initTitle("浏览历史");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registers this activity with ExitApplication's activity list.
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Fills the fields of these three names, which nothing else assigns. The fields are used
        // below, so this call must come first.
        UIIocView.findView(this, "sp_home_refresh", "rv_list_content", "ll_no_data");
        // Each presenter is bound to its own callback, so list, like, unlike and collect responses
        // reach separate handlers.
        mMaterialPresent = new MaterialPresent(this, mMaterialView);
        mMaterialDZPresent = new MaterialPresent(this, mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(this, mQDZMaterialView);
        mCollectPresent = new MaterialPresent(this, mSCMaterialView);
        dianzan = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_shoucang_o);
        mPageEntity = new PageSizeEntity();
        rv_list_content.setLayoutManager(new LinearLayoutManager(this));
        mHomeListAdapter = new HomeListAdapter(this);
        mHomeListAdapter.setOnPraiseClickListener(new HomeListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(final View view, final int position, final MaterialListEntity materialListEntity) {
                // Clicks inside NoDoubleClickUtil's double-click window, or while a like request
                // is pending, are ignored. At most one like request is in flight at a time.
                if (!NoDoubleClickUtil.isDoubleClick() && !isThumbupLoading) {
                    material = materialListEntity;//设置当前点赞实体
                    // The row's views are kept in fields so the like callbacks can update the row
                    // that was clicked.
                    tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());//用户Id
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());//tokenId
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());//企业微客id
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId() + "");//素材id
                    String requestText = JSON.toJSONString(mDataMap);
                    isThumbupLoading = true;
                    //点赞或取消点赞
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
        //查看素材详情
        mHomeListAdapter.setOndownloadClickListener(new HomeListAdapter.OndownloadClickListener() {
          @Override
          public void onDownloadClick(View view, int position, MaterialListEntity materialListEntity) {
              if (!NoDoubleClickUtil.isDoubleClick()) {
                  // The material id is posted as a sticky event tagged "material_detail" before
                  // MaterialDetailActivity starts, so the event is still held when that screen
                  // subscribes.
                  EventBus.getDefault().postSticky(String.valueOf(materialListEntity.getMaterialId()), "material_detail");
                  AppActivityLauncherUtil.activityLauncher(BrowsingHistoryActivity.this, MaterialDetailActivity.class);
              }
          }
        });
        //收藏或取消收藏
        mHomeListAdapter.setOnCollectionClickListener(new HomeListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Unlike like clicks, collect clicks are gated only by the double-click
                    // window.
                    iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                    collectMaterial = materialListEntity;
                    tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());//用户Id
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());//tokenId
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());//企业微客ID
                    mDataMap.put("qywkBrandId", materialListEntity.getQywkBrandId() + "");//品牌Id
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId() + "");//素材ID
                    // This value is overwritten by the branch below, which sends the opposite of
                    // the current collectId.
                    mDataMap.put("collectStatus", materialListEntity.getCollectId());//收藏状态（0：取消收藏，1：收藏）
                    // For example, collectId "0" sends collectStatus "1", sets scColor to "1" and
                    // marks the entity collected before any response. Any other value, null
                    // included, takes the un-collect branch.
                    if ("0".equals(materialListEntity.getCollectId())) {//收藏
                        mDataMap.put("collectStatus", "1");
                        scColor = "1";
                        materialListEntity.setCollectId("1");
                    } else {
                        mDataMap.put("collectStatus", "0");
                        scColor = "0";//取消
                        materialListEntity.setCollectId("0");
                    }
                    String requestText = JSON.toJSONString(mDataMap);
                    mCollectPresent.materialCollect(requestText);
                }
            }
        });
        rv_list_content.setAdapter(mHomeListAdapter);
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a list request is pending only stops the spinner. Otherwise
                // isRefresh is taken from the view's refreshing state and passed to
                // requestMaterialList.
                if (isLoading) {
                    stopRefresh();
                    return;
                }
                isRefresh = sp_home_refresh.isRefreshing();
                requestMaterialList(isRefresh);
            }
        });

        // Posting defers autoRefresh(true) until the view has been attached and measured.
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
                // Fires on every scroll event once the list cannot scroll further down. Paging
                // continues only while hasMore(totalCount) holds or a failed page is asked for again.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {//已滑动到底部
                    // For example, after page 2 fails, isLoadMoreFailed is true, so nextPage is
                    // skipped and page 2 is requested again. The flag is cleared before the
                    // request is sent.
                    if (!isLoading && (isLoadMoreFailed || mPageEntity.hasMore(totalCount))) {
                        rv_list_content.setLoadMoreState(true);
                        if (!isLoadMoreFailed) {
                            mPageEntity.nextPage();
                        }
                        isLoadMoreFailed = false;
                        isRefresh = false;
                        requestMaterialList(isRefresh);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * Runs on the view's message queue and checks for null first, so any callback can call it. It
     * acts only while the view shows refreshing.
     */
    private void stopRefresh() {
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (sp_home_refresh != null && sp_home_refresh.isRefreshing()) {
                    sp_home_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 查询素材列表
     *
     * @param isRefresh 是否刷新
     */
    private void requestMaterialList(boolean isRefresh) {
        // A refresh calls resetNextPage and clears isLoadMoreFailed, so a pending retry is not
        // replayed after the list is replaced.
        if (isRefresh) {
            mPageEntity.resetNextPage();
            isLoadMoreFailed = false;
        }
        // Set before sending. Only mMaterialView's callbacks clear it.
        isLoading = true;
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());//用户Id
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());//tokenId
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());//企业微客Id
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());//品牌Id
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");//每页显示记录数
        // pageNum is whatever mPageEntity reports as the current page after resetNextPage or
        // nextPage.
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");//当前页
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.historyList(requestText);
    }

}
