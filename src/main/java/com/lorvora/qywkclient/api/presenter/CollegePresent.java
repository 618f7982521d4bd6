/*
 * Turns each college-feature request from the UI into a call on CollegeServiceImpl and routes the
 * reply back to a GeneralView. Every public method but one takes the request as a String, runs it
 * through the inherited transitionRequest, and hands the service an anonymous ResponseObserver
 * built from the inherited context and this presenter; uploadAudio instead passes an already-built
 * okhttp RequestBody through unchanged. Each observer's onSuccess tests hasSuccess before
 * hasError, so one reply reaches at most one of the two view callbacks it chooses between. The
 * only state is the single service instance made in the constructor, shared by every call together
 * with the inherited view reference.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.CollegeServiceImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.CategoryUsergetEntity;
import com.lorvora.qywkclient.ui.entity.CollegeAccountGet;
import com.lorvora.qywkclient.ui.entity.CollegeAllCategoryListEntity;
import com.lorvora.qywkclient.ui.entity.CollegeBrowsingHistoryEntity;
import com.lorvora.qywkclient.ui.entity.CollegeBuyHistoryEntity;
import com.lorvora.qywkclient.ui.entity.CollegeMessagesEntity;
import com.lorvora.qywkclient.ui.entity.CollegeOneDetailsEntity;
import com.lorvora.qywkclient.ui.entity.CollegeRechargePriceEntity;
import com.lorvora.qywkclient.ui.entity.CollegeRewardEntity;
import com.lorvora.qywkclient.ui.entity.CollegeRoomEntity;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ColumnListHomepageEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumOneEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumTwoEntity;
import com.lorvora.qywkclient.ui.entity.GetAttentionEntity;
import com.lorvora.qywkclient.ui.entity.GetCollectionEntity;
import com.lorvora.qywkclient.ui.entity.GetColumnEntity;
import com.lorvora.qywkclient.ui.entity.InfluenceEntity;
import com.lorvora.qywkclient.ui.entity.InsertMessageEntity;
import com.lorvora.qywkclient.ui.entity.MessagesJudgeStatusEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SelectCommentEntity;
import com.lorvora.qywkclient.ui.entity.SelectMessageEntity;
import com.lorvora.qywkclient.ui.entity.SlideshowEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Presenter bound to a GeneralView through BasePresenter; neither mvpView nor context is declared
 * here, so both are the base class's fields, filled from the constructor arguments passed up by
 * super.
 */
public class CollegePresent extends BasePresenter<GeneralView> {

    /**
     * One service instance serves every request; no method reassigns it, so all calls made through
     * this presenter go through the same CollegeServiceImpl.
     */
    private CollegeServiceImpl collegeService;

