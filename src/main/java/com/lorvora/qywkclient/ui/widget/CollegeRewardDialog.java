/*
 * Shows a tip dialog from layout_college_reward_dialog with the current user's round avatar and
 * name, read from AppPreferenceImplUtil, a grid of amounts, and one button that reports the chosen
 * amount. The amounts come from setMessage, which must run before the first show, since onCreate
 * builds the RewardGridAdapter from moneyList. Tapping a grid cell goes through the adapter's own
 * choose callback, which records the amount here and has the adapter mark that position. btnReward
 * then passes the recorded amount to the listener. No handler closes the dialog.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.adapter.RewardGridAdapter;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.List;

public class CollegeRewardDialog extends Dialog {

    private ImageView headImg;
    private TextView tvName;
    private GridView gvReward;
    private Button btnReward;
    private List<String> moneyList;
    /**
     * Amount of the last tapped cell; it stays null until a cell is chosen, so a tap on btnReward
     * before that reports null.
     */
    private String chooseMoney;
    private RewardGridAdapter rewardGridAdapter;


    private onSureOnclickListener sureOnclickListener;//打赏按钮被点击了的监听器

    public void setSureOnclickListener(onSureOnclickListener onSureOnclickListener) {
        this.sureOnclickListener = onSureOnclickListener;
    }


    public CollegeRewardDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_college_reward_dialog);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        headImg = (ImageView) findViewById(R.id.headImg);
        tvName = (TextView) findViewById(R.id.tvName);
        gvReward = (GridView) findViewById(R.id.gvReward);
        btnReward = (Button) findViewById(R.id.btnReward);

    }

    private void initEvent() {

        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureOnclickListener != null) {
                    sureOnclickListener.onSureClick(chooseMoney);
                }
            }
        });

    }

    private void initData() {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .error(R.mipmap.yybc_b);
        // Avatar path and name come from stored preferences, not from setMessage; the stored image
        // domain is prefixed to the avatar path.
        Glide.with(getContext()).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage()).apply(options).into(new BitmapImageViewTarget(headImg) {
            // setResource is overridden to show the bitmap clipped to a circle.
            @Override
            protected void setResource(Bitmap resource) {
                // 根据Bitmap创建一个圆形图片对象
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                headImg.setImageDrawable(circularBitmapDrawable);
            }
        });
        tvName.setText(AppPreferenceImplUtil.getLiveName());
        rewardGridAdapter = new RewardGridAdapter(moneyList, getContext());
        gvReward.setAdapter(rewardGridAdapter);

        rewardGridAdapter.setOnChooseClickListener(new RewardGridAdapter.OnChooseClickListener() {
            @Override
            public void onChooseClickListener(View v, int pos, String money) {
                chooseMoney = money;
                // The position is handed to the adapter, and notifyDataSetChanged redraws the
                // cells so the adapter can mark the new choice.
                rewardGridAdapter.setSeclection(pos);
                rewardGridAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setMessage(List<String> moneyList) {
        this.moneyList = moneyList;
    }


    /**
     * 打赏按钮被点击了的监听器
     */
    public interface onSureOnclickListener {
        /**
         * Receives chooseMoney as it stands, including null when nothing was picked.
         */
        public void onSureClick(String money);
    }
}
