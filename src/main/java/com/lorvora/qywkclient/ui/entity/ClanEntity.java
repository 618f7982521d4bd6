/*
 * Team reply that wraps one ClanDataEntity and an imageDomain on top of the ResponseEntity fields.
 * The team is null until setTeam is called.
 */
package com.lorvora.qywkclient.ui.entity;

public class ClanEntity extends ResponseEntity {
    /**
     * imageDomain
     */
    private String imageDomain;
    /**
     * team
     */
    private ClanDataEntity team;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public ClanDataEntity getTeam() {
        return team;
    }

    public void setTeam(ClanDataEntity team) {
        this.team = team;
    }
}
