/*
 * Declares the group endpoints as Retrofit calls. Each method posts a prebuilt RequestBody to a
 * path under group/ and returns an RxJava 1 Observable. Most replies are ResponseEntity, either
 * typed with a list, typed with one object, or raw. getJudgeVip is the exception: its reply is
 * parsed straight into JudgeVipEntity with no envelope. Every method is a separate request, sent
 * again on each subscription.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.AddGroupEntity;
import com.lorvora.qywkclient.ui.entity.AddGroupPersonEntity;
import com.lorvora.qywkclient.ui.entity.GainGroupNoticeEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMemberEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.ui.entity.GroupIdentity;
import com.lorvora.qywkclient.ui.entity.GroupListEntity;
import com.lorvora.qywkclient.ui.entity.JudgeVipEntity;
import com.lorvora.qywkclient.ui.entity.NowGroupMsEntity;
import com.lorvora.qywkclient.ui.entity.PersonEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TypeEntity;
import com.lorvora.qywkclient.ui.entity.UserEntity;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "group/"; every reply is the code/message/data envelope.
 */
public interface GroupService {

    /**
     * data is read as an array, with one GroupListEntity per element.
     */
    @POST("group/getGroup")
    Observable<ResponseEntity<List<GroupListEntity>>> getGroup(@Body RequestBody body);

    /**
     * No ResponseEntity wraps this reply, so handling written for the envelope's code and message
     * does not apply to it unchanged.
     */
    @POST("group/getJudgeVip")
    Observable<JudgeVipEntity> getJudgeVip(@Body RequestBody body);

    @POST("group/getPerson")
    Observable<ResponseEntity<List<PersonEntity>>> getPerson(@Body RequestBody body);

    @POST("group/getNowGroup")
    Observable<ResponseEntity<List<NowGroupMsEntity>>> getNowGroup(@Body RequestBody body);

    /**
     * Although named get, the calls from getUpGroup through getGroupTotal all declare raw
     * envelopes with no typed data.
     */
    @POST("group/getUpGroup")
    Observable<ResponseEntity> getUpGroup(@Body RequestBody body);

    @POST("group/getQuitGroup")
    Observable<ResponseEntity> getQuitGroup(@Body RequestBody body);

    @POST("group/getDeleteGroup")
    Observable<ResponseEntity> getDeleteGroup(@Body RequestBody body);

    @POST("group/getAllGagGroup")
    Observable<ResponseEntity> getAllGagGroup(@Body RequestBody body);

    @POST("group/getEscalationGroup")
    Observable<ResponseEntity> getEscalationGroup(@Body RequestBody body);

    /**
     * The spelling Persion picks these paths. getAddPersion returns a raw envelope, while
     * getAddPerson further down returns a list of AddGroupPersonEntity.
     */
    @POST("group/getDeletePersion")
    Observable<ResponseEntity> getDeletePersion(@Body RequestBody body);

    @POST("group/getAddPersion")
    Observable<ResponseEntity> getAddPersion(@Body RequestBody body);

    @POST("group/getNoticeGroup")
    Observable<ResponseEntity> getNoticeGroup(@Body RequestBody body);

    @POST("group/getGroupTotal")
    Observable<ResponseEntity> getGroupTotal(@Body RequestBody body);

    /**
     * getGroupUser through getGroupByGroupId all expect data as an array of the named entity.
     */
    @POST("group/getGroupUser")
    Observable<ResponseEntity<List<UserEntity>>> getGroupUser(@Body RequestBody body);

    @POST("group/getGroupAll")
    Observable<ResponseEntity<List<GroupAllMs>>> getGroupAll(@Body RequestBody body);

    @POST("group/getAddPerson")
    Observable<ResponseEntity<List<AddGroupPersonEntity>>> getAddPerson(@Body RequestBody body);

    @POST("group/getGroupType")
    Observable<ResponseEntity<List<TypeEntity>>> getGroupType(@Body RequestBody body);

    @POST("group/getGroupByGroupId")
    Observable<ResponseEntity<List<GroupIdentity>>> getGroupByGroupId(@Body RequestBody body);

    /**
     * getGroupNoticeMsage returns a single GainGroupNoticeEntity object, not a list.
     */
    @POST("group/getGroupNoticeMsage")
    Observable<ResponseEntity<GainGroupNoticeEntity>> getGroupNoticeMsage(@Body RequestBody body);

    @POST("group/getGroupAllMember")
    Observable<ResponseEntity<List<GroupAllMemberEntity>>> getGroupAllMember(@Body RequestBody body);

    /**
     * getAddGroup expects data as an array of AddGroupEntity.
     */
    @POST("group/getAddGroup")
    Observable<ResponseEntity<List<AddGroupEntity>>> getAddGroup(@Body RequestBody body);
}