    /**
     * Context and view go to BasePresenter first, because each observer created below reads
     * context and mvpView through the inherited fields rather than through copies kept here.
     */
    public CollegePresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
        // Created eagerly in the constructor, so every request method can use collegeService right
        // away without a null check.
        collegeService =new CollegeServiceImpl();
    }

    /**
     * Fetches account data as one CollegeAccountGet; the caller's string goes through
     * transitionRequest before the service sees it, so callers pass the raw request text, not a
     * prepared body.
     */
    public void accountGet(String requestBody) {
        // The observer receives context and CollegePresent.this, tying its callbacks to this
        // presenter; being an anonymous inner class, it reaches mvpView through the enclosing
        // instance when the reply arrives.
        collegeService.accountGet(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeAccountGet>>(context, CollegePresent.this) {
            // onError is overridden with an empty body, so for this request nothing reaches the
            // view along that path and the view keeps whatever state it had.
            @Override
            public void onError(ResponseEntity<CollegeAccountGet> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeAccountGet> data) {
                // hasSuccess is tested before hasError, so a reply flagged both ways goes only to
                // the success callback. Example: hasSuccess false and hasError true calls
                // mvpView.onError with the reply's message; both false calls no view method at
                // all.
                if(data.hasSuccess()){
                    // Only the payload from getData is handed over, not the wrapper, so on this
                    // path the view does not see the reply's message.
                    mvpView.onAccountGetSuccess(data.getData());
                }else if(data.hasError()){
                    // The reply's own message text is passed straight to the view; nothing here
                    // formats or replaces it.
                    mvpView.onError(data.getMessage());
                }
            }

            // Login failure has its own view callback, kept apart from onError so the view can
            // react to it differently.
            @Override
            public void onLoginFail(ResponseEntity<CollegeAccountGet> data) {
                // getMessage is called on data without a null check, so this handler relies on the
                // observer passing a non-null reply.
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Requests the recharge price options; the payload is a List handed over as-is, so an empty
     * list still reaches onRechargePriceSuccess rather than being treated as an error.
     */
    public void rechargePrice(String requestBody) {
        collegeService.rechargePrice(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<List<CollegeRechargePriceEntity>>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<List<CollegeRechargePriceEntity>> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<List<CollegeRechargePriceEntity>> data) {
                if(data.hasSuccess()){
                    mvpView.onRechargePriceSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<CollegeRechargePriceEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Requests a payment order; the returned WxPayUnifiedorderEntity goes to
     * onWxPayCollegeUnifiedorderSuccess, whose name differs from this method's, so trace the flow
     * by both names.
     */
    public void wxPayUnifiedorder(String requestBody) {
        collegeService.wxPayUnifiedorder(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<WxPayUnifiedorderEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<WxPayUnifiedorderEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<WxPayUnifiedorderEntity> data) {
                if(data.hasSuccess()){
                    // The order payload goes to the view whole; reading its fields and starting
                    // any further step is left to the view.
                    mvpView.onWxPayCollegeUnifiedorderSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<WxPayUnifiedorderEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Loads room data as one CollegeRoomEntity for onCollegeRoomSuccess; its onError is empty, so
     * a failure reaching that handler reports nothing.
     */
    public void collegeRoom(String requestBody) {
        collegeService.collegeRoom(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeRoomEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeRoomEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeRoomEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCollegeRoomSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeRoomEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Sends a room update; the observer uses the raw ResponseEntity type, so there is no typed
     * payload and success reports the whole reply.
     */
    public void updateRoom(String requestBody) {
        collegeService.updateRoom(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    // The wrapper itself goes to the shared mvpView.onSuccess; every write method
                    // that uses this callback sends the same kind of object, so a view that starts
                    // several of them cannot tell from the callback alone which one finished.
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches a list of CurriculumOneEntity and passes it, possibly empty, to
     * onCurriculumOneSuccess.
     */
    public void curriculumOne(String requestBody) {
        collegeService.curriculumOne(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<List<CurriculumOneEntity>>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<List<CurriculumOneEntity>> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<List<CurriculumOneEntity>> data) {
                if(data.hasSuccess()){
                    mvpView.onCurriculumOneSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<CurriculumOneEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Same shape as curriculumOne but with its own service call, payload type and view callback;
     * when editing either, keep each service call paired with its own callback.
     */
    public void curriculumTwo(String requestBody) {
        collegeService.curriculumTwo(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<List<CurriculumTwoEntity>>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<List<CurriculumTwoEntity>> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<List<CurriculumTwoEntity>> data) {
                if(data.hasSuccess()){
                    mvpView.onCurriculumTwoSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<CurriculumTwoEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Creates a column; with a raw ResponseEntity observer, success is reported through the shared
     * onSuccess with the full reply.
     */
    public void addColumn(String requestBody) {
        collegeService.addColumn(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Updates a column; its handlers match addColumn, so the view receives the same onSuccess
     * callback for both and must track which request it sent.
     */
    public void updateColumn(String requestBody) {
        collegeService.updateColumn(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Loads one column's details as a ColumnDetailsEntity for onColumnDetailsSuccess; failures
     * reaching onError are not reported.
     */
    public void getColumnDetails(String requestBody) {
        collegeService.getColumnDetails(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<ColumnDetailsEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<ColumnDetailsEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<ColumnDetailsEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onColumnDetailsSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ColumnDetailsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the column list as a GetColumnEntity; unlike the methods above, this one forwards
     * onError to the view.
     */
    public void getColumnList(String requestBody) {
        collegeService.getColumnList(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<GetColumnEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<GetColumnEntity> data) {
                // data may be null here, so the message falls back to null: a null reply calls
                // onError(null), while a reply with message m calls onError(m), and the view has
                // to accept a null message.
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<GetColumnEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onGetColumnListSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<GetColumnEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the curriculum list as a CurriculumEntity; like getColumnList it forwards onError
     * with a null-guarded message.
     */
    public void getCurriculumList(String requestBody) {
        collegeService.getCurriculumList(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CurriculumEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CurriculumEntity> data) {
                // Same guard as in getColumnList: a null reply gives the view onError(null)
                // instead of a dereference.
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<CurriculumEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onGetCurriculumListSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CurriculumEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Inserts a curriculum and gets a CurriculumListEntity back, delivered to
     * onCurriculumInsertSuccess rather than to the shared onSuccess used by most writes.
     */
    public void curriculumInsert(String requestBody) {
        collegeService.curriculumInsert(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CurriculumListEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CurriculumListEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CurriculumListEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCurriculumInsertSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CurriculumListEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Loads one curriculum's detail as a CurriculumDetailEntity for onGetCurriculumSuccess; its
     * onError is empty.
     */
    public void getCurriculum(String requestBody) {
        collegeService.getCurriculum(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CurriculumDetailEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CurriculumDetailEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CurriculumDetailEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onGetCurriculumSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CurriculumDetailEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches influence data as an InfluenceEntity; onError is forwarded with the same null guard
     * as the other list requests.
     */
    public void influenceList(String requestBody) {
        collegeService.influenceList(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<InfluenceEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<InfluenceEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<InfluenceEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onInfluenceSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<InfluenceEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Updates a curriculum and reports through the shared onSuccess with the raw reply, like the
     * other update calls.
     */
    public void updateCurriculum(String requestBody) {
        collegeService.updateCurriculum(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the attention list as a GetAttentionEntity for onGetAttentionSuccess, forwarding
     * onError with a null-guarded message.
     */
    public void getAttentionList(String requestBody) {
        collegeService.getAttentionList(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<GetAttentionEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<GetAttentionEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<GetAttentionEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onGetAttentionSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<GetAttentionEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Cancels an attention entry from the list; it uses a raw ResponseEntity and the shared
     * onSuccess, unlike cancelAttentionDetail, which calls a separate service method with a typed
     * observer.
     */
    public void cancelAttention(String requestBody) {
        collegeService.cancelAttention(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the collection list as a GetCollectionEntity; note the view callback is
     * onCollectionSuccess, not a name built from this method's.
     */
    public void getCollectList(String requestBody) {
        collegeService.getCollectList(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<GetCollectionEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<GetCollectionEntity> data) {
                // A null reply reaches the view as onError(null), as in the other guarded list
                // requests.
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<GetCollectionEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCollectionSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<GetCollectionEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Cancels a collected item and reports through the shared onSuccess; compare
     * cancelCollectDetail, which uses a separate service call.
     */
    public void cancelCollect(String requestBody) {
        collegeService.cancelCollect(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the user's categories as a CategoryUsergetEntity for onCategoryUsergetSuccess;
     * failures reaching onError are not reported.
     */
    public void categoryUserget(String requestBody) {
        collegeService.categoryUserget(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CategoryUsergetEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CategoryUsergetEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CategoryUsergetEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCategoryUsergetSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CategoryUsergetEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The payload is a list of lists, handed whole to onAllCategorySuccess; nothing here flattens
     * or reorders it, so any grouping of the inner lists is the view's to interpret.
     */
    public void allCategory(String requestBody) {
        collegeService.allCategory(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<List<List<CollegeAllCategoryListEntity>>>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<List<List<CollegeAllCategoryListEntity>>> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<List<List<CollegeAllCategoryListEntity>>> data) {
                if(data.hasSuccess()){
                    mvpView.onAllCategorySuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<List<CollegeAllCategoryListEntity>>> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Updates the category choice and reports through the shared onSuccess with the raw reply.
     */
    public void updateCategory(String requestBody) {
        collegeService.updateCategory(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the homepage column list as a ColumnListHomepageEntity; onError is forwarded with a
     * null-guarded message.
     */
    public void getColumnListHomepage(String requestBody) {
        collegeService.getColumnListHomepage(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<ColumnListHomepageEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<ColumnListHomepageEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<ColumnListHomepageEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onColumnListHomepageSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ColumnListHomepageEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches the homepage curriculum list as a CurriculumListHomepageEntity, with the same
     * forwarded, null-guarded onError as the column variant.
     */
    public void getCurriculumListHomepage(String requestBody) {
        collegeService.getCurriculumListHomepage(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CurriculumListHomepageEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CurriculumListHomepageEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<CurriculumListHomepageEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCurriculumListHomepageSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CurriculumListHomepageEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Loads one item's details as a CollegeOneDetailsEntity for onGetOneDetailsSuccess; its
     * onError is empty.
     */
    public void getOneDetails(String requestBody) {
        collegeService.getOneDetails(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeOneDetailsEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeOneDetailsEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeOneDetailsEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onGetOneDetailsSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeOneDetailsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The observer is typed with CollegeOneDetailsEntity, yet success forwards the whole wrapper
     * to onSuccess, so the view reaches the typed payload only through that wrapper.
     */
    public void addAttention(String requestBody) {
        collegeService.addAttention(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeOneDetailsEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeOneDetailsEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeOneDetailsEntity> data) {
                if(data.hasSuccess()){
                    // Passing data rather than data.getData() means the shared onSuccess gets the
                    // same object type here as from the raw-typed writes.
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeOneDetailsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Cancels attention from a detail screen through its own service call; success is reported the
     * same way as addAttention, through the shared onSuccess.
     */
    public void cancelAttentionDetail(String requestBody) {
        collegeService.cancelAttentionDetail(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeOneDetailsEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeOneDetailsEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeOneDetailsEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeOneDetailsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Adds an item to collections, typed with CollegeOneDetailsEntity and reporting the whole
     * reply through the shared onSuccess.
     */
    public void addCollect(String requestBody) {
        collegeService.addCollect(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeOneDetailsEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeOneDetailsEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeOneDetailsEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeOneDetailsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Cancels a collection from a detail screen through its own service call; handlers match
     * addCollect, so both end in the same onSuccess.
     */
    public void cancelCollectDetail(String requestBody) {
        collegeService.cancelCollectDetail(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeOneDetailsEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeOneDetailsEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeOneDetailsEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeOneDetailsEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches messages as a CollegeMessagesEntity and delivers them to onMsgGetSuccess, a
     * shortened callback name.
     */
    public void collegeMessages(String requestBody) {
        collegeService.collegeMessages(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeMessagesEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeMessagesEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeMessagesEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onMsgGetSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeMessagesEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Deletes messages and reports through the shared onSuccess with the raw reply; failures
     * reaching onError are not reported.
     */
    public void delCollegeMessages(String requestBody) {
        collegeService.delCollegeMessages(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches purchase history as a CollegeBuyHistoryEntity; onError is forwarded with a
     * null-guarded message.
     */
    public void getCollegeBuyHistory(String requestBody) {
        collegeService.getCollegeBuyHistory(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeBuyHistoryEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeBuyHistoryEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeBuyHistoryEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCollegeBuyHistorySuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeBuyHistoryEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches browsing history as a CollegeBrowsingHistoryEntity, forwarding onError like the
     * purchase history call.
     */
    public void getCollegeBrowsingHistory(String requestBody) {
        collegeService.getCollegeBrowsingHistory(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeBrowsingHistoryEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeBrowsingHistoryEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeBrowsingHistoryEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onCollegeBrowsingHistorySuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeBrowsingHistoryEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Queries messages as a SelectMessageEntity for onSelectMessageEntitySuccess; its onError is
     * empty.
     */
    public void selectMessage(String requestBody) {
        collegeService.selectMessage(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<SelectMessageEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<SelectMessageEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<SelectMessageEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onSelectMessageEntitySuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<SelectMessageEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Inserts a message and gets an InsertMessageEntity back, delivered to onInsertMessageSuccess
     * instead of the shared onSuccess.
     */
    public void insertMessage(String requestBody) {
        collegeService.insertMessage(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<InsertMessageEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<InsertMessageEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<InsertMessageEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onInsertMessageSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<InsertMessageEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Takes an okhttp RequestBody and passes it straight to the service, skipping
     * transitionRequest; the caller must build the complete body, since nothing here adds to or
     * checks it.
     */
    public void uploadAudio(RequestBody requestBody) {
        // Beyond the body type, handling matches the other raw-typed writes: success goes to the
        // shared onSuccess and onError is empty.
        collegeService.uploadAudio(requestBody, new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Deletes a message and reports through the shared onSuccess with the raw reply.
     */
    public void deleteMessage(String requestBody) {
        collegeService.deleteMessage(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Queries comments as a SelectCommentEntity for onSelectCommentSuccess; failures reaching
     * onError are not reported.
     */
    public void selectComment(String requestBody) {
        collegeService.selectComment(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<SelectCommentEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<SelectCommentEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<SelectCommentEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onSelectCommentSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<SelectCommentEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches reward records as a CollegeRewardEntity for onRewardSuccess.
     */
    public void rewardList(String requestBody) {
        collegeService.rewardList(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<CollegeRewardEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<CollegeRewardEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<CollegeRewardEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onRewardSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<CollegeRewardEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Fetches slideshow data as a SlideshowEntity for onSlideshowSuccess; its onError is empty.
     */
    public void getSlideshow(String requestBody) {
        collegeService.getSlideshow(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<SlideshowEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<SlideshowEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<SlideshowEntity> data) {
                if(data.hasSuccess()){
                    mvpView.onSlideshowSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<SlideshowEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Posts a comment and reports through the shared onSuccess with the raw reply.
     */
    public void insertComment(String requestBody) {
        collegeService.insertComment(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Submits a purchase; success goes through the shared onSuccess, so the view gets no typed
     * payload and reads anything it needs from the wrapper.
     */
    public void collegeBuy(String requestBody) {
        collegeService.collegeBuy(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Sends a reward payment, handled like collegeBuy: raw reply to the shared onSuccess, message
     * to onError, nothing for an empty onError path.
     */
    public void rewardMoney(String requestBody) {
        collegeService.rewardMoney(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Checks a status and receives a MessagesJudgeStatusEntity, delivered to onJudgeStatusSuccess.
     */
    public void judgeStatus(String requestBody) {
        collegeService.judgeStatus(transitionRequest(requestBody), new ResponseObserver<ResponseEntity<MessagesJudgeStatusEntity>>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity<MessagesJudgeStatusEntity> data) {
            }

            @Override
            public void onSuccess(ResponseEntity<MessagesJudgeStatusEntity> data) {
                if(data.hasSuccess()){
                    // The status payload is passed on without being read here; which branch the
                    // view takes is decided by the view.
                    mvpView.onJudgeStatusSuccess(data.getData());
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MessagesJudgeStatusEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Sends a guest invitation for a curriculum and reports through the shared onSuccess with the
     * raw reply.
     */
    public void curriculumInviteGuest(String requestBody) {
        collegeService.curriculumInviteGuest(transitionRequest(requestBody), new ResponseObserver<ResponseEntity>(context, CollegePresent.this) {
            @Override
            public void onError(ResponseEntity data) {
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                if(data.hasSuccess()){
                    mvpView.onSuccess(data);
                }else if(data.hasError()){
                    mvpView.onError(data.getMessage());
                }
            }

            // As everywhere in this class, login failure goes to its own view callback with the
            // reply's message, kept apart from onError.
            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }
}
