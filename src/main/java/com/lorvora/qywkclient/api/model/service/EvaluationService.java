/*
 * Declares the evaluation endpoints as Retrofit calls. Each method posts a prebuilt RequestBody to
 * a path under evaluation/ and returns an RxJava 1 Observable of the reply. Nothing in the
 * interface ties the show, submit and score calls together; each is an independent POST, sent once
 * per subscription.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.BatchIdEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemShortAnswerEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemUserEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongChooseQuestionsEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongQuestionEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "evaluation/"; every reply is the code/message/data envelope.
 */
public interface EvaluationService {

    /**
     * loginTest returns a raw envelope, so its data has no declared type.
     */
    @POST("evaluation/loginTest")
    Observable<ResponseEntity> loginTest(@Body RequestBody body);

    /**
     * batchIdTest returns a single BatchIdEntity in data.
     */
    @POST("evaluation/batchIdTest")
    Observable<ResponseEntity<BatchIdEntity>> batchIdTest(@Body RequestBody body);

    @POST("evaluation/userTest")
    Observable<ResponseEntity<EvaluationSystemUserEntity>> userTest(@Body RequestBody body);

    @POST("evaluation/showChoiceQuestion")
    Observable<ResponseEntity<EvaluationSystemTestEntity>> showChoiceQuestion(@Body RequestBody body);

    /**
     * Both submit calls return raw envelopes. Their results can be read through
     * getChoiceQuestionScore and getWrongChoiceQuestions.
     */
    @POST("evaluation/submitChoiceQuestions")
    Observable<ResponseEntity> submitChoiceQuestions(@Body RequestBody body);

    @POST("evaluation/showShortAnswerQuestion")
    Observable<ResponseEntity<EvaluationSystemShortAnswerEntity>> showShortAnswerQuestion(@Body RequestBody body);

    @POST("evaluation/submitShortAnswerQuestions")
    Observable<ResponseEntity> submitShortAnswerQuestions(@Body RequestBody body);

    /**
     * Although named for a score, the data type here is EvaluationSystemWrongQuestionEntity.
     */
    @POST("evaluation/getChoiceQuestionScore")
    Observable<ResponseEntity<EvaluationSystemWrongQuestionEntity>> getChoiceQuestionScore(@Body RequestBody body);

    /**
     * data is read as an array, with one EvaluationSystemWrongChooseQuestionsEntity per element.
     */
    @POST("evaluation/getWrongChoiceQuestions")
    Observable<ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>>> getWrongChoiceQuestions(@Body RequestBody body);
}
