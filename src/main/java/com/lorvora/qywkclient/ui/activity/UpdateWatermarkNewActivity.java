/*
 * Lets the user switch a watermark on or off and edit it either as an image or as styled text,
 * then saves it to the server and to local preferences. On creation the screen asks for the
 * current settings with findWatermark. generalInitView copies the reply into string fields,
 * filling in defaults, and shows the image panel or the text panel. The popups, the color screen
 * and the text input screen all write those same fields and their labels, so the fields are the
 * state shared by loading, editing and saving. The title bar save action runs click(), which
 * checks the fields for the current mark type and posts a multipart form through updateWatermark.
 * generalMarkView then stores the returned values in preferences, posts an update_setting event
 * and closes the screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkDataEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;
import com.lorvora.qywkclient.util.common.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The clicks of the rows registered in initView all go through the one switch in onClick. The type
 * row and the enable checkbox have their own listeners instead.
 */
public class UpdateWatermarkNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * EventBus tag on which onEventSetting receives the watermark text. It is public, so other
     * screens can post under the same tag.
     */
    public static final String WATERMARK_WORD = "watermark_word";
    private UITitleBar titleBar;
    /**
     * Holds the last result of the image picker. It is handed back with selectionMedia when the
     * picker opens again, and onActivityResult reads only its first entry.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Every check in this class compares against 0 only, so any other value takes the text path.
     * Before the server reply arrives, the int default of 0 selects the image panel.
     */
    private int markType;//0:图片；1：文字
    private RelativeLayout rl_type;
    private RelativeLayout rl_water_mark_pic;
    private RelativeLayout rl_position;
    private RelativeLayout rl_vertical;
    private RelativeLayout rl_horizontal;
    private TextView tv_position;
    private TextView tv_vertical;
    private TextView tv_horizontal;
    private ImageView iv_water_mark;
    private RelativeLayout rl_position_text;
    private RelativeLayout rl_vertical_text;
    private RelativeLayout rl_horizontal_text;
    private RelativeLayout rl_choose_text;
    private RelativeLayout rl_choose_textsize;
    private RelativeLayout rl_choose_textcolor;
    private RelativeLayout rl_transparency;
    private RelativeLayout rl_enter_text;
    private LinearLayout ll_pic;
    private LinearLayout ll_text;
    private TextView tv_type;
    private RelativeLayout rl_enable;
    private TextView tv_position_text;
    private TextView tv_vertical_text;
    private TextView tv_horizontal_text;
    private TextView tv_choose_text;
    private TextView tv_choose_textsize;
    private View tv_choose_textcolor;
    private TextView tv_transparency;
    private TextView tv_enter_text;
    private CheckBox checkbox_enable;
    /**
     * There is one field per popup kind. Each click builds a new window and stores it here so the
     * listeners inside its content view can dismiss it. Those listeners only run on a later tap,
     * after the assignment has finished.
     */
    private CustomPopWindow typeWindow;
    private CustomPopWindow locationWindow;
    private CustomPopWindow verticalWindow;
    private CustomPopWindow horizontalWindow;
    private CustomPopWindow locationTextWindow;
    private CustomPopWindow verticalTextWindow;
    private CustomPopWindow horizontalTextWindow;
    private CustomPopWindow chooseTextWindow;
    private CustomPopWindow chooseTextSizeWindow;
    private CustomPopWindow transparencyWindow;
    /**
     * Server-relative path of the stored image. It is prefixed with the image domain for display,
     * and click sends it back unchanged as the img field when no new image was picked.
     */
    private String initImgUrl = "";
    /**
     * Sent as the status form field. The server reply sets it, the checkbox listener writes "1"
     * when the box is turned on and "0" when it is turned off, and only "0" is treated as disabled
     * when the reply is shown.
     */
    private String status = "";
    /**
     * Corner code from "0" to "3", mapped to the top-left, bottom-left, top-right and bottom-right
     * labels. Image mode and text mode share this field, so a corner chosen in one panel carries
     * over to the other.
     */
    private String location = "";
    /**
     * Vertical and horizontal margins are decimal strings shown with a px suffix. Both become "10"
     * when the server sends nothing, and like location they are shared by both modes.
     */
    private String vertical = "";
    private String horizontal = "";
    /**
     * These are the text-mode values. Each stays empty until it is chosen or loaded, and click
     * refuses to save a text mark while any of them is empty.
     */
    private String font = "";
    private String fontSize = "";
    /**
     * Kept in "#rrggbb" form so Color.parseColor can read it. onActivityResult builds it in that
     * form from the int returned by the color screen.
     */
    private String fontColor = "";
    /**
     * Transparency as a string from "0" to "100", chosen in the transparency popup or loaded from
     * the server.
     */
    private String diaphaneity = "";
    private String word = "";

    /**
     * There are two presenters of the same type, one per view callback, so the reply to the load
     * and the reply to the save land in different handlers.
     */
    private SettingPresent settingInitPresent;
    private SettingPresent settingMarkPresent;
    private ResponseEntity<WatermarkEntity> mData;
    /**
     * Id of the stored watermark, taken from the load reply and sent back as the id field on save.
     * It is still empty if a save runs before the reply arrives.
     */
    private String waterMarkId = "";
    /**
     * Receives the reply to the findWatermark request that initData sends.
     */
    GeneralView generalInitView = new GeneralView(){
        // On a login failure the message is shown, the stored login data is cleared and
        // LoginActivity is started. This screen is not finished here.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpdateWatermarkNewActivity.this, LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Copies each watermark attribute into its field, replacing an empty value with that
        // field's default. It then sets the checkbox and shows the panel that matches status and
        // markType.
        @Override
        public void onWatermarkSuccess(ResponseEntity<WatermarkEntity> data) {
            super.onSuccess(data);
            mData = data;
            waterMarkId = data.getData().getWatermark().getId();
            status = data.getData().getWatermark().getStatus();
            markType = data.getData().getWatermark().getMarkType();
            if (TextUtils.isEmpty(data.getData().getWatermark().getWatermark())){
                initImgUrl = "";
            }else {
                initImgUrl = data.getData().getWatermark().getWatermark();
            }
            // An empty location becomes "0" (top-left). Empty margins become "10", which is also
            // the first entry of the margin pickers.
            if (TextUtils.isEmpty(data.getData().getWatermark().getLocation())){
                location = "0";
            }else {
                location = data.getData().getWatermark().getLocation();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getVerticalMargin())){
                vertical = "10";
            }else {
                vertical = data.getData().getWatermark().getVerticalMargin();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getHorizontalMargin())){
                horizontal = "10";
            }else {
                horizontal = data.getData().getWatermark().getHorizontalMargin();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getFont())){
                font = "";
            }else {
                font = data.getData().getWatermark().getFont();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getFontSize())){
                fontSize = "";
            }else {
                fontSize = data.getData().getWatermark().getFontSize();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getFontColor())){
                fontColor = "";
            }else {
                fontColor = data.getData().getWatermark().getFontColor();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getDiaphaneity())){
                diaphaneity = "";
            }else {
                diaphaneity = data.getData().getWatermark().getDiaphaneity();
            }
            if (TextUtils.isEmpty(data.getData().getWatermark().getWord())){
                word = "";
            }else {
                word = data.getData().getWatermark().getWord();
            }
            // Only the exact string "0" counts as disabled. Any other status, including null,
            // checks the box and shows the type row.
            if ("0".equals(data.getData().getWatermark().getStatus())){
                checkbox_enable.setChecked(false);
                rl_type.setVisibility(View.GONE);
                ll_pic.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
            }else {
                // setChecked calls the listener set in initView only when the checked state
                // actually flips. When it does, that listener also sets status to "1", sets the
                // type label and refills the chosen panel from the fields already assigned above.
                checkbox_enable.setChecked(true);
                rl_type.setVisibility(View.VISIBLE);
                // The panel is chosen from the reply's markType, which equals the field assigned a
                // few lines earlier.
                if (data.getData().getWatermark().getMarkType() == 0){
                    ll_pic.setVisibility(View.VISIBLE);
                    ll_text.setVisibility(View.GONE);
                    // A location outside "0" to "3" matches no branch and leaves the label
                    // unchanged.
                    if ("0".equals(location)){
                        tv_position.setText("左上角");
                    }else if ("1".equals(location)){
                        tv_position.setText("左下角");
                    }else if ("2".equals(location)){
                        tv_position.setText("右上角");
                    }else if ("3".equals(location)){
                        tv_position.setText("右下角");
                    }
                    tv_vertical.setText(vertical + "px");
                    tv_horizontal.setText(horizontal + "px");
                    // The stored image is fetched from the image domain plus initImgUrl, cropped
                    // to the center and drawn as a circle. The yybc_b mipmap is shown if the load
                    // fails.
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .error(R.mipmap.yybc_b);
                    Glide.with(UpdateWatermarkNewActivity.this)
                            .asBitmap()
                            .load(AppPreferenceImplUtil.getImagedomain() + initImgUrl)
                            .apply(options)
                            .into(new BitmapImageViewTarget(iv_water_mark){
                                // Overriding setResource replaces the plain bitmap with a circular
                                // RoundedBitmapDrawable built from the same pixels.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    //设置显示的图片
                                    iv_water_mark.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }else {
                    // Text panel: every text label is filled from the fields just loaded,
                    // following the same steps as makeText.
                    ll_pic.setVisibility(View.GONE);
                    ll_text.setVisibility(View.VISIBLE);
                    if ("0".equals(location)){
                        tv_position_text.setText("左上角");
                    }else if ("1".equals(location)){
                        tv_position_text.setText("左下角");
                    }else if ("2".equals(location)){
                        tv_position_text.setText("右上角");
                    }else if ("3".equals(location)){
                        tv_position_text.setText("右下角");
                    }
                    tv_vertical_text.setText(vertical + "px");
                    tv_horizontal_text.setText(horizontal + "px");
                    tv_choose_text.setText(font);
                    tv_choose_textsize.setText(fontSize);
                    // With no stored color the swatch is white. onClick passes white as last_color
                    // to the color screen in the same case, so the two stay consistent.
                    if (TextUtils.isEmpty(fontColor)){
                        tv_choose_textcolor.setBackgroundColor(Color.WHITE);
                    }else {
                        tv_choose_textcolor.setBackgroundColor(Color.parseColor(fontColor));
                    }
                    tv_transparency.setText(diaphaneity);
                    tv_enter_text.setText(word);
                }
            }
        }
    };

    /**
     * Receives the reply to the updateWatermark request that click sends.
     */
    GeneralView generalMarkView = new GeneralView(){
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpdateWatermarkNewActivity.this, LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Mirrors the saved settings into AppPreferenceImplUtil, then notifies other subscribers
        // and closes the screen. Nothing is stored on an error, because onError only calls the
        // base class.
        @Override
        public void onWatermarkSuccess(WatermarkDataEntity data) {
            super.onWatermarkSuccess(data);
            // Status, mark type, margins and location are stored for both kinds of mark. markType
            // is an int, so appending an empty string turns 1 into "1".
            AppPreferenceImplUtil.setWatermarkStatus(data.getStatus());
            AppPreferenceImplUtil.setMarktype(data.getMarkType() + "");
            AppPreferenceImplUtil.setHorizontalmargin(data.getHorizontalMargin() );
            AppPreferenceImplUtil.setVerticalmargin(data.getVerticalMargin() );
            AppPreferenceImplUtil.setWatermarkLocation(data.getLocation() );
            // The image path is stored only for image marks whose watermark value is not empty, so
            // an empty value keeps the earlier preference. Text marks store transparency and the
            // word mark instead. Neither branch clears the values of the other mode.
            if ("0".equals(data.getMarkType() + "")){
                if (!data.getWatermark().isEmpty()){
                    AppPreferenceImplUtil.setWatermark(data.getWatermark() );
                }
            }else {
                AppPreferenceImplUtil.setDiaphaneity(data.getDiaphaneity() );
                AppPreferenceImplUtil.setWordmark(data.getWordmark() );
            }
            // Posts the string "sucess" under the tag "update_setting" for other EventBus
            // subscribers, then finish closes this screen.
            EventBus.getDefault().post("sucess", "update_setting");
            finish();
        }

    };

    /**
     * Registers with EventBus before initView runs, so onEventSetting can receive text from the
     * input screen. The title is set here, and the save icon is added later in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_watermark_new);
        EventBus.getDefault().register(this);
        titleBar = initTitle("设置图片水印");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * Binds the views, wires every listener and creates both presenters, and only then calls
     * initData. By the time the reply can arrive, the views and the checkbox listener are already
     * in place.
     */
    private void initView() {
        // These names match the fields declared above. The listed fields are not assigned anywhere
        // else in this class, so renaming one of them means changing this list too.
        UIIocView.findView(this,"rl_type",
                                                "rl_water_mark_pic",
                                                "rl_position",
                                                "rl_vertical",
                                                "rl_horizontal",
                                                 "tv_position",
                                                 "tv_vertical",
                                                 "tv_horizontal",
                                                 "iv_water_mark",
                                                 "rl_position_text",
                                                 "rl_vertical_text",
                                                 "rl_horizontal_text",
                                                 "rl_choose_text",
                                                 "rl_choose_textsize",
                                                 "rl_choose_textcolor",
                                                 "rl_transparency",
                                                 "rl_enter_text",
                                                 "ll_pic",
                                                 "ll_text",
                                                 "tv_type",
                                                 "rl_enable",
                                                 "tv_position_text",
                                                 "tv_vertical_text",
                                                 "tv_horizontal_text",
                                                 "tv_choose_text",
                                                 "tv_choose_textsize",
                                                 "tv_transparency",
                                                 "tv_enter_text");
        // The color swatch is a plain View and the checkbox needs its CheckBox type. Both are
        // bound by id here instead of through the name list.
        tv_choose_textcolor = findViewById(R.id.tv_choose_textcolor);
        checkbox_enable = (CheckBox) findViewById(R.id.checkbox_enable);
        rl_position.setOnClickListener(this);
        rl_vertical.setOnClickListener(this);
        rl_horizontal.setOnClickListener(this);
        rl_water_mark_pic.setOnClickListener(this);
        rl_position_text.setOnClickListener(this);
        rl_vertical_text.setOnClickListener(this);
        rl_horizontal_text.setOnClickListener(this);
        rl_choose_text.setOnClickListener(this);
        rl_choose_textsize.setOnClickListener(this);
        rl_choose_textcolor.setOnClickListener(this);
        rl_transparency.setOnClickListener(this);
        rl_enter_text.setOnClickListener(this);
        // The title bar action has no text, only the btn_save image. Tapping it runs click, which
        // validates and saves.
        titleBar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.btn_save;
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });
        // The type row opens a full-screen popup with picture, text and cancel choices. Picking
        // one sets markType and refills that panel, while cancel leaves the mode unchanged.
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when NoDoubleClickUtil.isDoubleClick reports true. The same guard
                // wraps each popup below.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    View view = LayoutInflater.from(UpdateWatermarkNewActivity.this).inflate(R.layout.layout_popwindow_type,null);
                    view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (typeWindow!=null){
                                typeWindow.dissmiss();
                            }
                        }
                    });
                    view.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The null check skips a tap that arrives before typeWindow is set.
                            // markType is written only here and at 398, and click reads it to
                            // choose which form to send.
                            if (typeWindow!=null){
                                markType = 0;
                                showPic();
                                typeWindow.dissmiss();
                            }
                        }
                    });
                    view.findViewById(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (typeWindow!=null){
                                markType = 1;
                                showText();
                                typeWindow.dissmiss();
                            }
                        }
                    });
                    // Every popup in this class is built this way: full-screen, focusable, closed
                    // by a touch outside it, and shown as a drop-down under rl_enable.
                    typeWindow = new CustomPopWindow.PopupWindowBuilder(UpdateWatermarkNewActivity.this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
            }
        });
        // Turning the box on sets status to "1", shows the type row and shows the panel for the
        // current markType. Turning it off sets status to "0" and hides all three. markType and
        // every value are kept, so turning it back on restores the same panel and values.
        checkbox_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    rl_type.setVisibility(View.VISIBLE);
                    status = "1";
                    if (markType == 0){
                        ll_pic.setVisibility(View.VISIBLE);
                        ll_text.setVisibility(View.GONE);
                        tv_type.setText("图片水印");
                        makePic();
                    }else {
                        ll_pic.setVisibility(View.GONE);
                        ll_text.setVisibility(View.VISIBLE);
                        tv_type.setText("文字水印");
                        makeText();
                    }
                }else {
                    status = "0";
                    rl_type.setVisibility(View.GONE);
                    ll_pic.setVisibility(View.GONE);
                    ll_text.setVisibility(View.GONE);
                }
            }
        });
        // Both presenters must exist before initData runs, because initData uses
        // settingInitPresent straight away.
        settingInitPresent = new SettingPresent(this, generalInitView);
        settingMarkPresent = new SettingPresent(this, generalMarkView);
        initData();
    }
    /**
     * Builds a JSON body in which userId and qywkUserId carry the same stored user id, plus the
     * token, and requests the current watermark. The reply arrives in generalInitView.
     */
    private void initData(){
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        settingInitPresent.findWatermark(requestText);
    }

    /**
     * Scratch state of an image pick. imgPath is the resolved picked file, sdImgPath is the copy
     * written by saveFile that click uploads, and uri and bitmap are temporaries used in
     * onActivityResult.
     */
    private String imgPath;
    private String sdImgPath;
    private Uri uri;
    private Bitmap bitmap;

    /**
     * Validates and posts the form for the current markType. An image mark needs either a newly
     * saved file or a stored path, and a text mark needs all five text fields. The checks depend
     * only on markType, not on status, so they also run when the watermark is switched off.
     */
    private void click(){
        if (markType == 0){
            //图片
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody body;
            // With no freshly picked file, the stored path is reused and sent as a plain text img
            // field instead of a file part. If there is no stored path either, the save stops with
            // a toast.
            if (TextUtils.isEmpty(sdImgPath)){
                if (TextUtils.isEmpty(initImgUrl)){
                    Toast.makeText(getApplicationContext(),"您必须上传水印图片",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // An image mark sends no font fields and no qywkUserId. The shared location
                    // and margins are sent as they stand.
                    builder.addFormDataPart("markType", "0")
                            .addFormDataPart("status", status)
                            .addFormDataPart("verticalMargin", vertical)
                            .addFormDataPart("horizontalMargin", horizontal)
                            .addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                            .addFormDataPart("id",waterMarkId)
                            .addFormDataPart("location", location)
                            .addFormDataPart("img", initImgUrl);
                    body = builder.build();
                    settingMarkPresent.updateWatermark(body);
                }
            }else {
                // With a picked file, the copy written by saveFile is attached as the img part.
                // Its name is the user id followed by the current millis and ".png", so user id 42
                // and millis 1000 give "421000.png".
                RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"), new File(sdImgPath));
                builder.addFormDataPart("markType", "0")
                        .addFormDataPart("status", status)
                        .addFormDataPart("verticalMargin", vertical)
                        .addFormDataPart("horizontalMargin", horizontal)
                        .addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                        .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                        .addFormDataPart("id",waterMarkId)
                        .addFormDataPart("location", location)
                        .addFormDataPart("img", AppPreferenceImplUtil.getUserId() + System.currentTimeMillis() + ".png", imgBody);
                body = builder.build();
                settingMarkPresent.updateWatermark(body);
            }
        }else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody body;
            // The checks run in a fixed order (font, size, color, transparency, word) and stop at
            // the first empty one with its own toast. Each tap therefore reports only one missing
            // field.
            if (TextUtils.isEmpty(font)){
                Toast.makeText(getApplicationContext(),"您必须选择字体",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fontSize)){
                Toast.makeText(getApplicationContext(),"您必须选择字体大小",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fontColor)){
                Toast.makeText(getApplicationContext(),"您必须选择字体颜色",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(diaphaneity)){
                Toast.makeText(getApplicationContext(),"您必须选择透明度",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(word)){
                Toast.makeText(getApplicationContext(),"您必须输入水印文字",Toast.LENGTH_SHORT).show();
                return;
            }
            // A text mark sends the same base fields as an image mark plus qywkUserId and the five
            // text fields, all as plain strings.
            builder.addFormDataPart("markType", "1")
                    .addFormDataPart("status", status)
                    .addFormDataPart("verticalMargin", vertical)
                    .addFormDataPart("horizontalMargin", horizontal)
                    .addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                    .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                    .addFormDataPart("qywkUserId", AppPreferenceImplUtil.getUserId())
                    .addFormDataPart("id",waterMarkId)
                    .addFormDataPart("location", location)
                    .addFormDataPart("font", font)
                    .addFormDataPart("fontSize", fontSize)
                    .addFormDataPart("fontColor", fontColor)
                    .addFormDataPart("diaphaneity", diaphaneity)
                    .addFormDataPart("word", word);
            body = builder.build();
            settingMarkPresent.updateWatermark(body);

        }
    }

    /**
     * Switches the visible panel to text, sets the type label and refreshes the text labels from
     * the fields. It is called when text is picked in the type popup.
     */
    private void showText(){
        ll_pic.setVisibility(View.GONE);
        ll_text.setVisibility(View.VISIBLE);
        tv_type.setText("文字水印");
        makeText();
    }

    /**
     * Switches the visible panel to image, sets the type label and refreshes the image labels and
     * preview. It is called when picture is picked in the type popup.
     */
    private void showPic(){
        ll_pic.setVisibility(View.VISIBLE);
        ll_text.setVisibility(View.GONE);
        tv_type.setText("图片水印");
        makePic();
    }

    /**
     * Refreshes the image panel labels from location and the margins and reloads the stored image.
     * A locally picked image is drawn only by imgShow.
     */
    private void makePic(){
        if ("0".equals(location)){
            tv_position.setText("左上角");
        }else if ("1".equals(location)){
            tv_position.setText("左下角");
        }else if ("2".equals(location)){
            tv_position.setText("右上角");
        }else if ("3".equals(location)){
            tv_position.setText("右下角");
        }
        tv_vertical.setText(vertical + "px");
        tv_horizontal.setText(horizontal + "px");
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .error(R.mipmap.yybc_b);
        // The remote load is skipped when there is no stored path, so the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(initImgUrl)){
            Glide.with(UpdateWatermarkNewActivity.this)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + initImgUrl)
                    .apply(options)
                    .into(new BitmapImageViewTarget(iv_water_mark){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            //设置显示的图片
                            iv_water_mark.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Copies every text field into its label, so after a mode switch the text panel shows the
     * values loaded or chosen earlier.
     */
    private void makeText(){
        if ("0".equals(location)){
            tv_position_text.setText("左上角");
        }else if ("1".equals(location)){
            tv_position_text.setText("左下角");
        }else if ("2".equals(location)){
            tv_position_text.setText("右上角");
        }else if ("3".equals(location)){
            tv_position_text.setText("右下角");
        }
        tv_vertical_text.setText(vertical + "px");
        tv_horizontal_text.setText(horizontal + "px");
        tv_choose_text.setText(font);
        tv_choose_textsize.setText(fontSize);
        // Color.parseColor expects a string such as "#rrggbb", which is the form onActivityResult
        // stores.
        if (TextUtils.isEmpty(fontColor)){
            tv_choose_textcolor.setBackgroundColor(Color.WHITE);
        }else {
            tv_choose_textcolor.setBackgroundColor(Color.parseColor(fontColor));
        }
        tv_transparency.setText(diaphaneity);
        tv_enter_text.setText(word);
    }

    /**
     * Handles two results: request code 188 from the image picker and request code 0 from
     * ColorSelectActivity. The picker case can return early when the image cannot be decoded. The
     * color case is checked after the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // For a picker result, the first compressed path is turned into a file Uri and
                    // resolved with FileUtil.getRealFilePath before decoding.
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));
                    if (data != null) {
                        uri = Uri.fromFile(new File(selectList.get(0).getCompressPath()));
                        imgPath = FileUtil.getRealFilePath(this, uri);
                        // Decoding the picked file to a Bitmap lets saveFile re-encode it into the
                        // app's own folder. A null bitmap means the file could not be decoded, and
                        // the method returns with sdImgPath unchanged.
                        bitmap = BitmapFactory.decodeFile(imgPath);
                        if (bitmap != null) {
                            // saveFile assigns sdImgPath before it writes. The earlier value is
                            // kept here and restored if the write fails, so click does not upload
                            // a path to a file that was never fully written.
                            String prevSdImgPath = sdImgPath;
                            try {
                                saveFile(bitmap, System.currentTimeMillis() + ".png");
                            } catch (IOException e) {
                                e.printStackTrace();
                                sdImgPath = prevSdImgPath;
                            }
                            // The decoded bitmap is freed once its copy is on disk. imgShow
                            // reloads the preview from the saved file, not from this object.
                            bitmap.recycle();
                        }else {
                            return;
                        }
                    }
                    break;
            }
        }
        // For a color result, the chosen ARGB int is formatted as eight hex digits and the first
        // two, the alpha, are dropped. For example, 0xFFFF0000 formats as "ffff0000" and becomes
        // "#ff0000". A missing extra gives 0, which becomes "#000000". Without alpha digits,
        // parseColor always reads the result as opaque.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            LogUtils.i("fontcolor-----" + String.format("%08x", data.getIntExtra("result", 0)));
            String color = String.format("%08x", data.getIntExtra("result", 0));
            fontColor = "#"+color.substring(2,color.length());
            LogUtils.i("fontcolor---jiequ--" + fontColor);
            // The swatch updates at once. The color reaches the server only on the next save.
            tv_choose_textcolor.setBackgroundColor(Color.parseColor(fontColor));
        }


    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into Qywk/Watermark under FileUtil.getSDPath,
     * records the path in sdImgPath and shows the image. The caller supplies the file name. An
     * IOException from opening or writing the file reaches the caller, which restores the previous
     * sdImgPath.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        String path = FileUtil.getSDPath(this) + "/Qywk/Watermark/";
        File dirFile = new File(path);
        // If the folder still does not exist after mkdirs, opening the stream below throws
        // FileNotFoundException, which is an IOException.
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        sdImgPath = path + fileName;
        File myCaptureFile = new File(sdImgPath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // The finally block closes the stream whether or not compress or flush throws. imgShow
        // runs only after a complete write.
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        imgShow();
    }

    /**
     * Loads the saved local file into the image view, center-cropped and circular like the remote
     * image, but with no error image.
     */
    private void imgShow(){
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(this)
                .asBitmap()
                .load(sdImgPath)
                .apply(options)
                .into(new BitmapImageViewTarget(iv_water_mark){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        //设置显示的图片
                        iv_water_mark.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Dispatches on the id of the clicked row. The position, margin, font, size and transparency
     * rows each open a popup whose choice writes one field and its label. The color and text rows
     * open other screens instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Image-panel position popup. Each corner sets location to its code and shows the
            // matching label. The tv_miss and tv_no_content views only close the window.
            case R.id.rl_position:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow, null);
                    view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (locationWindow!=null){
                                locationWindow.dissmiss();
                            }
                        }
                    });
                    view.findViewById(R.id.tv_lefttop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "0";
                            tv_position.setText("左上角");
                            locationWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_leftbottom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "1";
                            tv_position.setText("左下角");
                            locationWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_righttop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "2";
                            tv_position.setText("右上角");
                            locationWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_rightbottom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "3";
                            tv_position.setText("右下角");
                            locationWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locationWindow.dissmiss();
                        }
                    });
                    locationWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Shows format and size hints, then opens the gallery for exactly one image with
            // compression and the camera turned on. The result comes back to onActivityResult
            // under request code 188.
            case R.id.rl_water_mark_pic:
                Toast.makeText(this,"支持图片格式：JPG、GIF、PNG \n建议头像尺寸：120 x 120 px \n建议图片大小不超过500K",Toast.LENGTH_SHORT).show();
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(2)
                        .previewImage(false)
                        .previewVideo(false)
                        .compressGrade(3)
                        .isCamera(true)
                        .compress(true)
                        .compressMode(1)
                        .glideOverride(160, 160)
                        .previewEggs(true)
                        .isGif(false)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .recordVideoSecond(10)
                        .forResult(188);
                break;
            // Vertical margin popup. The list holds the strings "10" to "100", 91 entries, and is
            // rebuilt each time the popup opens. Tapping a row stores its text in vertical.
            case R.id.rl_vertical:
                if (!NoDoubleClickUtil.isDoubleClick()){
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_margin, null);
                    view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verticalWindow.dissmiss();
                        }
                    });
                    ListView lvMagrgin = (ListView) view.findViewById(R.id.lvMagrgin);
                    List<String> marginList = new ArrayList<>();
                    for (int i = 10; i <= 100; i++) {
                        marginList.add("" + i);
                    }
                    CommonAdapter<String> marginAdapter = new CommonAdapter<String>(this, marginList, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, String item) {
                            helper.setText(R.id.tvMargin, item);
                        }
                    };
                    lvMagrgin.setAdapter(marginAdapter);
                    lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // getItem returns the string at the tapped position, so position 0
                            // gives "10" and position 90 gives "100".
                            vertical = marginAdapter.getItem(position);
                            tv_vertical.setText(vertical+"px");
                            verticalWindow.dissmiss();
                        }
                    });

                    verticalWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // The same margin list as above, writing horizontal instead. Because the field is
            // shared, the text panel also shows this value after a mode switch.
            case R.id.rl_horizontal:
                if (!NoDoubleClickUtil.isDoubleClick()){
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_margin, null);
                    view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            horizontalWindow.dissmiss();
                        }
                    });
                    ListView lvMagrgin = (ListView) view.findViewById(R.id.lvMagrgin);
                    List<String> marginList = new ArrayList<>();
                    for (int i = 10; i <= 100; i++) {
                        marginList.add("" + i);
                    }
                    CommonAdapter<String> marginAdapter = new CommonAdapter<String>(this, marginList, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, String item) {
                            helper.setText(R.id.tvMargin, item);
                        }
                    };
                    lvMagrgin.setAdapter(marginAdapter);
                    lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            horizontal = marginAdapter.getItem(position);
                            tv_horizontal.setText(horizontal+"px");
                            horizontalWindow.dissmiss();
                        }
                    });

                    horizontalWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Text-panel copy of the position popup. It writes the same location field but updates
            // tv_position_text.
            case R.id.rl_position_text:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow, null);
                    view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (locationTextWindow!=null){
                                locationTextWindow.dissmiss();
                            }
                        }
                    });
                    view.findViewById(R.id.tv_lefttop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "0";
                            tv_position_text.setText("左上角");
                            locationTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_leftbottom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "1";
                            tv_position_text.setText("左下角");
                            locationTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_righttop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "2";
                            tv_position_text.setText("右上角");
                            locationTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_rightbottom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = "3";
                            tv_position_text.setText("右下角");
                            locationTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locationTextWindow.dissmiss();
                        }
                    });
                    // Logs the location in effect before a new corner is picked.
                    LogUtils.i("textwater--"+location);
                    locationTextWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Text-panel vertical margin, using the same 10 to 100 list and the shared vertical
            // field as the image panel.
            case R.id.rl_vertical_text:
                if (!NoDoubleClickUtil.isDoubleClick()){
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_margin, null);
                    view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verticalTextWindow.dissmiss();
                        }
                    });
                    ListView lvMagrgin = (ListView) view.findViewById(R.id.lvMagrgin);
                    List<String> marginList = new ArrayList<>();
                    for (int i = 10; i <= 100; i++) {
                        marginList.add("" + i);
                    }
                    CommonAdapter<String> marginAdapter = new CommonAdapter<String>(this, marginList, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, String item) {
                            helper.setText(R.id.tvMargin, item);
                        }
                    };
                    lvMagrgin.setAdapter(marginAdapter);
                    lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            vertical = marginAdapter.getItem(position);
                            LogUtils.i("textwater--"+vertical);
                            tv_vertical_text.setText(vertical+"px");
                            verticalTextWindow.dissmiss();
                        }
                    });

                    verticalTextWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Text-panel horizontal margin, writing the shared horizontal field.
            case R.id.rl_horizontal_text:
                if (!NoDoubleClickUtil.isDoubleClick()){
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_margin, null);
                    view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            horizontalTextWindow.dissmiss();
                        }
                    });
                    ListView lvMagrgin = (ListView) view.findViewById(R.id.lvMagrgin);
                    List<String> marginList = new ArrayList<>();
                    for (int i = 10; i <= 100; i++) {
                        marginList.add("" + i);
                    }
                    CommonAdapter<String> marginAdapter = new CommonAdapter<String>(this, marginList, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, String item) {
                            helper.setText(R.id.tvMargin, item);
                        }
                    };
                    lvMagrgin.setAdapter(marginAdapter);
                    lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            horizontal = marginAdapter.getItem(position);
                            LogUtils.i("textwater--"+horizontal);
                            tv_horizontal_text.setText(horizontal+"px");
                            horizontalTextWindow.dissmiss();
                        }
                    });

                    horizontalTextWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Font popup. Each of the four options stores its Chinese font name in font, and click
            // sends that name as it is.
            case R.id.rl_choose_text:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_textsize, null);
                    view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chooseTextWindow!=null){
                                chooseTextWindow.dissmiss();
                            }
                        }
                    });
                    view.findViewById(R.id.tv_heiti).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            font = "黑体";
                            LogUtils.i("textwater--"+font);
                            tv_choose_text.setText(font);
                            chooseTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_songti).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            font = "宋体";
                            LogUtils.i("textwater--"+font);
                            tv_choose_text.setText(font);
                            chooseTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_lishu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            font = "隶书";
                            LogUtils.i("textwater--"+font);
                            tv_choose_text.setText(font);
                            chooseTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_kaishu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            font = "楷体";
                            LogUtils.i("textwater--"+font);
                            tv_choose_text.setText(font);
                            chooseTextWindow.dissmiss();
                        }
                    });
                    view.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseTextWindow.dissmiss();
                        }
                    });
                    chooseTextWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Font size reuses the margin layout and its 10 to 100 list, so a size below 10 or
            // above 100 can only come from the server reply.
            case R.id.rl_choose_textsize:
                if (!NoDoubleClickUtil.isDoubleClick()){
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_margin, null);
                    view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseTextSizeWindow.dissmiss();
                        }
                    });
                    ListView lvMagrgin = (ListView) view.findViewById(R.id.lvMagrgin);
                    List<String> marginList = new ArrayList<>();
                    for (int i = 10; i <= 100; i++) {
                        marginList.add("" + i);
                    }
                    CommonAdapter<String> marginAdapter = new CommonAdapter<String>(this, marginList, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, String item) {
                            helper.setText(R.id.tvMargin, item);
                        }
                    };
                    lvMagrgin.setAdapter(marginAdapter);
                    lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            fontSize = marginAdapter.getItem(position);
                            LogUtils.i("textwater--字体大小--"+fontSize);
                            tv_choose_textsize.setText(fontSize);
                            chooseTextSizeWindow.dissmiss();
                        }
                    });

                    chooseTextSizeWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            // Opens ColorSelectActivity with the current color under last_color, or white when
            // none is set. The pick returns through onActivityResult with request code 0.
            case R.id.rl_choose_textcolor:
                LogUtils.i("fontcolor--fontColor---" +fontColor);
                Intent intent = new Intent(this, ColorSelectActivity.class);
                if (TextUtils.isEmpty(fontColor)){
                    intent.putExtra("last_color", Color.WHITE);
                }else {
                    intent.putExtra("last_color", Color.parseColor(fontColor));
                }
                startActivityForResult(intent, 0);
                break;
            // The transparency list runs from "0" to "100", 101 entries, so position and value
            // match here: position 35 gives "35".
            case R.id.rl_transparency:
                if (!NoDoubleClickUtil.isDoubleClick()){
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_margin, null);
                    view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transparencyWindow.dissmiss();
                        }
                    });
                    ListView lvMagrgin = (ListView) view.findViewById(R.id.lvMagrgin);
                    List<String> marginList = new ArrayList<>();
                    for (int i = 0; i <= 100; i++) {
                        marginList.add("" + i);
                    }
                    CommonAdapter<String> marginAdapter = new CommonAdapter<String>(this, marginList, R.layout.item_margin_list) {
                        @Override
                        public void convert(CommonViewHolder helper, String item) {
                            helper.setText(R.id.tvMargin, item);
                        }
                    };
                    lvMagrgin.setAdapter(marginAdapter);
                    lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            diaphaneity = marginAdapter.getItem(position);
                            LogUtils.i("textwater--透明度大小--"+diaphaneity);
                            tv_transparency.setText(diaphaneity);
                            transparencyWindow.dissmiss();
                        }
                    });

                    transparencyWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(rl_enable, 0, 0);
                }
                break;
            case R.id.rl_enter_text:
                //通过eventbus回调

                Intent intentText = new Intent(this, WatermarkInputContentActivity.class);
                // The current word is sent as input. The edited text is not read from an activity
                // result but arrives through onEventSetting.
                intentText.putExtra("input",word);
                startActivity(intentText);

                break;
        }
    }

    /**
     * Receives a String posted under WATERMARK_WORD, stores it as word and shows it. An empty
     * string is accepted as well, and click then refuses a text save.
     */
    @Subscriber(tag = WATERMARK_WORD)
    public void onEventSetting(String watermarkWord){
        word = watermarkWord;
        tv_enter_text.setText(word);
    }

    /**
     * Unregisters from EventBus to pair the register call in onCreate, so no more events reach
     * this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
