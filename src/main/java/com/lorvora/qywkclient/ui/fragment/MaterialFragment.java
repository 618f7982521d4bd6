/*
 * Shows a paged, pull-to-refresh list of materials with category filtering, likes, favourites and
 * links into detail screens. Setup runs as a chain: onCreateView asks for first-level categories,
 * and initViews runs only once firstView receives them; initViews binds the views, creates the
 * presenters and loads the first page. Each server call goes through its own MaterialPresent or
 * InitializePresent instance, paired with an anonymous view callback, so every response reaches a
 * handler that knows which part of the screen to update. Paging state is kept in mPageEntity and
 * totalCount and is shared by the unfiltered path (requestMaterialList) and the filtered path
 * (request); cz records which of the two load-more follows.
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
import android.text.TextUtils;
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
import com.lorvora.qywkclient.api.presenter.InitializePresent;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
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
import com.lorvora.qywkclient.ui.widget.PageIndicatorView;
import com.lorvora.qywkclient.ui.widget.PhotoViewActivityItem;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Also serves as the AdapterView.OnItemClickListener for taps in the first-category grid; see
 * onItemClick.
 */
public class MaterialFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * First-level categories from the server, assigned in firstView before initViews runs. The
     * refresh, reset and item-click paths all write isSelect on these same objects, and the list
     * is handed to the adapter with every page.
     */
    private List<FirstCategoryEntity> firstData;
    /**
     * Second-level categories of the most recently opened popup, stored by handleListView.
     */
    private List<SecondCategoryEntity> mData;
    private PullToRefreshView sp_home_refresh;
    /**
     * True until refreshData first runs with a network. While it is true, initViews loads directly
     * instead of starting the pull-to-refresh animation, and refreshData may show the cached list.
     */
    private boolean isFirstShow = true;
    private MaterialPresent mMaterialPresent;
    private LoadMoreRecyclerView rv_list_content;
    private HomeNewListAdapter mHomeNewListAdapter;
    private PageSizeEntity mPageEntity;
    /**
     * Decides whether the next list response replaces the adapter rows (true) or is appended
     * (false). A pull sets it from the refresh state, load-more clears it, and request()
     * overwrites it.
     */
    private boolean isRefresh;
    /**
     * Page count taken from the last response's getCountPage; mPageEntity.hasMore checks it before
     * the next page is requested.
     */
    private int totalCount;
    private CommonAdapter<FirstCategoryEntity> firstAdapter;
    private CommonAdapter<SecondCategoryEntity> secondAdapter;
    private CustomPopWindow mMenuWindow;
    /**
     * Host callback for update checks and pulls. Until setOnMaterialCheckListener is called it is
     * null, so both notifications are skipped and check keeps its current value.
     */
    private OnMaterialCheckListener onMaterialCheckListener;
    private View view;
    /**
     * Static, so every instance shares it and it outlives any single fragment; it is set through
     * setOnHideLisenter.
     */
    public static OnHideLisenter onHideLisenters;
    private MaterialPresent mFirstPresent;
    private CategoryGridView gv_first;
    private MaterialPresent mSecondPresent;
    private InitializePresent checkMaterialPresent;
    /**
     * Set to 1 when the update check reports new material and to 0 otherwise. A pull with check 1
     * keeps the category selection; with any other value the selection is cleared.
     */
    private int check;
    private LinearLayout ll_no_data;
    /**
     * Second-level category id picked in the popup. request() sends it and then clears it to
     * empty, which is why load-more restores it from filterSecond first.
     */
    private String second = "";
    /**
     * Id of the first-level category tapped last; request() sends it as firstCategoryId.
     */
    private String first = "";
    /**
     * True while a filter confirmed with the popup's confirm button is active. Load-more then
     * calls request() instead of requestMaterialList().
     */
    private boolean cz = false;
    private boolean isRe;
    /**
     * Set while a load-more request is in flight, so reaching the bottom again does not ask for
     * another page. Every list success or error callback clears it.
     */
    private boolean isLoadingMore;
    /**
     * Second-level id saved when the filter is confirmed and reused for later pages of the
     * filtered list.
     */
    private String filterSecond = "";
    private TextView tv_tag_second;
    private Bitmap dianzan;
    private ImageView iv_dianzan;
    private TextView tv_dianzhuan_value;
    private ImageView iv_zhuanfa;
    private TextView tv_zhuanfa_value;
    /**
     * New favourite state, "1" or "0", chosen when the row is tapped. mSCMaterialView reads it to
     * style the row once the server answers.
     */
    private String scColor;
    private MaterialPresent mMaterialQDZPresent;
    private MaterialPresent mMaterialDZPresent;
    /**
     * Row whose like was tapped last. Together with tv_dianzhuan_value and iv_dianzan it ties a
     * like response to that row's views, so a response always updates the most recently tapped
     * row.
     */
    private MaterialListEntity material;
    private Bitmap dianzan_o;
    private Bitmap shoucang_o;
    private Bitmap shoucang;
    private ArrayList<ImageInfo> imageInfo;
    private Map<Integer, PhotoViewActivityItem> views = new HashMap<>();
    private List<MaterialListEntity> data;
    private List<MaterialListEntity> cData;
    private MaterialPresent mCollectPresent;
    private MaterialPresent mCategoryPresent;
    /**
     * Shows a toast when a share succeeds or is cancelled; start and error are ignored.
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
    private List<String> listStrings;
    private int currentPosition;
    private MaterialPresent addTranspondPresent;

    public MaterialFragment() {
    }

    /**
     * Inflates the layout, registers for sticky EventBus events (onDestroy unregisters them) and
     * starts the category request. The list itself is built later, after the categories arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material_new, container, false);
        EventBus.getDefault().registerSticky(this);

        initCategroy();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs only from firstView's success callback, so firstData is set by now. Binds the views,
     * creates one presenter per response handler, starts the update check, sets up the adapter and
     * header, loads the first page, and wires pull-to-refresh and bottom-of-list paging.
     */
    private void initViews() {
        // Assigns the three named fields from the view tree by their id names. They must be bound
        // before any later line in this method uses them.
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
        mSecondPresent = new MaterialPresent(getActivity(), secondView);
        checkMaterialPresent = new InitializePresent(getActivity(), checkMaterialView);
        initCheckMaterial();
        mMaterialPresent = new MaterialPresent(getActivity(), mMaterialView);
        addTranspondPresent = new MaterialPresent(getActivity(), addTranspondView);
        mCategoryPresent = new MaterialPresent(getActivity(), mCView);
        mMaterialDZPresent = new MaterialPresent(getActivity(), mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(getActivity(), mQDZMaterialView);
        mCollectPresent = new MaterialPresent(getActivity(), mSCMaterialView);
        // The like and favourite icons are decoded once here; row image views are switched between
        // the plain and highlighted versions as the state toggles.
        dianzan = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang_o);
        mPageEntity = new PageSizeEntity();
        rv_list_content.setLayoutManager(new LinearLayoutManager(getActivity()));

        mHomeNewListAdapter = new HomeNewListAdapter(getActivity());
        initAdapter();
        rv_list_content.setAdapter(mHomeNewListAdapter);

        // Must run after the adapter is created, because the header is handed to
        // mHomeNewListAdapter.
        setHeaderView(rv_list_content);
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Records whether the spinner is showing; the list callback uses this to decide
                // whether the page replaces the rows.
                isRefresh = sp_home_refresh.isRefreshing();
                if (onMaterialCheckListener != null) {
                    onMaterialCheckListener.onRefresh();
                }

                // The category selection is kept only when check is 1. Otherwise every first
                // category is set back to 1, the value onItemClick gives each entry except the
                // clicked one. refreshData runs in both cases.
                if (check == 1) {
                    refreshData();
                } else {
                    for (FirstCategoryEntity mFirstCategoryEntity : firstData) {
                        mFirstCategoryEntity.setIsSelect(1);
                    }
                    refreshData();
                }
            }
        });
        // On the first show refreshData loads without animation. Later, the spinner is started and
        // its listener above does the loading.
        if (!isFirstShow) {
            sp_home_refresh.post(new Runnable() {
                @Override
                public void run() {
                    sp_home_refresh.autoRefresh(true);
                }
            });
        } else {
            refreshData();
        }
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the list cannot scroll further down and no page is loading.
                // mPageEntity.hasMore(totalCount) decides whether another page exists; if so, the
                // counter advances and a non-refresh request appends the rows.
                if (!isLoadingMore && !ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    if (mPageEntity.hasMore(totalCount)) {
                        rv_list_content.setLoadMoreState(true);
                        mPageEntity.nextPage();
                        isRefresh = false;
                        isLoadingMore = true;
                        // With a confirmed filter, the second-level id that request() cleared is
                        // restored and the filtered list is paged. Otherwise the unfiltered list
                        // continues.
                        if (cz) {
                            second = filterSecond;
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
     * Wires every row and header callback of the list adapter to the handlers in this fragment.
     */
    private void initAdapter() {

        mHomeNewListAdapter.setOnPraiseClickListener(new HomeNewListAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialListEntity materialListData) {
                // Skipped when NoDoubleClickUtil reports a double click. The row entity and its
                // views are stored for the like response handlers.
                if (!NoDoubleClickUtil.isDoubleClick()) {

                    material = materialListData;
                    tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                    iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);

                    Map<String, String> mDataMap = new HashMap();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkMaterialId", materialListData.getMaterialId() + "");
                    String requestText = JSON.toJSONString(mDataMap);
                    // A thumbupId of 0 means the material is not liked yet, so a like is added;
                    // any other value removes the like. The icon switches immediately, before the
                    // server answers, and the success handler sets it again and updates the count.
                    if ("0".equals(materialListData.getThumbupId() + "")) {
                        mMaterialDZPresent.addThumbup(requestText);

                        iv_dianzan.setImageBitmap(dianzan_o);
                    } else {
                        mMaterialQDZPresent.deleteThumbup(requestText);

                        iv_dianzan.setImageBitmap(dianzan);
                    }
                }
            }
        });
        // Routes by material type: 1 opens MaterialDetailActivity, 2 opens
        // MaterialVideoDetailActivity, and any other value opens MaterialLinkDetailActivity, each
        // with the material id as a string extra. Example: type 3 with id 42 opens
        // MaterialLinkDetailActivity with MaterialId "42".
        mHomeNewListAdapter.setOndownloadClickListener(new HomeNewListAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialListEntity materialListData) {

                if (1 == materialListData.getMaterialType()) {
                    Intent intent = new Intent(getActivity(), MaterialDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListData.getMaterialId()));
                    startActivity(intent);
                } else if (2 == materialListData.getMaterialType()) {
                    Intent intent = new Intent(getActivity(), MaterialVideoDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListData.getMaterialId()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MaterialLinkDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListData.getMaterialId()));
                    startActivity(intent);
                }

            }
        });
        // A tap on the whole row uses the same type routing as the download button.
        mHomeNewListAdapter.setOnAllClickListener(new HomeNewListAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, MaterialListEntity materialListData) {
                if (1 == materialListData.getMaterialType()) {
                    Intent intent = new Intent(getActivity(), MaterialDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListData.getMaterialId()));
                    startActivity(intent);
                } else if (2 == materialListData.getMaterialType()) {
                    Intent intent = new Intent(getActivity(), MaterialVideoDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListData.getMaterialId()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MaterialLinkDetailActivity.class);
                    intent.putExtra("MaterialId", String.valueOf(materialListData.getMaterialId()));
                    startActivity(intent);
                }
            }
        });
        mHomeNewListAdapter.setOnCollectionClickListener(new HomeNewListAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialListEntity materialListData) {
                // Skipped on a double click. The favourite state on the row entity is toggled
                // before the request is sent, and scColor keeps the new state for mSCMaterialView.
                if (!NoDoubleClickUtil.isDoubleClick()) {

                    iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                    tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);
                    Map<String, String> mDataMap = new HashMap();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", materialListData.getQywkBrandId() + "");
                    mDataMap.put("qywkMaterialId", materialListData.getMaterialId() + "");
                    mDataMap.put("collectStatus", materialListData.getCollectId());
                    // collectStatus ends up as the new state: "0" becomes "1", and any other value
                    // becomes "0", because the second put replaces the first.
                    if ("0".equals(materialListData.getCollectId())) {
                        mDataMap.put("collectStatus", "1");
                        scColor = "1";
                        materialListData.setCollectId("1");
                    } else {
                        mDataMap.put("collectStatus", "0");
                        scColor = "0";
                        materialListData.setCollectId("0");
                    }
                    String requestText = JSON.toJSONString(mDataMap);
                    mCollectPresent.materialCollect(requestText);
                }
            }
        });
        mHomeNewListAdapter.setOnVideoClickListener(new HomeNewListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClickListener(View view, int position, MaterialListEntity materialListData) {
                // The URL is posted sticky under the "video_url" tag before the activity starts,
                // so a subscriber that registers later can still receive it.
                EventBus.getDefault().postSticky(materialListData.getLoadPath(), "video_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), VideoShowActivity.class);

            }
        });
        mHomeNewListAdapter.setOnWebClickListener(new HomeNewListAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialListEntity materialListData) {
                // Same hand-off as for video, using the "web_view_url" tag and WebViewActivity.
                EventBus.getDefault().postSticky(materialListData.getLoadPath(), "web_view_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), WebViewActivity.class);
            }
        });
        // Stores the tapped first-level id and the grid the popup will drop down from, then
        // requests that category's second-level categories. secondView opens the popup on success.
        mHomeNewListAdapter.setOnFirstCategoryClickListener(new HomeNewListAdapter.OnFirstCategoryClickListener() {
            @Override
            public void onFirstCategoryClickListener(View view, int position, List<FirstCategoryEntity> firstData, AdapterView<?> paren) {

                gv_first = (CategoryGridView) paren.findViewById(R.id.gv_first);

                first = firstData.get(position).getId();
                secondCategoty(firstData.get(position).getId());

            }
        });
    }

    /**
     * Fetches each picture of the material on an IO thread and saves them as 0.png, 1.png and so
     * on, in list order. Glide's get() blocks until the bitmap is ready, which is why the work
     * runs under Schedulers.io().
     */
    private void downloadPic(MaterialListEntity data) {
        final MaterialListEntity materialListEntity = data;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                int i = 0;
                for (String imgChildPath : materialListEntity.getPictureLoadList()) {

                    // The running index is the file name; for example, the third picture becomes
                    // 2.png.
                    String url = i++ + ".png";
                    try {
                        // Picture paths are relative, so the image domain from preferences is
                        // prepended, and each bitmap is decoded at 500 by 500.
                        Bitmap mPhotoMap = Glide.with(getActivity())
                                .asBitmap()
                                .load(AppPreferenceImplUtil.getImagedomain() + imgChildPath)
                                .into(500, 500)
                                .get();
                        subscriber.onNext(savePic(mPhotoMap, url, materialListEntity));
                    } catch (Exception e) {
                        // A failure is passed to onError, and the observer below ignores it.
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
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
     * 保存本地
     *
     * @param bitmap
     * @param pos
     */
    private String savePic(Bitmap bitmap, String pos, MaterialListEntity data) {
        // Writes the bitmap at full quality as a PNG named pos into Qywk/ShareHome on external
        // storage, creating the folder if it is missing. A null bitmap writes nothing and leaves
        // uriList as it was.
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Qywk/ShareHome/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                String FileName = pos;
                File file = new File(Environment.getExternalStorageDirectory().getPath()
                        + "/Qywk/ShareHome/", FileName);
                // The stream is closed in finally, so a failed compress still releases the file.
                // An IOException from opening or writing is only printed.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }

                // Rebuilt after each saved picture, with one file URI for every picture index of
                // data, following downloadPic's naming, whether or not that file has been written
                // yet.
                uriList = new ArrayList<Uri>();
                String path = Environment.getExternalStorageDirectory() + File.separator + "/Qywk/ShareHome/";
                for (int i = 0; i < data.getPictureLoadList().size(); i++) {
                    uriList.add(Uri.fromFile(new File(path + i + ".png")));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The return value is null on every path, so downloadPic's onNext receives null.
        return null;
    }

    /**
     * File URIs of the saved pictures, set by savePic.
     */
    ArrayList<Uri> uriList;

    /**
     * Deletes everything under root, depth first: a folder's contents go before the folder,
     * because File.delete removes only empty directories. For a plain file, the recursive call
     * gets null from listFiles and returns at once. Delete failures are ignored.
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


    //    检测素材是否有更新
    private void initCheckMaterial() {
        // Sends the time of the last list load as viewTime, or the current time (yyyy-MM-dd
        // HH:mm:ss) if none is stored yet, so the server can report whether material changed since
        // then. checkMaterialView handles the answer.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        if (TextUtils.isEmpty(AppPreferenceImplUtil.getMaterialTime())) {
            Map<String, String> mDataMap = new HashMap();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("viewTime", df.format(new Date()));
            String requestText = JSON.toJSONString(mDataMap);
            checkMaterialPresent.checkMaterial(requestText);
        } else {
            Map<String, String> mDataMap = new HashMap();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("viewTime", AppPreferenceImplUtil.getMaterialTime());
            String requestText = JSON.toJSONString(mDataMap);

            checkMaterialPresent.checkMaterial(requestText);
        }

    }

    //获取一级类目
    private void initCategroy() {
        // If the network check fails, nothing is requested. Since initViews is reached only
        // through firstView, the list is not set up in that case.
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
            mFirstPresent = new MaterialPresent(getActivity(), firstView);
            Map<String, String> mDataMap = new HashMap();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            String requestText = JSON.toJSONString(mDataMap);
            mFirstPresent.showFirstCategory(requestText);
        }

    }

    /**
     * Decides where the list comes from. With a network, the first call shows the list cached
     * under "Cache_HomeList_Key" if one exists and requests otherwise; later calls always request.
     * Without a network the cache is shown, or a toast if there is none. The cache goes through
     * mMaterialView as if it were a server response.
     */
    public void refreshData() {
        MaterialEntity mMaterialListEntity = AppPreferenceImplUtil.getObject("Cache_HomeList_Key", MaterialEntity.class);
        if (AppUtil.isNetworkAvailable(getActivity())) {
            if (isFirstShow) {
                isFirstShow = false;
                if (mMaterialListEntity != null) {
                    mMaterialView.onMaterialSuccess(mMaterialListEntity);
                } else {
                    requestMaterialList(isRefresh);
                }
            } else {
                requestMaterialList(isRefresh);
            }
        } else {
            if (mMaterialListEntity != null) {
                mMaterialView.onMaterialSuccess(mMaterialListEntity);
            } else {
                showMyToast(getString(R.string.error_network));
            }
        }
    }

    /**
     * Stores the listener in the static field, so it applies to every instance.
     */
    public static void setOnHideLisenter(OnHideLisenter onHideLisenter) {
        onHideLisenters = onHideLisenter;
    }

    /**
     * Requests a page of the unfiltered list. It first stores the current time as the material
     * time and "0" as the material check value, so the next update check compares against this
     * load.
     */
    private void requestMaterialList(boolean isRefresh) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        AppPreferenceImplUtil.setMaterialTime(df.format(new Date()));
        AppPreferenceImplUtil.setMaterialCheck("0");
        if (isRefresh) {
            // The page counter is reset before pageNum is read below, so a refresh asks for the
            // starting page.
            mPageEntity.resetNextPage();
            // A refresh reloads the unfiltered list, so load-more stops following a confirmed filter.
            cz = false;
        }
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
            Map<String, String> mDataMap = new HashMap();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
            mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
            mDataMap.put("orderCriteria", "2");//2表示排序规则好像
            String requestText = JSON.toJSONString(mDataMap);
            // The answer arrives in mMaterialView, which uses the isRefresh field to replace or
            // append.
            mMaterialPresent.materialList(requestText, isRefresh, true);
        }
    }


    /**
     * Handles responses to adding a like. As in every callback here, a login failure shows the
     * message, clears the stored login data and opens LoginActivity.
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
            ColorStateList csl1 = getResources().getColorStateList(R.color.qxorange);
            // Updates the stored row's count and colour and sets thumbupId to the user id, so the
            // next tap removes the like. Integer.valueOf throws if the stored user id is not
            // numeric.
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(csl1);
            iv_dianzan.setImageBitmap(dianzan_o);
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));
        }
    };
    /**
     * Handles responses to removing a like: resets the row to the plain icon and colour and sets
     * thumbupId to 0, so the next tap adds a like again.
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
            ColorStateList csl1 = getResources().getColorStateList(R.color.textColor);
            tv_dianzhuan_value.setText("点赞 +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(csl1);
            iv_dianzan.setImageBitmap(dianzan);
            material.setThumbupId(0);
        }
    };
    /**
     * Styles the last tapped row from scColor when a favourite request succeeds. The entity was
     * already toggled at tap time, and an error changes neither the row nor the entity.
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
                ColorStateList csl1 = getResources().getColorStateList(R.color.textColor);
                iv_zhuanfa.setImageBitmap(shoucang);
                tv_zhuanfa_value.setText("加入收藏");
                tv_zhuanfa_value.setTextColor(csl1);
            } else {
                ColorStateList csl1 = getResources().getColorStateList(R.color.qxorange);
                iv_zhuanfa.setImageBitmap(shoucang_o);
                tv_zhuanfa_value.setText("已收藏");
                tv_zhuanfa_value.setTextColor(csl1);
            }

        }
    };
    /**
     * Handles the unfiltered list, whether it comes from the server or from the cache in
     * refreshData.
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
            // Clears the load-more guard and the spinner, so the user can pull or scroll again to
            // retry.
            isLoadingMore = false;
            stopRefresh();
        }

        @Override
        public void onMaterialSuccess(MaterialEntity data) {

            // A null page hides the list and shows the empty view. super is not called in that
            // case, and the refresh indicator is stopped.
            isLoadingMore = false;
            if (null == data) {
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                materialData = data;
                super.onMaterialSuccess(data);
                stopRefresh();
                // getCountPage must be numeric, or Integer.parseInt throws. A refresh then
                // replaces the rows; a later page is appended and the load-more footer is hidden.
                totalCount = Integer.parseInt(data.getCountPage());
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
     * Last non-null list page shown by mMaterialView.
     */
    private MaterialEntity materialData;

    /**
     * Handles responses from the forward-count presenter; only a login failure has a visible
     * effect.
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
     * Handles filtered list pages requested by request().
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
            // Clears the guard so another load-more can start after a failure.
            isLoadingMore = false;
        }

        @Override
        public void onMaterialSuccess(MaterialEntity data) {

            super.onMaterialSuccess(data);
            isLoadingMore = false;
            // A null page keeps the list visible but empties it, sets totalCount to 1 and moves
            // mPageEntity on by one page. Note that super is called before this check, unlike in
            // mMaterialView.
            if (null == data) {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                totalCount = Integer.parseInt("1");
                mPageEntity.nextPage();
                cData = new ArrayList<>();
                mHomeNewListAdapter.setData(cData, firstData);
                rv_list_content.setLoadMoreState(false);
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                totalCount = Integer.parseInt(data.getCountPage());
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
     * Stores the first categories and only then builds the rest of the screen. An error leaves
     * initViews unrun.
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
            firstData = data;


            // From this point the screen is built; no list view or presenter exists before this
            // call.
            initViews();
        }
    };

    /**
     * Builds a new second-level popup each time categories arrive and drops it full-screen below
     * gv_first with a 20-pixel vertical offset. gv_first is set by the first-category click.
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

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_second_vp, null);
            handleListView(view, data);
            mMenuWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .create()
                    .showAsDropDown(gv_first, 0, 20);
        }
    };

    /**
     * Handles the material update check started in initViews.
     */
    GeneralView checkMaterialView = new GeneralView() {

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
            // Only this exact message text counts as an update. check changes only when a listener
            // is set; without one it keeps its previous value.
            if (data.getMessage().equals("素材已更新")) {
                if (onMaterialCheckListener != null) {
                    onMaterialCheckListener.onCheck(1);
                    check = 1;
                }
            } else {
                if (onMaterialCheckListener != null) {
                    onMaterialCheckListener.onCheck(0);
                    check = 0;
                }
            }

        }
    };

    /**
     * Posted to the view's queue so it runs on the UI thread after pending work, and it acts only
     * if the spinner is still running.
     */
    private void stopRefresh() {
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (null != sp_home_refresh && sp_home_refresh.isRefreshing()) {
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
     * Fills the popup: titles for the page indicator, a vertically paged RecyclerViewPager of
     * second categories, and the reset and confirm buttons.
     */
    private void handleListView(View view, List<SecondCategoryEntity> data) {
        mData = data;
        RecyclerViewPager recyclerView = (RecyclerViewPager) view.findViewById(R.id.rvTag);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // There is one indicator title per second category, in the same order as the pages.
            titles.add(data.get(i).getTypeName());
        }
        pageIndicatorView.setData(titles);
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
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                LogUtils.i("-----oldPosition:" + oldPosition + " newPosition:" + newPosition);
                // Keeps the indicator on the page the pager settled on.
                pageIndicatorView.setPage(newPosition);
            }
        });
        rvPageAdapter.setOnSencondClickListener(new RvPageAdapter.OnSencondClickListener() {
            @Override
            public void onSencondClickListener(View view, int position, List<SecondCategoryEntity> secondData, AdapterView<?> paren) {

                // Only records the choice; nothing loads until the confirm button is pressed.
                second = secondData.get(position).getId();
                LogUtils.i("trueId--" + second + "---id---" + position);
            }
        });
        Button btnCZ = (Button) view.findViewById(R.id.btnCZ);
        Button btnQD = (Button) view.findViewById(R.id.btnQD);
        // Reset reloads the unfiltered list only if a filter was confirmed before, then clears cz,
        // sets every first category's isSelect back to 1 and closes the popup.
        btnCZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                if (cz) {
                    isRefresh = true;
                    requestMaterialList(isRefresh);
                    cz = false;
                }
                for (FirstCategoryEntity mFirstCategoryEntity : firstData) {
                    mFirstCategoryEntity.setIsSelect(1);
                }
                mMenuWindow.dissmiss();
            }
        });
        // Confirm saves the picked id for paging, loads the first filtered page (true replaces the
        // rows) and sets cz so load-more keeps the filter. If no second-level item was tapped,
        // second is empty and the filter uses the first category alone.
        btnQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRe = true;
                filterSecond = second;
                request(isRe);
                cz = true;
                mMenuWindow.dissmiss();
            }
        });

    }

    /**
     * Ends the sticky registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the clicked first category with 2 and every other one with 1, then redraws through
     * firstAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        for (FirstCategoryEntity entity : firstData) {
            entity.setIsSelect(1);
        }

        firstData.get(position).setIsSelect(2);
        firstAdapter.notifyDataSetChanged();

    }

    /**
     * Requests the second-level categories of the given first-category id; secondView opens the
     * popup with the result.
     */
    private void secondCategoty(String id) {
        Map<String, String> mDataMap = new HashMap();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("firstCategoryId", id);
        String requestText = JSON.toJSONString(mDataMap);
        mSecondPresent.showSecondCategory(requestText);
    }

    /**
     * Loads a page of the filtered list through mCategoryPresent. It stores isRefresh in the
     * field, resets paging on a refresh, always sends firstCategoryId, and sends secondCategoryId
     * only when second is not empty. Example: first "5" with an empty second sends firstCategoryId
     * "5" alone.
     */
    private void request(boolean isRefresh) {
        this.isRefresh = isRefresh;

        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        if (second.isEmpty()) {
            if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
                Map<String, String> mDataMap = new HashMap();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
                mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
                mDataMap.put("firstCategoryId", first + "");
                mDataMap.put("orderCriteria", "2");
                String requestText = JSON.toJSONString(mDataMap);
                mCategoryPresent.materialList(requestText, isRefresh, true);
            }

        } else {
            if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network_material)) {
                Map<String, String> mDataMap = new HashMap();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
                mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
                mDataMap.put("firstCategoryId", first + "");
                mDataMap.put("secondCategoryId", second + "");  //  二级id
                mDataMap.put("orderCriteria", "2");
                String requestText = JSON.toJSONString(mDataMap);
                mCategoryPresent.materialList(requestText, isRefresh, true);
            }

        }
        // Cleared even when the network check failed, so each call uses the picked id only once.
        second = "";
    }

    public void setOnMaterialCheckListener
            (OnMaterialCheckListener
                     onMaterialCheckListener) {
        this.onMaterialCheckListener = onMaterialCheckListener;

    }

    /**
     * onCheck receives 1 when the update check reports new material and 0 otherwise. onRefresh is
     * called on every pull, before the reload starts.
     */
    public interface OnMaterialCheckListener {
        void onCheck(int check);

        void onRefresh();

    }

    /**
     * Reached through the static onHideLisenters field set by setOnHideLisenter.
     */
    public interface OnHideLisenter {
        void onHide();

    }

    /**
     * Inflated against the list so it gets that parent's layout params, but not attached; the
     * adapter places it.
     */
    private void setHeaderView(RecyclerView view) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header, view, false);
        mHomeNewListAdapter.setHeaderView(header);
    }
}
