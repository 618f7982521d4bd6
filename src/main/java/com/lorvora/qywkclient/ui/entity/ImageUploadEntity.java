/*
 * Holds an upload result as an image domain and a url path in two separate strings; this class
 * does not join them.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * An uploaded image: domain and path.
 */
public class ImageUploadEntity {
    private String imageDomain;
    private String url;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
