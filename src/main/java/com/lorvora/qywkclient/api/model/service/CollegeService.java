/*
 * Declares the college endpoints as Retrofit calls. Each method posts the caller's prebuilt
 * RequestBody to its own path under college/ and returns an RxJava 1 Observable of the parsed
 * reply. The interface keeps no state: Retrofit builds the implementation and resolves each
 * relative path against the base URL it was created with. Replies take three shapes:
 * ResponseEntity with a typed data object, ResponseEntity with a list (a list of lists for
 * allCategory), or a raw ResponseEntity whose data has no declared type.
 */
package com.lorvora.qywkclient.api.model.service;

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
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "college/"; every reply is the code/message/data envelope.
 */
public interface CollegeService {

    /**
     * Nothing is sent until the Observable is subscribed. Each subscription posts the request
     * again, so subscribing twice sends it twice.
     */
    @POST("college/accountGet")
    Observable<ResponseEntity<CollegeAccountGet>> accountGet(@Body RequestBody body);

    /**
     * The data field is read as an array, with one CollegeRechargePriceEntity per element.
     */
    @POST("college/rechargePrice")
    Observable<ResponseEntity<List<CollegeRechargePriceEntity>>> rechargePrice(@Body RequestBody body);

    /**
     * This returns the same WxPayUnifiedorderEntity type as SettingService.wbRecharge, so code
     * that reads the order fields works for either call.
     */
    @POST("college/wxPayUnifiedorder")
    Observable<ResponseEntity<WxPayUnifiedorderEntity>> wxPayUnifiedorder(@Body RequestBody body);

    @POST("college/collegeRoom")
    Observable<ResponseEntity<CollegeRoomEntity>> collegeRoom(@Body RequestBody body);

    /**
     * This is a raw ResponseEntity: the type gives data no element type, so only the envelope's
     * own fields are typed. The same holds for every other call declared this way.
     */
    @POST("college/updateRoom")
    Observable<ResponseEntity> updateRoom(@Body RequestBody body);

    /**
     * curriculumOne and curriculumTwo both expect data as an array, of CurriculumOneEntity and
     * CurriculumTwoEntity elements respectively.
     */
    @POST("college/curriculumOne")
    Observable<ResponseEntity<List<CurriculumOneEntity>>> curriculumOne(@Body RequestBody body);

    @POST("college/curriculumTwo")
    Observable<ResponseEntity<List<CurriculumTwoEntity>>> curriculumTwo(@Body RequestBody body);

    @POST("college/addColumn")
    Observable<ResponseEntity> addColumn(@Body RequestBody body);

    @POST("college/updateColumn")
    Observable<ResponseEntity> updateColumn(@Body RequestBody body);

    /**
     * getColumnDetails returns a single ColumnDetailsEntity. getColumnList returns a
     * GetColumnEntity object, not a list, despite its name.
     */
    @POST("college/getColumnDetails")
    Observable<ResponseEntity<ColumnDetailsEntity>> getColumnDetails(@Body RequestBody body);

    @POST("college/getColumnList")
    Observable<ResponseEntity<GetColumnEntity>> getColumnList(@Body RequestBody body);

    @POST("college/getCurriculumList")
    Observable<ResponseEntity<CurriculumEntity>> getCurriculumList(@Body RequestBody body);

    /**
     * Unlike updateCurriculum, the insert call returns typed data, a CurriculumListEntity.
     */
    @POST("college/curriculumInsert")
    Observable<ResponseEntity<CurriculumListEntity>> curriculumInsert(@Body RequestBody body);

    @POST("college/getCurriculum")
    Observable<ResponseEntity<CurriculumDetailEntity>> getCurriculum(@Body RequestBody body);

    @POST("college/influenceList")
    Observable<ResponseEntity<InfluenceEntity>> influenceList(@Body RequestBody body);

    @POST("college/updateCurriculum")
    Observable<ResponseEntity> updateCurriculum(@Body RequestBody body);

    @POST("college/getAttentionList")
    Observable<ResponseEntity<GetAttentionEntity>> getAttentionList(@Body RequestBody body);

    /**
     * cancelAttention and cancelAttentionDetail post to different paths, and both return raw
     * envelopes. addAttention further down is a third path; the body sent decides what each one
     * acts on.
     */
    @POST("college/cancelAttention")
    Observable<ResponseEntity> cancelAttention(@Body RequestBody body);

    @POST("college/getCollectList")
    Observable<ResponseEntity<GetCollectionEntity>> getCollectList(@Body RequestBody body);

