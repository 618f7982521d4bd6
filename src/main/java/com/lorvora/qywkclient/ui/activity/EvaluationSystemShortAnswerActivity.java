/*
 * Runs the short-answer part of an evaluation exam as a paged list. Each page of questions is
 * fetched through initPresent, cached in pageMap by page number, and shown in lv_sa, whose footer
 * holds the previous/next buttons and the page counter. Tapping a row opens an AnswerDialog, and
 * the confirmed text is stored in answerMap keyed by question id. The next button advances only
 * when every question on the current page has an answer, and fetches an uncached page via
 * initData. On the last page it posts answerMap with the exam number through submitPresent, whose
 * success opens the result screen; back navigation is refused with a toast throughout.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.EvaluationPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemShortAnswerEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemShortAnswerListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.AnswerDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationSystemShortAnswerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Button btnPrevious;
    private Button btnNext;
    private ListView lv_sa;
    private TextView tvPage;
    private View vFootView;
    private EvaluationPresent initPresent,submitPresent;
    /**
     * 1-based page currently displayed. Only the footer buttons change it, and initData always
     * requests this page.
     */
    private int nowPage=1;
    /**
     * Page of the request in flight. initData copies nowPage here so the load callback caches a
     * response under the page it asked for.
     */
    private int loadingPage=1;
    /**
     * Ids of questions received so far. Each successful load appends to it, and it is sent as
     * idList with every page request.
     */
    private List<Integer>list=new ArrayList<>();
    private UITitleBar titleBar;
    /**
     * Last text confirmed in the dialog, including empty text. It is used as the dialog's preset
     * only while answerMap is empty.
     */
    private String answerText="";
    /**
     * Question id to answer text, covering all pages. It holds only non-empty answers and is sent
     * whole on submit.
     */
    private Map<String,String>answerMap=new HashMap<>();
    private CommonAdapter<EvaluationSystemShortAnswerListEntity>shortAnswerAdapter;
    private int totalPage=1;
    /**
     * Question lists by page number, filled by the load callback so revisited pages need no new
     * request.
     */
    private Map<Integer,List<EvaluationSystemShortAnswerListEntity>>pageMap=new HashMap<>();
    /**
     * Set by the next button's check: true when some question on the current page has no entry in
     * answerMap.
     */
    private boolean isCheck=false;
    String examNumber="";
    /**
     * Receives page-load results. A login failure clears the stored login and opens LoginActivity;
     * this callback does not finish the activity.
     */
    GeneralView initView=new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemShortAnswerActivity.this,LoginActivity.class);
        }

        @Override
        public void onChoiceShortAnswerSuccess(EvaluationSystemShortAnswerEntity data) {
            super.onChoiceShortAnswerSuccess(data);
            // The label choice below compares it with nowPage: with countPage 3 and nowPage 3, the
            // button reads "提交" (submit), otherwise "下一页" (next page).
            totalPage=data.getCountPage();
            for (int i = 0; i <data.getQuestionList().size() ; i++) {
                list.add(Integer.valueOf(data.getQuestionList().get(i).getId()));
            }
            if (totalPage==nowPage){
                btnNext.setText("提交");
            }else {
                btnNext.setText("下一页");
            }
            // Stored under loadingPage, not nowPage, so the list lands under the page that was
            // requested.
            pageMap.put(loadingPage,data.getQuestionList());
            // A response for a page other than the one displayed is cached but not shown.
            if (loadingPage!=nowPage){
                return;
            }
            tvPage.setText(nowPage+"/"+data.getCountPage());
            // Rows from a fresh load bind only the title; the answer column is filled when the
            // user answers through onItemClick.
            shortAnswerAdapter=new CommonAdapter<EvaluationSystemShortAnswerListEntity>(EvaluationSystemShortAnswerActivity.this,data.getQuestionList(),R.layout.item_short_answer) {
                @Override
                public void convert(CommonViewHolder helper, EvaluationSystemShortAnswerListEntity item) {
                    helper.setText(R.id.tv_title,item.getName());
                }
            };
            lv_sa.setAdapter(shortAnswerAdapter);
        }
    };
    /**
     * Receives the submit result. On success it hands examNumber to the result screen and
     * finishes, so the exam screen is not left on the back stack.
     */
    GeneralView submitView=new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Intent intent=new Intent(EvaluationSystemShortAnswerActivity.this, EvaluationSystemResultActivity.class);
            intent.putExtra("examNumber",examNumber);
            startActivity(intent);
            finish();

        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemShortAnswerActivity.this,LoginActivity.class);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system_short_answer);
        titleBar=initTitle("二、问答题");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Replaces the title bar's left action with a toast, so the bar gives no way out of the
        // exam.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"正在进行测评考试",Toast.LENGTH_SHORT).show();
            }
        });
        ExitApplication.getInstance().addActivity(this);
        initView();
    }
    /**
     * Consumes only KEYCODE_BACK, returning true after a toast; any other key returns false.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        boolean flag=false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                flag=true;
                Toast.makeText(getApplicationContext(),"正在进行测评考试",Toast.LENGTH_SHORT).show();
                break;
        }
        return flag;
    }

    /**
     * Both presenters are bound to different callbacks, so page loads and the submit response
     * reach separate handlers. The first page is requested last, after the footer buttons are
     * wired.
     */
    private void initView() {
        examNumber=getIntent().getStringExtra("examNumber");
        initPresent=new EvaluationPresent(this,initView);
        submitPresent=new EvaluationPresent(this,submitView);
        lv_sa=(ListView)findViewById(R.id.lv_sa);
        lv_sa.setOnItemClickListener(this);
        // The footer scrolls with the rows and also reaches onItemClick, which filters it out.
        vFootView=LayoutInflater.from(this).inflate(R.layout.item_test_footview,null);
        lv_sa.addFooterView(vFootView);
        tvPage=(TextView)vFootView.findViewById(R.id.tvPage);
        btnPrevious=(Button)vFootView.findViewById(R.id.btnPrevious);
        btnNext=(Button)vFootView.findViewById(R.id.btnNext);
        vFootView.findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page below nowPage is already in pageMap, because next only advances from
                // a cached page. Going back therefore never needs a request.
                if (1==nowPage){
                    Toast.makeText(getApplicationContext(),"当前是第一页",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    nowPage--;
                    tvPage.setText(nowPage+"/"+totalPage);
                    btnNext.setText(totalPage==nowPage ? "提交" : "下一页");
                    // Unlike the load callback's adapter, this one also binds the stored answer,
                    // so revisited rows show what was entered.
                    shortAnswerAdapter=new CommonAdapter<EvaluationSystemShortAnswerListEntity>(EvaluationSystemShortAnswerActivity.this,pageMap.get(nowPage),R.layout.item_short_answer) {
                        @Override
                        public void convert(CommonViewHolder helper, EvaluationSystemShortAnswerListEntity item) {
                            helper.setText(R.id.tv_title,item.getName());
                            helper.setText(R.id.tv_answer,answerMap.get(item.getId()));
                        }
                    };
                    lv_sa.setAdapter(shortAnswerAdapter);
                }
            }
        });

        vFootView.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the current page has not been loaded, for example while its
                // request is pending or after it failed.
                if (!pageMap.containsKey(nowPage)){
                    return;
                }
                //判断当前页是否答完
                for (int i = 0; i <pageMap.get(nowPage).size() ; i++) {
                    // Example: a page with ids a and b where only a is answered ends with isCheck
                    // true. The toast then shows and the page does not move.
                    if (answerMap.containsKey(pageMap.get(nowPage).get(i).getId())){
                        isCheck=false;
                    }else {
                        isCheck=true;
                        break;
                    }
                }
                if (isCheck){
                    Toast.makeText(getApplicationContext(),"您还有未答完的题目",Toast.LENGTH_SHORT).show();
                    return;
                }
                // On the last page the whole answerMap is submitted, because answers from every
                // page stay in it.
                if (nowPage==totalPage){
                    Map<String,Object>mDataMap=new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
                    mDataMap.put("examNumber",getIntent().getStringExtra("examNumber"));
                    mDataMap.put("map", answerMap);
                    String requestText= JSON.toJSONString(mDataMap);
                    submitPresent.submitShortAnswerQuestions(requestText);
                }else {
                    // nowPage is advanced before the cache check, so initData requests the new
                    // page. The callback then displays it, since loadingPage will equal nowPage.
                    nowPage++;
                    if (pageMap.containsKey(nowPage)){
                        tvPage.setText(nowPage+"/"+totalPage);
                        btnNext.setText(totalPage==nowPage ? "提交" : "下一页");
                        shortAnswerAdapter=new CommonAdapter<EvaluationSystemShortAnswerListEntity>(EvaluationSystemShortAnswerActivity.this,pageMap.get(nowPage),R.layout.item_short_answer) {
                            @Override
                            public void convert(CommonViewHolder helper, EvaluationSystemShortAnswerListEntity item) {
                                helper.setText(R.id.tv_title,item.getName());
                                helper.setText(R.id.tv_answer,answerMap.get(item.getId()));

                            }
                        };
                        lv_sa.setAdapter(shortAnswerAdapter);
                    }else {
                        initData();
                    }
                }

            }
        });
        initData();

    }

    /**
     * Builds the page request for nowPage. pageSize is fixed at two questions per page, and idList
     * carries the ids already received.
     */
    private void initData() {
        Map<String,Object>mDataMap=new HashMap<>();
        loadingPage=nowPage;
        mDataMap.put("pageNum",String.valueOf(nowPage));
        mDataMap.put("pageSize","2");
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("idList",list);
        mDataMap.put("qywkBrandId",AppPreferenceImplUtil.getBrandId());
        mDataMap.put("examNumber",getIntent().getStringExtra("examNumber"));
        mDataMap.put("batchId", AppPreferenceImplUtil.getBatchId());
        String requestText=JSON.toJSONString(mDataMap);
        initPresent.showShortAnswerQuestion(requestText);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Clicks on the footer row are ignored.
        if (view==vFootView){
            return;
        }
        final TextView tv_answer=(TextView)view.findViewById(R.id.tv_answer);
        final AnswerDialog dialog=new AnswerDialog(this);
        // While no answer is stored anywhere, the dialog shows answerText. Otherwise it shows the
        // stored answer for the tapped row, which is null if that row is unanswered.
        if (answerMap.isEmpty()){
            dialog.setMessage(answerText);
        }else {
            // position indexes the current page's list directly, because the rows come first and
            // only a footer follows them.
            dialog.setMessage(answerMap.get(pageMap.get(nowPage).get(position).getId()));
        }
        dialog.setSureOnclickListener(new AnswerDialog.onSureOnclickListener() {
            @Override
            public void onSureClick(String refusReason) {
                // An empty or null answer clears the row text and removes the stored answer.
                if ("".equals(refusReason)||refusReason==null){
                    answerMap.remove(pageMap.get(nowPage).get(position).getId());
                    tv_answer.setText("");
                }else {
                    answerMap.put(pageMap.get(nowPage).get(position).getId(),refusReason);
                    tv_answer.setText(refusReason);
                }
                // Kept even when empty, so an emptied answer also empties the preset used while
                // answerMap is empty.
                answerText=refusReason;
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener(new AnswerDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        // let the dialog's input field receive focus and bring up the keyboard
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // ADJUST_RESIZE resizes the dialog window around the keyboard, and STATE_HIDDEN keeps the
        // keyboard hidden until the input is used.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
