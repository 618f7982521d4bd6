/*
 * Holds the parts of a shared link as four strings: title, link address, description and image
 * address.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A shared link: title, address, description and image.
 */
public class LinkHtmlEntity {
    private String title;
    private String link;
    private String desc;
    /**
     * The field and its accessors keep the underscore, so the property is named image_url, not
     * imageUrl.
     */
    private String image_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
