/*
 * Lists the orders whose commission can be withdrawn, and starts a withdrawal from a footer row.
 * On creation, ininView() builds VipPresent with recordListView, adds the footer to lvTx and calls
 * initData(), which sends the user id and token as JSON. The reply arrives in onRecordListSuccess,
 * which keeps the whole RecordEntity in mData, copies the total, fee and actual amounts into dqtx,
 * sxf and sjtx, and binds an adapter over the order list. Tapping the footer shows HaveMoneyDialog
 * with those amounts, and confirming passes selected totals to WithDrawInfoActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.RecordEntity;
import com.lorvora.qywkclient.ui.entity.RecordListEntity;
import com.lorvora.qywkclient.ui.widget.HaveMoneyDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现 activity
 */
public class GoWithDrawActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private UITitleBar titleBar;
    private ListView lvTx;
    private VipPresent recordListPresent;
    private CommonAdapter<RecordListEntity> recordAdapter;
    /**
     * Amount strings from the last reply: the withdrawable total, the service charge and the
     * actual withdrawable amount. sxf is a fraction that the footer dialog shows as a percentage.
     */
    private String dqtx,sxf,sjtx;
    /**
     * The full reply is kept so the confirm handler can copy its id list and money fields.
     */
    private RecordEntity mData;


    GeneralView recordListView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_SHORT).show();
            // 账号问题重新登录
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GoWithDrawActivity.this,
                    LoginActivity.class);
        }

        @Override
        public void onRecordListSuccess(RecordEntity data) {
            super.onRecordListSuccess(data);
            mData = data;
            dqtx = data.getCountmoney();// 当前可提现金额总数
            sxf = data.getServiceCharge();// 手续费
            sjtx = data.getActualMoney();// 实际可提现金额
            recordAdapter = new CommonAdapter<RecordListEntity>(
                    GoWithDrawActivity.this, data.getOrderList(),
                    R.layout.layout_item_lv_tx) {

                @Override
                public void convert(CommonViewHolder helper, RecordListEntity item) {
                    helper.setText(R.id.tvOrderNo, "订单号:" + item.getOrderNo());
                    helper.setText(R.id.tvName, item.getUserName());
                    helper.setText(R.id.tvDescription,
                            item.getDescription());
                    helper.setText(R.id.tvMoney,
                            "佣金:" + item.getMoney());
                    // createTime arrives as a string; Long.parseLong turns it into a long for
                    // Millis2StringFull, and a non-numeric value throws NumberFormatException
                    // here.
                    helper.setText(
                            R.id.tvOrderTime,
                            "订单时间:"
                                    + AppUtils.Millis2StringFull(Long.parseLong(item
                                    .getCreateTime())));
                    // The avatar URL is the stored image domain joined with the user's image path.
                    // The image is center-cropped, and R.mipmap.yybc_b is shown if loading fails.
                    RequestOptions options = new RequestOptions();
                    options.centerCrop().error(R.mipmap.yybc_b);
                    Glide.with(GoWithDrawActivity.this).asBitmap()
                            .load(AppPreferenceImplUtil.getImagedomain() + item.getUserHeadImage()).apply(options)
                            .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.ivUserImg)){
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ((ImageView)helper.getView(R.id.ivUserImg)).setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            };
            lvTx.setAdapter(recordAdapter);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_with_draw);
        titleBar = initTitle("提现");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        recordListPresent = new VipPresent(this, recordListView);
        lvTx = (ListView) findViewById(R.id.lvTx);
        lvTx.setOnItemClickListener(this);
        View vFootView = LayoutInflater.from(this).inflate(
                R.layout.layout_item_foot_tx, null);
        // The footer is added here, before any adapter is set, and stays below the order rows.
        lvTx.addFooterView(vFootView);
        // FOCUS_BLOCK_DESCENDANTS keeps row children from taking focus, so taps on a row reach the
        // list's item click listener.
        lvTx.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        vFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only when isDoubleClick() returns false.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    final HaveMoneyDialog dialog = new HaveMoneyDialog(
                            v.getContext());
                    // The fee is shown as a percentage: sxf "0.05" gives 0.05 * 100 = 5.0 and the
                    // text "5.0%", because String.valueOf of a double keeps the .0.
                    dialog.setMessage(dqtx, String.valueOf((Double.valueOf(sxf) * 100)) + "%", sjtx);
                    dialog.setSureOnclickListener(new HaveMoneyDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick() {
                            // Only the id list, total, actual amount and service-charge money are
                            // copied into a fresh RecordEntity, rather than passing mData itself.
                            RecordEntity recordmodel = new RecordEntity();
                            recordmodel.setIdlist(mData.getIdlist());
                            recordmodel.setCountmoney(mData.getCountmoney());
                            recordmodel.setActualMoney(mData.getActualMoney());
                            recordmodel.setServiceChargeMoney(mData.getServiceChargeMoney());
                            Intent intent = new Intent(GoWithDrawActivity.this, WithDrawInfoActivity.class);
                            // Passing the entity as an extra requires RecordEntity to be
                            // Serializable or Parcelable, since those are the putExtra overloads
                            // that accept such an object.
                            intent.putExtra("record", recordmodel);
                            startActivity(intent);
                            // The dialog is dismissed after startActivity, so it is not left open
                            // on this screen when the user comes back.
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoOnclickListener(new HaveMoneyDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            // Cancelling only dismisses the dialog; no request is sent.
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
        });
        initData();
    }

    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        // userId and qywkUserId carry the same stored user id.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        String requestText = JSON.toJSONString(mDataMap);
        recordListPresent.recordList(requestText);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
