/*
 * Describes one material search result: ids, type, brand details, description, load path, status,
 * creation time, counters, category ids, a user name, a formatted date and a list of picture
 * strings. Every field has a plain get/set pair, and no value is derived. Apart from materialType
 * and videoDomain, which are int, all single-value fields are Strings. MaterialListEntity stores
 * many of the same names as int, so moving data between the two needs parsing or formatting.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class MaterialSearchListEntity{
    private String materialId;
    /**
     * materialType and videoDomain are the two int fields: unset they read 0, while each unset
     * String reads null.
     */
    private int materialType;
    private int videoDomain;
    private String qywkBrandId;
    private String description;
    private String brandName;
    private String brandImage;
    private String loadPath;
    private String status;
    private String createTime;
    /**
     * Counters such as thumbupTimes, transpondTimes and collectTimes are text. To add one, a
     * caller parses, increments and formats again: "4" goes through Integer.parseInt to 4, then 5,
     * then "5". parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String thumbupTimes;

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getVideoDomain() {
        return videoDomain;
    }

    public void setVideoDomain(int videoDomain) {
        this.videoDomain = videoDomain;
    }

    /**
     * These fields are declared between methods but are still ordinary instance fields with
     * class-wide scope. None has an initializer, so their placement changes no behaviour.
     */
    private String transpondTimes;
    private String thumbupId;
    private String collectId;
    private String collectTimes;
    private String imageDomain;
    private String firstCategoryId;
    private String secondCategoryId;
    private String userName;
    private String dateFormat;

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * materialId is a String here, so matching it against MaterialListEntity's int materialId
     * needs String.valueOf or parsing, not ==.
     */
    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getThumbupId() {
        return thumbupId;
    }

    public void setThumbupId(String thumbupId) {
        this.thumbupId = thumbupId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
    /**
     * setPictureLoadList stores the caller's list reference, so the list is null until set and
     * later edits through that reference show in getPictureLoadList.
     */
    private List<String> pictureLoadList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }



    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }


    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbupTimes() {
        return thumbupTimes;
    }

    public void setThumbupTimes(String thumbupTimes) {
        this.thumbupTimes = thumbupTimes;
    }

    public String getTranspondTimes() {
        return transpondTimes;
    }

    public void setTranspondTimes(String transpondTimes) {
        this.transpondTimes = transpondTimes;
    }



    public String getCollectTimes() {
        return collectTimes;
    }

    public void setCollectTimes(String collectTimes) {
        this.collectTimes = collectTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public List<String> getPictureLoadList() {
        return pictureLoadList;
    }

    public void setPictureLoadList(List<String> pictureLoadList) {
        this.pictureLoadList = pictureLoadList;
    }
}
