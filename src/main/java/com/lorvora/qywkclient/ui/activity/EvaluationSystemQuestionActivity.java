/*
 * Runs a paged choice-question exam: each page of questions is requested from the server as JSON,
 * cached per page, shown in one RecyclerView, and the user's answers are recorded through adapter
 * callbacks until the last page is submitted. initView sets up the list and two presenters, and
 * initData sends a page request whose result arrives in the initView callback object.
 * checkAdapter's listeners move nowPage forward or back and record ticks; on the last page they
 * send the submit request, whose success opens the short-answer screen. The fields are state
 * shared by all callbacks: nowPage selects the entries of setMap, pageMap and checkMap, while
 * listObj, optionMap and sortMap grow across pages and are not reset anywhere in this class.
 * Leaving is blocked by both the title-bar back button and the hardware back key.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.EvaluationPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.TestAdapter;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TestKeyValueEntity;
import com.lorvora.qywkclient.ui.entity.TestOptionKeyValueEntity;
import com.lorvora.qywkclient.ui.entity.TestSequenceKeyValueEntity;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 测试评考 --答题
 */
public class EvaluationSystemQuestionActivity extends BaseActivity {

    /**
     * 1-based page counter. It is the key into setMap and pageMap and, as a string, into checkMap,
     * and it is sent as pageNum.
     */
    private int nowPage = 1;// 当前页
    /**
     * Test ids of every page already passed with Next. They are appended just before the next page
     * is requested and sent as idList; the load error handler trims the last page's ids off again.
     */
    private List<Integer> list = new ArrayList<>();// ids
    private EvaluationPresent initPresent;// 初始化
    private EvaluationPresent submitChoicePresent;// 提交
    private RecyclerView rvTest;// RecyclerView 存放评估测试--答题页面
    private TestAdapter testAdapter;// 测试适配器
    private LinearLayout llPage;//LinearLayout 分页
    private Map<String, TestKeyValueEntity> testMap = new HashMap<>();// sortid--TestKeyValueEntity
    /**
     * Filled in onChoiceSuccess for every loaded question and sent whole as sortIdMap on submit.
     */
    private Map<String, String> sortMap = new HashMap<>();// id--sortid
    private Map<String, List<TestOptionKeyValueEntity>> checkMap = new HashMap<>();//当前页答案 页数--选中集合
    /**
     * Answer per question id: one letter for single choice, or letters each followed by '#' for
     * multiple choice. As a TreeMap it stays sorted by id string, and it is sent as map on submit.
     */
    private TreeMap<String, String> optionMap = new TreeMap<>();//选项 id--sing|mul
    private List<Map> sortList = new ArrayList<>();//id--sortid 集合
    private List<Map> optionList = new ArrayList<>();//选项集合
    private List<Map> optionCheckList = new ArrayList<>();//选中状态集合
    private Map<Integer, TestSequenceKeyValueEntity> sequenceMap = new HashMap<>();
    /**
     * Page number to that page's loaded questions. Next and Previous rebind from it instead of
     * requesting a page again.
     */
    private Map<Integer, EvaluationSystemTestEntity> pageMap = new HashMap<>();// 测试评估实体类 下页
    private String examNumber;//批习班次
    /**
     * Taken from countPage of each loaded page; Next submits instead of paging when nowPage equals
     * it.
     */
    private int totalPage = 1;//总页数
    /**
     * One flag entity per loaded question across all pages, in load order, addressed as sortId -
     * 1. This lines up only while sort ids run 1, 2, 3... across pages; for example, the first
     * question of page 2 with sortId 11 is index 10.
     */
    private List<TestOptionKeyValueEntity> listObj = new ArrayList<>();//列表
    private List<String> cList = new ArrayList<>();//列表
    /**
     * Sort ids answered on the current page. After the first tick on a page it is the same object
     * stored in setMap for that page, so later adds and removes show through setMap too.
     */
    private Set<String> checkSet = new HashSet<>();//是否选中--下一页校验用
    /**
     * Next compares the size of this page's set with the number of questions shown.
     */
    private Map<Integer, Set<String>> setMap = new HashMap<>();//当前页答案sortid--选中集合-页数

