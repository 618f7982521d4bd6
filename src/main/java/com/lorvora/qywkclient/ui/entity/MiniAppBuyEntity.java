package com.lorvora.qywkclient.ui.entity;

/**
 * The result of buying a mini app.
 */
public class MiniAppBuyEntity {
    private String agentId;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
