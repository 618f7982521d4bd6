/*
 * Takes an exam number typed by the user and, after validation, makes two chained server calls
 * before choosing the next screen. The first call, loginTest, returns an exam status that is kept
 * in examStatus. Its success handler then starts the second call, batchIdTest, whose batch id is
 * saved to preferences. The batch-id handler routes on the status: 0 opens the user-info screen
 * and closes this one, 1 opens the short-answer screen, and 2 opens the result screen. Each call
 * has its own presenter and GeneralView callback. On a login failure, both callbacks clear the
 * stored login and open LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.EvaluationPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.BatchIdEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

public class EvaluationSystemProActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in evaluationView.onSuccess and read in batchIdView.onBatchIdEntitySuccess, so it
     * depends on the batch-id request being sent only after the first response has arrived.
     */
    private String examStatus;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system_pro);
        titleBar = initTitle("示例品牌总代理答题测试");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private EvaluationPresent evaluationPresent;
    /**
     * A second presenter is needed because each presenter is bound to one callback; batchIdView
     * must receive the batch-id response separately from evaluationView.
     */
    private EvaluationPresent batchIdTestPresent;
    private EditText edTest;
    private Button btnEnter;
    private void initView() {
        evaluationPresent = new EvaluationPresent(this, evaluationView);
        batchIdTestPresent = new EvaluationPresent(this, batchIdView);
        edTest = (EditText) findViewById(R.id.edTest);
        btnEnter = (Button) findViewById(R.id.btnEnter);
        btnEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnter:
                // The field is checked for emptiness and then by the validator's length rule with
                // 16. A request is built only in onValidationSuccess; onValidationFailed does
                // nothing here.
                Validator.getInstance().theme(1)
                        .empty(edTest, "请输入准考证号")
                        .length(edTest, 16, "准考证位数不正确")
                        .listener(new IValidationResultListener() {
                            @Override
                            public void onValidationSuccess() {
                                // The request is skipped when the network check fails or when
                                // NoDoubleClickUtil reports a repeated tap, which stops one tap
                                // sequence from firing duplicate requests.
                                if (AppUtil.isNetworkAvailableMsg(EvaluationSystemProActivity.this, R.string.error_network) && !NoDoubleClickUtil.isDoubleClick()) {
                                    Map<String, String> mDataMap = new HashMap<>();
                                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                    // The same stored user id is sent under both userId and
                                    // qywkUserId.
                                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                    mDataMap.put("examNumber", edTest.getText().toString().trim());
                                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                                    // fastjson serialises the map into a JSON object string, which
                                    // is the single argument the presenter takes.
                                    String requestText = JSON.toJSONString(mDataMap);
                                    evaluationPresent.loginTest(requestText);
                                }
                            }

                            @Override
                            public void onValidationFailed(String message) {

                            }
                        }).validate();
                break;
        }

    }
    GeneralView evaluationView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The response data is stored as trimmed text, for example "1" or "1.0";
            // Double.valueOf later accepts both forms.
            examStatus = data.getData().toString().trim();
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            // The exam number is re-read from the field when the response arrives, so it reflects
            // whatever the field holds at that moment.
            mDataMap.put("examNumber", edTest.getText().toString().trim());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            String requestText = JSON.toJSONString(mDataMap);
            // Sent only after the first call succeeds; an error in the first call never reaches
            // this point, so examStatus stays unset.
            batchIdTestPresent.batchIdTest(requestText);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // On login failure the message is shown, the saved login is cleared, and the user is
            // sent to LoginActivity.
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemProActivity.this, LoginActivity.class);
        }
    };
    GeneralView batchIdView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onBatchIdEntitySuccess(BatchIdEntity data) {
            super.onBatchIdEntitySuccess(data);
            // The batch id is saved before routing, whatever the status turns out to be.
            AppPreferenceImplUtil.setBatchId(data.getBatchId());
            // Parsing with Double.valueOf makes "0" and "0.0" both match. Text that is not a
            // number throws NumberFormatException, and any number other than 0, 1 or 2 starts no
            // screen. Only status 0 calls finish(); for 1 and 2 this screen stays on the back
            // stack.
            if (0 == Double.valueOf(examStatus)) {
                Intent intent = new Intent(EvaluationSystemProActivity.this, EvaluationSystemUserActivity.class);
                intent.putExtra("examNumber", edTest.getText().toString().trim());
                startActivity(intent);
                finish();
            }else if(1 == Double.valueOf(examStatus)){
                Intent intent = new Intent(EvaluationSystemProActivity.this, EvaluationSystemShortAnswerActivity.class);
                intent.putExtra("examNumber", edTest.getText().toString().trim());
                startActivity(intent);
            } else if(2 == Double.valueOf(examStatus)){
                Intent intent = new Intent(EvaluationSystemProActivity.this, EvaluationSystemResultActivity.class);
                intent.putExtra("examNumber", edTest.getText().toString().trim());
                startActivity(intent);
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemProActivity.this, LoginActivity.class);
        }
    };
}
