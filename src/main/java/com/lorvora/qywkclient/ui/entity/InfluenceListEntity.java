/*
 * Describes one row of an InfluenceEntity list: an introducer's name, image and id, a curriculum
 * id and an effect count. All five fields are Strings, each with a plain get/set pair.
 */
package com.lorvora.qywkclient.ui.entity;

public class InfluenceListEntity {
    /**
     * effectNum is text, so a caller that sums or sorts rows must parse it, and Integer.parseInt
     * throws NumberFormatException on null or non-numeric values.
     */
    private String effectNum;
    private String introducerName;
    private String introducerImage;
    private String qywkUserCurriculumId;
    private String introducerId;

    public String getEffectNum() {
        return effectNum;
    }

    public void setEffectNum(String effectNum) {
        this.effectNum = effectNum;
    }

    public String getIntroducerName() {
        return introducerName;
    }

    public void setIntroducerName(String introducerName) {
        this.introducerName = introducerName;
    }

    public String getIntroducerImage() {
        return introducerImage;
    }

    public void setIntroducerImage(String introducerImage) {
        this.introducerImage = introducerImage;
    }

    public String getQywkUserCurriculumId() {
        return qywkUserCurriculumId;
    }

    public void setQywkUserCurriculumId(String qywkUserCurriculumId) {
        this.qywkUserCurriculumId = qywkUserCurriculumId;
    }

    public String getIntroducerId() {
        return introducerId;
    }

    public void setIntroducerId(String introducerId) {
        this.introducerId = introducerId;
    }
}
