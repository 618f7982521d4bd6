/*
 * Wraps the group endpoints of GroupService for callers that already hold a built RequestBody.
 * Each public method asks the inherited service field for an Observable and passes it, with the
 * caller's ResponseObserver, to the inherited sendRequest. Nothing is checked or transformed on
 * the way, so the content of the body and the handling of the result belong to the caller and the
 * observer. The methods share no state beyond what the base class holds. None of them shows a
 * progress dialog, unlike several methods in the login and material wrappers.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.GroupService;
import com.lorvora.qywkclient.constant.ConstantUrl;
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

import rx.Observable;

public class GroupImpl extends BaseApiImpl<GroupService> {

    /**
     * ConstantUrl.getUrl() is read once, when the instance is created, and handed to the base
     * constructor.
     */
    public GroupImpl(){super(ConstantUrl.getUrl());}

    /**
     * The payload is a list of GroupListEntity inside ResponseEntity, so the observer has to
     * expect that generic shape.
     */
    public void getGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<GroupListEntity>>> groupObservable = service.getGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Unlike its neighbours, this service result is a bare JudgeVipEntity and not a ResponseEntity
     * wrapper, so the observer receives a different type for this call.
     */
    public void getJudgeVip(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<JudgeVipEntity> groupObservable = service.getJudgeVip(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * The name differs from the service call: this delegates to service.getPerson and yields a
     * list of PersonEntity.
     */
    public void getPersonage(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<PersonEntity>>> groupObservable = service.getPerson(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getNowGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<NowGroupMsEntity>>> groupObservable = service.getNowGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * This call and the action calls that follow it, up to getGroupTotal, declare a raw
     * ResponseEntity, so any payload reaches the observer without a compile-time type.
     */
    public void getUpGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getUpGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Delegates to service.getQuitGroup, whose name lacks the "Up" used here.
     */
    public void getQuitUpGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getQuitGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getDeleteUpGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getDeleteGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getAllGagUpGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getAllGagGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getEscalationGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getEscalationGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Delegates to service.getDeletePersion, spelled as it stands in GroupService.
     */
    public void getDeletePerson(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getDeletePersion(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Calls service.getAddPersion, not service.getAddPerson. The latter is used by
     * getAddPersonGroupMs below and returns a typed list, so swapping the two changes the result
     * type the observer sees.
     */
    public void getAddPerson(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getAddPersion(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getNoticeGroup(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getNoticeGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getGroupTotal(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity> groupObservable = service.getGroupTotal(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getGroupUser(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<UserEntity>>> groupObservable = service.getGroupUser(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getGroupAllMs(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<GroupAllMs>>> groupObservable = service.getGroupAll(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Uses service.getAddPerson and expects a list of AddGroupPersonEntity.
     */
    public void getAddPersonGroupMs(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<AddGroupPersonEntity>>> groupObservable = service.getAddPerson(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getGroupTypeMs(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<TypeEntity>>> groupObservable = service.getGroupType(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Delegates to service.getGroupByGroupId, and callers must use this method's name exactly as
     * spelled, geGroupByGroupIdAll.
     */
    public void geGroupByGroupIdAll(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<GroupIdentity>>> groupObservable = service.getGroupByGroupId(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * This is the only ResponseEntity payload in this class that is a single object,
     * GainGroupNoticeEntity, rather than a list.
     */
    public void getGroupNoticeMs(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<GainGroupNoticeEntity>> groupObservable = service.getGroupNoticeMsage(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    public void getGroupAllMember(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<GroupAllMemberEntity>>> groupObservable = service.getGroupAllMember(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

    /**
     * Delegates to service.getAddGroup and yields a list of AddGroupEntity.
     */
    public void getAddGroupMember(RequestBody requestBody, ResponseObserver requestObserver) {
        Observable<ResponseEntity<List<AddGroupEntity>>> groupObservable = service.getAddGroup(requestBody);
        super.sendRequest(groupObservable, requestObserver);
    }

}
