/*
 * Builds the account ("我的") tab: it fills a profile screen from several server requests and sends
 * taps on its rows to other screens. Each request follows one pattern: a helper puts stored user
 * id and token into a map, fastjson turns it into a JSON string, and a new presenter sends it.
 * Replies come back through one of the anonymous view callbacks kept as fields; those callbacks
 * write widgets, fields and stored preferences. onCreateView asks for the invitation code before
 * any views are bound, then initViews binds widgets and click handlers and asks for profile,
 * membership and balance data. The same three data requests run again from onHiddenChanged.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UIBadgeView;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.ui.RecyclerViewChatActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.jakewharton.rxbinding.view.RxView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MePresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.MeView;
import com.lorvora.qywkclient.group.CreateGroupActivity;
import com.lorvora.qywkclient.ui.activity.ApplyCheckBrandTeamActivity;
import com.lorvora.qywkclient.ui.activity.BrowsingHistoryActivity;
import com.lorvora.qywkclient.ui.activity.BuyMiniAppActivity;
import com.lorvora.qywkclient.ui.activity.CollectDetailActivity;
import com.lorvora.qywkclient.ui.activity.DistributorPartnerActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemProActivity;
import com.lorvora.qywkclient.ui.activity.HelpCenterActivity;
import com.lorvora.qywkclient.ui.activity.InvitePartnersActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MakeMoneyActivity;
import com.lorvora.qywkclient.ui.activity.MiniAppActivity;
import com.lorvora.qywkclient.ui.activity.SettingActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageAllActivity;
import com.lorvora.qywkclient.ui.activity.VipActivity;
import com.lorvora.qywkclient.ui.activity.WeiBiRechargeActivity;
import com.lorvora.qywkclient.ui.activity.WithDrawActivity;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.MeInfoEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDetailEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.UserVipEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.InvitationCodeDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Holds widgets filled by UIIocView, the presenters, and the values that the replies leave for
 * later clicks: joinTime for the partner screen and invitationCode for the dialog.
 */
