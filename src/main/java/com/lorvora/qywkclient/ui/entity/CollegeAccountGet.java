/*
 * Reply that adds a collegeAccount string and an attentionCounts int to the ResponseEntity fields.
 * Because attentionCounts is a primitive, it reads 0 when it was never set.
 */
package com.lorvora.qywkclient.ui.entity;

public class CollegeAccountGet extends ResponseEntity {
    /**
     * attentionCounts
     */
    private int attentionCounts;
    /**
     * collegeAccount
     */
    private String collegeAccount;

    public int getAttentionCounts() {
        return attentionCounts;
    }

    public void setAttentionCounts(int attentionCounts) {
        this.attentionCounts = attentionCounts;
    }

    public String getCollegeAccount() {
        return collegeAccount;
    }

    public void setCollegeAccount(String collegeAccount) {
        this.collegeAccount = collegeAccount;
    }
}
