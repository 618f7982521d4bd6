/*
 * Describes one mini app on sale: its agent id, name, picture, price and status. It implements
 * Serializable so it can be passed whole between screens, and it is also nested inside the
 * mini-app state reply.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

/**
 * A mini app on sale; status "1" buy, "2" renew.
 */
public class MiniAppsDetailEntity implements Serializable {
    private String agentId;
    private String name;
    private String picture;
    /**
     * Price kept as text; arithmetic needs parsing first.
     */
    private String price;
    /**
     * Status is a string, so it must be compared with equals, for example "1".equals(status), not
     * with ==.
     */
    private String status;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
