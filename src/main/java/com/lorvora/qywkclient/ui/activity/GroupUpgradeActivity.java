/*
 * Lets the user pick a larger chat-group tier for the group in Constant.groupItemId, prices the
 * upgrade by the whole years left until Constant.expirsetime, and starts a WeChat payment order
 * for it. onCreate loads the layout, binds the views in initView, then runs initData. initData
 * works out the number of years to charge, wires four checkboxes that act as one choice and set
 * chatGroupType and vipMoney, and shows only the tiers above the current Constant.chatGroupType.
 * The confirm button sends those two fields through VipPresent, and its callback
 * escalationGroupView passes the returned order to WxPay and closes the screen. A second request
 * path through GroupPresent asks for the upgrade itself and, when the reply code is "000000", also
 * places the payment order.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.pay.WxPay;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Selection state lives in the two int fields below and is read only when the confirm button is
 * pressed. Constant.chatGroupType is the group's current tier and is never changed here; it is
 * sent as the previous type.
 */
public class GroupUpgradeActivity extends AppCompatActivity {
    private RelativeLayout mrl_upgradeone;
    private RelativeLayout mrl_upgradetwo;
    private RelativeLayout mrl_upgradethree;
    private RelativeLayout mrl_upgradefore;
    private CheckBox mrl_upgradech_one;
    private CheckBox mrl_upgradech_two;
    private CheckBox mrl_upgradech_three;
    private CheckBox mrl_upgradech_fore;
    private TextView mtv_upgradeperson;
    private TextView mtv_upgrademoney;
    private TextView mtv_upgrademoney_one;
    private TextView mby_upgraderl_sure;
    private ImageView mby_upgradeim_return;

    /**
     * Created anew on every upgrade request in initEscalationGroupAllGag, with escalationGagView
     * as its callback.
     */
    private GroupPresent escalationGag;

    /**
     * Created anew on every payment-order request in wxEscalationGroupPayData, with
     * escalationGroupView as its callback.
     */
    private VipPresent escalationGroup;

    // 支付后下单
    protected WxPay wxPay;

    //总金额
    private  int vipMoney=0;
    //类型
    private  int chatGroupType=111;

