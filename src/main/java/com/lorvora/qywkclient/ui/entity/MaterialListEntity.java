/*
 * Describes one material item: ids, type, brand details, description, a load path, status,
 * creation time, counters, two category ids and a list of picture strings. Every field sits behind
 * a plain get/set pair, and nothing is derived. The class implements Serializable, so an instance
 * can be serialized whole, including the picture list when its runtime list class is serializable.
 * Most numeric fields are int here, while MaterialSearchListEntity keeps many of the same names as
 * Strings, so copying between the two needs explicit conversion.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialListEntity implements Serializable {
    private String id;
    private String typeName;
    /**
     * isSelect is the only field with a start value. A new instance reports getIsSelect() == 1
     * until setIsSelect changes it, whereas every other int reads 0 and every String reads null.
     */
    private int isSelect = 1;
    private String collectId;
    private String dateFormat;
    private int materialType;
    /**
     * videoDomain and imageDomain are held as int, not String, so their getters return 0 when
     * unset and cannot hold text.
     */
    private int videoDomain;

    private int imageDomain;
    private int materialId;
    private int qywkBrandId;
    private String description;
    private String brandName;
    private String brandImage;
    private String loadPath;
    private int status;
    private int createTime;
    /**
     * The counters thumbupTimes, transpondTimes and collectTimes have no increment helpers. To
     * update one, a caller reads it, adds and sets it back; for example, getThumbupTimes() of 4
     * becomes setThumbupTimes(5).
     */
    private int thumbupTimes;
    private int transpondTimes;
    private int collectTimes;
    private int firstCategoryId;
    private int secondCategoryId;
    /**
     * setPictureLoadList keeps the given list reference instead of copying it, so the list is null
     * until set and edits made through the caller's reference appear here.
     */
    private List<String> pictureLoadList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * thumbupId and userName sit among the methods but are ordinary instance fields with
     * class-wide scope. They have no initializers, so their position changes no behaviour.
     */
    private int thumbupId;
    private String userName;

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

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setThumbupId(int thumbupId) {
        this.thumbupId = thumbupId;
    }

    public int getThumbupId() {
        return thumbupId;
    }

    public void setPictureLoadList(List<String> pictureLoadList) {
        this.pictureLoadList = pictureLoadList;
    }

    public List<String> getPictureLoadList() {
        return pictureLoadList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setQywkBrandId(int qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public int getQywkBrandId() {
        return qywkBrandId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setThumbupTimes(int thumbupTimes) {
        this.thumbupTimes = thumbupTimes;
    }

    public int getThumbupTimes() {
        return thumbupTimes;
    }

    public void setTranspondTimes(int transpondTimes) {
        this.transpondTimes = transpondTimes;
    }

    public int getTranspondTimes() {
        return transpondTimes;
    }

    public void setCollectTimes(int collectTimes) {
        this.collectTimes = collectTimes;
    }

    public int getCollectTimes() {
        return collectTimes;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setImageDomain(int imageDomain) {
        this.imageDomain = imageDomain;
    }

    public int getImageDomain() {
        return imageDomain;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public int getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

}
