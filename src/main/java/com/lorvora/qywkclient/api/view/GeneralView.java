/*
 * Bundles a large set of typed response handlers onto one ResponseView subclass whose type
 * argument is the raw ResponseEntity. The class is concrete and every method body is empty, so it
 * can be instantiated as is or subclassed, and a subclass overrides only the handlers it needs.
 * Any handler left alone drops its payload without effect. Handlers that share a payload type are
 * still separate methods, so overriding one never changes what another does. The class holds no
 * fields, so there is no shared state and no required call order.
 */
package com.lorvora.qywkclient.api.view;

import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.AddGroupEntity;
import com.lorvora.qywkclient.ui.entity.AddGroupPersonEntity;
import com.lorvora.qywkclient.ui.entity.AppUpdateEntity;
import com.lorvora.qywkclient.ui.entity.BatchIdEntity;
import com.lorvora.qywkclient.ui.entity.CategoryUsergetEntity;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ClanEntity;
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
import com.lorvora.qywkclient.ui.entity.DrawInfoDetailEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemShortAnswerEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemTestEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemUserEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongChooseQuestionsEntity;
import com.lorvora.qywkclient.ui.entity.EvaluationSystemWrongQuestionEntity;
import com.lorvora.qywkclient.ui.entity.FindQuestionEntity;
import com.lorvora.qywkclient.ui.entity.FindQuestionListEntity;
import com.lorvora.qywkclient.ui.entity.GainGroupNoticeEntity;
import com.lorvora.qywkclient.ui.entity.GetAttentionEntity;
import com.lorvora.qywkclient.ui.entity.GetCollectionEntity;
import com.lorvora.qywkclient.ui.entity.GetColumnEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMemberEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.ui.entity.GroupIdentity;
import com.lorvora.qywkclient.ui.entity.GroupListEntity;
import com.lorvora.qywkclient.ui.entity.GroupTotalEntity;
import com.lorvora.qywkclient.ui.entity.ImageUploadEntity;
import com.lorvora.qywkclient.ui.entity.InfluenceEntity;
import com.lorvora.qywkclient.ui.entity.InsertMessageEntity;
import com.lorvora.qywkclient.ui.entity.JudgeVipEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageListEntity;
import com.lorvora.qywkclient.ui.entity.MaterialSearchEntity;
import com.lorvora.qywkclient.ui.entity.MaterialSearchListEntity;
import com.lorvora.qywkclient.ui.entity.MemberEntity;
import com.lorvora.qywkclient.ui.entity.MemberListEntity;
import com.lorvora.qywkclient.ui.entity.MessagesJudgeStatusEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppBuyEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDesEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsUserInfoEntity;
import com.lorvora.qywkclient.ui.entity.MiniPictureEntity;
import com.lorvora.qywkclient.ui.entity.MoneyInfoEntity;
import com.lorvora.qywkclient.ui.entity.NowGroupMsEntity;
import com.lorvora.qywkclient.ui.entity.PartnerEntity;
import com.lorvora.qywkclient.ui.entity.PartnerListEntity;
import com.lorvora.qywkclient.ui.entity.PersonEntity;
import com.lorvora.qywkclient.ui.entity.QuestionListEntity;
import com.lorvora.qywkclient.ui.entity.RecordEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SelectCommentEntity;
import com.lorvora.qywkclient.ui.entity.SelectMessageEntity;
import com.lorvora.qywkclient.ui.entity.SlideshowEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesCategoryEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesListEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleEntity;
import com.lorvora.qywkclient.ui.entity.TeamApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamApplyListEntity;
import com.lorvora.qywkclient.ui.entity.TeamEntity;
import com.lorvora.qywkclient.ui.entity.TeamListDataEntity;
import com.lorvora.qywkclient.ui.entity.TeamListEntity;
import com.lorvora.qywkclient.ui.entity.TeamMApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamMApplyListEntity;
import com.lorvora.qywkclient.ui.entity.TypeEntity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandListEntity;
import com.lorvora.qywkclient.ui.entity.UserEntity;
import com.lorvora.qywkclient.ui.entity.UserVipEntity;
import com.lorvora.qywkclient.ui.entity.VipFunctionEntity;
import com.lorvora.qywkclient.ui.entity.VipInfoEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkDataEntity;
import com.lorvora.qywkclient.ui.entity.WatermarkEntity;
import com.lorvora.qywkclient.ui.entity.WithDrawEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

