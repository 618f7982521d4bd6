/*
 * Extends ResponseEntity with an image domain and a single WatermarkDataEntity, both null until
 * set. The watermark field sits below its accessors, which Java allows.
 */
package com.lorvora.qywkclient.ui.entity;

public class WatermarkEntity<T> extends ResponseEntity {
    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public WatermarkDataEntity getWatermark() {
        return watermark;
    }

    public void setWatermark(WatermarkDataEntity watermark) {
        this.watermark = watermark;
    }

    private WatermarkDataEntity watermark;


}
