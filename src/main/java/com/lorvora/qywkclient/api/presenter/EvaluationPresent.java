/*
 * Wraps the evaluation test requests on EvaluationImpl and delivers each reply to a GeneralView,
 * mostly with one callback per kind of payload. Every method converts its string with the
 * inherited transitionRequest, sends it, and handles the reply in an anonymous ResponseObserver
 * tied to this presenter's context. On success, the login and submit calls pass the whole
 * ResponseEntity to the view and the others pass only the unwrapped data. A reply flagged as an
 * error sends its message to onError, and a login failure goes to onLoginFail. Only
 * showChoiceQuestion forwards errors from its observer's onError; the other methods leave it
 * empty, so such failures reach the view through no callback.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.EvaluationImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.BatchIdEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemShortAnswerEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemUserEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongChooseQuestionsEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongQuestionEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

public class EvaluationPresent  extends BasePresenter<GeneralView> {

    /**
     * A single EvaluationImpl instance carries every request this presenter makes.
     */
    private EvaluationImpl evaluationImpl = new EvaluationImpl();

    public EvaluationPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
    }

    //登录考试系统
    public void loginTest(String str){
        // The untyped ResponseEntity goes whole to onSuccess, the same callback both submit
        // methods use, so the view cannot tell these replies apart by type.
        evaluationImpl.loginTest(transitionRequest(str), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {


            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                // Login failure is forwarded for every method, even where onError is empty, so a
                // failed session still reaches the view.
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }




    //获取batch_id
    public void batchIdTest(String str){
        evaluationImpl.batchIdTest(transitionRequest(str), new ResponseObserver<ResponseEntity<BatchIdEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<BatchIdEntity> data) {


            }

            @Override
            public void onSuccess(ResponseEntity<BatchIdEntity> data) {
                if (data.hasSuccess()) {
                    // Only the BatchIdEntity payload is handed on, through its own callback.
                    mvpView.onBatchIdEntitySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<BatchIdEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    //用户example_id
    public void userTest(String str){
        evaluationImpl.userTest(transitionRequest(str), new ResponseObserver<ResponseEntity<EvaluationSystemUserEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<EvaluationSystemUserEntity> data) {


            }

            @Override
            public void onSuccess(ResponseEntity<EvaluationSystemUserEntity> data) {
                if (data.hasSuccess()) {
                    // The EvaluationSystemUserEntity payload reaches onUserTestSuccess. A reply
                    // with neither flag set is dropped here.
                    mvpView.onUserTestSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<EvaluationSystemUserEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }


    //    选择题查看题目
    public void showChoiceQuestion(String str){
        evaluationImpl.showChoiceQuestion(transitionRequest(str), new ResponseObserver<ResponseEntity<EvaluationSystemTestEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<EvaluationSystemTestEntity> data) {
                // This is the only onError in the class that always calls the view. With null data
                // it passes a null message, so onError implementations must accept null.
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<EvaluationSystemTestEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onChoiceSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<EvaluationSystemTestEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
    //选择题提交答案
    public void submitChoiceQuestions(String str){
        // The untyped reply shares onSuccess with loginTest and submitShortAnswerQuestions.
        evaluationImpl.submitChoiceQuestions(transitionRequest(str), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {


            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }



    //简答题查看题目
    public void showShortAnswerQuestion(String str){
        // Errors for short-answer questions are dropped by the empty onError, unlike those for
        // choice questions.
        evaluationImpl.showShortAnswerQuestion(transitionRequest(str), new ResponseObserver<ResponseEntity<EvaluationSystemShortAnswerEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<EvaluationSystemShortAnswerEntity> data) {


            }

            @Override
            public void onSuccess(ResponseEntity<EvaluationSystemShortAnswerEntity> data) {
                if (data.hasSuccess()) {
                    // Short-answer content goes to onChoiceShortAnswerSuccess, kept apart from
                    // onChoiceSuccess, which handles choice questions.
                    mvpView.onChoiceShortAnswerSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<EvaluationSystemShortAnswerEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }


    //简答题提交答案
    public void submitShortAnswerQuestions(String str){
        // Uses the same reply handling as submitChoiceQuestions, including the empty onError.
        evaluationImpl.submitShortAnswerQuestions(transitionRequest(str), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity data) {


            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }


    //客服端获取选择题的信息
    public void getChoiceQuestionScore(String str){
        evaluationImpl.getChoiceQuestionScore(transitionRequest(str), new ResponseObserver<ResponseEntity<EvaluationSystemWrongQuestionEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<EvaluationSystemWrongQuestionEntity> data) {


            }

            @Override
            public void onSuccess(ResponseEntity<EvaluationSystemWrongQuestionEntity> data) {
                if (data.hasSuccess()) {
                    // The EvaluationSystemWrongQuestionEntity payload is passed on unchanged to
                    // onGetChoiceQuestionScoreSuccess.
                    mvpView.onGetChoiceQuestionScoreSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<EvaluationSystemWrongQuestionEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    //获取错误的答案情况
    public void getWrongChoiceQuestions(String str){
        // The data is read as a list of EvaluationSystemWrongChooseQuestionsEntity. It is handed
        // to the view as it is, so null and empty lists are left to the view to handle.
        evaluationImpl.getWrongChoiceQuestions(transitionRequest(str), new ResponseObserver<ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>>>(context, this) {
            @Override
            public void onError(ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>> data) {


            }

            @Override
            public void onSuccess(ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onGetWrongChoiceQuestionsScoreSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<EvaluationSystemWrongChooseQuestionsEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }


}
