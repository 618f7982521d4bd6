/*
 * Runs the sign-in screen. It prefills phone and password from preferences, validates them, and
 * sends a JSON login request through mUserPresent, whose results come back to mLoginView. On
 * success that callback saves the login info, starts a VIP-status query through vipPresent, sets a
 * push alias, and routes to a next screen chosen by the returned status string. onResume opens a
 * permissions screen while any entry of PERMISSIONS is missing, and a denial result closes this
 * screen. At creation it also reads the last known location and, when one exists, reverse-geocodes
 * it in the background into latLongString.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.umeng.socialize.utils.Log;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.presenter.UserPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.UserView;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.LoginInfo;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.ResponseLoginEntity;
import com.lorvora.qywkclient.ui.entity.UserVipEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.PermissionsChecker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText ed_tel, ed_pass;
    private UserPresent mUserPresent;
    /**
     * Trimmed password captured at submit time. It stays null until a validated login is
     * attempted, and it is later copied into the saved LoginInfo.
     */
    private String pass = null;
    private CheckBox btnPwdMod;//密码显示或隐藏
    private RelativeLayout rl_register;
    private TextView tv_forgetpass;//忘记密码
    private TextView tv_rule;//使用条款
    private Button login_button;
    private UITitleBar titleBar;

    /**
     * Ties the permissions screen's result back to onActivityResult; results with any other code
     * are ignored there.
     */
    private final static int REQUEST_CODE = 0;
    /**
     * Checked again on every onResume; if even one of these is missing, the permissions screen is
     * launched.
     */
    final static String[] PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.RECORD_AUDIO,

    };
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private SettingPresent vipPresent;
    private SettingPresent phonePresent;
    /**
     * Static, so the counter is shared by all instances and outlives this screen. It is
     * incremented before each alias call, so the first successful login in a process sends 2.
     */
    public static int sequence = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();//控件
        initloca();//获取位置
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titleBar=initTitle("登录");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftVisible(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }

    }


    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        }
    }

    private void initView() {
        // Must be created here because onResume, which follows onCreate, dereferences it.
        mPermissionsChecker = new PermissionsChecker(this); // 权限检测器
        mUserPresent = new UserPresent(LoginActivity.this, mLoginView);
        vipPresent = new SettingPresent(LoginActivity.this, vipView);
        phonePresent = new SettingPresent(LoginActivity.this, phoneView);
        LogUtils.i("最大内存---" + AppUtils.getMaxMemory());
        ed_tel = (EditText) findViewById(R.id.ed_tel);
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        // The password prefilled here is the one written on each validated submit.
        ed_tel.setText(AppPreferenceImplUtil.getMobile());
        ed_pass.setText(AppPreferenceImplUtil.getPassword());
        // Any edit turns the button orange, then afterTextChanged greys it again when the trimmed
        // phone is empty. So the colour tracks only whether a phone number is present; for
        // example, typing a single space ends grey.
        ed_tel.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {

                        // login_button is assigned further down in initView. The text was set
                        // above before this watcher was attached, so the watcher only fires on
                        // later user edits.
                        login_button.setBackgroundColor(getResources().getColor(R.color.qxorange));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable text) {
                        if (TextUtils.isEmpty(ed_tel.getText().toString().trim())) {
                            login_button.setBackgroundColor(getResources().getColor(R.color.bg_line_gary));
                        }
                    }
                }
        );
        btnPwdMod = (CheckBox) findViewById(R.id.btnPwdMod);
        tv_forgetpass = (TextView) findViewById(R.id.tv_forgetpass);
        tv_forgetpass.setOnClickListener(this);
        rl_register = (RelativeLayout) findViewById(R.id.rl_register);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(this);
        rl_register.setOnClickListener(this);
        btnPwdMod.setOnCheckedChangeListener(this);
        login_button = (Button) findViewById(R.id.login_button);
        login_button.setOnClickListener(this);
        // Password edits also recolour the button, but the grey reset still checks only the phone
        // field. The show-password toggle is visible only while the password is non-empty.
        ed_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                login_button.setBackgroundColor(getResources().getColor(R.color.qxorange));

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(ed_tel.getText().toString().trim())) {
                    login_button.setBackgroundColor(getResources().getColor(R.color.bg_line_gary));
                }
                if (editable.length() > 0) {
                    btnPwdMod.setVisibility(View.VISIBLE);
                } else {
                    btnPwdMod.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 密码显示隐藏
     */
    public void seePwd(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the text with the visible-password variation; unchecked restores a masked
        // text field.
        if (isChecked) {
            ed_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            ed_pass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is placed back at the end of the
        // text.
        Editable etable = ed_pass.getText();
        Selection.setSelection(etable, etable.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpass://忘记密码
                AppActivityLauncherUtil.activityLauncher(LoginActivity.this,
                        ForgetPassWordActivity.class);
                break;
            // Checks run in the chained order: phone non-empty, password non-empty, then password
            // length 6 to 16. Only onValidationSuccess sends a request, so, for example, a
            // 5-character password sends nothing.
            case R.id.login_button:
                //登陆
                Validator.getInstance().theme(1).empty(ed_tel, "请输入手机号").empty(ed_pass, "请输入密码")
                        .betweenLen(ed_pass, 6, 16, "密码长度在6~16之间").listener(new IValidationResultListener() {
                    @Override
                    public void onValidationSuccess() {
                        //登陆
                        if (AppUtil.isNetworkAvailableMsg(LoginActivity.this,R.string.error_network)){
                            pass = ed_pass.getText().toString().trim();
                            // Stored before the server answers, so it is saved even when the login
                            // then fails.
                            AppPreferenceImplUtil.setPassword(pass);
                            Map<String, String> mDataMap = new HashMap<String, String>();
                            mDataMap.put("name", ed_tel.getText().toString().trim());
                            mDataMap.put("password", ed_pass.getText().toString().trim());
                            // The body is a JSON object with key name holding the trimmed phone
                            // and key password holding the trimmed password.
                            String requestText = JSON.toJSONString(mDataMap);
                            mUserPresent.login(requestText, true);
                        }

                    }

                    @Override
                    public void onValidationFailed(String message) {

                    }
                }).validate();
                break;
            case R.id.tv_rule:
                //使用条款
                AppActivityLauncherUtil.activityLauncher(LoginActivity.this,
                        RuleActivity.class);
                break;
            case R.id.rl_register:
                AppActivityLauncherUtil.activityLauncher(LoginActivity.this,
                        RegisterActivity.class);
                //进入注册界面
                break;
        }

    }


    /**
     * Receives login results from mUserPresent. onError has an empty body, so an error leaves the
     * screen unchanged.
     */
    UserView mLoginView = new UserView() {

        @Override
        public void onError(String errorMsg) {
        }

        @Override
        public void onLoginSuccess(ResponseLoginEntity data) {
            super.onLoginSuccess(data);
            // A missing response or user shows a retry dialog and returns before anything is
            // stored or sent.
            if (data == null || data.getUser() == null) {
                showDialog("登录失败，请重试！");
                return;
            }
            // Sends the new user id, token and brand id to the VIP query; its answer arrives in
            // vipView.
            initVip(data.getUser().getId(), data.getTokenId(), data.getUser().getQywkBrandId());
            // Incremented first, so each setAlias call in this process carries a new sequence
            // number.
            sequence++;
            JPushInterface.setAlias(getApplicationContext(), sequence, data.getUser().getId());
            LoginInfo mLoginInfo = new LoginInfo();
            mLoginInfo.userId = data.getUser().getId();
            mLoginInfo.tokenId = data.getTokenId();
            mLoginInfo.userName = data.getUser().getName();
            mLoginInfo.passWord = pass;
            mLoginInfo.status = data.getStatus();
            // Saved for every response that has a user, whatever its status, before any routing.
            AppPreferenceImplUtil.saveLoginInfo(Myapplication.getInstance(), mLoginInfo);

            if (data != null) {
                // Routes on the status string. Any value other than 0 to 3 still saves the login,
                // but the screen stays where it is.
                if ("0".equals(data.getStatus())) {
                    // Unlike the other branches, this one does not finish the screen, so going
                    // back from brand selection returns here.
                    UserinfoEntity userinfoEntitys = new UserinfoEntity();
                    userinfoEntitys.setId(data.getUser().getId());
                    userinfoEntitys.setTokenId(data.getTokenId());
                    // A sticky post under the user_infos tag lets the screen opened next read the
                    // id and token even though it registers after the post.
                    EventBus.getDefault().postSticky(userinfoEntitys, "user_infos");
                    //status为0，选择品牌
                    AppActivityLauncherUtil.activityLauncher(LoginActivity.this, ChooseBrandLoginActivity.class);
                } else if ("1".equals(data.getStatus())) {
                    //审核中
                    AppActivityLauncherUtil.activityLauncher(LoginActivity.this,
                            ApplyBrandCheckActivity.class);
                    AppActivityLauncherUtil.finishActivity(LoginActivity.this);
                } else if ("2".equals(data.getStatus())) {
                    //审核通过
                    AppActivityLauncherUtil.activityLauncher(LoginActivity.this, MainActivity.class);
                    AppActivityLauncherUtil.finishActivity(LoginActivity.this);
                } else if ("3".equals(data.getStatus())) {
                    //审核失败
                    ToastView.getInstance().show("申请失败，请重新选择品牌", LoginActivity.this);
                    //status为3，选择品牌
                    UserinfoEntity userEntity = new UserinfoEntity();
                    // Status 3 posts the same sticky user info as status 0, but it opens
                    // ChooseBrandActivity and also finishes this screen.
                    userEntity.setId(data.getUser().getId());
                    userEntity.setTokenId(data.getTokenId());
                    EventBus.getDefault().postSticky(userEntity, "user_infos");
                    AppActivityLauncherUtil.activityLauncher(LoginActivity.this, ChooseBrandActivity.class);
                    AppActivityLauncherUtil.finishActivity(LoginActivity.this);
                }
            } else {
                showDialog("登录失败，请重试！");
            }

        }

    };

    /**
     * Stores the VIP status in preferences only for the values 0, 1 or 2; any other value leaves
     * the previously stored flag untouched.
     */
    GeneralView vipView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
        }

        @Override
        public void onIsVipSuccess(UserVipEntity data) {
            super.onIsVipSuccess(data);
            if ("0".equals(data.getStatus())) {
                AppPreferenceImplUtil.setIsvip("0");
            } else if ("1".equals(data.getStatus())) {
                AppPreferenceImplUtil.setIsvip("1");
            } else if ("2".equals(data.getStatus())) {
                AppPreferenceImplUtil.setIsvip("2");
            }
        }
    };
    /**
     * Each override only calls the base implementation.
     */
    GeneralView phoneView = new GeneralView() {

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
        }

    };


    /**
     * Each call builds a fresh presenter bound to vipView, replacing the one from initView. The
     * user id is sent under both userId and qywkUserId.
     */
    private void initVip(String userId, String tokenId, String brandId) {
        vipPresent = new SettingPresent(LoginActivity.this, vipView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", userId);
        mDataMap.put("qywkUserId", userId);
        mDataMap.put("tokenId", tokenId);
        mDataMap.put("qywkBrandId", brandId);
        String requestText = JSON.toJSONString(mDataMap);
        vipPresent.isVip(requestText);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        seePwd(compoundButton, isChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 获取位置管理服务
    private LocationManager locationManager;
    private String provider;
    private Location location;
    private String latLongString;

    /**
     * Runs once from onCreate. It uses only the cached last fix and requests no updates, so with
     * no cached fix nothing is geocoded.
     */
    private void initloca() {
        // 获取位置管理服务
        locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        // 查找服务信息
        provider = judgeProvider(locationManager);

        if (provider != null) {
            // Either fine or coarse permission is enough. This runs in onCreate, before onResume
            // can open the permissions screen, so on a first launch it can fail and the location
            // step is skipped for this screen.
            if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    getLocation(location);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(locationManager.NETWORK_PROVIDER)) {
            return locationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(locationManager.GPS_PROVIDER)) {
            return locationManager.GPS_PROVIDER;
        }
        // 没有可用的位置提供者时默认使用网络定位
        return locationManager.NETWORK_PROVIDER;
    }

    /**
     * Builds a reverse-geocoding GET from the coordinates, turned into decimal strings by
     * concatenation, and enqueues it. The callback runs on an OkHttp worker thread and writes only
     * latLongString.
     */
    public void getLocation(Location location) {
        String latitude = location.getLatitude() + "";
        String longitude = location.getLongitude() + "";
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=" + latitude + "," + longitude + "&output=json&pois=0";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            // Failures are dropped, so latLongString keeps its earlier value, which is null before
            // any success.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject js = null;
                JSONObject address;
                // A response body can be read only once, so it is held in strs for both logging
                // and parsing.
                String strs = response.body().string();
                Log.i("jjj---" + strs);
                try {
                    // 去掉 JSONP 回调包装
                    strs = strs.replace("renderReverse&&renderReverse", "")
                            .replace("(", "").replace(")", "");
                    js = new JSONObject(strs);
                    address = js.getJSONObject("result");
                    String city = address.getString("formatted_address");
                    String location = address.getString("sematic_description");
                    // The formatted address is followed directly by the semantic description, with
                    // no separator.
                    latLongString = city + location;
                    Log.i("city---" + latLongString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
