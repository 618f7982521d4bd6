/*
 * Shows a confirmation card from layout_college_attention_dialog with a round avatar, a name and a
 * brand line, and reports which of two text buttons was tapped. The caller passes an image path,
 * the name and the brand through setMessage before the first show. onCreate binds the views, wires
 * the taps, then fills them in initData. Glide fetches the avatar asynchronously from the stored
 * image domain plus the given path and clips it to a circle when it arrives. tvMiss reports
 * onNoClick and tvSure reports onSureClick, neither with any data, and neither closes the dialog.
 */
package com.lorvora.qywkclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

public class CollegeAttentioDialog extends Dialog {

    private ImageView headImg;
    private TextView tvName;
    private TextView tvBrand;
    private TextView tvMiss;
    private TextView tvSure;

    /**
     * Image path relative to AppPreferenceImplUtil.getImagedomain(); the two joined form the URL
     * passed to Glide.
     */
    private String messageStr1;
    private String messageStr2;
    private String messageStr3;


    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onSureOnclickListener sureOnclickListener;//确定按钮被点击了的监听器

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setSureOnclickListener(onSureOnclickListener onSureOnclickListener) {
        this.sureOnclickListener = onSureOnclickListener;
    }


    public CollegeAttentioDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_college_attention_dialog);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        headImg = (ImageView) findViewById(R.id.headImg);
        tvName = (TextView) findViewById(R.id.tvName);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        tvMiss = (TextView) findViewById(R.id.tvMiss);
        tvSure = (TextView) findViewById(R.id.tvSure);

    }

    private void initEvent() {

        tvMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureOnclickListener != null) {
                    sureOnclickListener.onSureClick();
                }
            }
        });

    }

    private void initData() {
        RequestOptions options = new RequestOptions();
        // Crops the bitmap to fill the view and falls back to the yybc_b mipmap if loading fails.
        options.centerCrop()
                .error(R.mipmap.yybc_b);
        Glide.with(getContext()).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + messageStr1).apply(options).into(new BitmapImageViewTarget(headImg) {
            // Overriding setResource lets the loaded bitmap be wrapped in a RoundedBitmapDrawable
            // marked circular instead of being set as a plain square bitmap.
            @Override
            protected void setResource(Bitmap resource) {
                // 根据Bitmap创建一个圆形图片对象
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                headImg.setImageDrawable(circularBitmapDrawable);
            }
        });
        tvName.setText(messageStr2);
        // A null brand is shown as the word null after the prefix, while a null name gives tvName
        // empty text.
        tvBrand.setText("当前入驻品牌 " + messageStr3);
    }

    public void setMessage(String message1, String message2, String message3) {
        this.messageStr1 = message1;
        this.messageStr2 = message2;
        this.messageStr3 = message3;
    }

    /**
     * 取消按钮被点击的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 确定按钮被点击了的监听器
     */
    public interface onSureOnclickListener {
        /**
         * No argument is passed; the caller must keep its own record of what the dialog confirms.
         */
        public void onSureClick();
    }
}