public class FourFragment extends BaseFragment {
    private UITitleBar titleBar;
    /**
     * Rows that open other screens when tapped. rl_myservice opens group creation, and rl_zzxcx
     * runs the mini-app request instead of opening a screen directly.
     */
    private RelativeLayout rl_setting, rl_wdsc, rl_rhqzq, rl_llls, rl_myservice, rl_helpcenter, rl_mywallet, rl_code, rl_brand_check, rl_vip, rl_weibi;
    private ImageView rl_Message_read;
    private TextView tv_user_name, tv_brand_name, tv_commission_money, tv_account_balance, tvVip, tvIsVip;
    /**
     * Only badge_xx is ever assigned, by meView.onSuccess. It starts null, and createCountNumView
     * builds it on the first nonzero count.
     */
    private UIBadgeView badge_sc, badge_ls, badge_td, badge_xx;
    private View view;
    private LinearLayout ll_my_sc, ll_my_ls, ll_my_td, ll_my_xx, ll_sc, ll_td, ll_ls, ll_sysmsg, ll_vip;
    private ImageView imgbtn_login, ivMsg, ivVip, iv_sc;
    private Button btnWithdraw;
    private MePresent mePresent;
    /**
     * mMeData is set from the last profile reply, and joinTime holds that reply's join time.
     * joinTime stays "" until the first reply arrives, and a tap on ll_ls before then passes that
     * empty string.
     */
    private MeInfoEntity mMeData;
    private String joinTime = "";
    /**
     * Each init method replaces its presenter on every call, so a field holds only the presenter
     * from the latest request of its kind.
     */
    private SettingPresent vipPresent, wbPresent, codePresent,miniAppPresent;
    private RelativeLayout rl_evaluation,rl_zzxcx;
    /**
     * Set only by generalView.onSuccess. It stays null until the invitation code reply arrives.
     */
    private String invitationCode;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated into the field view because initViews and UIIocView look up
        // widgets in it.
        view = inflater.inflate(R.layout.fragment_four, container, false);
        titleBar = initTitle("我的", view);
        // Stores "3" as the current tab. onHiddenChanged stores the same value again.
        AppPreferenceImplUtil.setFragment("3");
        // Runs before the views are bound. This order works because generalView only writes
        // invitationCode and a preference and never touches a widget.
        initCode();
        initViews();
        NettyLog.e("用户的群群id==========="+String.valueOf(Constant.groupId));
        return view;
    }

    private void isShowGroup() {
        if (Constant.isAgency) {
            rl_myservice.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // The strings are spelled exactly like the widget fields above. Every widget used with
        // RxView.clicks below, and every widget written by the callbacks, appears in this list.
        UIIocView.findView(this, view, "rl_setting", "rl_helpcenter", "tv_user_name", "tv_brand_name", "tv_commission_money", "tv_account_balance", "badge_sc", "badge_ls", "badge_td", "badge_xx", "ll_my_sc", "ll_my_ls", "ll_my_td", "ll_my_xx", "rl_code", "rl_brand_check", "ll_sc", "imgbtn_login", "ll_td", "ll_ls", "ll_sysmsg", "rl_Message_read", "rl_mywallet", "rl_myservice", "rl_vip", "rl_rhqzq", "btnWithdraw", "tvVip", "ivMsg", "ivVip", "rl_evaluation", "ll_vip", "rl_wdsc", "rl_llls", "tvIsVip", "rl_weibi", "rl_zzxcx");
        // Each RxView.clicks subscription emits once per tap and runs call with a null Void.
        // Nothing here unsubscribes them.
        RxView.clicks(rl_setting)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), SettingActivity.class);
                    }
                });

        RxView.clicks(rl_helpcenter)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), HelpCenterActivity.class);
                    }
                });

        RxView.clicks(rl_code)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // A new dialog is built on every tap, so both listeners close over this
                        // dialog instance.
                        final InvitationCodeDialog dialog = new InvitationCodeDialog(getContext());
                        dialog.setNoOnclickListener(new InvitationCodeDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        // Reads invitationCode when the tap happens, so the dialog shows whatever
                        // the code reply has stored by then, or null before it arrives.
                        dialog.setMessage(invitationCode);
                        dialog.setCopyOnclickListener(new InvitationCodeDialog.onCopyOnclickListener() {
                            @Override
                            public void onCopyClick() {
                                // Copies the same invitationCode value that the dialog shows, then
                                // closes the dialog.
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(invitationCode);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
        RxView.clicks(rl_brand_check)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), ApplyCheckBrandTeamActivity.class);
                    }
                });

        RxView.clicks(ll_sc)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // ll_sc and ll_vip both open VipActivity.
                        AppActivityLauncherUtil.activityLauncher(getContext(), VipActivity.class);
                    }
                });

        RxView.clicks(ll_td)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), DistributorPartnerActivity.class);
                    }
                });
        RxView.clicks(ll_ls)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(getContext(), InvitePartnersActivity.class);
                        // Passes the joinTime from the latest profile reply, or "" if none has
                        // arrived yet.
                        intent.putExtra("joinTime", joinTime);
                        startActivity(intent);
                    }
                });

        RxView.clicks(ll_sysmsg)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), SystemMessageAllActivity.class);
                    }
                });
        RxView.clicks(rl_weibi)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), WeiBiRechargeActivity.class);
                    }
                });
        RxView.clicks(rl_rhqzq)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), MakeMoneyActivity.class);
                    }
                });

        RxView.clicks(btnWithdraw)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), WithDrawActivity.class);
                    }
                });
        RxView.clicks(rl_myservice)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Logs Constant.groupId, the same shared value that onCreateView logs,
                        // before group creation opens.
                        NettyLog.e("用户的群群id==========="+String.valueOf(Constant.groupId));
                        AppActivityLauncherUtil.activityLauncher(getContext(), CreateGroupActivity.class);
                        Log.e("qqq","群聊点击了---------------------");
                    }
                });
        RxView.clicks(ivMsg)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.e("qqq","客服点击了-----3----------------");

                    }
                });
        RxView.clicks(rl_evaluation)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                            AppActivityLauncherUtil.activityLauncher(getContext(), EvaluationSystemProActivity.class);
                    }
                });
        RxView.clicks(ll_vip)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), VipActivity.class);
                    }
                });
        RxView.clicks(rl_llls)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), BrowsingHistoryActivity.class);
                    }
                });
        RxView.clicks(rl_wdsc)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AppActivityLauncherUtil.activityLauncher(getContext(), CollectDetailActivity.class);
                    }
                });
        RxView.clicks(rl_zzxcx)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Does not navigate right away. miniApp sends a request, and miniAppView
                        // picks the screen once the reply comes back.
                        miniApp();
                    }
                });
        // These requests go out only after every widget is bound, because their callbacks write
        // tv_user_name, tvVip, tv_account_balance and the others.
        initData();
        initVip();
        initWeiBi();
    }

    private void initSocket() {
        String userIconPath = AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage();
        ChatRecyclerAdapter.setPtotoPath(userIconPath);
        com.example.socket.app.workes.utils.Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        com.example.socket.app.doctor.utils.Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        NettyLog.e("头像路径------------------------------" + userIconPath+"---------------"+AppPreferenceImplUtil.getHeadimage());
        AppActivityLauncherUtil.activityLauncher(getContext(), RecyclerViewChatActivity.class);
    }

    private void initVip() {
        // A presenter is built with vipView as its callback. The map sends the stored user id
        // under both "userId" and "qywkUserId", along with the token and the brand id.
        vipPresent = new SettingPresent(getContext(), vipView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        // fastjson turns the map into a JSON object string, and that string is the whole request
        // body given to the presenter.
        String requestText = JSON.toJSONString(mDataMap);
        vipPresent.isVip(requestText);

    }

    private void initWeiBi() {
        // Same request shape as initVip but without the brand id. The balance comes back through
        // wbView.
        wbPresent = new SettingPresent(getContext(), wbView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        wbPresent.getAccountBalance(requestText);

    }
    private void initCode() {
        // Uses generalView, and its reply fills invitationCode. Only onCreateView calls this, so
        // the code is not fetched again when the tab is shown again.
        codePresent = new SettingPresent(getContext(), generalView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        codePresent.invitationCode(requestText);

    }

    /**
     * The callbacks are instance field initializers, so they exist before onCreateView runs and
     * can be passed to presenters from there.
     */
    GeneralView generalView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Every callback in this class handles onLoginFail the same way: show the server
            // message, clear the stored login through ClearLogin, then open LoginActivity.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            LogUtils.i("code---" + data.getData().toString() );
            // getData().toString() is cached twice: in the field for the dialog, and in
            // preferences through setInvitationCode.
            invitationCode = data.getData().toString();
            AppPreferenceImplUtil.setInvitationCode(data.getData().toString());
        }
    };
    GeneralView vipView = new GeneralView() {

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
        public void onIsVipSuccess(UserVipEntity data) {
            super.onIsVipSuccess(data);
            // getResources and getActivity need the fragment to be attached, so a reply that
            // comes after the fragment has left changes nothing.
            if (!isAdded()) {
                return;
            }
            // Both colors and both icons are loaded on every reply, whatever the status, and each
            // branch below uses a pair of them.
            ColorStateList black = getResources().getColorStateList(R.color.textColor);
            ColorStateList qxorange = getResources().getColorStateList(R.color.qxorange);
            Bitmap vip = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_vip);
            Bitmap unVip = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_unvip);
            // The status is compared as a string. "0" and "2" both show the unVip icon in the text
            // color, with different texts. "1" shows the vip icon in orange along with the expiry
            // date. Any other value, including null, leaves all three widgets as they were.
            if ("0".equals(data.getStatus())) {
                ivVip.setImageBitmap(unVip);
                tvVip.setText("您还未开通会员");
                tvIsVip.setText("开通会员");
                tvVip.setTextColor(black);
            } else if ("1".equals(data.getStatus())) {
                ivVip.setImageBitmap(vip);
                tvVip.setTextColor(qxorange);
                // getExpirseTime must be a decimal millisecond count, because Long.parseLong
                // throws NumberFormatException on anything else. The long is formatted by
                // AppUtils.Millis2StringNYR and placed after the label.
                tvVip.setText("会员到期时间  " + AppUtils.Millis2StringNYR(Long.parseLong(data.getUservip().getExpirseTime())));
                tvIsVip.setText("续费会员");
            } else if ("2".equals(data.getStatus())) {
                ivVip.setImageBitmap(unVip);
                tvVip.setTextColor(black);
                tvVip.setText("您的会员已到期");
                tvIsVip.setText("续费会员");
            }

        }
    };
    GeneralView wbView = new GeneralView() {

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
        public void onWeiBiYuESuccess(AccountBalanceEntity data) {
            super.onWeiBiYuESuccess(data);
            // A null balance is stored and shown as "0". Otherwise the string is stored as
            // received and shown with the 微币 suffix, so a value of "12" displays as "12微币".
            if (data.getAndroidAccountMoney() == null) {
                AppPreferenceImplUtil.setWeiBi("0");
                tv_account_balance.setText("0" + "微币");
            } else {
                AppPreferenceImplUtil.setWeiBi(data.getAndroidAccountMoney());
                tv_account_balance.setText(data.getAndroidAccountMoney() + "微币");
            }
        }
    };
    MeView meView = new MeView() {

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
        public void onSuccess(MeInfoEntity data) {
            super.onSuccess(data);
            // Withdraw limit, team id and brand name go into preferences, and brand name also into
            // the shared Constant.brandName. Other screens can therefore read them from there
            // instead of from this reply.
            AppPreferenceImplUtil.setWithDrawLimit(data.getWithdrawLimit());
            joinTime = data.getJoinTime();
            mMeData = data;
            AppPreferenceImplUtil.setTeamid(data.getTeamId());
            // "".equals(null) is false, so a null nickname passes the first test and is caught by
            // the second. In both the empty and the null case the name is shown instead. A
            // nickname of "Ann" is shown as is.
            if (!"".equals(data.getUser().getNickname()) && data.getUser().getNickname() != null) {
                tv_user_name.setText(data.getUser().getNickname());
            } else {
                tv_user_name.setText(data.getUser().getName());
            }
            AppPreferenceImplUtil.setBrandname(data.getBrandname());
            Constant.brandName=data.getBrandname();
            tv_brand_name.setText("当前入驻品牌: " + data.getBrandname());
            // getCommissionMoney is shown exactly as the server string.
            tv_commission_money.setText(data.getCommissionMoney());
            // The badge and Glide need the fragment's activity, so they wait for an attached
            // fragment.
            if (!isAdded()) {
                return;
            }
            // No badge is created or shown for "0", and a shown one is hidden. Any other value must
            // parse as an int, or Integer.valueOf throws NumberFormatException.
            if (!"0".equals(data.getSystemSMS())) {
                badge_xx = createCountNumView(badge_xx, ll_my_xx, Integer.valueOf(data.getSystemSMS()));
            } else if (badge_xx != null) {
                badge_xx.setVisibility(View.GONE);
            }
            // An empty or null headImage, or the literal "abc", loads the bundled yybc_b image
            // instead of a remote one.
            if (!TextUtils.isEmpty(data.getUser().getHeadImage()) && !data.getUser().getHeadImage().equals("abc")) {

                RequestOptions options = new RequestOptions();
                options.centerCrop();
                // The URL is the stored image domain followed directly by headImage, so headImage
                // must be a path relative to that domain. centerCrop is applied before the bitmap
                // is delivered.
                Glide.with(getActivity()).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getUser().getHeadImage()).apply(options).into(new BitmapImageViewTarget(imgbtn_login) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces Glide's default placement, so the bitmap
                        // is wrapped in a circular RoundedBitmapDrawable before it reaches
                        // imgbtn_login.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imgbtn_login.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgbtn_login.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                // Same circular target as the remote branch, so the placeholder has the same round
                // shape as a real avatar.
                Glide.with(getActivity()).asBitmap().load(R.mipmap.yybc_b).apply(options).into(new BitmapImageViewTarget(imgbtn_login) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imgbtn_login.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgbtn_login.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }


        }
    };

    GeneralView miniAppView = new GeneralView() {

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
        public void onMiniAppsSuccess(MiniAppsEntity data) {
            super.onMiniAppsSuccess(data);
            // Status "1" opens MiniAppActivity with only agentId as an extra. Any other status,
            // including null, opens the purchase screen.
            if ("1".equals(data.getStatus())) {
                Intent intent = new Intent(getActivity(), MiniAppActivity.class);
                intent.putExtra("agentId",data.getAgentId());
                startActivity(intent);
            }else {
                Intent intent=new Intent(getActivity(), BuyMiniAppActivity.class);
                MiniAppsDetailEntity mini=new MiniAppsDetailEntity();
                // The object created on the line above is replaced by getMiniApps. agentId and
                // status from the outer reply are copied onto that returned object, and it is sent
                // whole as the "MiniApps" extra.
                mini=data.getMiniApps();
                mini.setAgentId(data.getAgentId());
                mini.setStatus(data.getStatus());
                intent.putExtra("MiniApps",mini);
                startActivity(intent);
            }
        }
    };

    private void initData() {
        mePresent = new MePresent(getContext(), meView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        mePresent.meInfo(requestText);


    }

    /**
     * Builds a badge only when badgeView is null. Otherwise the existing badge is shown with the
     * new count. The caller must keep the returned view so the next call reuses it.
     */
    private UIBadgeView createCountNumView(UIBadgeView badgeView, View targetView, int countNum) {
        if (badgeView == null) {
            // Built once and anchored to targetView. Text size 12 and position 2 are set only at
            // creation, so later calls change just the text.
            badgeView = new UIBadgeView(getActivity(), targetView);
            badgeView.setTextSize(12);
            badgeView.setBadgePosition(2);
        }
        // The count is turned into a string by concatenation, so a count of 5 shows "5".
        badgeView.setText("" + countNum);

        badgeView.show();

        return badgeView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called on every visibility change, whether hidden is true or false, so hiding the tab
        // also sends the profile, membership and balance requests again. Each call builds new
        // presenters.
        initData();
        initVip();
        initWeiBi();
        // Stores "3" again, as onCreateView does, so the stored current tab is reset each time
        // this tab's visibility changes.
        AppPreferenceImplUtil.setFragment("3");
        super.onHiddenChanged(hidden);
    }

    private void miniApp() {
        miniAppPresent = new SettingPresent(getContext(), miniAppView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The mini-app id is the fixed "1". The stored mobile number is sent as "userName", next
        // to the same id and token fields that the other requests use.
        mDataMap.put("miniAppsId", "1");
        mDataMap.put("userName", AppPreferenceImplUtil.getMobile());
        String requestText = JSON.toJSONString(mDataMap);
        miniAppPresent.miniAppsBuyInfo(requestText);
    }
}