import java.util.List;

/**
 * Binding the type parameter to the raw ResponseEntity makes onSuccess take a raw ResponseEntity,
 * so the typed payloads for specific results come through the extra handlers declared below.
 */
public class GeneralView extends ResponseView<ResponseEntity> {

    /**
     * Empty, so an error string passed here is ignored unless a subclass overrides this. The same
     * holds for onSuccess and onLoginFail, the three methods this class overrides from
     * ResponseView.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * The parameter is the raw ResponseEntity, so an override that reads typed contents from it
     * must cast or accept an unchecked access.
     */
    @Override
    public void onSuccess(ResponseEntity data) {

    }

    /**
     * Kept apart from onError, so overriding one does not catch what is passed to the other.
     */
    @Override
    public void onLoginFail(String str) {

    }

    /**
     * Delivers a bare String with no entity wrapper, as onTokenidSuccess also does.
     */
    public void onStringSuccess(String data) {

    }

    //水印
    public void onWatermarkSuccess(ResponseEntity<WatermarkEntity> data) {

    }

    /**
     * The payload is a list of lists, so one response can carry several groups of
     * QuestionListEntity items. An override that indexes into it must handle an empty outer list
     * or an empty inner list.
     */
    public void onQuestionSuccess(ResponseEntity<List<List<QuestionListEntity>>> data) {

    }

    public void onTeamSuccess(ResponseEntity<TeamEntity> data) {

    }

    /**
     * From here through onLeadPagSuccess, each payload is a wrapper entity parameterised by its
     * item entity, such as MemberEntity<MemberListEntity>, rather than a ResponseEntity.
     */
    public void onMemberSuccess(MemberEntity<MemberListEntity> data) {

    }

    public void onDistributorPartnerSuccess(PartnerEntity<PartnerListEntity> data) {

    }

    public void onCheckTeamSuccess(TeamListEntity<TeamListDataEntity> data) {

    }

    public void onCheckUserBrand(UserCheckBrandEntity<UserCheckBrandListEntity> data) {

    }

    public void onTeamMApplySuccess(TeamMApplyEntity<TeamMApplyListEntity> data) {

    }

    public void onCreateTeamApplySuccess(TeamApplyEntity<TeamApplyListEntity> data) {

    }

    public void onFindQuestionSuccess(FindQuestionEntity<FindQuestionListEntity> data) {

    }

    public void onMaterialSearchSuccess(MaterialSearchEntity<MaterialSearchListEntity> data) {

    }

    public void onLeadPagSuccess(LeadPageEntity<LeadPageListEntity> data) {

    }

    /**
     * Receives CheckClanEntity directly, whereas onClanSuccess below gets its ClanEntity wrapped
     * inside a ResponseEntity.
     */
    public void onCheckClanSuccess(CheckClanEntity data) {

    }

    public void onClanSuccess(ResponseEntity<ClanEntity> data) {

    }

    /**
     * onGetVipFunctionSuccess, onVipInfoSuccess, onIsVipSuccess and onJudgeVipSuccess each take a
     * different entity type, so their overrides are not interchangeable.
     */
    public void onGetVipFunctionSuccess(VipFunctionEntity data) {

    }

    public void onVipInfoSuccess(VipInfoEntity data) {

    }

    /**
     * onWxPayUnifiedorderSuccess, onWxCreatGroupPayorderSuccess, onWxPayCollegeUnifiedorderSuccess
     * and onWeiBiWxPaySuccess all take WxPayUnifiedorderEntity. Code that should treat them alike
     * has to override each of the four.
     */
    public void onWxPayUnifiedorderSuccess(WxPayUnifiedorderEntity data) {

    }

    public void onWxCreatGroupPayorderSuccess(WxPayUnifiedorderEntity data) {
    }

    /**
     * Receives a List rather than a single entity, so an override that reads the first item needs
     * to handle an empty list.
     */
    public void onSystemMessagesSuccess(List<SystemMessagesListEntity> data) {
    }

    public void onSystemMessagesSingleSuccess(SystemMessagesSingleEntity data) {
    }

    public void onSystemMessagesCategorySuccess(SystemMessagesCategoryEntity data) {
    }

