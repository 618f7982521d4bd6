/*
 * Declares the material endpoints as Retrofit calls. Each method posts a prebuilt RequestBody to a
 * path under material/ and returns an RxJava 1 Observable of a ResponseEntity. List and detail
 * reads carry typed data. Uploads, collecting, forwarding and file calls return raw envelopes.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.MaterialEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.entity.ShowPageEntity;
import com.lorvora.qywkclient.ui.entity.addThumbupEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "material/"; every reply is the code/message/data envelope.
 */
public interface MaterialService {

    /**
     * historyList, collectList, materialList and materialListF all return the same MaterialEntity
     * type. The request body decides which items come back.
     */
    @POST("material/historyList")
    Observable<ResponseEntity<MaterialEntity>> historyList(@Body RequestBody body);

    @POST("material/collectList")
    Observable<ResponseEntity<MaterialEntity>> collectList(@Body RequestBody body);

    @POST("material/materialList")
    Observable<ResponseEntity<MaterialEntity>> materialList(@Body RequestBody body);

    @POST("material/materialListF")
    Observable<ResponseEntity<MaterialEntity>> materialListF(@Body RequestBody body);

    @POST("material/getShowPage")
    Observable<ResponseEntity<ShowPageEntity>> getShowPage(@Body RequestBody body);

    /**
     * addThumbup and deleteThumbup share the addThumbupEntity reply type, so either result can
     * update the same view state.
     */
    @POST("material/addThumbup")
    Observable<ResponseEntity<addThumbupEntity>> addThumbup(@Body RequestBody body);

    @POST("material/deleteThumbup")
    Observable<ResponseEntity<addThumbupEntity>> deleteThumbup(@Body RequestBody body);

    /**
     * detailMaterial and detailCollectMaterial post to different paths but both return a
     * MaterialDetailEntity.
     */
    @POST("material/detailMaterial")
    Observable<ResponseEntity<MaterialDetailEntity>> detailMaterial(@Body RequestBody body);

    @POST("material/detailCollectMaterial")
    Observable<ResponseEntity<MaterialDetailEntity>> detailCollectMaterial(@Body RequestBody body);

    @POST("material/materialCollect")
    Observable<ResponseEntity> materialCollect(@Body RequestBody body);

    /**
     * Both category calls expect data as an array, of first-level and second-level category
     * entities.
     */
    @POST("material/showFirstCategory")
    Observable<ResponseEntity<List<FirstCategoryEntity>>> showFirstCategory(@Body RequestBody body);

    @POST("material/showSecondCategory")
    Observable<ResponseEntity<List<SecondCategoryEntity>>> showSecondCategory(@Body RequestBody body);

    /**
     * The upload methods have no multipart annotation, so the caller must build the whole
     * RequestBody, content type included.
     */
    @POST("material/uploadImgText")
    Observable<ResponseEntity> uploadImgText(@Body RequestBody body);

    @POST("material/uploadVideo")
    Observable<ResponseEntity> uploadVideo(@Body RequestBody body);

    @POST("material/uploadImg")
    Observable<ResponseEntity> uploadImg(@Body RequestBody body);

    @POST("material/addTranspond")
    Observable<ResponseEntity> addTranspond(@Body RequestBody body);

    @POST("material/insertLoad")
    Observable<ResponseEntity> insertLoad(@Body RequestBody body);

    /**
     * getSourceFile and getLocalSourceFile return raw envelopes, so any file reference in data has
     * no declared type.
     */
    @POST("material/getSourceFile")
    Observable<ResponseEntity> getSourceFile(@Body RequestBody body);

    @POST("material/getLocalSourceFile")
    Observable<ResponseEntity> getLocalSourceFile(@Body RequestBody body);
}
