/*
 * Combines the user's own mini-app agent id and status with the nested description of the mini app
 * on sale. The outer fields and the nested ones are set independently, so they may differ.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The user's mini app state and the mini app on sale.
 */
public class MiniAppsEntity {
    private String agentId;
    private String status;
    /**
     * Null until set, so callers reading its fields need the nested object present first.
     */
    private MiniAppsDetailEntity miniApps;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MiniAppsDetailEntity getMiniApps() {
        return miniApps;
    }

    public void setMiniApps(MiniAppsDetailEntity miniApps) {
        this.miniApps = miniApps;
    }
}
