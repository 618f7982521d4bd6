package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.QuestionListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "question/"; every reply is the code/message/data envelope.
 */
public interface QuestionService {

    @POST("question/questionList")
    Observable<ResponseEntity<List<List<QuestionListEntity>>>> questionList(@Body RequestBody body);
}