    private UITitleBar titleBar;

    /**
     * Sets up the title bar, registers with ExitApplication, then calls initView, which sends the
     * first page request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system_question);

        titleBar = initTitle("示例品牌总代理答题测试");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // The title-bar back button only shows a toast, so the exam screen cannot be left from it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "正在进行测评考试", Toast.LENGTH_SHORT).show();
            }
        });
        ExitApplication.getInstance().addActivity(this);
        initView();
    }


    /**
     * Consumes the back key with a toast so the exam cannot be left; other keys return false and
     * are not handled here.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplicationContext(), "正在进行测评考试", Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * initView初始化
     */
    private void initView() {
        // examNumber must come in the launching intent. It goes into every page request and the
        // submit request, and it is passed on to the next screen.
        Intent intent = this.getIntent();
        examNumber = intent.getStringExtra("examNumber");
        rvTest = (RecyclerView) findViewById(R.id.rvTest);
        llPage = (LinearLayout) findViewById(R.id.llPage);
        rvTest.addItemDecoration(new SpaceItemDecoration(3));
        // A grid with one span, so each question row takes the full width.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvTest.setLayoutManager(manager);
        testAdapter = new TestAdapter(this);
        // initView here is the GeneralView field below, not this method; field initializers run
        // before onCreate, so it is already set. Page loads report to it, and the submit presenter
        // reports to subimtView.
        initPresent = new EvaluationPresent(this, initView);
        submitChoicePresent = new EvaluationPresent(this, subimtView);

        // Requests page 1, since nowPage starts at 1 and list is empty; the adapter gets data only
        // when onChoiceSuccess runs.
        initData();

        // Listeners are attached once; the same adapter instance is reused for every page.
        checkAdapter();

    }

