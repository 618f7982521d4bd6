/*
 * Shows the signed-in user's team screen and switches its content according to two server replies.
 * When the view is created, and each time the tab is shown again, initData sends two requests
 * built from stored login values: the reply to one picks which layout fills the team area, and the
 * reply to the other decides whether the clan entry row is shown. Each request goes through its
 * own TeamPresent, and each TeamPresent is paired with one GeneralView callback field, so that
 * pairing decides which handler receives a reply. A login failure in any handler clears the stored
 * login data and opens the login screen.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.empty.UIEmptyLayout;
import com.dev.app.view.ioc.UIIocView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.CheckTeamActivity;
import com.lorvora.qywkclient.ui.activity.ClanActivity;
import com.lorvora.qywkclient.ui.activity.CreateTeamActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MemberActivity;
import com.lorvora.qywkclient.ui.activity.TeamUpdateInfoActivity;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.InvitationCodeDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.simple.eventbus.EventBus;

public class TwoFragment extends BaseFragment {
    private View view;
    /**
     * Each presenter is built in initView with a different callback: initTeamPresent with
     * gInitView, applyUrlPresent with urlView, isTeamPresent with gisTeamView, joinTeamPresent
     * with gJoinView, inviteTeamPresent with gInviteView and isGeneralTeamPresent with
     * gisGeneralView. Sending a request through the wrong presenter would send its reply to a
     * handler that does not expect it.
     */
    private TeamPresent initTeamPresent, applyUrlPresent, isTeamPresent, joinTeamPresent, inviteTeamPresent, isGeneralTeamPresent;
    private UIEmptyLayout emptyLayout;
    private LinearLayout ll_team, ll_my_team, ll_team_join;
    /**
     * These hold the most recently inflated status layouts. onTeamChange looks up children of
     * joinView, and onTeamFail looks up children of failView, so the matching view must be
     * inflated before either method is called.
     */
    private View joinView, successView, checkView, failView;
    private String teamName;
    private UITitleBar titleBar;
    private BottomDialog mBottomDialog;
    private CustomPopWindow mMenuWindow;
    private LinearLayout ll_myteam_num;
    /**
     * Assigned only when the clan check returns "2". The row that reads it is made visible in that
     * same case, so a click on the row finds the entity set.
     */
    private CheckClanEntity clanEntity;
    /**
     * Records the clan-check status as a number from 0 to 4. In this class it is only written.
     */
    private int status;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_two, container, false);
        // Stores "2" as the current fragment marker. onHiddenChanged stores it again, so the
        // marker follows tab switches as well as the first creation.
        AppPreferenceImplUtil.setFragment("2");
        // initView must run after view is inflated, because it binds fields and looks up children
        // from that view.
        initView();
        return view;

    }

    private void initView() {
        // ll_myteam_num is used on the next line with no other assignment in this class, so this
        // call is what fills the named fields from the inflated view.
        UIIocView.findView(this, view, "ll_team", "ll_my_team", "ll_myteam_num");
        ll_myteam_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clan id is stored and the entity is posted as a sticky event under
                // "clan_data" before ClanActivity starts. Because the event is sticky, a
                // subscriber that registers after the launch can still receive it.
                AppPreferenceImplUtil.setClanId(clanEntity.getTeam().getId());
                EventBus.getDefault().postSticky(clanEntity, "clan_data");

                AppActivityLauncherUtil.activityLauncher(getContext(), ClanActivity.class);
            }
        });
        // The presenters must exist before startLoadData, because initData sends its requests
        // through initTeamPresent and isTeamPresent.
        initTeamPresent = new TeamPresent(getContext(), gInitView);
        applyUrlPresent = new TeamPresent(getContext(), urlView);
        isTeamPresent = new TeamPresent(getContext(), gisTeamView);
        joinTeamPresent = new TeamPresent(getContext(), gJoinView);

        inviteTeamPresent = new TeamPresent(getContext(), gInviteView);
        isGeneralTeamPresent = new TeamPresent(getContext(), gisGeneralView);
        // onLoadData is overridden to run initData again, which is the only place the two screen
        // requests are built.
        emptyLayout = new UIEmptyLayout(getContext()) {

            @Override
            public void onLoadData() {
                initData();
            }
        };
        // The empty layout wraps the ll_my_team area, and the status views set on it later are
        // placed there.
        emptyLayout.initEmptyView(ll_my_team);
        emptyLayout.startLoadData();
    }

    /**
     * Builds and sends two independent requests. Each one is guarded by its own network check, and
     * this code does not fix the order in which their replies arrive. The stored user id is sent
     * twice, once as userId and once as qywkUserId.
     */
    private void initData() {
        if (AppUtil.isNetworkAvailableMsg(getContext(), R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.myTeam(requestText);

        }
        // The clan check also sends the brand id, and it sends the stored mobile number under the
        // key "name".
        if (AppUtil.isNetworkAvailableMsg(getContext(), R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("name", AppPreferenceImplUtil.getMobile());
            String requestText = JSON.toJSONString(mDataMap);
            isTeamPresent.checkClan(requestText);

        }
    }

    /**
     * Handles the myTeam reply. The status string, from "1" to "8", picks the title and the
     * layout; any other value leaves the screen as it was.
     */
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String exception) {
            super.onLoginFail(exception);
            Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String exception) {
            super.onError(exception);
        }

        @Override
        public void onTeamSuccess(ResponseEntity<TeamEntity> data) {
            super.onTeamSuccess(data);
            LogUtils.i("zhuangtai---" + data.getData().getStatus());
            // Example: status "1" inflates the join layout, clears the children of the empty
            // layout, sets the title, wires the create and join entries through onTeamChange, and
            // then shows joinView. onTeamChange must come after the inflate, because it searches
            // inside joinView.
            if ("1".equals(data.getData().getStatus())) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                joinView = inflater.inflate(R.layout.layout_join_team, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                titleBar = initTitle("我的团队", view);
                onTeamChange();
                emptyLayout.setEmptyView(joinView);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                emptyLayout.showEmptyView();
            } else if ("2".equals(data.getData().getStatus())) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                successView = inflater.inflate(R.layout.layout_join_success, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                titleBar = initTitle("审核通过", view);
                emptyLayout.setEmptyView(successView);
                emptyLayout.showEmptyView();
            } else if ("3".equals(data.getData().getStatus())) {
                titleBar = initTitle("团队信息", view);
                onTeamLeader(data);
            } else if ("4".equals(data.getData().getStatus())) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                checkView = inflater.inflate(R.layout.layout_join_check, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                titleBar = initTitle("审核中", view);
                emptyLayout.setEmptyView(checkView);
                emptyLayout.showEmptyView();
            } else if ("5".equals(data.getData().getStatus())) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                failView = inflater.inflate(R.layout.layout_join_fail, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                titleBar = initTitle("审核失败", view);
                onTeamFail(data.getData().getRefusReason());
                emptyLayout.setEmptyView(failView);
                emptyLayout.showEmptyView();
            } else if ("6".equals(data.getData().getStatus())) {
                titleBar = initTitle("团队信息", view);
                onTeamLeader(data);
            } else if ("7".equals(data.getData().getStatus())) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                checkView = inflater.inflate(R.layout.layout_join_check, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                titleBar = initTitle("审核中", view);
                emptyLayout.setEmptyView(checkView);
                emptyLayout.showEmptyView();
            } else if ("8".equals(data.getData().getStatus())) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                failView = inflater.inflate(R.layout.layout_join_fail, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                titleBar = initTitle("审核失败", view);
                onTeamFail(data.getData().getRefusReason());
                emptyLayout.setEmptyView(failView);
                emptyLayout.showEmptyView();
            }
        }
    };


    /**
     * Handles the clan-check reply. Only "2" shows the clan row and stores the entity; "0", "1",
     * "3" and "4" hide the row. Any other value leaves both the visibility and clanEntity
     * unchanged, so an entity from an earlier "2" reply is kept.
     */
    GeneralView gisTeamView = new GeneralView() {
        @Override
        public void onLoginFail(String exception) {
            super.onLoginFail(exception);
            Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String exception) {
            super.onError(exception);
        }

        @Override
        public void onCheckClanSuccess(CheckClanEntity data) {
            super.onCheckClanSuccess(data);
            if ("0".equals(data.getStatus())) {
                status = 0;
                ll_myteam_num.setVisibility(View.GONE);
            } else if ("1".equals(data.getStatus())) {
                status = 1;
                ll_myteam_num.setVisibility(View.GONE);
            } else if ("2".equals(data.getStatus())) {
                ll_myteam_num.setVisibility(View.VISIBLE);
                status = 2;
                clanEntity = data;
            } else if ("3".equals(data.getStatus())) {
                status = 3;
                ll_myteam_num.setVisibility(View.GONE);
            } else if ("4".equals(data.getStatus())) {
                status = 4;
                ll_myteam_num.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles the join-team reply. On success it clears the current status view and replaces
     * emptyLayout with a new instance on the same container, then starts loading again, so the
     * screen is rebuilt from fresh replies.
     */
    GeneralView gJoinView = new GeneralView() {
        @Override
        public void onLoginFail(String exception) {
            super.onLoginFail(exception);
            Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String exception) {
            super.onError(exception);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            emptyLayout.getEmptyLayoutView().removeChildeView();
            emptyLayout.getEmptyLayoutView().setViewsAdded(false);
            // The handlers and onTeamLeader read the emptyLayout field on every call, so after
            // this assignment they all work on the new instance.
            emptyLayout = new UIEmptyLayout(getContext()) {

                @Override
                public void onLoadData() {
                    initData();
                }
            };
            emptyLayout.initEmptyView(ll_my_team);
            emptyLayout.startLoadData();
        }
    };
    /**
     * Handles the invitation-code reply by showing the code in a dialog. The cancel button closes
     * the dialog; the copy button puts the code on the clipboard and then closes the dialog.
     */
    GeneralView gInviteView = new GeneralView() {
        @Override
        public void onLoginFail(String exception) {
            super.onLoginFail(exception);
            Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String exception) {
            super.onError(exception);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);

            final InvitationCodeDialog dialog = new InvitationCodeDialog(getContext());
            dialog.setNoOnclickListener(new InvitationCodeDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            // The reply data is turned into text with toString, and that same text is both shown
            // and copied.
            dialog.setMessage(data.getData().toString());
            dialog.setCopyOnclickListener(new InvitationCodeDialog.onCopyOnclickListener() {
                @Override
                public void onCopyClick() {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                    cmb.setText(data.getData().toString());
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    };
    /**
     * Handles the reply to the general-agent check sent from the create entry.
     */
    GeneralView gisGeneralView = new GeneralView() {
        @Override
        public void onLoginFail(String exception) {
            super.onLoginFail(exception);
            Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String exception) {
            super.onError(exception);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The check compares the exact text "0.0". Any other text, for example "1.0", opens
            // CreateTeamActivity.
            if ("0.0".equals(data.getData().toString())) {//不是总代理
                ToastView.getInstance().show("您不是总代理，不能创建团队", getContext());
            } else {
                AppActivityLauncherUtil.activityLauncher(getContext(), CreateTeamActivity.class);
            }
        }
    };

    /**
     * Called when this fragment is shown or hidden. The marker is stored in both cases, but both
     * requests are sent again only when the fragment becomes visible.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppPreferenceImplUtil.setFragment("2");
        if (!hidden) {
            initData();
        }
    }

    /**
     * Wires the create and join entries inside the current joinView and builds the bottom dialog
     * for entering an invitation code. It is called after joinView is inflated, both from the
     * status "1" branch and from the exit link in onTeamFail.
     */
    public void onTeamChange() {
        LinearLayout ll_team_create = (LinearLayout) joinView.findViewById(R.id.ll_team_create);
        ll_team_create.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered out, so a double tap sends a single isGeneral
                // request, whose reply goes to gisGeneralView.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("phoneNum", AppPreferenceImplUtil.getMobile());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    String requestText = JSON.toJSONString(mDataMap);
                    isGeneralTeamPresent.isGeneral(requestText);

                }
            }
        });
        LinearLayout ll_team_join = (LinearLayout) joinView.findViewById(R.id.ll_team_join);

        View pView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popwindow_join_team, null);

        // mBottomDialog is assigned further down in this method, before any click can reach this
        // handler.
        ll_team_join.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.show();

            }
        });


        pView.findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final EditText ed_invitation_code = (EditText) pView.findViewById(R.id.ed_invitation_code);
        pView.findViewById(R.id.btnSure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("invitationCode", ed_invitation_code.getText().toString().trim());
                String requestText = JSON.toJSONString(mDataMap);
                joinTeamPresent.joinTeam(requestText);
            }
        });
        // The dialog is built from the invitation-code layout. bindView hands the dialog's own
        // view to cView, which attaches the close and submit handlers.
        mBottomDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        cView(v);
                    }
                })
                .setLayoutRes(R.layout.layout_popwindow_join_team);
    }

    /**
     * The close button dismisses the dialog. The submit button sends the trimmed code through
     * joinTeamPresent and dismisses the dialog at once, without waiting for the reply, which goes
     * to gJoinView. An empty field is sent as an empty string.
     */
    private void cView(View v) {
        final TextView ed_invitation_code = (TextView) v.findViewById(R.id.ed_invitation_code);
        v.findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("1111___", getActivity());
                mBottomDialog.dismiss();
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("invitationCode", ed_invitation_code.getText().toString().trim());
                String requestText = JSON.toJSONString(mDataMap);
                joinTeamPresent.joinTeam(requestText);
                mBottomDialog.dismiss();
            }
        });
    }

    /**
     * Shows the rejection reason after a fixed prefix; a null msg is appended as the text "null"
     * by string concatenation. The exit link inflates a new join layout, wires it through
     * onTeamChange and shows it, as in the status "1" branch.
     */
    private void onTeamFail(String msg) {
        TextView tv_fail_reason = (TextView) failView.findViewById(R.id.tv_fail_reason);
        tv_fail_reason.setText("失败理由：" + msg);
        TextView tv_fail_exit = (TextView) failView.findViewById(R.id.tv_fail_exit);
        tv_fail_exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                joinView = inflater.inflate(R.layout.layout_join_team, null);
                emptyLayout.getEmptyLayoutView().removeChildeView();
                emptyLayout.getEmptyLayoutView().setViewsAdded(false);
                onTeamChange();
                titleBar = initTitle("我的团队", view);
                emptyLayout.setEmptyView(joinView);
                emptyLayout.showEmptyView();


            }
        });

    }

    /**
     * Fills the team header in the main view, stores the team id and the leader's user id, shows
     * or hides the leader-only buttons, wires their clicks, and finally switches the empty layout
     * to its content view.
     */
    private void onTeamLeader(final ResponseEntity<TeamEntity> data) {

        final ImageView iv_team_logo = (ImageView) view.findViewById(R.id.iv_team_logo);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The logo address is the stored image domain with the team's logo path appended; for
        // example, prefix "P" and path "x.png" give "Px.png". The bitmap is center-cropped before
        // it is rounded.
        Glide.with(getContext()).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getData().getTeam().getLogoIcon())

                .apply(options)
                .into(new BitmapImageViewTarget(iv_team_logo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Rounding is applied here to the loaded bitmap after the center crop, so
                        // the circle is cut from the cropped image. The view's resources also serve
                        // the clear on destroy, when this fragment is already detached.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(iv_team_logo.getResources(), resource);

                        drawable.setCircular(true);
                        iv_team_logo.setImageDrawable(drawable);

                    }
                });

        // The team id and the leader's user id are saved in preferences each time this content is
        // shown.
        AppPreferenceImplUtil.setTeamid(data.getData().getTeam().getId());
        AppPreferenceImplUtil.setTeamHead(data.getData().getTeam().getQywkUserId());
        TextView tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        tv_team_name.setText(data.getData().getTeam().getName());
        TextView tv_we_chat = (TextView) view.findViewById(R.id.tv_we_chat);
        tv_we_chat.setText(data.getData().getTeam().getWeixinNum());
        TextView tv_team_num = (TextView) view.findViewById(R.id.tv_team_num);
        tv_team_num.setText(data.getData().getTeam().getPeopleNum());
        Button btnInvite = (Button) view.findViewById(R.id.btnInvite);
        Button btnCheck = (Button) view.findViewById(R.id.btnCheck);
        Button btnSend = (Button) view.findViewById(R.id.btnSend);
        Button btnUpdate = (Button) view.findViewById(R.id.btnUpdate);

        // The four buttons are visible only when the team's leader user id equals the stored user
        // id. equals is called on the team's value, so that value must not be null.
        if (data.getData().getTeam().getQywkUserId().equals(AppPreferenceImplUtil.getUserId())) {
            btnInvite.setVisibility(View.VISIBLE);
            btnCheck.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.VISIBLE);
        } else {
            btnInvite.setVisibility(View.GONE);
            btnCheck.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
        }
        // Asks for an invitation code for this team; the reply is shown by gInviteView.
        btnInvite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("id", data.getData().getTeam().getId());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                String requestText = JSON.toJSONString(mDataMap);
                inviteTeamPresent.invitationCode(requestText);
            }
        });
        btnCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(getContext(), CheckTeamActivity.class);
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamName is set before the request is sent, because urlView reads it to build
                // the share title when the URL reply arrives.
                teamName = data.getData().getTeam().getName();
                Map<String, String> mMap = new HashMap<>();
                mMap.put("userId", AppPreferenceImplUtil.getUserId());
                mMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mMap.put("qywkBrandId", data.getData().getTeam().getQywkBrandId());
                mMap.put("brandName", AppPreferenceImplUtil.getBrandname());
                mMap.put("qywkTeamId", data.getData().getTeam().getId());
                mMap.put("teamName", data.getData().getTeam().getName());
                final String request = JSON.toJSONString(mMap);
                applyUrlPresent.memberApplyUrl(request);
            }
        });
        btnUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(getContext(), TeamUpdateInfoActivity.class);
            }
        });
        // Tapping the member count opens the member list; this works for every member, not only
        // the leader.
        LinearLayout ll_team_num = (LinearLayout) view.findViewById(R.id.ll_team_num);
        ll_team_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(getContext(), MemberActivity.class);
            }
        });
        // Called last, after all header fields and listeners are set, so the content appears
        // complete.
        emptyLayout.showContentView();

    }

    /**
     * Handles the member-apply URL reply. It wraps the returned text in a web share card whose
     * title is teamName followed by a fixed invitation phrase, with a fixed thumbnail and
     * description, and opens a share panel limited to the three WeChat targets. The share result
     * is reported to shareListener.
     */
    GeneralView urlView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);

            //分享
            UMImage umImage = new UMImage(getActivity(), R.mipmap.bg_about);
            UMWeb web = new UMWeb(data.getData().toString());
            web.setTitle(teamName + "团队邀请你加入");//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription("示例品牌");//描述


            new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .withMedia(web)
                    .setCallback(shareListener).open();
        }

        @Override
        public void onLoginFail(String exception) {
            super.onLoginFail(exception);
            Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }
    };
    /**
     * Only a successful share and a cancelled share show a toast. The start and error callbacks do
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }


        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_LONG).show();
        }
    };
}
