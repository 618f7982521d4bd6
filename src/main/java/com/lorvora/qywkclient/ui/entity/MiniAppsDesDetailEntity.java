/*
 * Holds one mini app's description page: a record id, the agent id, a title, content, a detail
 * text and an image address, all plain strings.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A mini app's description page.
 */
public class MiniAppsDesDetailEntity {
    /**
     * A separate record id next to agentId; the two are not tied together here.
     */
    private String id;
    private String agentId;
    private String title;
    /**
     * Content and detail are two independent strings; this class gives them no order or format.
     */
    private String content;
    private String detail;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
