/*
 * Shows a paged list of materials with pull-to-refresh and scroll-to-bottom loading, which can be
 * filtered by a grid of first-level categories and a popup of second-level tags. Each server call
 * goes through its own MaterialPresent, built in initViews with one MaterialView callback, so
 * every answer lands in the handler for its request kind: plain list, filtered list, categories,
 * tags, thumbup, unthumbup or collect. Shared fields carry state from a tap to its later answer.
 * isRefresh picks replace or append, cz marks a filtered list, first and second hold the chosen
 * ids, and the views of the last tapped row are repainted when a thumbup or collect answer
 * arrives. initViews runs after onCreateView has inflated the layout, and the EventBus
 * registration made there is removed in onDestroy.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lzy.ninegrid.ImageInfo;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.VideoShowActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;
import com.lorvora.qywkclient.ui.adapter.HomeListAdapter;
import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.PhotoViewActivityItem;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class NewestMaterialFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private View view;
    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    /**
     * True when the next list answer should replace the adapter contents and false when it should
     * be appended; pull-to-refresh, the filter confirm button and load-more each set it before
     * requesting.
     */
    private boolean isRefresh;
    private HomeListAdapter mHomeListAdapter;
    /**
     * Starts true so the first refreshData may show the cached list; refreshData clears it only
     * when the network is reachable, and afterwards initViews starts with an automatic
     * pull-to-refresh instead.
     */
    private boolean isFirstShow = true;
    private PageSizeEntity mPageEntity;
    /**
     * Page count parsed from the last list answer and passed to mPageEntity.hasMore, which gates
     * whether reaching the bottom fetches another page.
     */
    private int totalCount;
    private MaterialEntity materialData;
    private MaterialPresent mMaterialPresent;
    private ArrayList<ImageInfo> imageInfo;
    private Map<Integer, PhotoViewActivityItem> views = new HashMap<>();
    /**
     * Together with iv_dianzan and material, set on each accepted thumbup tap and repainted by the
     * thumbup callbacks, so they refer to the row tapped most recently when the answer arrives.
     */
    private TextView tv_dianzhuan_value;
    private ImageView iv_dianzan;
    /**
     * Views of the row last tapped for collect, repainted by mSCMaterialView.
     */
    private TextView tv_zhuanfa_value;
    private ImageView iv_zhuanfa;
    private List<MaterialListEntity> data;
    private int currentPosition;
    private MaterialListEntity material;
    private MaterialPresent mMaterialDZPresent;
    /**
     * Decoded once in initViews and reused for every row; the _o variants are the ones shown when
     * a row is thumbed up or collected.
     */
    private Bitmap dianzan;
    private Bitmap dianzan_o;
    private MaterialPresent mMaterialQDZPresent;
    private MaterialPresent mCollectPresent;
    /**
     * Collect state the last tap asked for, "1" or "0"; mSCMaterialView reads it on success to
     * choose the look.
     */
    private String scColor;
    private Bitmap shoucang;
    private Bitmap shoucang_o;
    private GridView gv_first;
    private MaterialPresent mFirstPresent;
    private CommonAdapter<FirstCategoryEntity> firstAdapter;
    private List<FirstCategoryEntity> firstData;
    private MaterialPresent mSecondPresent;
    private List<SecondCategoryEntity> mData;
    private CommonAdapter<SecondCategoryEntity> secondAdapter;
    private TextView tv_tag_second;
    private boolean isRe;
    private MaterialPresent mCategoryPresent;
    private CustomPopWindow mMenuWindow;
    private List<String> listStrings;
    /**
     * True while the list shows a filter confirmed with btnQD; load-more then pages through
     * request, and pull-to-refresh or the reset button set it back to false.
     */
    private boolean cz = false;

    /**
     * Handles add-thumbup answers: shows the server's new total in orange with the filled icon and
     * stores the user id as the row's thumbupId, which turns the next tap on that row into a
     * delete.
     */
    MaterialView mDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            // A login failure wipes the stored login and opens LoginActivity; the other callbacks
            // in this class repeat the same steps.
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
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            // The count comes from the response, so the row shows the server's total rather than a
            // local increment.
            tv_dianzhuan_value.setText("点赞 +"+data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(qxorange);
            iv_dianzan.setImageBitmap(dianzan_o);
            // Integer.valueOf throws NumberFormatException if the stored user id is not a decimal
            // integer.
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));
        }
    };
    /**
     * Handles delete-thumbup answers, the mirror of mDZMaterialView: default text color, plain
     * icon and thumbupId 0, so the next tap adds again.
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
            ColorStateList black = getResources().getColorStateList(R.color.textColor);
            tv_dianzhuan_value.setText("点赞 +"+data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(black);
            iv_dianzan.setImageBitmap(dianzan);
            material.setThumbupId(0);
        }
    };
    /**
     * Handles collect answers without reading the response body; the look comes from scColor, set
     * by the tap before sending, so "0" paints the plain icon with 加入收藏 and any other value the
     * orange 已收藏 state.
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

    /**
     * Receives the unfiltered list, either from the network or as the cached copy that refreshData
     * passes in directly.
     */
    MaterialView mMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // The toast is posted to the main looper with the application context, so it shows on
            // the main thread without depending on the fragment's activity.
            final String msg = errorMsg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Myapplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
            // Unlike the other callbacks, a login failure on the plain list request also calls
            // ExitApplication's exit after launching LoginActivity.
            ExitApplication.getInstance().exit();
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // An error only stops the spinner; the list, the empty view and any page already
            // advanced by load-more stay as they were.
            stopRefresh();
        }

        // A null entity swaps in the empty view and stops the refresh. A non-null one replaces the
        // list when isRefresh is true and appends it otherwise.
        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            if (data == null) {
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                materialData = data;
                super.onMaterialSuccess(data);
                stopRefresh();
                // countPage must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isRefresh) {
                    mHomeListAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    mHomeListAdapter.addAll(data.getList());
                    // Turns off the load-more state that the scroll listener switched on before
                    // this page was requested.
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }
    };
    /**
     * Receives filtered lists from request. Unlike mMaterialView it calls super first, never
     * updates materialData, and calls stopRefresh only when data is non-null.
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
            if (data == null) {
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                totalCount = Integer.parseInt(data.getCountPage());
                if (isRefresh) {
                    mHomeListAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    mHomeListAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }
    };
    /**
     * Receives first-level categories and builds the grid adapter over that same list; selection
     * later changes these entities in place and calls notifyDataSetChanged.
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
            // onItemClick and the popup reset button iterate firstData and notify firstAdapter, so
            // they rely on this callback having run first. onRefresh skips them until then.
            firstData = data;
            final ColorStateList black = getResources().getColorStateList(R.color.black);
            final ColorStateList white = getResources().getColorStateList(R.color.white);
            firstAdapter = new CommonAdapter<FirstCategoryEntity>(getActivity(), firstData, R.layout.item_first_list) {
                @Override
                public void convert(CommonViewHolder helper, FirstCategoryEntity item) {
                    helper.setText(R.id.tv_first, item.getTypeName());
                    LinearLayout ll_bg_first = (LinearLayout) helper.getView(R.id.ll_bg_first);
                    TextView tvFirst = (TextView) helper.getView(R.id.tv_first);
                    // isSelect 1 is the normal look and 2 the selected one set by onItemClick; any
                    // other value leaves whatever look the reused row view last had.
                    if(item.getIsSelect() == 1){
                        ll_bg_first.setBackgroundResource(R.drawable.bg_first);
                        tvFirst.setTextColor(black);
                    }else if(item.getIsSelect() == 2){
                        ll_bg_first.setBackgroundResource(R.drawable.bg_first_o);
                        tvFirst.setTextColor(white);
                    }
                }
            };
            gv_first.setAdapter(firstAdapter);
        }
    };
    /**
     * Receives the tags for the tapped category and opens a full-size popup anchored below the
     * category grid with a vertical offset of 20; each answer builds a new popup, and mMenuWindow
     * keeps only the latest one for the buttons to dismiss.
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
            // Inflated with no parent because the popup, not a view group, hosts this view.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_second, null);
            handleListView(view, data);
            mMenuWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                    .create()
                    .showAsDropDown(gv_first, 0, 20);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material, container, false);
        // Paired with the unregister in onDestroy; a change to either side must keep them matched.
        EventBus.getDefault().registerSticky(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Binds the four named views from the inflated layout; every listener set up below uses
        // them.
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data", "gv_first");
        //子标签
        gv_first.setOnItemClickListener(this);
        mFirstPresent = new MaterialPresent(getActivity(), firstView);
        mSecondPresent = new MaterialPresent(getActivity(), secondView);
        // The category request goes out before the list presenters exist; its callback touches
        // only gv_first, which is bound by now.
        initCategroy();

        mMaterialPresent = new MaterialPresent(getActivity(), mMaterialView);
        mCategoryPresent = new MaterialPresent(getActivity(), mCView);
        mMaterialDZPresent = new MaterialPresent(getActivity(), mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(getActivity(), mQDZMaterialView);
        mCollectPresent = new MaterialPresent(getActivity(), mSCMaterialView);
        dianzan = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang_o);
        // One page cursor is shared by the plain and filtered requests; both reset it on refresh
        // and the scroll listener advances it.
        mPageEntity = new PageSizeEntity();
        //列表样式
        rv_list_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeListAdapter = new HomeListAdapter(getActivity());
        mHomeListAdapter.setOnPraiseClickListener(new HomeListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialListEntity materialListEntity) {
                // Taps that NoDoubleClickUtil reports as repeats are ignored, so quick double taps
                // do not send two requests.
                if(!NoDoubleClickUtil.isDoubleClick()){
                    material = materialListEntity;
                    tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId() + "");
                    String requestText = JSON.toJSONString(mDataMap);
                    // thumbupId 0 means not yet thumbed up, so the tap adds; any other value, such
                    // as the user id stored by the add callback, deletes. The icon flips at once,
                    // while the count and color wait for the answer.
                    if ("0".equals(materialListEntity.getThumbupId() + "")) {
                        mMaterialDZPresent.addThumbup(requestText);
                        iv_dianzan.setImageBitmap(dianzan_o);
                    } else {
                        mMaterialQDZPresent.deleteThumbup(requestText);
                        iv_dianzan.setImageBitmap(dianzan);
                    }
                }

            }
        });
        mHomeListAdapter.setOndownloadClickListener(new HomeListAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialListEntity materialListEntity) {
                // The material id is posted sticky under a tag for each type before the activity
                // starts, so the sticky event is still there when the new screen registers; types
                // other than 1 and 2 all go to the link screen.
                if (1 == materialListEntity.getMaterialType()) {
                    EventBus.getDefault().postSticky(materialListEntity.getMaterialId() + "", "material_detail");
                    AppActivityLauncherUtil.activityLauncher(getActivity(), MaterialDetailActivity.class);
                } else if (2 == materialListEntity.getMaterialType()) {
                    EventBus.getDefault().postSticky(materialListEntity.getMaterialId() + "", "material_detail_video");
                    AppActivityLauncherUtil.activityLauncher(getActivity(), MaterialVideoDetailActivity.class);
                } else {
                    EventBus.getDefault().postSticky(materialListEntity.getMaterialId() + "", "material_detail_link");
                    AppActivityLauncherUtil.activityLauncher(getActivity(), MaterialLinkDetailActivity.class);
                }
            }
        });
        mHomeListAdapter.setOnCollectionClickListener(new HomeListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if(!NoDoubleClickUtil.isDoubleClick()){
                    iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                    tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", materialListEntity.getQywkBrandId() + "");
                    mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId() + "");
                    // This entry is overwritten by one of the branches below in every case.
                    mDataMap.put("collectStatus", materialListEntity.getCollectId());
                    // The row's collect state flips locally before the request: "0" sends 1 and
                    // marks the row collected, any other value sends 0. scColor records the new
                    // state, and mSCMaterialView paints it only on success.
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
                // Videos and web pages hand over the load path the same way; only the tag and the
                // target activity differ.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "video_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), VideoShowActivity.class);
            }
        });
        mHomeListAdapter.setOnWebClickListener(new HomeListAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialListEntity materialListEntity) {
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "web_view_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), WebViewActivity.class);
            }
        });
        rv_list_content.setAdapter(mHomeListAdapter);
        //下拉刷新
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh follows the spinner, so a normal pull sets it true and the answer
                // replaces the list.
                isRefresh = sp_home_refresh.isRefreshing();
                // Pull-to-refresh drops any category filter, so later load-more pages use the
                // plain list, and clears the grid highlight.
                cz = false;
                if (firstData != null) {
                    for(FirstCategoryEntity entity : firstData){
                        entity.setIsSelect(1);
                    }
                    firstAdapter.notifyDataSetChanged();
                }
                refreshData();
            }
        });
        // 自动下拉刷新
        if (!isFirstShow) {
            // On the first initViews the else branch loads directly through refreshData; when the
            // view is built again after isFirstShow was cleared, the spinner is started through a
            // post on the widget's message queue instead.
            sp_home_refresh.post(new Runnable() {
                @Override
                public void run() {
                    sp_home_refresh.autoRefresh(true);
                }
            });
        } else {
            refreshData();
        }
        //上拉加载
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically with direction 1 returning false means the list cannot
                // scroll further down, so the bottom is reached; onScrolled fires on every scroll
                // step, and hasMore keeps paging from going past totalCount.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    if (mPageEntity.hasMore(totalCount)) {
                        rv_list_content.setLoadMoreState(true);
                        mPageEntity.nextPage();
                        // Load-more answers must be appended, so isRefresh is forced to false
                        // before the request.
                        isRefresh = false;
                        // A confirmed category filter keeps paging through the filtered list.
                        if (cz) {
                            request(isRefresh);
                        } else {
                            requestMaterialList(isRefresh);
                        }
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
     * 获取主分类数据
     */
    private void initCategroy() {
        // Categories depend only on user, token and brand, so they are requested once each time
        // initViews runs.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        mFirstPresent.showFirstCategory(requestText);
    }

    public void refreshData() {
        // The cache is read on every call but used only on the first online show or when offline.
        // Example: on the first show online with a cache, mMaterialView gets it while isRefresh is
        // still false, so it is appended to the empty adapter and no request is sent; later calls
        // go to the network.
        MaterialEntity mMaterialListEntity = AppPreferenceImplUtil.getObject("Cache_HomeList_Key_New", MaterialEntity.class);
        if (AppUtil.isNetworkAvailable(getActivity())) {
            //网络可用
            if (isFirstShow) {
                isFirstShow = false;
                if (mMaterialListEntity != null) {
                    //判断有没有缓存 ，有直接显示 否则 网络获取
                    mMaterialView.onMaterialSuccess(mMaterialListEntity);
                } else {
                    requestMaterialList(isRefresh);
                }
            } else {
                //不是第一次显示 直接获取网络数据
                requestMaterialList(isRefresh);
            }
        } else {
            //网络不可用
            if (mMaterialListEntity != null) {
                //有缓存
                mMaterialView.onMaterialSuccess(mMaterialListEntity);
            } else {
                //请检查网络后重试
                showMyToast(getString(R.string.error_network));
            }
        }
    }

    /**
     * 获取材料列表
     *
     * @param isRefresh
     */
    private void requestMaterialList(boolean isRefresh) {
        // A refresh resets the page cursor; load-more keeps the page that nextPage advanced to.
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
        mDataMap.put("orderCriteria","2");
        String requestText = JSON.toJSONString(mDataMap);
        // The answer arrives in mMaterialView; orderCriteria 2 is sent on the filtered requests
        // too.
        mMaterialPresent.materialListNew(requestText, isRefresh, true);
    }

    /**
     * 取消刷新样式
     */
    private void stopRefresh() {
        // Posted through the widget's queue so the spinner change runs on the UI thread; the null
        // and isRefreshing checks make it a no-op when nothing is spinning.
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

    /**
     * 删选标签
     *
     * @param data
     */
    private void handleListView(View view, List<SecondCategoryEntity> data) {
        // mData and secondAdapter point at the tag list of the latest popup.
        mData = data;
        second = "";
        GridView gv_second = (GridView) view.findViewById(R.id.gv_second);
        secondAdapter = new CommonAdapter<SecondCategoryEntity>(getActivity(), data, R.layout.item_tag_second_list) {
            @Override
            public void convert(CommonViewHolder helper, final SecondCategoryEntity item) {
                final ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
                final ColorStateList black = getResources().getColorStateList(R.color.textColor);
                helper.setText(R.id.tv_tag_second,item.getTypeName());
                TextView tv_tag_second = (TextView) helper.getView(R.id.tv_tag_second);
                tv_tag_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv_second = (TextView) v;
                        // Tag selection lives only in the text color, compared with the orange
                        // ColorStateList; second takes the id of the last tapped tag, whether that
                        // tap turned it orange or back to black.
                        if (tv_second.getTextColors().equals(qxorange)) {
                            tv_second.setTextColor(black);
                        } else {
                            tv_second.setTextColor(qxorange);
                        }
                        second = item.getId();
                    }
                });
            }
        };
        gv_second.setAdapter(secondAdapter);
        Button btnCZ = (Button) view.findViewById(R.id.btnCZ);
        Button btnQD = (Button) view.findViewById(R.id.btnQD);
        // Reset reloads the unfiltered list only when a filter is still applied to the list
        // (cz). It then clears the category selection and closes the popup.
        btnCZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                if(cz){
                    requestMaterialList(true);
                    cz = false;
                }
                // firstData is read without a null check; the popup exists only after a category
                // tap, and a tap can only happen once firstData has loaded.
                for (FirstCategoryEntity mFirstCategoryEntity : firstData) {
                    //遍历 先将 所有的排序 条件设置为 非选中状态
                    mFirstCategoryEntity.setIsSelect(1);
                }
                firstAdapter.notifyDataSetChanged();
                mMenuWindow.dissmiss();
            }
        });
        btnQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRefresh is set too so mCView replaces the list; request resets the page, and
                // cz then routes load-more through request with the same first and second.
                isRe = true;
                isRefresh = isRe;
                request(isRe);
                cz = true;
                mMenuWindow.dissmiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Exactly one category stays highlighted: every entity is reset to 1, then the tapped one
        // is set to 2.
        for (FirstCategoryEntity mFirstCategoryEntity : firstData) {
            //遍历 先将 所有的排序 条件设置为 非选中状态
            mFirstCategoryEntity.setIsSelect(1);
        }
        //更改其中选中条件
        firstData.get(position).setIsSelect(2);
        // 刷新数据
        firstAdapter.notifyDataSetChanged();
        // first is kept for request; the tag popup appears only when secondView receives the tags.
        first = firstData.get(position).getId();
        secondCategoty(firstData.get(position).getId());
    }

    /**
     * 获取子分类数据
     *
     * @param id
     */
    private void secondCategoty(String id) {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        // The answer reaches secondView, which builds and shows the tag popup.
        mDataMap.put("firstCategoryId", id);
        String requestText = JSON.toJSONString(mDataMap);
        mSecondPresent.showSecondCategory(requestText);
    }

    /**
     * Chosen category ids, empty until a category or tag is tapped; request sends secondCategoryId
     * only when second is non-empty.
     */
    private String first = "";
    private String second = "";

    /**
     * 获取材料列表
     *
     * @param isRefresh
     */
    private void request(boolean isRefresh) {
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        // The two branches differ only by secondCategoryId; an empty first is still sent as an
        // empty firstCategoryId.
        if (second.isEmpty()) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
            mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
            mDataMap.put("firstCategoryId", first + "");
            mDataMap.put("orderCriteria","2");
            String requestText = JSON.toJSONString(mDataMap);
            // Both branches use mCategoryPresent, so filtered answers land in mCView and never in
            // mMaterialView.
            mCategoryPresent.materialListNew(requestText, isRefresh, true);
        } else {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
            mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
            mDataMap.put("firstCategoryId", first + "");
            mDataMap.put("secondCategoryId", second + "");
            mDataMap.put("orderCriteria","2");
            String requestText = JSON.toJSONString(mDataMap);
            mCategoryPresent.materialListNew(requestText, isRefresh, true);
        }
        // second is kept for load-more and cleared when the tag popup opens, so each confirm needs
        // a fresh tag tap. first is kept until another category is tapped.
    }
}
