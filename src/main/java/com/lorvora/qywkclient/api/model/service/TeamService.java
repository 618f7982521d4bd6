/*
 * Declares the app's Retrofit calls for teams and clans. Each method POSTs a caller-built
 * RequestBody to one path under "team/" and returns an RxJava Observable of the ResponseEntity
 * envelope. Where the reply carries a payload, the method binds it to an entity type. The rest use
 * the raw ResponseEntity, so only its code and message have a declared shape. Retrofit sends each
 * request when its Observable is subscribed, so the interface holds no state and needs no order of
 * calls.
 */
package com.lorvora.qywkclient.api.model.service;

import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ClanEntity;
import com.lorvora.qywkclient.ui.entity.MemberEntity;
import com.lorvora.qywkclient.ui.entity.PartnerEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamEntity;
import com.lorvora.qywkclient.ui.entity.TeamListEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the backend area "team/"; every reply is the code/message/data envelope.
 */
public interface TeamService {

    /**
     * Typed reply: the envelope's data is parsed as a TeamEntity.
     */
    @POST("team/myTeam")
    Observable<ResponseEntity<TeamEntity>> myTeam(@Body RequestBody body);

    /**
     * Raw envelope: no payload type is bound, so callers of this and the other untyped calls get
     * only code and message in declared form.
     */
    @POST("team/joinTeam")
    Observable<ResponseEntity> joinTeam(@Body RequestBody body);

    @POST("team/createTeam")
    Observable<ResponseEntity> createTeam(@Body RequestBody body);

    @POST("team/invitationCode")
    Observable<ResponseEntity> invitationCode(@Body RequestBody body);

    @POST("team/memberTeam")
    Observable<ResponseEntity<MemberEntity>> memberTeam(@Body RequestBody body);

    @POST("team/distributorPartner")
    Observable<ResponseEntity<PartnerEntity>> distributorPartner(@Body RequestBody body);

    @POST("team/checkTeam")
    Observable<ResponseEntity<TeamListEntity>> checkTeam(@Body RequestBody body);

    @POST("team/dealTeam")
    Observable<ResponseEntity> dealTeam(@Body RequestBody body);

    @POST("team/isGeneral")
    Observable<ResponseEntity> isGeneral(@Body RequestBody body);

    @POST("team/updateTeamName")
    Observable<ResponseEntity> updateTeamName(@Body RequestBody body);

    @POST("team/updateImg")
    Observable<ResponseEntity> updateImg(@Body RequestBody body);

    @POST("team/checkClan")
    Observable<ResponseEntity<CheckClanEntity>> checkClan(@Body RequestBody body);

    @POST("team/createClan")
    Observable<ResponseEntity> createClan(@Body RequestBody body);

    @POST("team/myClan")
    Observable<ResponseEntity<ClanEntity>> myClan(@Body RequestBody body);

    @POST("team/invitationCodeClan")
    Observable<ResponseEntity> invitationCodeClan(@Body RequestBody body);

    @POST("team/memberApplyUrl")
    Observable<ResponseEntity> memberApplyUrl(@Body RequestBody body);
}
