/*
 * Reply for a team check that adds a status, a refusReason, an imageDomain and the team data as a
 * CheckClanDataEntity to the ResponseEntity fields. The team stays null until it is set.
 */
package com.lorvora.qywkclient.ui.entity;

public class CheckClanEntity extends ResponseEntity {
    /**
     * refusReason
     * */
    private String refusReason;
    /**
     * status
     * */
    private String status;
    /**
     * imageDomain
     */
    private String imageDomain;
    /**
     * team
     */
    private CheckClanDataEntity team;

    /**
     * Plain text; nothing here ties it to any particular status value.
     */
    public String getRefusReason() {
        return refusReason;
    }

    public void setRefusReason(String refusReason) {
        this.refusReason = refusReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public CheckClanDataEntity getTeam() {
        return team;
    }

    public void setTeam(CheckClanDataEntity team) {
        this.team = team;
    }
}
