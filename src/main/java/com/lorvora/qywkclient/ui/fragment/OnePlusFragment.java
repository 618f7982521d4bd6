package com.lorvora.qywkclient.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.doctor.adapter.DoctorChatRecyclerAdapter;
import com.example.socket.app.doctor.ui.DoctorRecyclerViewChatActivity;
import com.example.socket.app.doctor.utils.DoctorMessage;
import com.example.socket.app.ui.RecyclerViewChatActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;
import com.example.socket.app.workes.adapter.WorkesChatRecyclerAdapter;
import com.example.socket.app.workes.ui.WorkesRecyclerViewChatActivity;
import com.example.socket.app.workes.utils.WorksMessage;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.presenter.MePresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.api.view.MeView;
import com.lorvora.qywkclient.group.CreateGroupActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationRegistrationWebViewActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemProActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.PersonalityEvaluationWebViewActivity;
import com.lorvora.qywkclient.ui.activity.RetrospectiveSystemActivity;
import com.lorvora.qywkclient.ui.activity.ScanQRCodeActivity;
import com.lorvora.qywkclient.ui.activity.SeachBeforeActivity;
import com.lorvora.qywkclient.ui.activity.ShgdWebViewActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageHomeAllActivity;
import com.lorvora.qywkclient.ui.activity.VideoShowActivity;
import com.lorvora.qywkclient.ui.activity.WbmWebViewActivity;
import com.lorvora.qywkclient.ui.activity.WebShowPageActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;
import com.lorvora.qywkclient.ui.activity.ZtlxWebViewActivity;
import com.lorvora.qywkclient.ui.adapter.TenAdapter;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ShowPageListEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class OnePlusFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView ivKf;
    private RelativeLayout ll_search;
    private RecyclerView rv_list_ten;
    private TenAdapter tenAdapter;
    private MaterialPresent mMaterialPresent;
    private MaterialPresent mMaterialDZPresent;
    private MaterialPresent mMaterialQDZPresent;
    private MaterialPresent mCollectPresent;
    private List<ShowPageListEntity> pagePicData;
    private MaterialPresent showPagePresent;
    private Bitmap dianzan;
    private Bitmap dianzan_o;
    private Bitmap shoucang;
    private Bitmap shoucang_o;
    private MaterialListEntity material;
    private ImageView iv_dianzan;
    private TextView tv_dianzhuan_value;
    private String scColor;
    private ImageView iv_zhuanfa;
    private TextView tv_zhuanfa_value;
    private TextView message_count_tv;
    private RelativeLayout message_red_point;
    private boolean isAdd;
    private MePresent mePresent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_one_plus, container, false);

        // This records this fragment as the current one. onHiddenChanged sets the same value
        // again.
        AppPreferenceImplUtil.setFragment("0");
        initViews();
        addUpGroupMessage();
        return view;
    }


    /**
     * This stores the unread count for group conversations only in Constant.groupUpMessage. Other
     * conversation types are not counted here.
     */
    private void addUpGroupMessage() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                Constant.groupUpMessage = i;
                NettyLog.e("addUnReadMessageCountChangedObserver------iiiii=================" + i);
            }
        }, Conversation.ConversationType.GROUP);
    }

    private void initViews() {
        // Binds the named fields to the views with the same id names
        UIIocView.findView(this, view, "ll_search", "ivKf", "rv_list_ten", "message_red_point", "message_count_tv");

        ivKf.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        mMaterialPresent = new MaterialPresent(getActivity(), tenView);
        showPagePresent = new MaterialPresent(getActivity(), pageView);
        mePresent = new MePresent(getActivity(), meView);

        mMaterialDZPresent = new MaterialPresent(getActivity(), mDZMaterialView);
        mMaterialQDZPresent = new MaterialPresent(getActivity(), mQDZMaterialView);

        mCollectPresent = new MaterialPresent(getActivity(), mSCMaterialView);

        // The four icons are decoded once and reused for every row's like and collect state.
        dianzan = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan);
        dianzan_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_dianzan_o);
        shoucang = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang);
        shoucang_o = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.mp_shoucang_o);


        rv_list_ten.addItemDecoration(new SpaceItemDecoration(30));
        // A span count of 1 gives a single vertical column.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this.getActivity(), 1,
                GridLayoutManager.VERTICAL, false);
        rv_list_ten.setLayoutManager(manager);
        tenAdapter = new TenAdapter(getActivity());
        // This must run after tenAdapter is created, because the show-page response triggers
        // initData and then setData on it.
        initPage();

        initUser();
        rvAdapter();
    }


    private void initUser() {
        Map<String, String> mDataMap;
        mDataMap = new HashMap();
        // The same stored user id is sent as both userId and id.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText;
        requestText = JSON.toJSONString(mDataMap);

        mePresent.meInfo(requestText);
    }


    private void oneLogin() {
        Constant.entrance = 1;
        Constant.port = 9000;
        socketlogin();
    }

    private void rvAdapter() {
        // Toggles the like state of the tapped item
        tenAdapter.setOnPraiseClickListener(new TenAdapter.OnPraiseClickListener() {
            @Override
            public void onPraiseClick(View view, int position, MaterialListEntity materialListEntity) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // material and the two row views are shared fields. A second tap before the first
                // reply arrives redirects the first reply's UI update to the newer row.
                material = materialListEntity;
                tv_dianzhuan_value = (TextView) view.findViewById(R.id.tv_dianzhuan_value);
                iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                Map<String, String> mDataMap;
                mDataMap = new HashMap();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId() + "");

                String requestText;
                requestText = JSON.toJSONString(mDataMap);
                // Comparing the string form means only a thumbupId of exactly 0 counts as not
                // liked. The icon changes before the server answers, and the success callback sets
                // it again.
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                    mMaterialDZPresent.addThumbup(requestText);
                    iv_dianzan.setImageBitmap(dianzan_o);
                } else {
                    mMaterialQDZPresent.deleteThumbup(requestText);
                    iv_dianzan.setImageBitmap(dianzan);
                }
            }
        });

        tenAdapter.setOndownloadClickListener(new TenAdapter.OndownloadClickListener() {
            @Override
            public void onDownloadClick(View view, int position, MaterialListEntity materialListEntity) {
                // Type 1 and type 2 have their own detail screens. Every other type value,
                // including 0, opens the link detail screen.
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

        tenAdapter.setOnAllClickListener(new TenAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, MaterialListEntity materialListEntity) {
                // This uses the same type dispatch as the download click.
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

        // Toggles the collect state of the tapped item
        tenAdapter.setOnCollectionClickListener(new TenAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                iv_zhuanfa = (ImageView) view.findViewById(R.id.iv_zhuanfa);
                tv_zhuanfa_value = (TextView) view.findViewById(R.id.tv_zhuanfa_value);

                Map<String, String> mDataMap;
                mDataMap = new HashMap();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("qywkBrandId", materialListEntity.getQywkBrandId() + "");
                mDataMap.put("qywkMaterialId", materialListEntity.getMaterialId() + "");
                mDataMap.put("collectStatus", materialListEntity.getCollectId());
                // The entity's collectId is flipped before the request is sent, so it already
                // shows the target state whether or not the call succeeds. collectStatus carries
                // that target state: "0" becomes "1", and any other value becomes "0".
                if ("0".equals(materialListEntity.getCollectId())) {
                    mDataMap.put("collectStatus", "1");
                    // scColor records the requested state, so the success callback can pick the
                    // icon. Like the row views, it holds only the most recent tap.
                    scColor = "1";
                    materialListEntity.setCollectId("1");
                } else {
                    mDataMap.put("collectStatus", "0");
                    scColor = "0";
                    materialListEntity.setCollectId("0");
                }

                String requestText;
                requestText = JSON.toJSONString(mDataMap);
                mCollectPresent.materialCollect(requestText);
            }
        });

        tenAdapter.setOnVideoClickListener(new TenAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClickListener(View view, int position, MaterialListEntity materialListEntity) {
                // The event is sticky so the activity launched on the next line receives the URL
                // when it subscribes after starting. The tag must match the one that activity
                // subscribes with.
                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "video_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), VideoShowActivity.class);
            }


        });
        tenAdapter.setOnWebClickListener(new TenAdapter.OnWebClickListener() {
            @Override
            public void onWebClickListener(View view, int position, MaterialListEntity materialListEntity) {

                EventBus.getDefault().postSticky(materialListEntity.getLoadPath(), "web_view_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), WebViewActivity.class);

            }
        });


        // Shortcut grid: dispatches by page and item position
        tenAdapter.setOnSvClickListener(new TenAdapter.OnSvClickListener() {
            // Only page 0 items 0 to 7 and page 1 items 0 and 1 do anything. Other positions are
            // ignored.
            @Override
            public void onSvClickListener(int pagePos, int itemPos) {
                if (pagePos == 0 && itemPos == 0) {
                    // The cast requires the host activity to be MainActivity. Any other host
                    // throws ClassCastException.
                    MainActivity main = (MainActivity) getActivity();
                    main.chageView(1);
                } else if (pagePos == 0 && 1 == itemPos) {
                    MainActivity main = (MainActivity) getActivity();
                    main.chageView(2);
                } else if (pagePos == 0 && 2 == itemPos) {
                    AppActivityLauncherUtil.activityLauncher(getActivity(), ZtlxWebViewActivity.class);
                } else if (pagePos == 0 && 3 == itemPos) {
                    NettyLog.e("\u9996\u9875\u7684\u70b9\u51fb\u4e8b\u4ef6------\u5ba2\u670d\u7cfb\u7edf");
                    Constant.entrance = 1;
                    Constant.port = 9000;
                    socketlogin();
                } else if (pagePos == 0 && 4 == itemPos) {
                    Constant.entrance = 2;
                    Constant.port = 9002;
                    socketlogin();
                    NettyLog.e("\u9996\u9875\u7684\u70b9\u51fb\u4e8b\u4ef6------\u6cd5\u52a1\u54a8\u8be2");

                } else if (pagePos == 0 && 5 == itemPos) {

                    Constant.entrance = 3;
                    Constant.port = 9003;
                    socketlogin();
                    NettyLog.e("\u9996\u9875\u7684\u70b9\u51fb\u4e8b\u4ef6------\u533b\u751f\u54a8\u8be2");

                } else if (pagePos == 0 && 6 == itemPos) {
                    AppActivityLauncherUtil.activityLauncher(getActivity(), EvaluationRegistrationWebViewActivity.class);
                } else if (pagePos == 0 && 7 == itemPos) {
                    AppActivityLauncherUtil.activityLauncher(getActivity(), EvaluationSystemProActivity.class);
                } else if (1 == pagePos && itemPos == 0) {
                    AppActivityLauncherUtil.activityLauncher(getActivity(), PersonalityEvaluationWebViewActivity.class);
                } else if (1 == pagePos && 1 == itemPos) {
                    AppActivityLauncherUtil.activityLauncher(getActivity(), WbmWebViewActivity.class);
                }
            }
        });

        tenAdapter.setOnShowPageClickListener(new TenAdapter.OnShowPageClickListener() {
            @Override
            public void onShowPageListener(View view, int position, List<ShowPageListEntity> pagePicData) {
                // Only the first entry's description is used as the URL. An empty list throws
                // IndexOutOfBoundsException.
                EventBus.getDefault().postSticky(pagePicData.get(0).getDescription(), "web_showpage_url");
                AppActivityLauncherUtil.activityLauncher(getActivity(), WebShowPageActivity.class);
            }
        });


        tenAdapter.setOnTopOneClickListener(new TenAdapter.OnTopOneClickListener() {
            @Override
            public void onTopOneListener(View view, int position) {
                AppActivityLauncherUtil.activityLauncher(getActivity(), ScanQRCodeActivity.class);
            }
        });
        tenAdapter.setOnTopTwoClickListener(new TenAdapter.OnTopTwoClickListener() {
            @Override
            public void onTopTwoListener(View view, int position) {
                AppActivityLauncherUtil.activityLauncher(getActivity(), RetrospectiveSystemActivity.class);
            }
        });
        tenAdapter.setOnTopThreeClickListener(new TenAdapter.OnTopThreeClickListener() {
            @Override
            public void onTopThreeListener(View view, int position) {
                AppActivityLauncherUtil.activityLauncher(getActivity(), ShgdWebViewActivity.class);
            }
        });

        tenAdapter.setOnTopFourClickListener(new TenAdapter.OnTopFourClickListener() {
            @Override
            public void onTopFourListener(View view, int position) {
                AppActivityLauncherUtil.activityLauncher(getContext(), CreateGroupActivity.class);
            }
        });

        tenAdapter.setOnBtnLookClickListener(new TenAdapter.OnBtnLookClickListener() {
            @Override
            public void onBtnLookClickListener(View view, int position) {

                MainActivity main = (MainActivity) getActivity();
                main.chageView(1);
            }
        });
    }


    /**
     * The material list is requested only from this callback, so pagePicData is already set when
     * tenAdapter.setData runs. If the show-page call never succeeds, the list is never loaded.
     */
    MaterialView pageView = new MaterialView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
        }


        @Override
        public void onGetShowPageSuccess(List<ShowPageListEntity> data) {
            super.onGetShowPageSuccess(data);
            pagePicData = data;
            initData();
        }
    };


    private void initPage() {
        Map<String, String> mDataMap;
        mDataMap = new HashMap();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("type", "showPage");

        String requestText;
        requestText = JSON.toJSONString(mDataMap);

        showPagePresent.getShowPage(requestText, true);
    }

    MaterialView tenView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
        }


        // The adapter is set on every response. Header and footer are inflated again each time.
        @Override
        public void onMaterialSuccess(MaterialEntity data) {
            super.onMaterialSuccess(data);

            tenAdapter.setData(data.getList(), pagePicData);
            rv_list_ten.setAdapter(tenAdapter);
            setHeaderView(rv_list_ten);
            setFooterView(rv_list_ten);
        }

    };

    private void initData() {
        Map<String, String> mDataMap;
        mDataMap = new HashMap();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        // This requests the first page of 10 items only.
        mDataMap.put("pageSize", "10");
        mDataMap.put("pageNum", "1");
        mDataMap.put("orderCriteria", "2");

        String requestText;
        requestText = JSON.toJSONString(mDataMap);

        mMaterialPresent.materialNewTen(requestText, true);
    }

    /**
     * This reports the result of addThumbup. It writes to the row views and entity captured by the
     * most recent like tap, not necessarily the row whose request is answering.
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
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            tv_dianzhuan_value.setText("\u70b9\u8d5e +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(qxorange);
            iv_dianzan.setImageBitmap(dianzan_o);
            // A non-zero thumbupId marks the item as liked, so the next tap sends deleteThumbup.
            // Integer.valueOf throws if the stored user id is not numeric.
            material.setThumbupId(Integer.valueOf(AppPreferenceImplUtil.getUserId()));
        }
    };

    MaterialView mQDZMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            // The add and delete requests both report through onThumbupSuccess. Giving each its
            // own view is the only way a callback knows which direction succeeded.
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
            tv_dianzhuan_value.setText("\u70b9\u8d5e +" + data.getData().getTotalThumbupTimes());
            tv_dianzhuan_value.setTextColor(black);
            iv_dianzan.setImageBitmap(dianzan);
            // Resetting to 0 makes the next tap on this item send addThumbup again.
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
        }


        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            if ("0".equals(scColor)) {
                ColorStateList black = getResources().getColorStateList(R.color.textColor);
                iv_zhuanfa.setImageBitmap(shoucang);
                tv_zhuanfa_value.setText("\u52a0\u5165\u6536\u85cf");
                tv_zhuanfa_value.setTextColor(black);
            } else {
                ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
                iv_zhuanfa.setImageBitmap(shoucang_o);
                tv_zhuanfa_value.setText("\u5df2\u6536\u85cf");
                tv_zhuanfa_value.setTextColor(qxorange);
            }
        }
    };


    MeView meView = new MeView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onSuccess(MeInfoEntity data) {
            super.onSuccess(data);
            // Any systemSMS value other than the string "0" shows the badge with the raw value.
            // This path does not apply the 99+ cap.
            if (!"0".equals(data.getSystemSMS())) {
                message_red_point.setVisibility(View.VISIBLE);
                message_count_tv.setText(data.getSystemSMS());
            } else {
                message_red_point.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }
    };


    private void setHeaderView(RecyclerView view) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_one_plus_header, view, false);
        tenAdapter.setHeaderView(header);
    }

    private void setFooterView(RecyclerView view) {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_one_plus_footer, view, false);
        tenAdapter.setFooterView(footer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isAdd is set on every start and cleared after each socketlogin.
        isAdd = true;
        NettyLog.e("OneFragment-------------onStart----------------\u6267\u884c\u4e86----------");
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.isQuitTable = true;
        NettyLog.e("onPause---------ffff------");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                SeachBeforeActivity.laucher(getActivity());
                break;
            case R.id.ivKf:
                AppActivityLauncherUtil.activityLauncher(getActivity(), SystemMessageHomeAllActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Constant.entrance chooses which message class logs in and which chat screen opens. It pairs
     * with Constant.port: 1 with 9000, 2 with 9002, 3 with 9003. Any other entrance value still
     * sets ids and photo paths but neither logs in nor opens a screen.
     */
    private void socketlogin() {
        NettyLog.e("\u767b\u5f55\u4e86--------------");
        String userId = AppPreferenceImplUtil.getUserId();
        String tokenid = AppPreferenceImplUtil.getTokenid();

        // Ids are pushed into all three message classes whichever entrance is active, so later
        // switching between entrances needs no further setup.
        Constant.tokenId = tokenid;
        Constant.userId = userId;
        Message.setUserId(userId);
        Message.setBrandId("6");
        WorksMessage.setUserId(userId);
        WorksMessage.setBrandId("6");
        DoctorMessage.setUserId(userId);
        DoctorMessage.setBrandId("6");


        // A login failure is only printed. The chat screen below still opens.
        try {
            if (Constant.entrance == 1) {
                Message.userLogin();
            } else if (Constant.entrance == 2) {
                WorksMessage.userLogin();
            } else if (Constant.entrance == 3) {
                DoctorMessage.userLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userIconPath = AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage();
        ChatRecyclerAdapter.setPtotoPath(userIconPath);
        DoctorChatRecyclerAdapter.setPtotoPath(userIconPath);
        WorkesChatRecyclerAdapter.setPtotoPath(userIconPath);

        ChatRecyclerAdapter.setBrandPtotoPath(userIconPath);
        WorkesChatRecyclerAdapter.setBrandPtotoPath(userIconPath);
        DoctorChatRecyclerAdapter.setBrandPtotoPath(userIconPath);
        Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        com.example.socket.app.workes.utils.Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        com.example.socket.app.doctor.utils.Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        NettyLog.e("\u5934\u50cf\u8def\u5f84---------------222---------------" + userIconPath + "---------------" + AppPreferenceImplUtil.getHeadimage());

        if (Constant.entrance == 1) {
            AppActivityLauncherUtil.activityLauncher(getContext(), RecyclerViewChatActivity.class);
        } else if (Constant.entrance == 2) {
            AppActivityLauncherUtil.activityLauncher(getContext(), WorkesRecyclerViewChatActivity.class);
        } else if (Constant.entrance == 3) {
            AppActivityLauncherUtil.activityLauncher(getContext(), DoctorRecyclerViewChatActivity.class);
        }
        // All three unread counters are zeroed together, and the red point is hidden because
        // setMessagePoint(0) hides it.
        Constant.count = 0;
        com.example.socket.app.doctor.utils.Constant.count = 0;
        com.example.socket.app.workes.utils.Constant.count = 0;
        setMessagePoint(Constant.count);
        isAdd = false;
    }

    /**
     * A count of 0 hides the badge. Counts above 99 show "99+", so 150 shows "99+" and 42 shows
     * "42". The null check skips the update when the views are not bound yet.
     */
    public void setMessagePoint(int i) {
        if (message_red_point != null && message_count_tv != null) {
            if (i == 0) {
                message_red_point.setVisibility(View.GONE);
            } else {
                if (i > 99) {
                    message_count_tv.setText("99+");
                } else {
                    message_count_tv.setText(String.valueOf(i));
                }
                message_red_point.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        AppPreferenceImplUtil.setFragment("0");
        initUser();
    }

}
