/*
 * Turns each college operation (recharge, rooms, columns, courses, follows, favourites, custom
 * categories, private messages, comments, likes, purchases and rewards) into a single call over
 * the CollegeService interface. Every method works the same way: it passes the caller's prebuilt
 * RequestBody to the CollegeService method of the same name to get an rx Observable of
 * ResponseEntity, then hands that Observable and the caller's ResponseObserver to the inherited
 * sendRequest. Methods return void, so results and errors reach the caller only through the
 * observer. The class declares no fields and never reads, builds or checks request contents. The
 * service field it uses is inherited, and the constructor's only setup is passing
 * ConstantUrl.getUrl() to the base class.
 */
package com.lorvora.qywkclient.api.model;

import com.dev.app.api.BaseApiImpl;
import com.dev.app.api.ResponseObserver;
import com.lorvora.qywkclient.api.model.service.CollegeService;
import com.lorvora.qywkclient.constant.ConstantUrl;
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

import rx.Observable;

/**
 * 学院相关
 */
public class CollegeServiceImpl extends BaseApiImpl<CollegeService> {

    public CollegeServiceImpl() {
        // ConstantUrl.getUrl() is evaluated once, when the instance is constructed, and its result
        // is the only argument this class passes to the base class.
        super(ConstantUrl.getUrl());
    }

    /****************学院充值*******************/