    /**
     * The money handlers here each get a single entity: MoneyInfoEntity, RecordEntity and
     * WithDrawEntity. The detail handler below is the one that gets a list.
     */
    public void onMoneyInfoSuccess(MoneyInfoEntity data) {
    }

    public void onRecordListSuccess(RecordEntity data) {
    }

    public void onWithDrawListSuccess(WithDrawEntity data) {
    }

    /**
     * Receives a list of DrawInfoDetailEntity, while onWithDrawListSuccess above gets one
     * WithDrawEntity despite its name.
     */
    public void onWithDrawInfoDetailSuccess(List<DrawInfoDetailEntity> data) {
    }

    public void onIsVipSuccess(UserVipEntity data) {
    }

    public void onAppSuccess(AppUpdateEntity data) {
    }

    /**
     * onUserTestSuccess, onChoiceSuccess and onChoiceShortAnswerSuccess each take one evaluation
     * entity of its own type.
     */
    public void onUserTestSuccess(EvaluationSystemUserEntity data) {
    }

    public void onChoiceSuccess(EvaluationSystemTestEntity data) {
    }

    public void onGroupSuccess(List<GroupListEntity> data) {
    }

    public void onJudgeVipSuccess(JudgeVipEntity data) {
    }

    public void onPersonSuccess(List<PersonEntity> data) {
    }

    public void onNowGroupSuccess(List<NowGroupMsEntity> data) {
    }

    /**
     * From here through onNoticeGroupSuccess, seven handlers take only the raw ResponseEntity. An
     * override therefore learns which operation finished from which method was called, not from
     * the payload type.
     */
    public void onUpGroupSuccess(ResponseEntity data) {
    }

    public void onQuitGroupSuccess(ResponseEntity data) {
    }

    public void onDeleteGroupSuccess(ResponseEntity data) {
    }

    public void onAllGagGroupSuccess(ResponseEntity data) {
    }

    public void onDeletePersonGroupSuccess(ResponseEntity data) {
    }

    public void onAddPersonGroupSuccess(ResponseEntity data) {
    }

    public void onNoticeGroupSuccess(ResponseEntity data) {
    }

    /**
     * Takes a single GroupTotalEntity, unlike the surrounding group handlers, which receive lists.
     */
    public void onGroupTotalSuccess(GroupTotalEntity data) {
    }

    /**
     * Receives a list of UserEntity, unlike onPersonSuccess, which gets PersonEntity items.
     */
    public void onGroupUserSuccess(List<UserEntity> data) {
    }

    /**
     * onGroupAllSuccess and onGroupAllMemberSuccess take different item types, GroupAllMs and
     * GroupAllMemberEntity, so code written for one does not compile against the other.
     */
    public void onGroupAllSuccess(List<GroupAllMs> data) {
    }

    public void onAddGroupPersonSuccess(List<AddGroupPersonEntity> data) {
    }

    public void onGroupTypeSuccess(List<TypeEntity> data) {
    }

    public void onGroupByGroupIdSuccess(List<GroupIdentity> data) {
    }

    /**
     * Gets a GainGroupNoticeEntity to read, while onNoticeGroupSuccess above gets only a raw
     * ResponseEntity.
     */
    public void onGroupNoticeSuccess(GainGroupNoticeEntity data) {
    }

    public void onGroupAllMemberSuccess(List<GroupAllMemberEntity> data) {
    }

    public void onAddGroupSuccess(List<AddGroupEntity> data) {
    }

    /**
     * Like onStringSuccess, this delivers a bare String. Keeping two methods keeps the two string
     * results apart.
     */
    public void onTokenidSuccess(String data) {
    }

    public void onChoiceShortAnswerSuccess(EvaluationSystemShortAnswerEntity data) {
    }

    /**
     * Gets a single EvaluationSystemWrongQuestionEntity, while
     * onGetWrongChoiceQuestionsScoreSuccess below gets a list of
     * EvaluationSystemWrongChooseQuestionsEntity.
     */
    public void onGetChoiceQuestionScoreSuccess(EvaluationSystemWrongQuestionEntity data) {
    }

    public void onGetWrongChoiceQuestionsScoreSuccess(List<EvaluationSystemWrongChooseQuestionsEntity> data) {
    }

