/*
 * Holds one purchase-history row. It has column fields (head image, title, subhead, price, update
 * count) and curriculum fields (price, title, subhead, head image, episode count) side by side,
 * next to a kind string and a teacher name, and nothing here decides which set applies. The order
 * part records the buyer and bought user ids, the brand, column and curriculum ids, the introducer
 * id, price, pay type, platform and introducer commissions, create time and remark. Every value,
 * money included, is a string held as received. The class does no computation, so any totals or
 * checks happen in callers.
 */
package com.lorvora.qywkclient.ui.entity;

public class CollegeBuyHistoryListEntity {
    /**
     * columnHeadImage
     */
    private String columnHeadImage;
    /**
     * columnTitle
     */
    private String columnTitle;
    /**
     * columnSubhead
     */
    private String columnSubhead;
    /**
     * columnPrice
     */
    private String columnPrice;
    /**
     * teacherName
     */
    private String teacherName;
    /**
     * updateCounts
     */
    private String updateCounts;
    /**
     * curriculumPrice 课程金额
     */
    private String curriculumPrice;
    /**
     * curriculumTitle   课程title
     */
    private String curriculumTitle;
    /**
     * curriculumSubhead   课程副标题
     */
    private String curriculumSubhead;
    /**
     * curriculumHeadImage  课程 图
     */
    private String curriculumHeadImage;
    /**
     * curriculumNum   集数
     */
    private String curriculumNum;
    /**
     * kind
     */
    private String kind;

    /**
     * id
     */
    private String id;
    /**
     * 购买用户ID  qywkUserId
     */
    private String qywkUserId;
    /**
     * 被购买用户ID  qywkRoomUserId
     */
    private String qywkRoomUserId;
    /**
     * 品牌ID  qywkBrandId
     */
    private String qywkBrandId;
    /**
     * 专栏ID    qywkColumnId
     */
    private String qywkColumnId;
    /**
     * 课程ID    qywkCurriculumId
     */
    private String qywkCurriculumId;
    /**
     * 推荐人Id  introducerId
     */
    private String introducerId;
    /**
     * 购买金额  price
     */
    private String price;
    /**
     * 支付类型  payType
     */
    private String payType;
    /**
     * 平台总收益  platformCommission
     */
    private String platformCommission;
    /**
     * 推荐商总收益   introducerCommission
     */
    private String introducerCommission;
    /**
     * 创建时间   createTime
     */
    private String createTime;
    /**
     * remark
     */
    private String remark;

    /**
     * Getters and setters below follow a different order than the fields, and each pair touches
     * only its own field.
     */
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnHeadImage() {
        return columnHeadImage;
    }

    public void setColumnHeadImage(String columnHeadImage) {
        this.columnHeadImage = columnHeadImage;
    }

    public String getColumnSubhead() {
        return columnSubhead;
    }

    public void setColumnSubhead(String columnSubhead) {
        this.columnSubhead = columnSubhead;
    }

    public String getColumnPrice() {
        return columnPrice;
    }

    public void setColumnPrice(String columnPrice) {
        this.columnPrice = columnPrice;
    }

    /**
     * updateCounts is a string count for the column, so parse it before comparing.
     */
    public String getUpdateCounts() {
        return updateCounts;
    }

    public void setUpdateCounts(String updateCounts) {
        this.updateCounts = updateCounts;
    }

    public String getCurriculumPrice() {
        return curriculumPrice;
    }

    public void setCurriculumPrice(String curriculumPrice) {
        this.curriculumPrice = curriculumPrice;
    }

    public String getCurriculumTitle() {
        return curriculumTitle;
    }

    public void setCurriculumTitle(String curriculumTitle) {
        this.curriculumTitle = curriculumTitle;
    }

    public String getCurriculumSubhead() {
        return curriculumSubhead;
    }

    public void setCurriculumSubhead(String curriculumSubhead) {
        this.curriculumSubhead = curriculumSubhead;
    }

    public String getCurriculumHeadImage() {
        return curriculumHeadImage;
    }

    public void setCurriculumHeadImage(String curriculumHeadImage) {
        this.curriculumHeadImage = curriculumHeadImage;
    }

    /**
     * curriculumNum, the episode count per the field comment, is a string and needs parsing before
     * numeric use.
     */
    public String getCurriculumNum() {
        return curriculumNum;
    }

    public void setCurriculumNum(String curriculumNum) {
        this.curriculumNum = curriculumNum;
    }

    /**
     * kind is returned as stored, and no getter here consults it, so whichever field set a caller
     * shows is chosen outside this class.
     */
    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    /**
     * Per the field comments, qywkRoomUserId is the user whose item was bought, while qywkUserId
     * is the buyer.
     */
    public String getQywkRoomUserId() {
        return qywkRoomUserId;
    }

    public void setQywkRoomUserId(String qywkRoomUserId) {
        this.qywkRoomUserId = qywkRoomUserId;
    }

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getQywkColumnId() {
        return qywkColumnId;
    }

    public void setQywkColumnId(String qywkColumnId) {
        this.qywkColumnId = qywkColumnId;
    }

    public String getQywkCurriculumId() {
        return qywkCurriculumId;
    }

    public void setQywkCurriculumId(String qywkCurriculumId) {
        this.qywkCurriculumId = qywkCurriculumId;
    }

    /**
     * introducerId identifies the recommender per the field comment and pairs with
     * introducerCommission below.
     */
    public String getIntroducerId() {
        return introducerId;
    }

    public void setIntroducerId(String introducerId) {
        this.introducerId = introducerId;
    }

    /**
     * price is the amount paid per the field comment and is separate from columnPrice and
     * curriculumPrice. All three are strings, so convert them, for instance with BigDecimal,
     * before any sum.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * payType is an unmapped string; no pay type codes are defined in this class.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Platform and introducer commissions come as separate strings, and this class neither derives
     * them from price nor checks their sum against it.
     */
    public String getPlatformCommission() {
        return platformCommission;
    }

    public void setPlatformCommission(String platformCommission) {
        this.platformCommission = platformCommission;
    }

    public String getIntroducerCommission() {
        return introducerCommission;
    }

    public void setIntroducerCommission(String introducerCommission) {
        this.introducerCommission = introducerCommission;
    }

    /**
     * createTime is kept as text, with no date parsing or time-zone handling.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
