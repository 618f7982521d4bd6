/*
 * Lets the user pick a paid group type and a term of one to three years, then moves on to
 * FindAllActivity. On create it sends the stored userId and tokenId as JSON through GroupPresent,
 * and groupTypeView's success callback fills the member limit, type id and yearly price for the
 * first five returned types into fields and row labels. CheckBox listeners make the type rows and
 * the term rows each behave as a single choice. They keep the chosen yearly price in money and the
 * years in time, and write the type id, member limit, total price and term into static fields of
 * Constant. The confirm button only moves on once both a type and a term have been chosen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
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
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.group.creat.FindAllActivity;
import com.lorvora.qywkclient.ui.entity.TypeEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity state lives partly in its own fields (money, time, per-row values) and partly in static
 * Constant fields, which are not tied to this instance and keep their values after it finishes.
 */
public class BuyCreatGroupActivity extends AppCompatActivity {

    private ImageView mby_im_return;
    private TextView mby_rl_sure;
    private TextView mtv_money;
    private TextView mtv_person;
    private TextView mtv_time;
    private TextView mtv_hint;
    /**
     * Yearly price of the checked type row; 1 is the value every uncheck handler restores, and the
     * confirm button treats 1 as "no type chosen".
     */
    private int money =1;
    /**
     * Years of the checked term row (1, 2 or 3); 0 means no term is checked, which both the price
     * display and the confirm button test for.
     */
    private int time = 0;

    private CheckBox mrl_cb_one;
    private CheckBox mrl_ch_two;
    private CheckBox mrl_ch_three;
    private CheckBox mrl_ch_fore;
    private CheckBox mrl_ch_five;
    private CheckBox mch_group_one;
    private CheckBox mch_group_twe;
    private CheckBox mch_group_three;
    private CheckBox mrl_cbvip_one;
    private RelativeLayout mrl_vip;

    private List<Integer> groupList;
    private List<Integer> timeList;
    /**
     * Member limits per row, starting at 1 until the group type response fills them; the type
     * listeners only copy a limit into Constant.personAmount when it is not 1.
     */
    private int personOne = 1;
    private int personVipOne = 1;

    /**
     * Limits for rows two to five, filled from response positions 1 to 4 by onGroupTypeSuccess.
     */
    private int persontwo = 1;
    private int personthree = 1;
    private int personfore = 1;
    private int personfive = 1;
    private TextView mtv_person_one;