    /**
     * Overloads the earlier onWatermarkSuccess. The compiler picks by the argument's static type,
     * so a WatermarkDataEntity arrives here and a ResponseEntity<WatermarkEntity> arrives at the
     * other, and overriding one leaves the other empty.
     */
    public void onWatermarkSuccess(WatermarkDataEntity data) {
    }

    public void onAccountGetSuccess(CollegeAccountGet data) {
    }

    /**
     * Receives the recharge prices as a list, so an override must handle an empty list.
     */
    public void onRechargePriceSuccess(List<CollegeRechargePriceEntity> data) {
    }

    public void onWxPayCollegeUnifiedorderSuccess(WxPayUnifiedorderEntity data) {
    }

    public void onCollegeRoomSuccess(CollegeRoomEntity data) {
    }

    /**
     * onCurriculumOneSuccess and onCurriculumTwoSuccess both receive lists, but of different item
     * types.
     */
    public void onCurriculumOneSuccess(List<CurriculumOneEntity> data) {
    }

    public void onCurriculumTwoSuccess(List<CurriculumTwoEntity> data) {
    }

    /**
     * The column and curriculum handlers from here through onGetCurriculumSuccess each take a
     * single entity. That includes onCurriculumInsertSuccess, whose CurriculumListEntity is one
     * object, not a list.
     */
    public void onColumnDetailsSuccess(ColumnDetailsEntity data) {
    }

    public void onGetColumnListSuccess(GetColumnEntity data) {
    }

    public void onGetCurriculumListSuccess(CurriculumEntity data) {
    }

    public void onCurriculumInsertSuccess(CurriculumListEntity data) {
    }

    public void onGetCurriculumSuccess(CurriculumDetailEntity data) {
    }

    public void onInfluenceSuccess(InfluenceEntity data) {
    }

    public void onGetAttentionSuccess(GetAttentionEntity data) {
    }

    public void onBatchIdEntitySuccess(BatchIdEntity data) {
    }

    public void onCollectionSuccess(GetCollectionEntity data) {
    }

    public void onWeiBiWxPaySuccess(WxPayUnifiedorderEntity data) {
    }

    /**
     * The only handler in this class that takes AccountBalanceEntity.
     */
    public void onWeiBiYuESuccess(AccountBalanceEntity data) {
    }

    public void onCategoryUsergetSuccess(CategoryUsergetEntity data) {
    }

    /**
     * Like onQuestionSuccess, the payload is nested lists, here of CollegeAllCategoryListEntity.
     * Both levels can be empty.
     */
    public void onAllCategorySuccess(List<List<CollegeAllCategoryListEntity>> data) {
    }

    public void onColumnListHomepageSuccess(ColumnListHomepageEntity data) {
    }

    public void onCurriculumListHomepageSuccess(CurriculumListHomepageEntity data) {
    }

    public void onGetOneDetailsSuccess(CollegeOneDetailsEntity data) {
    }

    public void onMsgGetSuccess(CollegeMessagesEntity data) {
    }

    public void onCollegeBuyHistorySuccess(CollegeBuyHistoryEntity data) {
    }

    public void onCollegeBrowsingHistorySuccess(CollegeBrowsingHistoryEntity data) {
    }

    /**
     * onSelectMessageEntitySuccess, onInsertMessageSuccess and onSelectCommentSuccess take three
     * distinct entity types.
     */
    public void onSelectMessageEntitySuccess(SelectMessageEntity data) {
    }

    public void onInsertMessageSuccess(InsertMessageEntity data) {
    }

    public void onSelectCommentSuccess(SelectCommentEntity data) {
    }

    public void onRewardSuccess(CollegeRewardEntity data) {
    }

    public void onSlideshowSuccess(SlideshowEntity data) {
    }

    public void onJudgeStatusSuccess(MessagesJudgeStatusEntity data) {
    }

    /**
     * From here to the end of the class, each handler takes one entity type that no other method
     * in this class uses.
     */
    public void onMiniAppsSuccess(MiniAppsEntity data) {
    }

    public void onMiniAppUserInfoSuccess(MiniAppsUserInfoEntity data) {
    }

    public void onImageUploadSuccess(ImageUploadEntity data) {
    }

    public void onMiniDesSuccess(MiniAppsDesEntity data) {
    }

    public void onMiniPicSuccess(MiniPictureEntity data) {
    }

    public void onMiniAppBuySuccess(MiniAppBuyEntity data) {
    }
}
