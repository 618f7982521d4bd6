/*
 * Lets the user edit the description and link of one material, then upload the change. onCreate
 * registers for sticky events, and the MaterialDetailEntity posted under MATERIAL_EDIT_LINK
 * triggers initView. initView fills the views, the two edit fields and the presenter, so clicks
 * only work after that event arrives. The dialogs write edits into materialText and materialLink,
 * and Save checks them against the entity's original values before sending JSON through
 * MaterialPresent. uploadView then either opens the detail screen and finishes, or clears the
 * login and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.MaterialDialog;
import com.lorvora.qywkclient.ui.widget.utils.MaterialLinkDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * description ：我的素材--文章编辑
 */
public class MaterialEditingLinkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag that onEventMaterialEditLink listens on; the sending screen must post its sticky
     * MaterialDetailEntity with this same tag.
     */
    public static final String MATERIAL_EDIT_LINK = "material_edit_link";
    //标题栏
    private UITitleBar titleBar;
    private TextView tv_Msg, tv_Link;
    //内容
    private String materialText = "";
    //保存  重置
    private TextView tvReset, tvSave;
    //对象
    private MaterialDetailEntity materialDetailEntity;
    /**
     * Created in initView, so it stays null until the sticky event has been delivered.
     */
    private MaterialPresent uploadPresent;
    //文章链接
    private String materialLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_editing_link);
        //注册1
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("素材编辑");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        //将当前activity放入一个activity的集合
        ExitApplication.getInstance().addActivity(this);

    }

    /**
     * Reads materialDetailEntity, so it runs only after the event handler has stored it. The edit
     * fields start equal to the original description and link, which lets Save detect the "nothing
     * changed" case.
     */
    private void initView() {
        tv_Msg = (TextView) findViewById(R.id.tv_Msg);
        tv_Link = (TextView) findViewById(R.id.tv_Link);

        materialText = materialDetailEntity.getGetDetailsResult().getDescription();
        materialLink = materialDetailEntity.getGetDetailsResult().getLoadPath();
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tv_Msg.setText(materialDetailEntity.getGetDetailsResult().getDescription());
        tv_Link.setText(materialDetailEntity.getGetDetailsResult().getLoadPath());
        tv_Msg.setOnClickListener(this);
        tv_Link.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // uploadView is a field initializer, so it is already built when this runs and the
        // presenter reports to it.
        uploadPresent = new MaterialPresent(this, uploadView);
    }


    /**
     * 我的素材==接收上个页面的字段对象
     */
    @Subscriber(tag = MATERIAL_EDIT_LINK)
    public void onEventMaterialEditLink(MaterialDetailEntity mEntity) {
        // The entity must be stored before initView, which reads it.
        materialDetailEntity = mEntity;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //接触注册 1
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Msg:
                // NoDoubleClickUtil filters rapid repeat taps, so only one dialog opens per tap
                // burst.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.setMessage(materialText);
                    dialog.setSureOnclickListener(new MaterialDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick(String refusReason) {
                            // Null or empty input shows as blank, but materialText keeps the raw
                            // value. TextUtils.isEmpty in the save branch treats both null and ""
                            // as empty.
                            if ("".equals(refusReason) || refusReason == null) {
                                tv_Msg.setText("");
                            } else {
                                tv_Msg.setText(refusReason);
                            }
                            materialText = refusReason;
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoOnclickListener(new MaterialDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Runs after show(): clearing these flags lets the dialog's input receive
                    // focus and the soft keyboard. The next line resizes the window for the
                    // keyboard and keeps it hidden at first.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                break;
            case R.id.tvSave:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Checks run in order: content, then link, then whether anything changed. Each
                    // failure shows its own toast, and no request is sent.
                    if (!TextUtils.isEmpty(materialText)) {
                        if (!TextUtils.isEmpty(materialLink)) {
                            // Saving is refused only when both values equal the originals. For
                            // example, if only the link was edited, the description still matches,
                            // but the link comparison fails, so the upload goes ahead.
                            if (TextUtils.equals(materialDetailEntity.getGetDetailsResult().getDescription(), materialText) && TextUtils.equals(materialDetailEntity.getGetDetailsResult().getLoadPath(), materialLink)) {
                                Toast.makeText(MaterialEditingLinkActivity.this, "您未修改，不能保存", Toast.LENGTH_SHORT).show();
                            } else {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());//用户id
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                // qywkUserId is filled from the same stored user id as userId.
                                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("qywkBrandId",materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");//所属品牌id
                                mDataMap.put("qywkMaterialId",materialDetailEntity.getGetDetailsResult().getMaterialId() + "");//素材id
                                mDataMap.put("userCollectMaterial", materialText);//内容
                                // Every save from this screen sends the fixed materialType "3".
                                mDataMap.put("materialType", "3");//素材类型
                                mDataMap.put("loadPath", materialLink);//链接
                                // fastjson turns the map into one JSON object string. That string
                                // is the only payload handed to the presenter.
                                String requestText = JSON.toJSONString(mDataMap);
                                uploadPresent.uploadImgText(requestText, true);
                            }
                        } else {
                            Toast.makeText(MaterialEditingLinkActivity.this, "您未填写文章链接，不能保存", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MaterialEditingLinkActivity.this, "您未填写素材内容，不能保存", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tvReset:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // After a reset both fields are empty, so pressing Save next shows the
                    // missing-content toast until new text is entered.
                    materialText = "";
                    materialLink = "";
                    tv_Msg.setText("");
                    tv_Link.setText("");
                }
                break;
            case R.id.tv_Link:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    final MaterialLinkDialog dialog = new MaterialLinkDialog(this);
                    // The link dialog opens prefilled with the current link, not the original one.
                    // The save handling mirrors the description dialog above.
                    dialog.setMessage(materialLink);
                    dialog.setSureOnclickListener(new MaterialLinkDialog.onSureOnclickListener() {
                        @Override
                        public void onSureClick(String refusReason) {
                            if ("".equals(refusReason) || refusReason == null) {
                                tv_Link.setText("");
                            } else {
                                tv_Link.setText(refusReason);
                            }
                            materialLink = refusReason;
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoOnclickListener(new MaterialLinkDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                break;
        }
    }
    /**
     * Receives the presenter's results for uploadImgText. Each override first calls the base
     * MaterialView handling.
     */
    MaterialView uploadView = new MaterialView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(MaterialEditingLinkActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            // The detail screen gets the material id as a String extra under "MaterialId", taken
            // from the entity received through the event.
            Intent byLinkintent = new Intent(MaterialEditingLinkActivity.this, MaterialLinkDetailActivity.class);
            byLinkintent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId()+"");
            startActivity(byLinkintent);
            // Finishes this editor so Back from the detail screen does not return to the form that
            // was just saved.
            AppBaseActivity.finishActivity(MaterialEditingLinkActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // On a failed login, the stored login data is cleared before LoginActivity opens, so
            // the user must sign in again.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingLinkActivity.this, LoginActivity.class);
        }
    };
}
