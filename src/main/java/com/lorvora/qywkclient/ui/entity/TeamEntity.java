/*
 * Extends ResponseEntity with one TeamDataEntity plus status, refusReason and imageDomain strings
 * kept at this outer level rather than inside the team object. The team is null until setTeam
 * runs, so callers must check it before reading its fields.
 */
package com.lorvora.qywkclient.ui.entity;

public class TeamEntity<T> extends ResponseEntity {
    private String refusReason;

    public String getRefusReason() {
        return refusReason;
    }

    public void setRefusReason(String refusReason) {
        this.refusReason = refusReason;
    }

    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TeamDataEntity getTeam() {
        return team;
    }

    public void setTeam(TeamDataEntity team) {
        this.team = team;
    }

    private TeamDataEntity team;

}
