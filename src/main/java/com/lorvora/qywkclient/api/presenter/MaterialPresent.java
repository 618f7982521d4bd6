/*
 * Sends the screen's material requests through one MaterialImpl and routes each reply to a
 * MaterialView callback. Each public method follows the same path. The string parameter goes
 * through transitionRequest, except in uploadVideo and uploadImg, which take a ready RequestBody.
 * The model call gets an anonymous ResponseObserver built with context and this presenter, and
 * that observer's onSuccess tests hasSuccess and then hasError to pick the view method. A reply
 * that reports neither reaches no view method. When isRefresh is set, three list loaders also save
 * the list payload through AppPreferenceImplUtil, each under its own key constant.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.MaterialImpl;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.entity.ShowPageEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.List;

import okhttp3.RequestBody;

public class MaterialPresent extends BasePresenter<MaterialView> {

    /**
     * One model instance is created with the presenter and shared by every request method below,
     * so all material calls from one screen go through the same MaterialImpl object.
     */
    private MaterialImpl material = new MaterialImpl();

    /**
     * context and mvpView go to BasePresenter; the observers below use context and mvpView without
     * this class declaring them, so they come from the base class.
     */
    public MaterialPresent(Context context, MaterialView mvpView) {
        super(context, mvpView);
    }

    /**
     * Loads a material list and, on a refresh, caches the result under Cache_HomeList_Key.
     * isLoading is passed to the model call after the observer. An error reply or a failed request
     * reaches the view's onError with the reply's message, or null.
     */
    public void materialList(String param, boolean isRefresh, boolean isLoading) {
        material.materialList(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<MaterialEntity> data) {
                // hasSuccess is tested before hasError, so a reply for which both hold is handled
                // as success, and a reply for which neither holds calls no view method at all.
                if (data.hasSuccess()) {
                    // The cache is written before the view is told, and only on a refresh; a load
                    // with isRefresh false leaves whatever payload was cached earlier in place.
                    if (isRefresh) {
                        // 将数据序列化保存本地
                        AppPreferenceImplUtil.putObject(Cache_HomeList_Key, data.getData());
                    }
                    mvpView.onMaterialSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        }, isLoading);
    }

    /**
     * Preference key for the payload that materialList saves on refresh; materialListNew and
     * materialListHot use their own keys, so the three caches stay apart.
     */
    public static final String Cache_HomeList_Key = "Cache_HomeList_Key";

    /**
     * Uses the same model call and success handling as materialList. A refresh caches under
     * Cache_HomeList_Key_New instead, and an error reply or failed request reaches no view
     * callback because onError is empty.
     */
    public void materialListNew(String param, boolean isRefresh, boolean isloading) {
        material.materialList(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MaterialEntity> data) {
                if (data.hasSuccess()) {
                    if (isRefresh) {
                        // 将数据序列化保存本地
                        AppPreferenceImplUtil.putObject(Cache_HomeList_Key_New, data.getData());
                    }
                    mvpView.onMaterialSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        }, isloading);
    }

    /**
     * Loads through MaterialImpl.materialListF rather than materialList and never caches, whatever
     * isloading or the result. The payload still goes to onMaterialSuccess, so the view cannot
     * tell this reply from the other list loaders by its callback.
     */
    public void materialNewTen(String param, boolean isloading) {
        material.materialListF(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MaterialEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMaterialSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        }, isloading);
    }

    /**
     * On success the view gets only the showPage value taken out of the payload, not the whole
     * ShowPageEntity; an error reply or failed request is dropped by the empty onError.
     */
    public void getShowPage(String param, boolean isLoading) {
        material.getShowPage(transitionRequest(param), new ResponseObserver<ResponseEntity<ShowPageEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<ShowPageEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<ShowPageEntity> data) {
                if (data.hasSuccess()) {
                    // getData() is dereferenced at once, so a successful reply is expected to
                    // carry a non-null ShowPageEntity.
                    mvpView.onGetShowPageSuccess(data.getData().getShowPage());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<ShowPageEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        }, isLoading);

    }

    /**
     * Preference keys for cached list payloads. materialListNew writes Cache_HomeList_Key_New and
     * materialListHot writes Cache_HomeList_Key_Hot, so refreshing one list does not overwrite the
     * other's copy.
     */
    public static final String Cache_HomeList_Key_First = "Cache_HomeList_Key_First";
    public static final String Cache_HomeList_Key_Hot = "Cache_HomeList_Key_Hot";
    public static final String Cache_HomeList_Key_New = "Cache_HomeList_Key_New";

    /**
     * Identical to materialListNew except that a refresh caches under Cache_HomeList_Key_Hot. Both
     * call MaterialImpl.materialList with the same arguments apart from param, so whatever
     * separates the two lists must travel in param.
     */
    public void materialListHot(String param, boolean isRefresh, boolean isloading) {
        material.materialList(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialEntity> data) {

            }

            @Override
            public void onSuccess(ResponseEntity<MaterialEntity> data) {
                if (data.hasSuccess()) {
                    if (isRefresh) {
                        // 将数据序列化保存本地
                        AppPreferenceImplUtil.putObject(Cache_HomeList_Key_Hot, data.getData());
                    }
                    mvpView.onMaterialSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        }, isloading);
    }

    /**
     * Loads the collection list. No loading flag is passed to the model, nothing is cached, and
     * the payload goes to the same onMaterialSuccess as the feed loaders. onError forwards the
     * reply's message, or null when there is no reply object.
     */
    public void collectList(String param) {
        material.collectList(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<MaterialEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMaterialSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Handled exactly like collectList, with the same view callbacks, no cache and no loading
     * flag; only the model method differs.
     */
    public void historyList(String param) {
        material.historyList(transitionRequest(param), new ResponseObserver<ResponseEntity<MaterialEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<MaterialEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<MaterialEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMaterialSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<MaterialEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * The whole ResponseEntity, not just its payload, goes to onThumbupSuccess, so the view reads
     * the message and the addThumbupEntity from the reply itself.
     */
    public void addThumbup(String json) {
        material.addThumbup(transitionRequest(json), new ResponseObserver<ResponseEntity<addThumbupEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<addThumbupEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<addThumbupEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onThumbupSuccess(data);

                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<addThumbupEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * Shares onThumbupSuccess with addThumbup, so a view that issues both must track which one is
     * pending to know which request a reply answers.
     */
    public void deleteThumbup(String param) {
        material.deleteThumbup(transitionRequest(param), new ResponseObserver<ResponseEntity<addThumbupEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity<addThumbupEntity> data) {
                mvpView.onError(data == null ? null : data.getMessage());
            }

            @Override
            public void onSuccess(ResponseEntity<addThumbupEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onThumbupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<addThumbupEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }
        });
    }

    /**
     * id is converted by transitionRequest like the other request strings, and showProgressDialog
     * is passed to the model as its last argument. An error reply or failed request reaches no
     * view callback because onError is empty.
     */
    public void detailMaterial(String id, boolean showProgressDialog) {
        material.detailMaterial(transitionRequest(id), new ResponseObserver<ResponseEntity<MaterialDetailEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onSuccess(ResponseEntity<MaterialDetailEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMaterialDetailSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        }, showProgressDialog);
    }

    /**
     * Reports through the same onMaterialDetailSuccess as detailMaterial, so the view cannot tell
     * from the callback which of the two requests produced the detail; only the model method
     * differs.
     */
    public void detailCollectMaterial(String json, boolean isloading) {
        material.detailCollectMaterial(transitionRequest(json), new ResponseObserver<ResponseEntity<MaterialDetailEntity>>(context, this) {
            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onSuccess(ResponseEntity<MaterialDetailEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onMaterialDetailSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        }, isloading);
    }

    /**
     * The observer is typed on the raw ResponseEntity, and the view gets the whole reply through
     * onSuccess. Of the methods reporting to onSuccess, only this one forwards failures to
     * onError, passing a null message when there is no reply object.
     */
    public void materialCollect(String json) {
        material.materialCollect(transitionRequest(json), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {
                mvpView.onError(response == null ? null : response.getMessage());
            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    public void showFirstCategory(String json) {
        // The payload is a List of FirstCategoryEntity, passed to the view as it arrives. An error
        // reply or failed request gives no view callback because onError is empty.
        material.showFirstCategory(transitionRequest(json), new ResponseObserver<ResponseEntity<List<FirstCategoryEntity>>>(context, this) {
            @Override
            public void onSuccess(ResponseEntity<List<FirstCategoryEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onFirstCategorySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<FirstCategoryEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

            @Override
            public void onError(ResponseEntity<List<FirstCategoryEntity>> response) {

            }
        });
    }

    /**
     * Same handling as showFirstCategory for the second category list, reporting a List of
     * SecondCategoryEntity through onSecondCategorySuccess.
     */
    public void showSecondCategory(String json) {
        material.showSecondCategory(transitionRequest(json), new ResponseObserver<ResponseEntity<List<SecondCategoryEntity>>>(context, this) {
            @Override
            public void onSuccess(ResponseEntity<List<SecondCategoryEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onSecondCategorySuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onLoginFail(ResponseEntity<List<SecondCategoryEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

            @Override
            public void onError(ResponseEntity<List<SecondCategoryEntity>> response) {

            }
        });
    }

    public void uploadImgText(String param, boolean isloading) {
        // Here the loading flag goes to the model before the observer, the reverse of the argument
        // order the list loaders use.
        material.uploadImgText(transitionRequest(param), isloading, new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onError(ResponseEntity response) {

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
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    /**
     * The RequestBody goes to the model as given, skipping transitionRequest, so the caller must
     * build the complete body. Success goes to the shared onSuccess, and failures reach no view
     * callback.
     */
    public void uploadVideo(RequestBody json, boolean isloading) {
        material.uploadVideo(json, isloading, new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    /**
     * Same flow as uploadVideo but through MaterialImpl.uploadImg. Both report to onSuccess, so
     * the view must remember which upload it started.
     */
    public void uploadImg(RequestBody json, boolean isloading) {
        material.uploadImg(json, isloading, new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    /**
     * addTranspond, insertLoad, getSourceFile and getLocalSourceFile share one pattern. Each
     * converts param through transitionRequest, passes no loading flag, sends the whole reply to
     * mvpView.onSuccess and has an empty onError.
     */
    public void addTranspond(String param) {
        material.addTranspond(transitionRequest(param), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    /**
     * Reports through the same onSuccess as the uploads and addTranspond, so a screen running more
     * than one of these must keep track of which call a reply belongs to.
     */
    public void insertLoad(String param) {
        material.insertLoad(transitionRequest(param), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    /**
     * Any data in the reply reaches the view only inside the raw ResponseEntity passed to
     * onSuccess; this presenter does not unwrap the payload.
     */
    public void getSourceFile(String param) {
        material.getSourceFile(transitionRequest(param), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }

    /**
     * Handled the same way as getSourceFile; only the MaterialImpl method differs.
     */
    public void getLocalSourceFile(String param) {
        material.getLocalSourceFile(transitionRequest(param), new ResponseObserver<ResponseEntity>(context, this) {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity response) {

            }

            @Override
            public void onLoginFail(ResponseEntity response) {
                mvpView.onLoginFail(response.getMessage());
            }
        });
    }
}