    /**
     * cancelCollect, cancelCollectDetail and addCollect follow the same split as the attention
     * calls, each with its own path and a raw envelope.
     */
    @POST("college/cancelCollect")
    Observable<ResponseEntity> cancelCollect(@Body RequestBody body);

    @POST("college/categoryUserget")
    Observable<ResponseEntity<CategoryUsergetEntity>> categoryUserget(@Body RequestBody body);

    /**
     * data is expected as an array of arrays. For example, [[a, b], [c]] becomes an outer list of
     * two inner lists, of sizes 2 and 1.
     */
    @POST("college/allCategory")
    Observable<ResponseEntity<List<List<CollegeAllCategoryListEntity>>>> allCategory(@Body RequestBody body);

    @POST("college/updateCategory")
    Observable<ResponseEntity> updateCategory(@Body RequestBody body);

    @POST("college/getColumnListHomepage")
    Observable<ResponseEntity<ColumnListHomepageEntity>> getColumnListHomepage(@Body RequestBody body);

    @POST("college/getCurriculumListHomepage")
    Observable<ResponseEntity<CurriculumListHomepageEntity>> getCurriculumListHomepage(@Body RequestBody body);

    @POST("college/getOneDetails")
    Observable<ResponseEntity<CollegeOneDetailsEntity>> getOneDetails(@Body RequestBody body);

    @POST("college/addAttention")
    Observable<ResponseEntity> addAttention(@Body RequestBody body);

    @POST("college/cancelAttentionDetail")
    Observable<ResponseEntity> cancelAttentionDetail(@Body RequestBody body);

    @POST("college/addCollect")
    Observable<ResponseEntity> addCollect(@Body RequestBody body);

    @POST("college/cancelCollectDetail")
    Observable<ResponseEntity> cancelCollectDetail(@Body RequestBody body);

    /**
     * collegeMessages returns a typed CollegeMessagesEntity, while delCollegeMessages only returns
     * the envelope.
     */
    @POST("college/collegeMessages")
    Observable<ResponseEntity<CollegeMessagesEntity>> collegeMessages(@Body RequestBody body);

    @POST("college/delCollegeMessages")
    Observable<ResponseEntity> delCollegeMessages(@Body RequestBody body);

    @POST("college/getCollegeBuyHistory")
    Observable<ResponseEntity<CollegeBuyHistoryEntity>> getCollegeBuyHistory(@Body RequestBody body);

    @POST("college/getCollegeBrowsingHistory")
    Observable<ResponseEntity<CollegeBrowsingHistoryEntity>> getCollegeBrowsingHistory(@Body RequestBody body);

    @POST("college/selectMessage")
    Observable<ResponseEntity<SelectMessageEntity>> selectMessage(@Body RequestBody body);

    /**
     * insertMessage returns an InsertMessageEntity, while deleteMessage returns a raw envelope.
     */
    @POST("college/insertMessage")
    Observable<ResponseEntity<InsertMessageEntity>> insertMessage(@Body RequestBody body);

    /**
     * There is no multipart annotation, so an audio upload must arrive as a fully built
     * RequestBody, content type included.
     */
    @POST("college/uploadAudio")
    Observable<ResponseEntity> uploadAudio(@Body RequestBody body);

    @POST("college/deleteMessage")
    Observable<ResponseEntity> deleteMessage(@Body RequestBody body);

    @POST("college/selectComment")
    Observable<ResponseEntity<SelectCommentEntity>> selectComment(@Body RequestBody body);

    @POST("college/rewardList")
    Observable<ResponseEntity<CollegeRewardEntity>> rewardList(@Body RequestBody body);

    @POST("college/getSlideshow")
    Observable<ResponseEntity<SlideshowEntity>> getSlideshow(@Body RequestBody body);

    @POST("college/insertComment")
    Observable<ResponseEntity> insertComment(@Body RequestBody body);

    /**
     * collegeBuy and rewardMoney return raw envelopes. rewardList above is the typed read, a
     * CollegeRewardEntity.
     */
    @POST("college/collegeBuy")
    Observable<ResponseEntity> collegeBuy(@Body RequestBody body);

    @POST("college/rewardMoney")
    Observable<ResponseEntity> rewardMoney(@Body RequestBody body);

    /**
     * judgeStatus is one of the few calls near the end with typed data, a
     * MessagesJudgeStatusEntity.
     */
    @POST("college/judgeStatus")
    Observable<ResponseEntity<MessagesJudgeStatusEntity>> judgeStatus(@Body RequestBody body);

    /**
     * curriculumInviteGuest returns a raw envelope, like the other update-style calls.
     */
    @POST("college/curriculumInviteGuest")
    Observable<ResponseEntity> curriculumInviteGuest(@Body RequestBody body);
}
