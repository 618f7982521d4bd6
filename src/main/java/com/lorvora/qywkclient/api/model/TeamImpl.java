/*
 * Team, partner and alliance requests, one public method per server call. Each method passes the
 * caller's RequestBody to the TeamService method of the same name on the inherited service field,
 * then hands the resulting Observable and the caller's ResponseObserver to the inherited
 * sendRequest. Lookups declare typed payloads (TeamEntity, MemberEntity, PartnerEntity,
 * TeamListEntity, CheckClanEntity, ClanEntity). Actions such as joining, creating, reviewing,
 * renaming or uploading declare a raw ResponseEntity. The class keeps no state of its own, so it
 * puts no order on its calls.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.TeamService;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ClanEntity;
import com.lorvora.qywkclient.ui.entity.MemberEntity;
import com.lorvora.qywkclient.ui.entity.PartnerEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamEntity;
import com.lorvora.qywkclient.ui.entity.TeamListEntity;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * The TeamService type argument sets the type of the inherited service field used by every method.
 */
public class TeamImpl extends BaseApiImpl<TeamService> {

    /**
     * The base address comes from ConstantUrl.getUrl(), called once at construction.
     */
    public TeamImpl() {
        super(ConstantUrl.getUrl());
    }

    /**
     * 我的小队
     *
     * @param body
     * @param requestObserver
     */
    public void myTeam(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a TeamEntity.
        Observable<ResponseEntity<TeamEntity>> teamObservable = service.myTeam(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 加入小队
     *
     * @param body
     * @param requestObserver
     */
    public void joinTeam(RequestBody body, ResponseObserver requestObserver) {
        // Raw ResponseEntity; the result is known only from the envelope.
        Observable<ResponseEntity> teamObservable = service.joinTeam(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 创建小队
     *
     * @param body
     * @param requestObserver
     */
    public void createTeam(RequestBody body, ResponseObserver requestObserver) {
        // Raw ResponseEntity; no created team is returned here.
        Observable<ResponseEntity> teamObservable = service.createTeam(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 填写邀请码
     *
     * @param body
     * @param requestObserver
     */
    public void invitationCode(RequestBody body, ResponseObserver requestObserver) {
        // This is the team variant; invitationCodeClan below calls a separate service method, and
        // SettingImpl has its own invitationCode.
        Observable<ResponseEntity> teamObservable = service.invitationCode(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 我的成员
     *
     * @param body
     * @param requestObserver
     */
    public void memberTeam(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a MemberEntity.
        Observable<ResponseEntity<MemberEntity>> teamObservable = service.memberTeam(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * The reply wraps a PartnerEntity; as in the other methods, the request is built only from the
     * caller's body.
     */
    public void distributorPartner(RequestBody body, ResponseObserver requestObserver){
        Observable<ResponseEntity<PartnerEntity>> teamObservable = service.distributorPartner(body);
        super.sendRequest(teamObservable, requestObserver);
    }


    /**
     * 是否有审核信息
     * @param body
     * @param requestObserver
     */
    public void checkTeam(RequestBody body, ResponseObserver requestObserver){
        // The answer to the check arrives as a TeamListEntity, not a boolean, so the caller
        // decides from its contents.
        Observable<ResponseEntity<TeamListEntity>>teamObservable = service.checkTeam(body);
        super.sendRequest(teamObservable,requestObserver);
    }

    /**
     * 审核小队信息
     * @param body
     * @param requestObserver
     */
    public void dealTeam(RequestBody body , ResponseObserver requestObserver){
        // Raw ResponseEntity; the review decision travels in the caller's body.
        Observable<ResponseEntity> teamObservable = service.dealTeam(body);
        super.sendRequest(teamObservable,requestObserver);
    }

    /**
     * 手动成为小队长
     * @param body
     * @param requestObserver
     */
    public void isGeneral(RequestBody body , ResponseObserver requestObserver){
        // Raw ResponseEntity; no team data comes back.
        Observable<ResponseEntity> teamObservable = service.isGeneral(body);
        super.sendRequest(teamObservable,requestObserver);
    }

    /**
     * 修改小队名
     *
     * @param body
     * @param requestObserver
     */
    public void updateTeamName(RequestBody body, ResponseObserver requestObserver) {
        // Raw ResponseEntity; the new name is not echoed back.
        Observable<ResponseEntity> teamObservable = service.updateTeamName(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 上传头像
     *
     * @param body
     * @param requestObserver
     */
    public void updateImg(RequestBody body, ResponseObserver requestObserver) {
        // Shares its name with SettingImpl.updateImg but goes through TeamService.
        Observable<ResponseEntity> teamObservable = service.updateImg(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 检查创建联盟完成情况
     * @param body
     * @param requestObserver
     */
    public void checkClan(RequestBody body, ResponseObserver requestObserver){
        // The reply wraps a CheckClanEntity.
        Observable<ResponseEntity<CheckClanEntity>> teamObservable = service.checkClan(body);
        super.sendRequest(teamObservable,requestObserver);
    }

    /**
     * 创建联盟
     * @param body
     * @param requestObserver
     */
    public void createClan(RequestBody body, ResponseObserver requestObserver) {
        // Raw ResponseEntity; no clan entity is returned on creation.
        Observable<ResponseEntity> teamObservable = service.createClan(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 我的同盟
     * @param body
     * @param requestObserver
     */
    public void myClan(RequestBody body, ResponseObserver requestObserver) {
        // The reply wraps a ClanEntity.
        Observable<ResponseEntity<ClanEntity>> teamObservable = service.myClan(body);
        super.sendRequest(teamObservable, requestObserver);
    }


    /**
     * 填写邀请码
     * @param body
     * @param requestObserver
     */
    public void invitationCodeClan(RequestBody body, ResponseObserver requestObserver) {
        // The alliance counterpart of invitationCode, routed to TeamService.invitationCodeClan.
        Observable<ResponseEntity> teamObservable = service.invitationCodeClan(body);
        super.sendRequest(teamObservable, requestObserver);
    }

    /**
     * 成员邀请
     * @param body
     * @param requestObserver
     */
    public void memberApplyUrl(RequestBody body, ResponseObserver requestObserver){
        // Declared as a raw ResponseEntity, so any link in the reply is not typed here.
        Observable<ResponseEntity> teamObservable = service.memberApplyUrl(body);
        super.sendRequest(teamObservable, requestObserver);
    }
}