    /**
     * checkAdapter 监听
     */
    private void checkAdapter() {
        testAdapter.setOnBtnNextClickListener(new TestAdapter.OnBtnNextClickListener() {
            @Override
            public void OnBtnNextClickListener(View view, int position, List<EvaluationSystemTestListEntity> mData) {
                // A page counts as complete only when its answered set holds one sort id per shown
                // question. For example, 10 questions shown and 9 ids in setMap.get(nowPage) gives
                // the toast below. A page with no tick yet has no setMap entry and also gets the
                // toast.
                if (setMap.size() != 0 && setMap.get(nowPage) != null) {
                    LogUtils.i("llllllll-----" + mData.size() + "-----" + setMap.get(nowPage).size());
                    if (mData.size() == setMap.get(nowPage).size()) {
                        // On the last page the collected answers are submitted instead of paging.
                        if (totalPage == nowPage) {
                            //点击提交
                            Map<String, Object> mDataMap = new HashMap<>();
                            // userId is sent twice, as userId and qywkUserId. The answers go as
                            // sortIdMap (question id to sort id) and map (question id to answer),
                            // covering every page loaded.
                            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                            mDataMap.put("sortIdMap", sortMap);
                            mDataMap.put("map", optionMap);
                            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                            mDataMap.put("examNumber", examNumber);
                            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                            mDataMap.put("batchId", AppPreferenceImplUtil.getBatchId());
                            String requestText = JSON.toJSONString(mDataMap);
                            // The result arrives in subimtView; on success the activity moves on,
                            // and on error this class does nothing further.
                            submitChoicePresent.submitChoiceQuestions(requestText);
                            checkSet.clear();
                        } else {
                            //点击下一页
                            ++nowPage;
                            // A page already loaded, reached again after going back, is rebound
                            // from pageMap, and its earlier answered set is restored from setMap.
                            if (pageMap.get(nowPage) != null) {
                                if (setMap.get(nowPage) == null)
                                    checkSet = new HashSet<>();
                                else
                                    checkSet = setMap.get(nowPage);
                                testAdapter.setData(pageMap.get(nowPage).getQuestionList(), pageMap.get(nowPage).getCountPage(), nowPage, checkMap);
                                rvTest.setAdapter(testAdapter);
                                if (1 == nowPage) {
                                    setFooterView(rvTest);
                                }
                            } else {
                                // For a page not yet loaded, the test ids of the page just
                                // finished are appended to list before the request, so that if the
                                // request fails, onError can remove exactly that many ids.
                                LogUtils.i("下一页--跳转");
                                checkSet = new HashSet<>();
                                for (int i = 0; i < mData.size(); i++) {
                                    String sId = mData.get(i).getSortId();
                                    // testMap is keyed by sort id and was filled when this page
                                    // was loaded.
                                    String tId = testMap.get(sId).getTestId();
                                    list.add(Integer.valueOf(tId));
                                }
                                initData();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "您还有未选择的题目", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "您还有未选择的题目", Toast.LENGTH_SHORT).show();
                }
            }
        });

        testAdapter.setOnBtnPreviousClickListener(new TestAdapter.OnBtnPreviousClickListener() {
            @Override
            public void OnBtnPreviousClickListener(View view, int position, List<EvaluationSystemTestListEntity> mData) {
                // Previous only rebinds from pageMap and never sends a request.
                if (1 == nowPage) {
                    Toast.makeText(getApplicationContext(), "当前是第一页", Toast.LENGTH_SHORT).show();
                } else {
                    --nowPage;
                    // setMap holds an entry for the earlier page, because Next only left it once
                    // all its questions were ticked.
                    checkSet = setMap.get(nowPage);
                    testAdapter.setData(pageMap.get(nowPage).getQuestionList(), pageMap.get(nowPage).getCountPage(), nowPage, checkMap);
                    rvTest.setAdapter(testAdapter);
                }
            }
        });

        testAdapter.setOnCheckBoxClickListener(new TestAdapter.OnCheckBoxClickListener() {
            @Override
            public void onCheckBoxClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String option) {
                // Each tick marks the question answered on this page and stores the live set in
                // setMap, so Next sees it.
                checkSet.add(evaluation.getSortId());
                LogUtils.i("mData.sizenowPage--" + nowPage);
                setMap.put(nowPage, checkSet);
                LogUtils.i("evaluation.getSortId()------" + evaluation.getSortId() + "-----" + setMap.get(nowPage));
                // sortId is a 1-based running number, so "3" gives listObj index 2; a non-numeric
                // sort id throws NumberFormatException.
                int pos = Integer.valueOf(evaluation.getSortId()) - 1;
                // Single choice: the chosen letter's flag is set and the other five are cleared,
                // and the letter alone becomes the answer. An option outside A-F changes no flag,
                // but the question still counts as answered.
                if ("A".equals(option)) {
                    listObj.get(pos).setA(true);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    // Every page key maps to this same listObj list, which holds the flags of all
                    // loaded questions.
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "A");
                    LogUtils.i("ccccc---" + String.valueOf(checkMap));
                } else if ("B".equals(option)) {

                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(true);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "B");
                } else if ("C".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(true);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "C");
                } else if ("D".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(true);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "D");
                } else if ("E".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(true);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "E");
                } else if ("F".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(true);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "F");
                }
                // optionList and optionCheckList are only rebuilt around the current maps for
                // logging.
                optionList.clear();
                optionList.add(optionMap);
                LogUtils.i("optionMap---(无图单选一行一条数据)---" + String.valueOf(optionList));
                optionCheckList.clear();
                optionCheckList.add(checkMap);
                LogUtils.i("checkMap---(无图单选一行一条数据)---" + String.valueOf(optionCheckList));
            }
        });

        // Same single-choice handling as the listener above; only the log text differs.
        testAdapter.setOnCheckBox2ClickListener(new TestAdapter.OnCheckBox2ClickListener() {
            @Override
            public void onCheckBox2ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String option) {
                checkSet.add(evaluation.getSortId());
                setMap.put(nowPage, checkSet);
                LogUtils.i("evaluation.getSortId()------" + evaluation.getSortId() + "-----" + setMap.get(nowPage));
                int pos = Integer.valueOf(evaluation.getSortId()) - 1;
                if ("A".equals(option)) {
                    listObj.get(pos).setA(true);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "A");
                } else if ("B".equals(option)) {

                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(true);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "B");
                } else if ("C".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(true);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "C");
                } else if ("D".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(true);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "D");
                } else if ("E".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(true);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "E");
                } else if ("F".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(true);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "F");
                }
                optionList.clear();
                optionList.add(optionMap);
                LogUtils.i("optionMap---(无图单选一行两条数据)---" + String.valueOf(optionList));
                optionCheckList.clear();
                optionCheckList.add(checkMap);
                LogUtils.i("checkMap---(无图单选一行两条数据)---" + String.valueOf(optionCheckList));
            }
        });

        testAdapter.setOnCheckBox3ClickListener(new TestAdapter.OnCheckBox3ClickListener() {
            @Override
            public void onCheckBox3ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String option, TreeMap<String, Boolean> cMap) {
                // Multiple choice: the question is first marked answered, then unmarked below if
                // no box is left ticked.
                checkSet.add(evaluation.getSortId());
                setMap.put(nowPage, checkSet);
                LogUtils.i("evaluation.getSortId()------" + evaluation.getSortId() + "-----" + setMap.get(nowPage));
                int pos = Integer.valueOf(evaluation.getSortId()) - 1;
                // With A and C checked the string is "A#C#". With nothing checked it is an empty
                // string, and the question no longer counts as answered.
                String multiple3Str = "";
                // cMap carries the boxes toggled on this row; applyTicks merges them into the
                // question's saved flags and builds the answer string.
                multiple3Str = applyTicks(listObj.get(pos), cMap);
                if (multiple3Str.isEmpty()) {
                    checkSet.remove(evaluation.getSortId());
                }
                // An empty answer is still stored in optionMap under the question id.
                optionMap.put(evaluation.getId(), multiple3Str);
                optionList.clear();
                optionList.add(optionMap);
                LogUtils.i("optionMap---(无图多选一行一条数据)---" + String.valueOf(optionList));
            }
        });
        // Same multiple-choice handling as above, except that checkMap is also refreshed for the
        // page.
        testAdapter.setOnCheckBox4ClickListener(new TestAdapter.OnCheckBox4ClickListener() {
            @Override
            public void onCheckBox4ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, TreeMap<String, Boolean> dMap) {
                checkSet.add(evaluation.getSortId());
                setMap.put(nowPage, checkSet);
                LogUtils.i("evaluation.getSortId()------" + evaluation.getSortId() + "-----" + setMap.get(nowPage));
                String multiple4Str = "";
                int pos = Integer.valueOf(evaluation.getSortId()) - 1;
                multiple4Str = applyTicks(listObj.get(pos), dMap);
                if (multiple4Str.isEmpty()) {
                    checkSet.remove(evaluation.getSortId());
                }
                checkMap.put(String.valueOf(nowPage), listObj);
                optionMap.put(evaluation.getId(), multiple4Str);
                optionList.clear();
                optionList.add(optionMap);
                LogUtils.i("optionMap---(无图多选一行两条数据)---" + String.valueOf(optionList));
            }
        });

        // Single-choice handling for rows with images; the same flag and answer updates as the
        // first listener, without optionCheckList.
        testAdapter.setOnCheckBox5ClickListener(new TestAdapter.OnCheckBox5ClickListener() {
            @Override
            public void onCheckBox5ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, String option) {
                checkSet.add(evaluation.getSortId());
                setMap.put(nowPage, checkSet);
                LogUtils.i("evaluation.getSortId()------" + evaluation.getSortId() + "-----" + setMap.get(nowPage));
                int pos = Integer.valueOf(evaluation.getSortId()) - 1;
                if ("A".equals(option)) {

                    listObj.get(pos).setA(true);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "A");
                } else if ("B".equals(option)) {

                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(true);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "B");
                } else if ("C".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(true);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "C");
                } else if ("D".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(true);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "D");
                } else if ("E".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(true);
                    listObj.get(pos).setF(false);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "E");
                } else if ("F".equals(option)) {
                    listObj.get(pos).setA(false);
                    listObj.get(pos).setB(false);
                    listObj.get(pos).setC(false);
                    listObj.get(pos).setD(false);
                    listObj.get(pos).setE(false);
                    listObj.get(pos).setF(true);
                    checkMap.put(String.valueOf(nowPage), listObj);
                    optionMap.put(evaluation.getId(), "F");
                }
                optionList.clear();
                optionList.add(optionMap);
                LogUtils.i("optionMap---(有图单选一行一条数据)---" + String.valueOf(optionList));
            }
        });
        // Multiple-choice handling for rows with images; same steps as the previous
        // multiple-choice listener.
        testAdapter.setOnCheckBox6ClickListener(new TestAdapter.OnCheckBox6ClickListener() {
            @Override
            public void onCheckBox6ClickListener(View view, int position, EvaluationSystemTestListEntity evaluation, TreeMap<String, Boolean> fMap) {
                checkSet.add(evaluation.getSortId());
                setMap.put(nowPage, checkSet);
                LogUtils.i("evaluation.getSortId()------" + evaluation.getSortId() + "-----" + setMap.get(nowPage));
                int pos = Integer.valueOf(evaluation.getSortId()) - 1;
                String multiple6Str = "";
                multiple6Str = applyTicks(listObj.get(pos), fMap);
                if (multiple6Str.isEmpty()) {
                    checkSet.remove(evaluation.getSortId());
                }
                checkMap.put(String.valueOf(nowPage), listObj);
                optionMap.put(evaluation.getId(), multiple6Str);
                optionList.clear();
                optionList.add(optionMap);
                LogUtils.i("optionMap---(有图多选一行一条数据)---" + String.valueOf(optionList));
            }
        });
    }


    /**
     * ticks holds only the boxes toggled since the row was shown; they are applied to the row's
     * saved flags, and the answer is built from all the flags in A-F order, such as "A#C#".
     */
    private String applyTicks(TestOptionKeyValueEntity flags, TreeMap<String, Boolean> ticks) {
        // Entries come in key order because ticks is a TreeMap. Keys other than A-F are ignored,
        // and a null value would throw when unboxed.
        for (Map.Entry<String, Boolean> entry : ticks.entrySet()) {
            boolean on = entry.getValue();
            if ("A".equals(entry.getKey())) {
                flags.setA(on);
            } else if ("B".equals(entry.getKey())) {
                flags.setB(on);
            } else if ("C".equals(entry.getKey())) {
                flags.setC(on);
            } else if ("D".equals(entry.getKey())) {
                flags.setD(on);
            } else if ("E".equals(entry.getKey())) {
                flags.setE(on);
            } else if ("F".equals(entry.getKey())) {
                flags.setF(on);
            }
        }
        // Worked example: with A and C saved on and ticks {A=false, D=true}, the flags left on are
        // C and D, so the result is "C#D#".
        return (flags.isA() ? "A#" : "") + (flags.isB() ? "B#" : "") + (flags.isC() ? "C#" : "")
                + (flags.isD() ? "D#" : "") + (flags.isE() ? "E#" : "") + (flags.isF() ? "F#" : "");
    }

    /**
     * Data数据处理
     */
    private void initData() {
        // Page request: pageNum is the 1-based nowPage and pageSize is fixed at 10, while idList
        // carries the ids of pages already passed. The body is serialized with fastjson, and the
        // reply is delivered to the initView callbacks.
        Map<String, Object> mDataMap = new HashMap<>();
        mDataMap.put("pageNum", String.valueOf(nowPage));
        mDataMap.put("pageSize", "10");
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("idList", list);
        mDataMap.put("examNumber", examNumber);
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("batchId", AppPreferenceImplUtil.getBatchId());
        String requestText = JSON.toJSONString(mDataMap);
        initPresent.showChoiceQuestion(requestText);
    }

    /**
     * 添加Footer到最底部
     *
     * @param view
     */
    private void setFooterView(RecyclerView view) {
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter adds it as a footer.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_test_footview, view, false);
        testAdapter.addFootView(footer);
    }

    /**
     * 答题  选择题 view
     */
    GeneralView initView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // A failed request for a page not yet loaded rolls back the Next step: nowPage returns
            // to the previous page, its answered set is restored, and the ids appended for it are
            // removed. For example, if list holds 20 ids and the previous page had 10 questions,
            // entries 10 to 19 are cleared. The adapter was not rebound before the request, so the
            // previous page is still on screen.
            if (nowPage > 1 && pageMap.get(nowPage) == null) {
                --nowPage;
                checkSet = setMap.get(nowPage);
                int count = pageMap.get(nowPage).getQuestionList().size();
                list.subList(list.size() - count, list.size()).clear();
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // A rejected login shows the message, clears the stored login and opens LoginActivity.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemQuestionActivity.this, LoginActivity.class);
        }

        @Override
        public void onChoiceSuccess(EvaluationSystemTestEntity data) {
            super.onChoiceSuccess(data);
            // totalPage follows the latest response.
            totalPage = data.getCountPage();
            // One all-false flag entity is appended per question, so listObj grows by the page's
            // question count.
            for (int k = 0; k < data.getQuestionList().size(); k++) {
                TestOptionKeyValueEntity toobj = new TestOptionKeyValueEntity(data.getQuestionList().get(k).getSortId(), false, false, false, false, false, false);
                listObj.add(toobj);
            }
            // The log line is skipped while listObj is still empty, for example when the first
            // response has no questions.
            if (!listObj.isEmpty()) {
                LogUtils.i("nowPage----" + nowPage + "--listObj--" + listObj.get(0).getSortId() + "--" + listObj.get(0).isA());
            }
            // The current page's key points at the shared listObj.
            checkMap.put(String.valueOf(nowPage), listObj);
            // Stores the same page entity for nowPage once per question; with an empty question
            // list, pageMap gets no entry for the page.
            for (int j = 0; j < data.getQuestionList().size(); j++) {
                EvaluationSystemTestEntity ev = new EvaluationSystemTestEntity(data.getQuestionList(), data.getCountPage());
                pageMap.put(nowPage, ev);
            }
            // testMap (sort id to test id and question id) feeds Next's id collection, and sortMap
            // (question id to sort id) goes into the submit request.
            for (int i = 0; i < data.getQuestionList().size(); i++) {
                String id1 = data.getQuestionList().get(i).getSortId();
                String id2 = data.getQuestionList().get(i).getSortId();
                String id3 = data.getQuestionList().get(i).getId();
                TestKeyValueEntity obj = new TestKeyValueEntity(id2, id3);
                testMap.put(id1, obj);
                sortMap.put(id3, id1);
            }

            // sortList gains another reference to the same sortMap on each load; it is only
            // logged.
            sortList.add(sortMap);
            LogUtils.i("sortMap--" + String.valueOf(sortList));
            // The adapter is reset to this page and reattached to the list.
            testAdapter.setData(data.getQuestionList(), data.getCountPage(), nowPage, checkMap);
            rvTest.setAdapter(testAdapter);
            // The footer is added only when page 1 loads.
            if (1 == nowPage) {
                setFooterView(rvTest);
            }
        }
    };

    /**
     * 答题 提交
     */
    GeneralView subimtView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // After a successful submit, the short-answer screen is opened with the same
            // examNumber and this activity is finished.
            super.onSuccess(data);
            Intent intent = new Intent(EvaluationSystemQuestionActivity.this, EvaluationSystemShortAnswerActivity.class);
            intent.putExtra("examNumber", examNumber);
            startActivity(intent);
            AppBaseActivity.finishActivity(EvaluationSystemQuestionActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // Same login-failure handling as for page loads: toast, clear the stored login, open
            // LoginActivity.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(EvaluationSystemQuestionActivity.this, LoginActivity.class);

        }
    };

}
