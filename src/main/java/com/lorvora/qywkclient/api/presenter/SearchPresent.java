/*
 * Runs two searches through one SearchServiceImpl and reports each to its own GeneralView callback
 * with the unwrapped payload. On the success path both send replies where hasError holds to
 * onError. They differ in the observer's onError: materialSearch forwards the message, or null
 * without a reply, and findQuestion drops it.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.SearchServiceImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.FindQuestionEntity;
import com.lorvora.qywkclient.ui.entity.MaterialSearchEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

public class SearchPresent extends BasePresenter<GeneralView> {

    /**
     * One search model per presenter, shared by both search methods.
     */
    private SearchServiceImpl searchServiceImpl = new SearchServiceImpl();

    public SearchPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
    }

    /**
     * The FindQuestionEntity payload goes to onFindQuestionSuccess; the empty onError means a
     * failed request leaves the view uncalled.
     */
    public void findQuestion(String param) {
        searchServiceImpl.findQuestion(transitionRequest(param), new ResponseObserver<ResponseEntity<FindQuestionEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<FindQuestionEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<FindQuestionEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onFindQuestionSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<FindQuestionEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The MaterialSearchEntity payload goes to onMaterialSearchSuccess. Unlike findQuestion, a
     * failure still reaches onError, with a null message when there is no reply object.
     */
    public void materialSearch(String param) {
        searchServiceImpl.materialSearch(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialSearchEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialSearchEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<MaterialSearchEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMaterialSearchSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialSearchEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
}
