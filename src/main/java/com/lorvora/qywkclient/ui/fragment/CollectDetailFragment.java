/*
 * Shows the user's collected materials in a pull-to-refresh list with paging, and lets each row be
 * liked or unliked, collected or uncollected, opened in a detail screen, or played as a video or
 * web page. Each time the fragment becomes visible, initView binds the views, builds five
 * MaterialPresent instances each paired with its own MaterialView callback, wires the adapter's
 * click listeners and starts an auto refresh. A pull refresh and a scroll to the bottom both call
 * requestMaterialList, whose answer reaches mMaterialView, which replaces or appends the adapter
 * rows, or steps the page back on failure. Like and collect taps change a row's icon or entity at
 * once, and the matching callback confirms or restores that state. downloadPic and savePic fetch a
 * material's pictures on an IO thread, store them as numbered PNG files and open a share chooser
 * with them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.ioc.UIIocView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MaterialCollectDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.VideoShowActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;
import com.lorvora.qywkclient.ui.adapter.HomeListAdapter;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectDetailFragment extends BaseFragment {
    /**
     * Root inflated in onCreateView; it stays null until then, and setUserVisibleHint checks it to
     * decide whether initView must wait.
     */
    private View view;
    private PullToRefreshView sp_home_refresh;
    /**
     * Presenter for the paged collection list; its answers go to mMaterialView.
     */
    private MaterialPresent mMaterialPresent;
    private MaterialPresent addTranspondPresent;
    /**
     * Like and unlike requests use separate presenters, so each answer reaches the callback that
     * knows which icon to put back on error.
     */
    private MaterialPresent mMaterialDZPresent;
    private MaterialPresent mMaterialQDZPresent;
    /**
     * Collect and uncollect both go through this one presenter; mSCMaterialView reads scColor to
     * tell which of the two was sent.
     */
    private MaterialPresent mCollectPresent;
    /**
     * Page cursor: reset on a refresh, advanced before a load-more, and stepped back when that
     * load-more fails.
     */
    private PageSizeEntity mPageEntity;
    private HomeListAdapter mHomeListAdapter;
    private LoadMoreRecyclerView rv_list_content;
    /**
     * True for a pull or auto refresh and false for a load-more. The list callback reads it when
     * the answer arrives to choose between replacing and appending rows, and to decide whether a
     * failure rolls the page back.
     */
    private boolean isRefresh;
    /**
     * Set while a load-more page is on its way, so the next scroll to the bottom waits for it.
     */
    private boolean isLoadingMore;
    /**
     * Taken from the server's countPage on each successful load and passed to mPageEntity.hasMore
     * to decide whether another page is requested.
     */
    private int totalCount;
    /**
     * Entity of the row whose like button was tapped last; the like callbacks write its new
     * thumbupId.
     */
    private MaterialListEntity material;
    private LinearLayout ll_no_data;
    /**
     * Icons for the unliked and liked, and the uncollected and collected states, decoded again on
     * each initView.
     */
    private Bitmap dianzan, dianzan_o, shoucang, shoucang_o;
    /**
     * Views inside the most recently tapped row, looked up at tap time so the callbacks that run
     * later can update that row's label and icon.
     */
    private TextView tv_dianzhuan_value, tv_zhuanfa_value;
    private ImageView iv_dianzan, iv_zhuanfa;
    /**
     * Holds "1" when the last collect request asked to collect and "0" when it asked to uncollect;
     * both collect callbacks branch on it.
     */
    private String scColor;//收藏变色
    /**
     * Entity of the row last tapped for collect; the error callback restores its collectId.
     */
    private MaterialListEntity collectMaterial;
    /**
     * Kept so the next initView can remove it before adding a new one; otherwise each showing
     * would add another listener, and one scroll to the bottom could send several page requests.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    private boolean isInitPending;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_collect_detail, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here only when the visibility hint came first; in every other case
        // setUserVisibleHint calls it, so one showing never sets up twice.
        if (isInitPending) {
            isInitPending = false;
            initView();
        }
    }

    /**
     * Runs every time the fragment becomes visible, so views are rebound, presenters and bitmaps
     * rebuilt, and a fresh auto-refresh started on each showing. If onCreateView has not set view
     * yet, this waits for onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        isInitPending = isVisibleToUser && view == null;
        if (isVisibleToUser && view != null) {
            initView();
        }
    }
    /**
     * Binds the fields named by the three strings, then rebuilds all presenters, icons, the page
     * cursor and the adapter, so each showing starts from a new cursor and a new adapter until the
     * auto refresh answers.
     */
    private void initView() {

        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
        mMaterialPresent = new MaterialPresent(getActivity(), mMaterialView);
        addTranspondPresent = new MaterialPresent(getActivity(), addTranspondView);
        mMaterialDZPresent = new MaterialPresent(getActivity(), mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(getActivity(), mQDZMaterialView);
        mCollectPresent = new MaterialPresent(getActivity(), mSCMaterialView);
        dianzan = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_shoucang_o);
        mPageEntity = new PageSizeEntity();
        rv_list_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeListAdapter = new HomeListAdapter(getActivity());
        // Sends a like or unlike request for the tapped row's material id and switches the icon
        // before the answer comes; the matching callback puts the old icon back if the request
        // fails.
        mHomeListAdapter.setOnPraiseClickListener(new HomeListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialListEntity materialListEntity) {
                // Taps that isDoubleClick reports are ignored and send no request.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    material = materialListEntity;
                    // view is the row passed by the adapter; these lookups give the callbacks the
                    // count label and icon of this row.
                    tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkMaterialId", "" + materialListEntity.getMaterialId());
                    String requestText = JSON.toJSONString(mDataMap);
                    // thumbupId 0 means the row is not liked yet. Example: a row with thumbupId 0
                    // sends addThumbup and shows dianzan_o, while a row holding a user id sends
                    // deleteThumbup and shows dianzan.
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
        // Opens a detail screen chosen by material type: 1 goes to MaterialDetailActivity, 2 to
        // MaterialVideoDetailActivity, any other value to MaterialLinkDetailActivity, each given
        // the material id as a string extra.
        mHomeListAdapter.setOnAllClickListener(new HomeListAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if (1 == materialListEntity.getMaterialType()) {
                    Intent intent = new Intent(getActivity(), MaterialDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListEntity.getMaterialId()));
                    startActivity(intent);
                } else if (2 == materialListEntity.getMaterialType()) {
                    Intent intent = new Intent(getActivity(), MaterialVideoDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListEntity.getMaterialId()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MaterialLinkDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListEntity.getMaterialId()));
                    startActivity(intent);
                }
            }
        });
        // Same routing by type as a row tap, except that type 1 opens
        // MaterialCollectDetailActivity and repeated taps are filtered.
        mHomeListAdapter.setOndownloadClickListener(new HomeListAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (1 == materialListEntity.getMaterialType()) {
                        Intent intent = new Intent(getActivity(), MaterialCollectDetailActivity.class);
                        intent.putExtra("MaterialId", String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    } else if (2 == materialListEntity.getMaterialType()) {
                        Intent intent = new Intent(getActivity(), MaterialVideoDetailActivity.class);
                        intent.putExtra("MaterialId", String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MaterialLinkDetailActivity.class);
                        intent.putExtra("MaterialId", String.valueOf(materialListEntity.getMaterialId()));
                        startActivity(intent);
                    }
                }
            }
        });
        // Builds a collect request whose collectStatus is the opposite of the row's current
        // collectId.
        mHomeListAdapter.setOnCollectionClickListener(new HomeListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    collectMaterial = materialListEntity;
                    iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                    tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", "" + materialListEntity.getQywkBrandId());
                    mDataMap.put("qywkMaterialId", "" + materialListEntity.getMaterialId());
                    mDataMap.put("collectStatus", materialListEntity.getCollectId());
                    // Example: a collectId of "0" sends collectStatus "1" and sets scColor to "1";
                    // any other collectId, such as "1", sends "0" and sets scColor to "0".
                    if ("0".equals(materialListEntity.getCollectId())) {
                        mDataMap.put("collectStatus", "1");
                        scColor = "1";
                        // The entity is flipped before the server answers, so the next tap toggles
                        // from the new state; a failed request restores it.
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
        // The URL goes out as a sticky event tagged "video_url" before the launch; a sticky event
        // stays available to subscribers that register later, so it can still be read once the new
        // activity is up.
        mHomeListAdapter.setOnVideoClickListener(new HomeListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClickListener(View view, int position, MaterialListEntity materialListEntity) {
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "video_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), VideoShowActivity.class);
            }
        });
        // Same hand-off as the video tap, tagged "web_view_url" for WebViewActivity.
        mHomeListAdapter.setOnWebClickListener(new HomeListAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialListEntity materialListEntity) {
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "web_view_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), WebViewActivity.class);
            }
        });
        rv_list_content.setAdapter(mHomeListAdapter);
        // A pull sets isRefresh from the view's refreshing flag, and the list callback reads that
        // flag when the answer arrives.
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = sp_home_refresh.isRefreshing();
                requestMaterialList(isRefresh);
            }
        });
        // Posted to the view's queue, so autoRefresh runs after the current layout work rather
        // than inside initView.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                sp_home_refresh.autoRefresh(true);
            }
        });
        rv_list_content.removeOnScrollListener(mScrollListener);
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically with direction 1 is false once the list cannot move further
                // down, i.e. at the bottom. onScrolled fires repeatedly, so isLoadingMore and
                // hasMore gate the extra requests.
                if (!isLoadingMore && !ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    // The flags and the cursor are changed before the request goes out, so a
                    // failure handled in onError can hide the footer and undo nextPage.
                    if (mPageEntity.hasMore(totalCount)) {
                        isLoadingMore = true;
                        rv_list_content.setLoadMoreState(true);
                        mPageEntity.nextPage();
                        isRefresh = false;
                        requestMaterialList(isRefresh);
                    }
                }
            }

            // Overridden with no added behaviour; changes of scroll state play no part in paging.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        };
        rv_list_content.addOnScrollListener(mScrollListener);
    }

    /**
     * Posted so it runs on the UI thread after pending view work; the checks make it a no-op when
     * no refresh is showing, as after a load-more.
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
     * 获取素材列表
     */
    private void requestMaterialList(boolean isRefresh) {
        // On a refresh the cursor is reset before pageNum is read; a load-more has already moved
        // it in the scroll listener.
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network)) {
            // The body is a JSON object of string fields: the user id as both userId and
            // qywkUserId, the token, the brand id, and pageSize and pageNum from the cursor.
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
            mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
            String requestText = JSON.toJSONString(mDataMap);
            mMaterialPresent.collectList(requestText);
        } else {
            // No request goes out, so the refresh or load-more ends as a failed one does.
            mMaterialView.onError(null);
        }
    }

    /**
     * Handles list answers. It cannot tell a refresh from a load-more by itself and relies on the
     * isRefresh field as it stands when the answer arrives.
     */
    MaterialView mMaterialView = new MaterialView() {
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
            // Clearing the flag and the footer lets the next scroll to the bottom send a new
            // request.
            isLoadingMore = false;
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (!isRefresh) {
                mPageEntity.previousPage();
            }
            stopRefresh();
        }

        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            super.onMaterialSuccess(data);
            isLoadingMore = false;
            // Share images from an earlier downloadPic run are removed on each successful load,
            // before the data is checked.
            deleteAllFiles(new File(Environment.getExternalStorageDirectory() + File.separator + "Qywk/ShareHome/"));
            // A null result shows the empty view and hides the list; totalCount keeps its old
            // value.
            if (data == null) {
                stopRefresh();
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                // parseInt throws NumberFormatException if countPage is null or not a whole
                // number; that happens after stopRefresh and before the rows change.
                totalCount = Integer.parseInt(data.getCountPage());
                // A refresh replaces the adapter's rows. A load-more appends them and clears the
                // load-more footer.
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
     * Only the login-failure path adds behaviour; error and success defer to MaterialView.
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
            // A failed like puts back the unliked icon that the tap replaced.
            super.onError(errorMsg);
            iv_dianzan.setImageBitmap(dianzan);
        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            // On success the label shows the server's total like count in the highlight colour,
            // and the entity gets the current user id as thumbupId, so the next tap on this row
            // sends deleteThumbup.
            super.onThumbupSuccess(data);
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(qxorange);
            iv_dianzan.setImageBitmap(dianzan_o);
            // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));
        }
    };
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
            // A failed unlike restores the liked icon.
            super.onError(errorMsg);
            iv_dianzan.setImageBitmap(dianzan_o);
        }

        @Override
        public void onThumbupSuccess(ResponseEntity<addThumbupEntity> data) {
            // Success shows the new total in the normal text colour and sets thumbupId back to 0,
            // so the next tap sends addThumbup again.
            super.onThumbupSuccess(data);
            ColorStateList black = getResources().getColorStateList(R.color.textColor);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(black);
            iv_dianzan.setImageBitmap(dianzan);
            material.setThumbupId(0);
        }
    };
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
            // Reverses the change made at tap time: scColor "0", meaning an uncollect was sent,
            // puts collectId back to "1", and scColor "1" puts it back to "0".
            collectMaterial.setCollectId("0".equals(scColor) ? "1" : "0");
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // Icon and label change only here, after the server confirms; the entity was already
            // flipped at tap time.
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
     * Each picture path is appended to the stored image domain and fetched through Glide's
     * blocking get, which is why the work runs on Schedulers.io. The i-th picture is saved as
     * "i.png", so the third one becomes "2.png". The observer's methods are empty, so results and
     * errors are not acted on.
     */
    private void downloadPic(MaterialListEntity materialListEntity) {

        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                int i = 0;
                for (String imgChildPath : materialListEntity.getPictureLoadList()) {
                    String url = i + ".png";
                    Bitmap mPhotoMap;
                    try {
                        // into(500, 500) asks Glide for a bitmap at a target size of 500 by 500
                        // pixels.
                        mPhotoMap = Glide.with(getActivity())
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                .into(500, 500)
                                .get();
                        // savePic runs once per picture, so a share chooser is started after each
                        // file is written.
                        subscriber.onNext(savePic(mPhotoMap, url, materialListEntity));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                    i++;
                }


            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });


    }


    /**
     * Writes the bitmap as a PNG into Qywk/ShareHome on external storage, then builds a share
     * intent that lists 0.png up to n-1.png for all n pictures of the material. It returns null on
     * every path, and a null bitmap writes and shares nothing.
     */
    @SuppressWarnings("deprecation")
    private String savePic(Bitmap bitmap, String url, MaterialListEntity materialListEntity) {
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/ShareHome/");
            // The result of mkdirs is not checked; if the folder cannot be made, the
            // FileOutputStream below throws an IOException.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String FileName = url;
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/ShareHome/",
                        FileName);

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // The quality value 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    // The finally block closes the stream even when compress or flush throws.
                    bos.close();
                }
                ArrayList<Uri> uriList = new ArrayList<>();
                String path = Environment.getExternalStorageDirectory() + File.separator + "/Qywk/ShareHome/";
                // The URIs come from the index naming that downloadPic uses, not from the file
                // just written.
                for (int i = 0; i < materialListEntity.getPictureLoadList().size(); i++) {
                    uriList.add(Uri.fromFile(new File(path + i + ".png")));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                // setPackage limits the send to a single package, and createChooser wraps the
                // intent with the title shown to the user.
                shareIntent.setPackage("com.tencent.mm");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                shareIntent.putExtra("Kdescription", materialListEntity.getDescription());
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            } catch (IOException e) {
                // An IO failure is only printed, and the method still returns null.
                e.printStackTrace();
            }
        }

        return null;

    }

    /**
     * A completed share and a cancelled share each show a long toast; start and error do nothing.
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

    //删除文件
    private void deleteAllFiles(File root) {
        // Deletes everything under root, depth first, but leaves root itself. listFiles returns
        // null for a plain file, a missing path or a read error, so in those cases nothing is
        // done.
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        // The recursive call empties the directory first, because File.delete
                        // removes a directory only when it is empty; a failed delete returns false
                        // rather than throwing.
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // f is a plain file here, so this recursive call gets null from listFiles
                        // and returns at once; only the delete below acts.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }
}