    /**
     * The order matters: the layout must be set before initView can find views, and initView must
     * run before initData attaches listeners to them. wxPay is built first so it exists before any
     * payment callback can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_upgrade);
        //设置透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        wxPay = new WxPay(GroupUpgradeActivity.this);
        initView();
        initData();
        NettyLog.e(" Constant.chatGroupType========"+Constant.chatGroupType+"----chatGroupType---"+chatGroupType);

    }

    //获取当前时间
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 设置日期格式
         return  sdf.format(new Date()); // new Date()为获取当前系统时间
    }

    /**
     * Runs once per screen creation. The year count is computed up front and captured by every
     * checkbox listener, so prices do not change while the screen is open.
     */
    private void initData() {
        /**
         * 计算距离过期还剩的年数，不足一年按一年计算
         * */
        Date curDate = new Date(System.currentTimeMillis());//当前时间

        // Constant.expirsetime is treated as epoch seconds, so it is scaled to milliseconds to
        // compare with currentTimeMillis.
        long xx=Constant.expirsetime*1000L;
        long ll=xx-System.currentTimeMillis();
        // Years are counted as twelve 30-day months, which is 360 days. Example: expiry 400 days
        // away gives 13 whole months, so 1 full year with a remainder of 1 month, and the check
        // below raises the count to 2 years. At 370 days there are 12 whole months, the remainder
        // is 0, and the count stays 1. Under 30 days both values are 0, so every price below works
        // out to 0.
        long gapTimeYear = ll /1000/60/60/24/30/12;
        long gapYear = ll /1000/60/60/24/30%12;
        // Any leftover whole month rounds the charge up to the next full year. Leftover days
        // shorter than a month are dropped by integer division.
        if(gapYear>0){
            gapTimeYear =gapTimeYear+1;
        }
        NettyLog.e("得数等于"+"==l===="+"gapTimeYear==="+gapTimeYear+"===gapYear==="+gapYear);
         NettyLog.e( "当前时间是--System.currentTimeMillis()--Constant.expirsetime--" + System.currentTimeMillis()+"------"+ xx+"------getCurrentTime------"+getCurrentTime());
        //结束时间戳
        Date endDate = new Date( Constant.expirsetime);//结束时间
        //相差时长
        long diff = endDate.getTime() - curDate.getTime();

        mby_upgradeim_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupUpgradeActivity.this.finish();
            }
        });
        // Sends whatever chatGroupType and vipMoney hold at the moment of the tap. With no box
        // checked, that is type 111 and amount 0.
        mby_upgraderl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("要升级的群类型是================"+chatGroupType+"-----------Constant.chatGroupType---------"+Constant.chatGroupType);
                wxEscalationGroupPayData(chatGroupType);
            }
        });

        // Copied into a final local because the anonymous listeners below can only capture
        // effectively final values.
        final long finalGapTimeYear = gapTimeYear;
        // Each of the four listeners first unchecks the other three boxes. Unchecking a box that
        // was checked fires its own listener with isChecked false, which resets chatGroupType to
        // 111 and vipMoney to 0. Because of that, the new type and amount must be assigned after
        // the unchecking, or the reset would overwrite them.
        mrl_upgradech_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mrl_upgradech_two.setChecked(false);
                    mrl_upgradech_three.setChecked(false);
                    mrl_upgradech_fore.setChecked(false);
                    // Target type 3 is the 1000-member tier. Its yearly price depends only on
                    // Constant.isJudgeVip, not on the current tier: 388 when it is 1, otherwise
                    // 200.
                    chatGroupType = 3;
                    if (Constant.isJudgeVip == 1) {
                        Constant.groupJudgeVipMoney = 388;
                        vipMoney= (int) (388*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 388*finalGapTimeYear+"元");
                    } else {
                        Constant.groupJudgeVipMoney = 200;
                        vipMoney= (int) (200*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 200*finalGapTimeYear+"元");
                    }
                    mtv_upgradeperson.setText("您选择的是升级到1000人的群类型");
                    mtv_upgradeperson.setVisibility(View.VISIBLE);
                    mtv_upgrademoney.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking clears the selection back to the "nothing chosen" values, and the
                    // price lines are hidden again.
                    Constant.groupJudgeVipMoney = 1;
                    vipMoney= 0;
                    chatGroupType =111;
                    mtv_upgradeperson.setVisibility(View.GONE);
                    mtv_upgrademoney.setVisibility(View.GONE);
                }

            }
        });
        mrl_upgradech_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mrl_upgradech_one.setChecked(false);
                    mrl_upgradech_three.setChecked(false);
                    mrl_upgradech_fore.setChecked(false);
                    Constant.groupJudgeVipMoney =300;
                    // Target type 4 is the 1500-member tier. The yearly price shrinks as the
                    // current tier rises: 688, 488 or 300 for current types 1, 2 or 3. Example:
                    // current type 2 with 2 years left gives vipMoney 976. For other current types
                    // no branch runs, so vipMoney keeps its earlier value, but this row is hidden
                    // for types 4 to 6 by the block at the end of initData.
                    chatGroupType =4;
                    if (Constant.chatGroupType == 1) {
                        vipMoney= (int) (688*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 688*finalGapTimeYear+"元");
                    } else if (Constant.chatGroupType == 2) {
                        vipMoney= (int) (488*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 488*finalGapTimeYear+"元");
                    } else if (Constant.chatGroupType == 3) {
                        vipMoney= (int) (300*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 300*finalGapTimeYear+"元");
                    }
                    mtv_upgradeperson.setText("您选择的是升级到1500人的群类型");
                    mtv_upgradeperson.setVisibility(View.VISIBLE);
                    mtv_upgrademoney.setVisibility(View.VISIBLE);
                } else {
                    Constant.groupJudgeVipMoney = 1;
                    vipMoney= 0;
                    chatGroupType =111;
                    mtv_upgradeperson.setVisibility(View.GONE);
                    mtv_upgrademoney.setVisibility(View.GONE);
                }


            }
        });
        mrl_upgradech_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mrl_upgradech_one.setChecked(false);
                    mrl_upgradech_two.setChecked(false);
                    mrl_upgradech_fore.setChecked(false);
                    Constant.groupJudgeVipMoney = 300;
                    // Target type 5 is the 2000-member tier, priced 988, 788, 600 or 300 a year
                    // for current types 1 to 4. Example: current type 4 with 3 years left gives
                    // 900.
                    chatGroupType =5;
                    if (Constant.chatGroupType == 1) {
                        vipMoney= (int) (988*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 988*finalGapTimeYear+"元");
                    } else if (Constant.chatGroupType == 2) {
                        vipMoney= (int) (788*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 788*finalGapTimeYear+"元");
                    } else if (Constant.chatGroupType == 3) {
                        vipMoney= (int) (600*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 600*finalGapTimeYear+"元");
                    }
                    else if (Constant.chatGroupType == 4) {
                        vipMoney= (int) (300*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 300*finalGapTimeYear+"元");
                    }
                    mtv_upgradeperson.setText("您选择的是升级到2000人的群类型");
                    mtv_upgradeperson.setVisibility(View.VISIBLE);
                    mtv_upgrademoney.setVisibility(View.VISIBLE);
                } else {
                    Constant.groupJudgeVipMoney = 1;
                    vipMoney= 0;
                    chatGroupType =111;
                    mtv_upgradeperson.setVisibility(View.GONE);
                    mtv_upgrademoney.setVisibility(View.GONE);
                }


            }
        });
        mrl_upgradech_fore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mrl_upgradech_one.setChecked(false);
                    mrl_upgradech_two.setChecked(false);
                    mrl_upgradech_three.setChecked(false);
                    Constant.groupJudgeVipMoney = 900;
                    // Target type 6 is the 3000-member tier, priced 1888, 1688, 1500, 1200 or 900
                    // a year for current types 1 to 5. This is the only row still shown when the
                    // current type is 5.
                    chatGroupType =6;
                    if (Constant.chatGroupType == 1) {
                        vipMoney= (int) (1888*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 1888*finalGapTimeYear+"元");
                    } else if (Constant.chatGroupType == 2) {
                        vipMoney= (int) (1688*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 1688*finalGapTimeYear+"元");
                    } else if (Constant.chatGroupType == 3) {
                        vipMoney= (int) (1500*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 1500*finalGapTimeYear+"元");
                    }
                    else if (Constant.chatGroupType == 4) {
                        vipMoney= (int) (1200*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 1200*finalGapTimeYear+"元");
                    }
                    else if (Constant.chatGroupType == 5) {
                        vipMoney= (int) (900*finalGapTimeYear);
                        mtv_upgrademoney.setText("您应付费：" + 900*finalGapTimeYear+"元");
                    }
                    mtv_upgradeperson.setText("您选择的是升级到3000人的群类型");
                    mtv_upgradeperson.setVisibility(View.VISIBLE);
                    mtv_upgrademoney.setVisibility(View.VISIBLE);
                } else {
                    Constant.groupJudgeVipMoney = 1;
                    vipMoney= 0;
                    chatGroupType=111;
                    mtv_upgradeperson.setVisibility(View.GONE);
                    mtv_upgrademoney.setVisibility(View.GONE);
                }


            }
        });


        NettyLog.e("Constant.chatGroupType==========" + Constant.chatGroupType);
        // For current tiers 1 to 6, this block shows only the rows for strictly higher tiers. It
        // also sets the per-year label of the 1000-member row by VIP status. For type 6 every row
        // is hidden, leaving nothing to choose. For any other value, visibility is left as the
        // layout defines it.
        if (Constant.chatGroupType == 1) {
            if (Constant.isJudgeVip == 1) {
                mtv_upgrademoney_one.setText("388元/年");
            } else {
                mtv_upgrademoney_one.setText("200元/年");
            }

            mrl_upgradeone.setVisibility(View.VISIBLE);
            mrl_upgradetwo.setVisibility(View.VISIBLE);
            mrl_upgradethree.setVisibility(View.VISIBLE);
            mrl_upgradefore.setVisibility(View.VISIBLE);
        }

        if (Constant.chatGroupType == 2) {
            if (Constant.isJudgeVip == 1) {
                mtv_upgrademoney_one.setText("388元/年");
            } else {
                mtv_upgrademoney_one.setText("200元/年");
            }
            mrl_upgradeone.setVisibility(View.VISIBLE);
            mrl_upgradetwo.setVisibility(View.VISIBLE);
            mrl_upgradethree.setVisibility(View.VISIBLE);
            mrl_upgradefore.setVisibility(View.VISIBLE);
        }

        if (Constant.chatGroupType == 3) {
            mrl_upgradeone.setVisibility(View.GONE);
            mrl_upgradetwo.setVisibility(View.VISIBLE);
            mrl_upgradethree.setVisibility(View.VISIBLE);
            mrl_upgradefore.setVisibility(View.VISIBLE);
        }
        ;

        if (Constant.chatGroupType == 4) {
            mrl_upgradeone.setVisibility(View.GONE);
            mrl_upgradetwo.setVisibility(View.GONE);
            mrl_upgradethree.setVisibility(View.VISIBLE);
            mrl_upgradefore.setVisibility(View.VISIBLE);
        }
        ;

        if (Constant.chatGroupType == 5) {
            mrl_upgradeone.setVisibility(View.GONE);
            mrl_upgradetwo.setVisibility(View.GONE);
            mrl_upgradethree.setVisibility(View.GONE);
            mrl_upgradefore.setVisibility(View.VISIBLE);
        }
        ;

        if (Constant.chatGroupType == 6) {
            mrl_upgradeone.setVisibility(View.GONE);
            mrl_upgradetwo.setVisibility(View.GONE);
            mrl_upgradethree.setVisibility(View.GONE);
            mrl_upgradefore.setVisibility(View.GONE);
        }
        ;
    }

    /**
     * Looks up every view this screen uses. All lookups must succeed before initData dereferences
     * the fields.
     */
    private void initView() {
        mrl_upgradech_one = (CheckBox) findViewById(R.id.rl_upgradech_one);

        mrl_upgradech_two = (CheckBox) findViewById(R.id.rl_upgradech_two);

        mrl_upgradech_three = (CheckBox) findViewById(R.id.rl_upgradech_three);

        mrl_upgradech_fore = (CheckBox) findViewById(R.id.rl_upgradech_fore);

        mrl_upgradeone = (RelativeLayout) findViewById(R.id.rl_upgradeone);

        mrl_upgradetwo = (RelativeLayout) findViewById(R.id.rl_upgradetwo);

        mrl_upgradethree = (RelativeLayout) findViewById(R.id.rl_upgradethree);

        mrl_upgradefore = (RelativeLayout) findViewById(R.id.rl_upgradefore);

        mtv_upgradeperson = (TextView) findViewById(R.id.tv_upgradeperson);

        mtv_upgrademoney = (TextView) findViewById(R.id.tv_upgrademoney);

        mtv_upgrademoney_one = (TextView) findViewById(R.id.tv_upgrademoney_one);

        mby_upgraderl_sure = (TextView) findViewById(R.id.by_upgraderl_sure);

        mby_upgradeim_return = (ImageView) findViewById(R.id.by_upgradeim_return);


    }

    /**
     * Requests the tier change itself. It sends the target type as chatGroupType and the current
     * tier as PreviousType, together with the stored user and token ids, serialised to JSON by
     * fastjson.
     */
    private void initEscalationGroupAllGag(int type) {
        escalationGag = new GroupPresent(GroupUpgradeActivity.this, escalationGagView);
        Map<String, String> mDataMap = new HashMap<>();

        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("chatGroupType", String.valueOf(type));
        mDataMap.put("PreviousType", String.valueOf(Constant.chatGroupType));

        String requestText = JSON.toJSONString(mDataMap);
        escalationGag.getEscalationGroup(requestText);
    }

    /**
     * Created during field initialisation, before onCreate, so it is ready whenever
     * initEscalationGroupAllGag uses it.
     */
    GeneralView escalationGagView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupUpgradeActivity.this, LoginActivity.class);
        }

        @Override
        public void onAllGagGroupSuccess(ResponseEntity data) {
            super.onAllGagGroupSuccess(data);
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupUpgradeActivity.this, "升级群成功", Toast.LENGTH_LONG).show();
                wxEscalationGroupPayData(chatGroupType);
            }

            GroupUpgradeActivity.this.finish();
            NettyLog.e("开启禁言成功了-----getCode--" + data.getCode());
        }

    };

    /**
     * Builds the order request that escalationGroupView receives. orderAmount is vipMoney as a
     * plain integer string in the same yuan units shown on screen. payType "2", type "4" and
     * platformCommission "0" are fixed values. groupTypeId and previousType carry the target and
     * current tiers.
     */
    private void wxEscalationGroupPayData(int groupTypeId) {
        NettyLog.e("升级群总金额是---vipMoney----" + vipMoney);
        escalationGroup = new VipPresent(GroupUpgradeActivity.this, escalationGroupView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("payType", "2");
        mDataMap.put("type", "4");
        mDataMap.put("groupTypeId", String.valueOf(groupTypeId));
        mDataMap.put("previousType", String.valueOf(Constant.chatGroupType));
        mDataMap.put("orderAmount", String.valueOf(vipMoney));
        mDataMap.put("platformCommission", "0");//平台提成的金额
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
        mDataMap.put("userName", AppPreferenceImplUtil.getNikeName());
        mDataMap.put("description", "升级群");
        mDataMap.put("body", "示例品牌-群开通");
        mDataMap.put("groupId", Constant.groupItemId);
        String requestText = JSON.toJSONString(mDataMap);
        escalationGroup.wxCreatGroupPayorder(requestText);
    }

    /**
     * Also initialised with the object, so it exists before the first payment request.
     */
    GeneralView escalationGroupView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupUpgradeActivity.this, LoginActivity.class);
        }


        @Override
        public void onWxCreatGroupPayorderSuccess(WxPayUnifiedorderEntity data) {
            super.onWxCreatGroupPayorderSuccess(data);
            if (data != null) {
                NettyLog.e("hhhhhhhhhhhhhhhhhh----------------------------------------------");
                AppPreferenceImplUtil.setTypePay("3");
                if (AppUtil.isNetworkAvailableMsg(GroupUpgradeActivity.this, R.string.error_network)) {
                    Toast.makeText(GroupUpgradeActivity.this, "升级群组了---微信支付----------", Toast.LENGTH_LONG);
                    wxPay.pay(data);
                }
                GroupUpgradeActivity.this.finish();
            } else {
                Toast.makeText(GroupUpgradeActivity.this, "获取数据失败，请重试", Toast.LENGTH_LONG).show();
            }

        }


    };
}
