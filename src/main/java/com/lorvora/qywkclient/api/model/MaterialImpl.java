/*
 * Covers the material feature through MaterialService: lists, detail views, likes, collecting,
 * category lookups, uploads and file lookups. Every method builds an Observable from the inherited
 * service field and passes it, with the caller's observer, to sendRequest. Methods with an ishow
 * flag first ask the observer for a loading or uploading dialog when the flag is true. The flag's
 * position varies: list and detail methods take it last, upload methods take it second, so
 * argument order must follow each signature.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.MaterialService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.entity.ShowPageEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class MaterialImpl extends BaseApiImpl<MaterialService> {

    public MaterialImpl(){super(ConstantUrl.getUrl());}

    /**
     * historyList, collectList, materialList and materialListF all share the payload type
     * ResponseEntity<MaterialEntity>.
     */
    public void historyList(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<MaterialEntity>> materialObservable = service.historyList(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    public void collectList(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<MaterialEntity>> materialObservable = service.collectList(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * With ishow true, the loading dialog is requested before sendRequest. With false, nothing is
     * shown and the request is handed off silently.
     */
    public void materialList(RequestBody requestBody, ResponseObserver requestObserver,boolean ishow) {
        Observable<ResponseEntity<MaterialEntity>> materialObservable = service.materialList(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力加载中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * Same shape as materialList, but delegates to service.materialListF.
     */
    public void materialListF(RequestBody requestBody, ResponseObserver requestObserver,boolean ishow) {
        Observable<ResponseEntity<MaterialEntity>> materialObservable = service.materialListF(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力加载中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    public void getShowPage(RequestBody requestBody, ResponseObserver requestObserver,boolean ishow) {
        Observable<ResponseEntity<ShowPageEntity>> materialObservable = service.getShowPage(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力加载中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * addThumbup and deleteThumbup share the addThumbupEntity payload type, spelled with a
     * lower-case initial as it stands.
     */
    public void addThumbup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<addThumbupEntity>> materialObservable = service.addThumbup(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    public void deleteThumbup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<addThumbupEntity>> materialObservable = service.deleteThumbup(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * detailMaterial and detailCollectMaterial differ only in the service call. Both yield
     * MaterialDetailEntity and show the loading dialog only when ishow is true.
     */
    public void detailMaterial(RequestBody requestBody, ResponseObserver requestObserver,boolean ishow) {
        Observable<ResponseEntity<MaterialDetailEntity>> materialObservable = service.detailMaterial(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力加载中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    public void detailCollectMaterial(RequestBody requestBody, ResponseObserver requestObserver,boolean ishow) {
        Observable<ResponseEntity<MaterialDetailEntity>> materialObservable = service.detailCollectMaterial(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力加载中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * A raw ResponseEntity, so the observer gets no typed payload for the collect action.
     */
    public void materialCollect(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.materialCollect(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * The first- and second-category calls both return lists. The body for the second is built by
     * the caller, and nothing here ties it to a first-category choice.
     */
    public void showFirstCategory(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<FirstCategoryEntity>>> materialObservable = service.showFirstCategory(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    public void showSecondCategory(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<SecondCategoryEntity>>> materialObservable = service.showSecondCategory(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * The upload methods take ishow before the observer, the reverse of the list methods, and
     * request an upload dialog rather than the loading one.
     */
    public void uploadImgText(RequestBody requestBody,boolean ishow, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.uploadImgText(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力上传中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    public void uploadVideo(RequestBody requestBody,boolean ishow, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.uploadVideo(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力上传中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    public void uploadImg(RequestBody requestBody,boolean ishow, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.uploadImg(requestBody);
        if (ishow) {
            requestObserver.showProgressDialog("努力上传中，请稍后...");
        }
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * From here to the end of the class, every call returns a raw ResponseEntity and shows no
     * dialog.
     */
    public void addTranspond(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.addTranspond(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    public void insertLoad(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.insertLoad(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    /**
     * getSourceFile and getLocalSourceFile differ only in the MaterialService method they call.
     */
    public void getSourceFile(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.getSourceFile(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }

    public void getLocalSourceFile(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> materialObservable = service.getLocalSourceFile(requestBody);
        super.sendRequest(materialObservable, requestObserver);
    }
}