    public void accountGet(RequestBody body, ResponseObserver<ResponseEntity<CollegeAccountGet>> requestObserver) {
        // The RequestBody is forwarded exactly as received, and the account data comes back only
        // through requestObserver. This two-step shape, get the Observable and then call
        // sendRequest, is repeated unchanged by every method below.
        Observable<ResponseEntity<CollegeAccountGet>> settingObservable = service.accountGet(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * The payload is a whole list of CollegeRechargePriceEntity rather than a single object, so
     * the observer must be declared with the matching nested generic type. Nothing here inspects
     * the list, so an empty list is not treated differently.
     */
    public void rechargePrice(RequestBody body, ResponseObserver<ResponseEntity<List<CollegeRechargePriceEntity>>> requestObserver) {
        Observable<ResponseEntity<List<CollegeRechargePriceEntity>>> settingObservable = service.rechargePrice(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void wxPayUnifiedorder(RequestBody body, ResponseObserver<ResponseEntity<WxPayUnifiedorderEntity>> requestObserver) {
        // Any order or amount data must already be encoded in body, because this method adds
        // nothing to it before forwarding.
        Observable<ResponseEntity<WxPayUnifiedorderEntity>> settingObservable = service.wxPayUnifiedorder(body);
        super.sendRequest(settingObservable, requestObserver);
    }


    public void collegeRoom(RequestBody body, ResponseObserver<ResponseEntity<CollegeRoomEntity>> requestObserver) {
        // This is the read side of the room data; its writes go through updateRoom, which reports
        // back without a typed payload.
        Observable<ResponseEntity<CollegeRoomEntity>> settingObservable = service.collegeRoom(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    public void updateRoom(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // Because ResponseEntity is used raw here, the observer gets no typed data, and callers
        // can rely only on the members ResponseEntity itself declares.
        Observable<ResponseEntity> settingObservable = service.updateRoom(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 开课
     */
    public void curriculumOne(RequestBody body, ResponseObserver<ResponseEntity<List<CurriculumOneEntity>>> requestObserver) {
        // This call and curriculumTwo reach separate service methods with separate element types.
        // Both deliver a List, so an observer written for one cannot be reused for the other.
        Observable<ResponseEntity<List<CurriculumOneEntity>>> settingObservable = service.curriculumOne(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 回看
     */
    public void curriculumTwo(RequestBody body, ResponseObserver<ResponseEntity<List<CurriculumTwoEntity>>> requestObserver) {
        Observable<ResponseEntity<List<CurriculumTwoEntity>>> settingObservable = service.curriculumTwo(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 发表专栏
     */
    public void addColumn(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // Like the other write calls that use raw ResponseEntity, this one has no typed result for
        // the new column to be read from.
        Observable<ResponseEntity> settingObservable = service.addColumn(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 修改专栏
     */
    public void updateColumn(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        Observable<ResponseEntity> settingObservable = service.updateColumn(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取专栏详情
     */
    public void getColumnDetails(RequestBody body, ResponseObserver<ResponseEntity<ColumnDetailsEntity>> requestObserver) {
        // This returns a single ColumnDetailsEntity for whatever column the body identifies,
        // unlike getColumnList, which returns a GetColumnEntity wrapper.
        Observable<ResponseEntity<ColumnDetailsEntity>> settingObservable = service.getColumnDetails(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 分页获取专栏列表
     */
    public void getColumnList(RequestBody body, ResponseObserver<ResponseEntity<GetColumnEntity>> requestObserver) {
        // Any paging parameters must be placed in body by the caller, since this method forwards
        // the body and does not track pages.
        Observable<ResponseEntity<GetColumnEntity>> settingObservable = service.getColumnList(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /************************课程相关**********************/

    /**
     * 获取该专栏下所有课程List
     */
    public void getCurriculumList(RequestBody body, ResponseObserver<ResponseEntity<CurriculumEntity>> requestObserver) {
        // The result for a column's courses arrives wrapped in one CurriculumEntity, not as a bare
        // List.
        Observable<ResponseEntity<CurriculumEntity>> settingObservable = service.getCurriculumList(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 发布课程
     */
    public void curriculumInsert(RequestBody body, ResponseObserver<ResponseEntity<CurriculumListEntity>> requestObserver) {
        // Unlike most write calls here, publishing a course declares a typed result,
        // CurriculumListEntity, so the observer can read data about the published course.
        Observable<ResponseEntity<CurriculumListEntity>> settingObservable = service.curriculumInsert(body);
        super.sendRequest(settingObservable, requestObserver);
    }


    /**
     * 获取课程详情
     */
    public void getCurriculum(RequestBody body, ResponseObserver<ResponseEntity<CurriculumDetailEntity>> requestObserver) {
        // This call reads one course; updateCurriculum below is the write counterpart and returns
        // an untyped ResponseEntity.
        Observable<ResponseEntity<CurriculumDetailEntity>> settingObservable = service.getCurriculum(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 关注影响力列表
     */
    public void influenceList(RequestBody body, ResponseObserver<ResponseEntity<InfluenceEntity>> requestObserver) {
        // The result is a single InfluenceEntity wrapper, and any listing inside it is defined by
        // that entity rather than by this method.
        Observable<ResponseEntity<InfluenceEntity>> settingObservable = service.influenceList(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 修改课程
     */
    public void updateCurriculum(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        Observable<ResponseEntity> settingObservable = service.updateCurriculum(body);
        super.sendRequest(settingObservable, requestObserver);
    }


    /**
     * 获取关注列表
     */
    public void getAttentionList(RequestBody body, ResponseObserver<ResponseEntity<GetAttentionEntity>> requestObserver) {
        // This reads the follow list; cancelAttention and addAttention are the writes that change
        // it.
        Observable<ResponseEntity<GetAttentionEntity>> settingObservable = service.getAttentionList(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 关注取消
     */
    public void cancelAttention(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // This reaches service.cancelAttention, which is a different service method from the one
        // cancelAttentionDetail further down calls, so the two are not interchangeable even though
        // both cancel a follow.
        Observable<ResponseEntity> settingObservable = service.cancelAttention(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取收藏列表
     */
    public void getCollectList(RequestBody body, ResponseObserver<ResponseEntity<GetCollectionEntity>> requestObserver) {
        // This reads the favourites list; cancelCollect below reaches a different service method
        // from cancelCollectDetail.
        Observable<ResponseEntity<GetCollectionEntity>> settingObservable = service.getCollectList(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 收藏取消
     */
    public void cancelCollect(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        Observable<ResponseEntity> settingObservable = service.cancelCollect(body);
        super.sendRequest(settingObservable, requestObserver);
    }


    /**
     * 获取该用户的自定义分类
     */
    public void categoryUserget(RequestBody body, ResponseObserver<ResponseEntity<CategoryUsergetEntity>> requestObserver) {
        // This returns the user's own categories as one CategoryUsergetEntity; allCategory returns
        // the full nested breakdown.
        Observable<ResponseEntity<CategoryUsergetEntity>> settingObservable = service.categoryUserget(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 获取该用户所有课程明细清单include缓冲
     */
    public void allCategory(RequestBody body, ResponseObserver<ResponseEntity<List<List<CollegeAllCategoryListEntity>>>> requestObserver) {
        // The payload is a list of lists, so each outer element is itself a List of
        // CollegeAllCategoryListEntity. Observers must iterate two levels, and either level may be
        // empty.
        Observable<ResponseEntity<List<List<CollegeAllCategoryListEntity>>>> settingObservable = service.allCategory(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 修改明细分类，文件夹命名，是否隐藏
     */
    public void updateCategory(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // Renaming, recategorising and hiding all go through this one call, so the body alone
        // decides which of these changes is made.
        Observable<ResponseEntity> settingObservable = service.updateCategory(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /************************学院专栏相关***********************************/

    /**
     * 专栏列表首页
     */
    public void getColumnListHomepage(RequestBody body, ResponseObserver<ResponseEntity<ColumnListHomepageEntity>> requestObserver) {
        // This call and getCurriculumListHomepage feed separate homepage lists through separate
        // service methods and entity types.
        Observable<ResponseEntity<ColumnListHomepageEntity>> settingObservable = service.getColumnListHomepage(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 课程列表首页
     */
    public void getCurriculumListHomepage(RequestBody body, ResponseObserver<ResponseEntity<CurriculumListHomepageEntity>> requestObserver) {
        Observable<ResponseEntity<CurriculumListHomepageEntity>> settingObservable = service.getCurriculumListHomepage(body);
        super.sendRequest(settingObservable, requestObserver);
    }
    /************************学院购买相关 *********************************/

    /**
     * 扫一扫页面
     */
    public void getOneDetails(RequestBody body, ResponseObserver<ResponseEntity<CollegeOneDetailsEntity>> requestObserver) {
        // A single CollegeOneDetailsEntity comes back for whatever item the body identifies.
        Observable<ResponseEntity<CollegeOneDetailsEntity>> settingObservable = service.getOneDetails(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 关注
     */
    public void addAttention(RequestBody body, ResponseObserver requestObserver) {
        // requestObserver is declared as a raw ResponseObserver here and in the three methods
        // after it. The compiler therefore does not check the observer's type parameter against
        // the ResponseEntity that sendRequest is given.
        Observable<ResponseEntity> settingObservable = service.addAttention(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 关注取消
     */
    public void cancelAttentionDetail(RequestBody body, ResponseObserver requestObserver) {
        // This goes through service.cancelAttentionDetail, not service.cancelAttention, and takes
        // a raw observer rather than a ResponseObserver<ResponseEntity>.
        Observable<ResponseEntity> settingObservable = service.cancelAttentionDetail(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 收藏
     */
    public void addCollect(RequestBody body, ResponseObserver requestObserver) {
        // Adding a favourite gives no typed result, so success can only be judged from
        // ResponseEntity's own members.
        Observable<ResponseEntity> settingObservable = service.addCollect(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 收藏取消
     */
    public void cancelCollectDetail(RequestBody body, ResponseObserver requestObserver) {
        // This is the favourite-cancel path that pairs with addCollect above. cancelCollect is a
        // separate call to a separate service method.
        Observable<ResponseEntity> settingObservable = service.cancelCollectDetail(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 私信页面
     */
    public void collegeMessages(RequestBody body, ResponseObserver<ResponseEntity<CollegeMessagesEntity>> requestObserver) {
        // This returns the private-message page as one CollegeMessagesEntity; deleting or
        // cancelling messages goes through delCollegeMessages.
        Observable<ResponseEntity<CollegeMessagesEntity>> settingObservable = service.collegeMessages(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 删除和取消
     */
    public void delCollegeMessages(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // Both deleting and cancelling use this single call, so the body must carry whatever tells
        // the two apart.
        Observable<ResponseEntity> settingObservable = service.delCollegeMessages(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 已购买课程
     */
    public void getCollegeBuyHistory(RequestBody body, ResponseObserver<ResponseEntity<CollegeBuyHistoryEntity>> requestObserver) {
        // Purchased courses and browsing history are read through two separate service methods
        // with their own entity types.
        Observable<ResponseEntity<CollegeBuyHistoryEntity>> settingObservable = service.getCollegeBuyHistory(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 浏览记录接口
     */
    public void getCollegeBrowsingHistory(RequestBody body, ResponseObserver<ResponseEntity<CollegeBrowsingHistoryEntity>> requestObserver) {
        Observable<ResponseEntity<CollegeBrowsingHistoryEntity>> settingObservable = service.getCollegeBrowsingHistory(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 查询互动评论
     */
    public void selectMessage(RequestBody body, ResponseObserver<ResponseEntity<SelectMessageEntity>> requestObserver) {
        // This reads interactive comments; insertMessage, uploadAudio and deleteMessage are the
        // writes on the same comment area.
        Observable<ResponseEntity<SelectMessageEntity>> settingObservable = service.selectMessage(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 互动评论功能
     */
    public void insertMessage(RequestBody body, ResponseObserver<ResponseEntity<InsertMessageEntity>> requestObserver) {
        // Posting a comment returns an InsertMessageEntity, so the observer can use data about the
        // new comment.
        Observable<ResponseEntity<InsertMessageEntity>> settingObservable = service.insertMessage(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 上传语音
     */
    public void uploadAudio(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // The audio is sent inside the okhttp3 RequestBody, so its content type and encoding are
        // whatever the caller built into body.
        Observable<ResponseEntity> settingObservable = service.uploadAudio(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 删除互动评论
     */
    public void deleteMessage(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        Observable<ResponseEntity> settingObservable = service.deleteMessage(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 查询点赞
     */
    public void selectComment(RequestBody body, ResponseObserver<ResponseEntity<SelectCommentEntity>> requestObserver) {
        // This reads likes; insertComment further down adds one and returns no typed payload.
        Observable<ResponseEntity<SelectCommentEntity>> settingObservable = service.selectComment(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 点赞列表
     */
    public void rewardList(RequestBody body, ResponseObserver<ResponseEntity<CollegeRewardEntity>> requestObserver) {
        // This call and selectComment reach different service methods and return different entity
        // types.
        Observable<ResponseEntity<CollegeRewardEntity>> settingObservable = service.rewardList(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 首页轮播图管理
     */
    public void getSlideshow(RequestBody body, ResponseObserver<ResponseEntity<SlideshowEntity>> requestObserver) {
        // Homepage carousel data arrives as one SlideshowEntity.
        Observable<ResponseEntity<SlideshowEntity>> settingObservable = service.getSlideshow(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 点赞
     */
    public void insertComment(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        Observable<ResponseEntity> settingObservable = service.insertComment(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 课程购买
     */
    public void collegeBuy(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // A purchase reports back only a raw ResponseEntity, so any outcome details have to come
        // from ResponseEntity's own members.
        Observable<ResponseEntity> settingObservable = service.collegeBuy(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 打赏
     */
    public void rewardMoney(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // This is a separate call from collegeBuy and goes through its own service method, even
        // though its result type is the same.
        Observable<ResponseEntity> settingObservable = service.rewardMoney(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 判断是否为管理人员
     */
    public void judgeStatus(RequestBody body, ResponseObserver<ResponseEntity<MessagesJudgeStatusEntity>> requestObserver) {
        // The answer comes back in a MessagesJudgeStatusEntity, and callers read the status from
        // that entity.
        Observable<ResponseEntity<MessagesJudgeStatusEntity>> settingObservable = service.judgeStatus(body);
        super.sendRequest(settingObservable, requestObserver);
    }

    /**
     * 专栏邀请嘉宾者参与
     */
    public void curriculumInviteGuest(RequestBody body, ResponseObserver<ResponseEntity> requestObserver) {
        // This is the last write call; like the others, it forwards body untouched and offers no
        // typed result.
        Observable<ResponseEntity> settingObservable = service.curriculumInviteGuest(body);
        super.sendRequest(settingObservable, requestObserver);
    }
}
