/*
 * Forwards each step of the evaluation system, from login and batch lookup through user data,
 * choice and short-answer questions and their submission, to scores and wrong-answer sets. Each
 * method passes the caller's RequestBody to the EvaluationService method of the same name to get
 * an rx Observable, then hands it with the caller's observer to the inherited sendRequest. No
 * method returns a value, reads the body or calls another method here. The class declares no
 * fields, so any order in which these steps must run is not enforced by this class.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.EvaluationService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.BatchIdEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemShortAnswerEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemUserEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongChooseQuestionsEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongQuestionEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 评测系统相关
 */

public class EvaluationImpl extends BaseApiImpl<EvaluationService> {

    public EvaluationImpl(){
        // As with the college calls, ConstantUrl.getUrl() is read once at construction and is the
        // only setup given to the base class.
        super(ConstantUrl.getUrl());
    }

    /*******************评测系统接口*********************/

    public void loginTest(RequestBody body, ResponseObserver<ResponseEntity> requestObserver){
        // A login reports back only as a raw ResponseEntity, so nothing typed is handed to the
        // observer.
        Observable<ResponseEntity> settingObservable = service.loginTest(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void batchIdTest(RequestBody body, ResponseObserver<ResponseEntity<BatchIdEntity>> requestObserver){
        // The result is a BatchIdEntity; anything later calls need from it has to be carried by
        // callers into their own request bodies.
        Observable<ResponseEntity<BatchIdEntity>> settingObservable = service.batchIdTest(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void userTest(RequestBody body, ResponseObserver<ResponseEntity<EvaluationSystemUserEntity>> requestObserver){
        Observable<ResponseEntity<EvaluationSystemUserEntity>> settingObservable = service.userTest(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void showChoiceQuestion(RequestBody body, ResponseObserver<ResponseEntity<EvaluationSystemTestEntity>> requestObserver){
        Observable<ResponseEntity<EvaluationSystemTestEntity>> settingObservable = service.showChoiceQuestion(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 提交选择题
     */
    public void submitChoiceQuestions(RequestBody body, ResponseObserver<ResponseEntity> requestObserver){
        // Submitting answers returns no typed payload, so scores have to be fetched afterwards
        // through getChoiceQuestionScore.
        Observable<ResponseEntity> settingObservable = service.submitChoiceQuestions(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 展示简答题
     */
    public void showShortAnswerQuestion(RequestBody body, ResponseObserver<ResponseEntity<EvaluationSystemShortAnswerEntity>> requestObserver){
        Observable<ResponseEntity<EvaluationSystemShortAnswerEntity>> settingObservable = service.showShortAnswerQuestion(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 提交简答题
     */
    public void submitShortAnswerQuestions(RequestBody body, ResponseObserver<ResponseEntity> requestObserver){
        Observable<ResponseEntity> settingObservable = service.submitShortAnswerQuestions(body);
        super.sendRequest(settingObservable, requestObserver);
    }
    /**
     * 获取选择题成绩
     */
    public void getChoiceQuestionScore(RequestBody body, ResponseObserver<ResponseEntity<EvaluationSystemWrongQuestionEntity>> requestObserver){
        // The score comes back inside an EvaluationSystemWrongQuestionEntity, not a plain number.
        Observable<ResponseEntity<EvaluationSystemWrongQuestionEntity>> settingObservable = service.getChoiceQuestionScore(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取错题集
     */
    public void getWrongChoiceQuestions(RequestBody body, ResponseObserver<ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>>> requestObserver){
        // Wrong answers arrive as a bare List, which may be empty, and nothing here filters it.
        Observable<ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>>> settingObservable = service.getWrongChoiceQuestions(body);
        super.sendRequest(settingObservable, requestObserver);
    }
}