    private TextView mtv_person_two;
    private TextView mtv_person_three;
    private TextView mtv_person_fore;
    private TextView mtv_person_five;
    private TextView mtv_personvip_one;
    private TextView mtv_money_one;
    private TextView mtv_money_two;
    private TextView mtv_money_three;
    private TextView mtv_money_fore;
    private TextView mtv_money_five;
    private TextView mtv_moneyvip_one;
    /**
     * Yearly prices per row, 0 until onGroupTypeSuccess copies them from the response by position;
     * a checked row copies its price into money.
     */
    private int moneyOne;
    private int moneytwo;
    private int moneythree;
    private int moneyfore;
    private int moneyfive;
    private int moneyVipOne;
    /**
     * One map per returned group type, rebuilt from scratch on every successful response.
     */
    private List<Map<String, Object>> mlistGroupInfo;
    /**
     * Type id per row, 111 until the response supplies real ids; 111 is also what every uncheck
     * handler writes back to Constant.creatGroupTypeId.
     */
    private int creatGroupTypeOne = 111;
    private int creatGroupVipTypeOne = 111;
    private int creatGroupTypetwo = 111;
    private int creatGroupTypethree = 111;
    private int creatGroupTypefore = 111;
    private int creatGroupTypefive = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_creat_group);
        //判断Android版本，是否支持沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //获取创建群分类
        initGroupTypeData();
        groupList = new ArrayList<>();
        timeList = new ArrayList<>();
        initView();
        initData();
    }

    /**
     * Attaches all click and check listeners; each type listener recomputes the total from its own
     * price and the current time, and each term listener recomputes it from the current money, so
     * either choice can be made first.
     */
    private void initData() {
        //点击返回键结束当前页面
        mby_im_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //确认点击事件
        mby_rl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the values that the listeners have stored in Constant at the moment of
                // confirming.
                NettyLog.e("群的人数是---"+Constant.personAmount+"创建群的金额----"+Constant.creatGroupMoney+"---创建群类型---"+Constant.creatGroupTypeId+"---创建群组的年限---"+Constant.creatGroupLife);
                // Both a type (money not 1) and a term (time not 0) must be chosen, otherwise a
                // toast asks the user to pick a group type and term.
                if(money != 1&&time != 0){
                    // The activity finishes right after starting FindAllActivity, so going back
                    // does not return to this screen.
                    Intent intent = new Intent(BuyCreatGroupActivity.this, FindAllActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(BuyCreatGroupActivity.this,"请选择群类型及年限",Toast.LENGTH_LONG).show();
                }
            }
        });
        // The VIP row behaves like the ordinary rows but uses the VIP price and VIP type id.
        mrl_cbvip_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The five ordinary rows are unchecked before money and the type id are set;
                // unchecking a checked row fires its own listener with false, which resets money
                // to 1 and the Constant fields, so assigning afterwards keeps this row's values.
                if(b){
                    mrl_cb_one.setChecked(false);
                    mrl_ch_two.setChecked(false);
                    mrl_ch_three.setChecked(false);
                    mrl_ch_fore.setChecked(false);
                    mrl_ch_five.setChecked(false);
                    money = moneyVipOne;
                    Constant.creatGroupTypeId = creatGroupVipTypeOne;
                    if(time != 0){
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        // Total is the yearly price times the chosen years, e.g. a price of 50
                        // with a two-year term gives 100, shown as "支付金额 : 100元".
                        int mone = moneyVipOne*time;
                        Constant.creatGroupMoney = mone;
                        mtv_money.setText("支付金额 : "+mone+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                    // Constant.personAmount is only replaced when the row limit has been loaded
                    // (not the default 1); otherwise it keeps its earlier value.
                    if(personOne != 1){
                        Constant.personAmount = personVipOne;
                    }
                }else {
                    // Unchecking puts money and the three Constant fields back to their "nothing
                    // chosen" values and hides the price and hint.
                    money =1;
                    Constant.creatGroupMoney = 1;
                    Constant.personAmount = 1;
                    Constant.creatGroupTypeId = 111;
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                }
            }
        });
        // First ordinary row, filled from response position 0; the same pattern repeats for the
        // other four rows.
        mrl_cb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The other four ordinary rows are unchecked first so that their false handlers
                // run before this row's price and type id are stored.
                if(b){
                    mrl_ch_two.setChecked(false);
                    mrl_ch_three.setChecked(false);
                    mrl_ch_fore.setChecked(false);
                    mrl_ch_five.setChecked(false);
                    money = moneyOne;
                    Constant.creatGroupTypeId = creatGroupTypeOne;
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj----------1");
                    if(time != 0){
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        // With price 30 and time 3, mone is 90, which goes both to
                        // Constant.creatGroupMoney and to the price label.
                        int mone = moneyOne*time;
                        Constant.creatGroupMoney = mone;
                        mtv_money.setText("支付金额 : "+mone+"元");
                    }else {
                        // With no term yet, the total stays hidden; the term listener shows it
                        // later once money is no longer 1.
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                    // Only a loaded limit replaces Constant.personAmount; with the default 1 the
                    // field keeps whatever the last handler left there.
                    if(personOne != 1){
                        Constant.personAmount = personOne;
                    }
                }else {
                    // Unchecking resets this screen's selection state to the same defaults used by
                    // every other type row.
                    money =1;
                    Constant.creatGroupMoney = 1;
                    Constant.personAmount = 1;
                    Constant.creatGroupTypeId = 111;
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------11");
                }
            }
        });
        // Second row; it unchecks the other four ordinary rows and uses moneytwo,
        // creatGroupTypetwo and persontwo.
        mrl_ch_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mrl_cb_one.setChecked(false);
                    mrl_ch_three.setChecked(false);
                    mrl_ch_fore.setChecked(false);
                    mrl_ch_five.setChecked(false);
                    money = moneytwo;
                    Constant.creatGroupTypeId = creatGroupTypetwo;
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------2");
                    if(time != 0){
                        int mone = moneytwo*time;
                        Constant.creatGroupMoney = mone;
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        mtv_money.setText("支付金额 : "+mone+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                    if(persontwo != 1){
                        Constant.personAmount = persontwo;
                    }
                }else {
                    money =1;
                    Constant.creatGroupMoney = 1;
                    Constant.personAmount = 1;
                    Constant.creatGroupTypeId = 111;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------22");
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                }
            }
        });
        // Third row; same steps with moneythree, creatGroupTypethree and personthree.
        mrl_ch_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mrl_cb_one.setChecked(false);
                    mrl_ch_two.setChecked(false);
                    mrl_ch_fore.setChecked(false);
                    mrl_ch_five.setChecked(false);
                    money = moneythree;
                    Constant.creatGroupTypeId = creatGroupTypethree;
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------3");
                    if(time != 0){
                        int mone = moneythree*time;
                        Constant.creatGroupMoney = mone;
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        mtv_money.setText("支付金额 : "+mone+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                    if(personthree != 1){
                        Constant.personAmount = personthree;
                    }

                }else {
                    money =1;
                    Constant.creatGroupMoney = 1;
                    Constant.personAmount = 1;
                    Constant.creatGroupTypeId = 111;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------33");
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                }
            }
        });
        // Fourth row; same steps with moneyfore, creatGroupTypefore and personfore.
        mrl_ch_fore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mrl_cb_one.setChecked(false);
                    mrl_ch_two.setChecked(false);
                    mrl_ch_three.setChecked(false);
                    mrl_ch_five.setChecked(false);
                    money = moneyfore;
                    Constant.creatGroupTypeId = creatGroupTypefore;
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------4");
                    if(time != 0){
                        int mone = moneyfore*time;
                        Constant.creatGroupMoney = mone;
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        mtv_money.setText("支付金额 : "+mone+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                    if(personfore != 1){
                        Constant.personAmount = personfore;
                    }
                }else {
                    money =1;
                    Constant.creatGroupMoney = 1;
                    Constant.personAmount = 1;
                    Constant.creatGroupTypeId = 111;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------44");
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                }
            }
        });
        // Fifth row; same steps with moneyfive, creatGroupTypefive and personfive.
        mrl_ch_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mrl_cb_one.setChecked(false);
                    mrl_ch_two.setChecked(false);
                    mrl_ch_three.setChecked(false);
                    mrl_ch_fore.setChecked(false);
                    money = moneyfive;
                    Constant.creatGroupTypeId = creatGroupTypefive;
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------5");
                    if(time != 0){
                        int mone = moneyfive*time;
                        Constant.creatGroupMoney = mone;
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        mtv_money.setText("支付金额 : "+mone+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                    if(personfive != 1){
                        Constant.personAmount = personfive;
                    }
                }else {
                    money =1;
                    Constant.creatGroupMoney = 1;
                    Constant.personAmount = 1;
                    Constant.creatGroupTypeId = 111;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------55");
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                }
            }
        });
        // One-year term; unchecking the other two term rows first lets their false handlers zero
        // time and Constant.creatGroupLife before this row sets both to 1.
        mch_group_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mch_group_twe.setChecked(false);
                    mch_group_three.setChecked(false);
                    Constant.creatGroupLife = 1;
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------6");
                    time = 1;
                    // A money value other than 1 means a type is checked; for one year the total
                    // equals that yearly price, e.g. 50 stays 50.
                    if(money != 1){
                        Constant.creatGroupMoney = money;
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        mtv_money.setText("支付金额 : "+money+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                }else {
                    // Unchecking a term sets time and Constant.creatGroupLife to 0, resets the
                    // total to 1 and hides the price, which also makes the confirm button refuse.
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                    time =0;
                    Constant.creatGroupLife = time;
                    Constant.creatGroupMoney = 1;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------66");
                }
            }
        });
        // Two-year term; same steps as the one-year row with the years fixed at 2.
        mch_group_twe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mch_group_one.setChecked(false);
                    mch_group_three.setChecked(false);
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------7");
                    Constant.creatGroupLife = 2;
                    time = 2;
                    if(money != 1){
                        // Price doubled for two years, e.g. 50 gives 100.
                        int mon = money*2;
                        Constant.creatGroupMoney = mon;
                        mtv_money.setVisibility(View.VISIBLE);
                        mtv_hint.setVisibility(View.VISIBLE);
                        mtv_money.setText("支付金额 : "+mon+"元");
                    }else {
                        mtv_money.setVisibility(View.GONE);
                        mtv_hint.setVisibility(View.GONE);
                    }
                }else {
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                    time =0;
                    Constant.creatGroupLife = time;
                    Constant.creatGroupMoney = 1;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------77");
                }
            }
        });
        // Three-year term; the total is computed before time is set, but it uses the literal 3, so
        // the result does not depend on that order.
        mch_group_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mch_group_one.setChecked(false);
                    mch_group_twe.setChecked(false);
                    NettyLog.e("jjjjjjjjjjjjjjjjjjjjjjjj-------8");
                        if(money != 1){
                            // Price tripled for three years, e.g. 50 gives 150.
                            int mon = money*3;
                            Constant.creatGroupMoney = mon;
                            mtv_money.setVisibility(View.VISIBLE);
                            mtv_hint.setVisibility(View.VISIBLE);
                            mtv_money.setText("支付金额 : "+mon+"元");
                        }else {
                            mtv_money.setVisibility(View.GONE);
                            mtv_hint.setVisibility(View.GONE);
                        }
                    Constant.creatGroupLife = 3;
                    time = 3;
                }else {
                    mtv_money.setVisibility(View.GONE);
                    mtv_hint.setVisibility(View.GONE);
                    time =0;
                    Constant.creatGroupLife = time;
                    Constant.creatGroupMoney = 1;
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhh---------88");
                }
            }
        });
    }

    /**
     * Binds every view field by id; it must run before initData, whose listeners call methods on
     * these fields.
     */
    private void initView() {
        mby_im_return = (ImageView) findViewById(R.id.by_im_return);
        mby_rl_sure = (TextView) findViewById(R.id.by_rl_sure);
        mtv_money = (TextView) findViewById(R.id.tv_money);
        mtv_person = (TextView) findViewById(R.id.tv_person);
        mtv_time = (TextView) findViewById(R.id.tv_time);
        mtv_hint = (TextView) findViewById(R.id.tv_hint);
        //群人数分开
        mrl_cb_one = (CheckBox) findViewById(R.id.rl_cb_one);
        mrl_ch_two = (CheckBox) findViewById(R.id.rl_ch_two);
        mrl_ch_three = (CheckBox) findViewById(R.id.rl_ch_three);
        mrl_ch_fore = (CheckBox) findViewById(R.id.rl_ch_fore);
        mrl_ch_five = (CheckBox) findViewById(R.id.rl_ch_five);
        //时间隔开
        mch_group_one = (CheckBox) findViewById(R.id.ch_group_one);
        mch_group_twe = (CheckBox) findViewById(R.id.ch_group_twe);
        mch_group_three = (CheckBox) findViewById(R.id.ch_group_three);
        //vip群组checkbox
        mrl_cbvip_one = (CheckBox) findViewById(R.id.rl_cbvip_one);
        //每个群组的人数
        mtv_person_one = (TextView) findViewById(R.id.tv_person_one);
        mtv_person_two = (TextView) findViewById(R.id.tv_person_two);
        mtv_person_three = (TextView) findViewById(R.id.tv_person_three);
        mtv_person_fore = (TextView) findViewById(R.id.tv_person_fore);
        mtv_person_five = (TextView) findViewById(R.id.tv_person_five);
        mtv_personvip_one = (TextView) findViewById(R.id.tv_personvip_one);
        //每个群组的钱数
        mtv_money_one = (TextView) findViewById(R.id.tv_money_one);
        mtv_money_two = (TextView) findViewById(R.id.tv_money_two);
        mtv_money_three = (TextView) findViewById(R.id.tv_money_three);
        mtv_money_fore = (TextView) findViewById(R.id.tv_money_fore);
        mtv_money_five = (TextView) findViewById(R.id.tv_money_five);
        mtv_moneyvip_one = (TextView) findViewById(R.id.tv_moneyvip_one);
        //vip群组布局
        mrl_vip = (RelativeLayout) findViewById(R.id.rl_vip);

    }

    /**
     * Callback object handed to GroupPresent; its methods are the only place where the per-row
     * limits, ids and prices are filled in.
     */
    GeneralView groupTypeView = new GeneralView() {

        private Map<String, Object> map;
        @Override
        public void onError(String errorMsg) {
            // Errors are only passed to the base implementation; nothing on this screen changes.
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // On a login failure it shows the message, clears the stored login and opens
            // LoginActivity, without finishing this activity.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(BuyCreatGroupActivity.this,LoginActivity.class);

        }

        @Override
        public void onGroupTypeSuccess(List<TypeEntity> data) {
            super.onGroupTypeSuccess(data);
            mlistGroupInfo = new ArrayList<Map<String, Object>>();
            NettyLog.e("获取群类型---------------》》》》》》》》》》》》》》获取群类型长度是======" + data.size());
            for (int i = 0; i < data.size(); i++) {

                NettyLog.e("群类型id-----data.get(i).getId()" + data.get(i).getId());

                if (i == 0) {
                    personOne = data.get(i).getNumberLimit();
                    creatGroupTypeOne = data.get(i).getId();
                    // Labels are built from the response, e.g. a limit of 200 and price of 50 show
                    // "0-200人群" and "50元/年".
                    mtv_person_one.setText("0-"+data.get(i).getNumberLimit()+"人群");
                    mtv_money_one.setText(data.get(i).getPrice() + "元/年");
                }
                if (i == 1) {
                    persontwo= data.get(i).getNumberLimit();
                    creatGroupTypetwo = data.get(i).getId();
                    mtv_person_two.setText("0-"+data.get(i).getNumberLimit()+"人群");
                    mtv_money_two.setText(data.get(i).getPrice() + "元/年");
                }
                if (i == 2) {
                    personthree= data.get(i).getNumberLimit();
                    creatGroupTypethree = data.get(i).getId();
                    mtv_person_three.setText("0-"+data.get(i).getNumberLimit()+"人群");
                    mtv_money_three.setText(data.get(i).getPrice() + "元/年");
                }
                if (i == 3) {
                    personfore= data.get(i).getNumberLimit();
                    creatGroupTypefore = data.get(i).getId();
                    mtv_person_fore.setText("0-"+data.get(i).getNumberLimit()+"人群");
                    mtv_money_fore.setText(data.get(i).getPrice() + "元/年");
                }
                if (i == 4) {
                    personfive= data.get(i).getNumberLimit();
                    creatGroupTypefive = data.get(i).getId();
                    mtv_person_five.setText("0-"+data.get(i).getNumberLimit()+"人群");
                    mtv_money_five.setText(data.get(i).getPrice() + "元/年");
                }
                // A new map is appended for each type, with the type id under "nickname" and the
                // member limit under "headImage".
                map = new HashMap<String, Object>();
                map.put("nickname",data.get(i).getId());
                map.put("headImage",data.get(i).getNumberLimit());
                map.put("userId",data.get(i).getPrice());
                map.put("userId",data.get(i).getVipGroup());
                mlistGroupInfo.add(map);
                // Prices are copied in a second set of position checks in the same pass; these are
                // the values a type listener later puts into money.
                if (i == 0) {
                    moneyOne= data.get(i).getPrice();
                }
                if (i == 1) {
                    moneytwo= data.get(i).getPrice();
                }
                if (i == 2) {
                    moneythree= data.get(i).getPrice();
                }
                if (i == 3) {
                    moneyfore= data.get(i).getPrice();
                }
                if (i == 4) {
                    moneyfive= data.get(i).getPrice();
                }
                // Logs each type's id, limit, VIP flag and price for the current position.
                NettyLog.e("第" + i + "个获取群类型信息================" + data.get(i).getId());
                NettyLog.e("第" + i + "个获取群类型信息================" + data.get(i).getNumberLimit());
                NettyLog.e("第" + i + "个获取群类型信息================" + data.get(i).getVipGroup());
                NettyLog.e("第" + i + "个获取群类型信息================" + data.get(i).getPrice());
            }
            NettyLog.e("获取群类型---------------《《《《《《《《《《《《《《《《《《《");

        }
    };
    /**
     * 获取群类型
     */
    private GroupPresent getGroupType;

    /**
     * Builds the request body from the stored userId and tokenId and asks GroupPresent for the
     * group types; the result comes back through groupTypeView.
     */
    private void initGroupTypeData() {

        getGroupType = new GroupPresent(this,groupTypeView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // fastjson turns the two-entry map into a JSON object string with the keys "userId" and
        // "tokenId".
        String requestText = JSON.toJSONString(mDataMap);
        getGroupType.getGroupTypeMessage(requestText);
    }

}
