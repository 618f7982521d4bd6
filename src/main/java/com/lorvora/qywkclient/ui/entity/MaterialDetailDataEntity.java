/*
 * Carries one material's details between screens: its ids, type, description, a load path, a date
 * string, a source file and two lists of pictures. It implements Serializable so it can be passed
 * or stored whole by Java serialization. All fields are set and read through plain accessors, and
 * nothing here keeps the two picture lists in step.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One material's details: text, link or pictures, and its ids.
 */
public class MaterialDetailDataEntity implements Serializable {
    private String materialId;
    private String qywkBrandId;
    /**
     * Material type as a string; this class does not check it against the other fields.
     */
    private String materialType;
    private String description;
    private String loadPath;
    /**
     * A plain string; the class neither parses nor formats dates.
     */
    private String dateFormat;
    private String sourceFile;
    /**
     * Declared as the List interface, so Java serialization only succeeds if the list object
     * actually stored is itself serializable.
     */
    private List<String> pictureLoadList;
    /**
     * A second list, separate from pictureLoadList; the two may differ in length and are not
     * synchronised.
     */
    private List<String> localPicList;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getQywkBrandId() {
        return qywkBrandId;
    }

    public void setQywkBrandId(String qywkBrandId) {
        this.qywkBrandId = qywkBrandId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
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

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public List<String> getPictureLoadList() {
        return pictureLoadList;
    }

    public void setPictureLoadList(List<String> pictureLoadList) {
        this.pictureLoadList = pictureLoadList;
    }

    public List<String> getLocalPicList() {
        return localPicList;
    }

    public void setLocalPicList(List<String> localPicList) {
        this.localPicList = localPicList;
    }
}
