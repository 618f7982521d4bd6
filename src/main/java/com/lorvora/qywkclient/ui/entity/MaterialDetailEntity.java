/*
 * Extends ResponseEntity and implements Serializable, carrying an image domain and one
 * MaterialDetailDataEntity through get/set pairs.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

public class MaterialDetailEntity extends ResponseEntity implements Serializable {
    private String imageDomain;
    /**
     * Serializing this object also serializes this field, so a non-null value whose class is not
     * Serializable makes Java serialization throw NotSerializableException.
     */
    private MaterialDetailDataEntity getDetailsResult;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public MaterialDetailDataEntity getGetDetailsResult() {
        return getDetailsResult;
    }

    public void setGetDetailsResult(MaterialDetailDataEntity getDetailsResult) {
        this.getDetailsResult = getDetailsResult;
    }
}
