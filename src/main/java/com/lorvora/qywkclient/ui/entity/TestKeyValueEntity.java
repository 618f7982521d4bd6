/*
 * Pairs a sort id with a test id, both Strings given together to the constructor. There is no
 * no-argument constructor, so every instance must supply both values, and the setters can later
 * replace either one on its own.
 */
package com.lorvora.qywkclient.ui.entity;

public class TestKeyValueEntity {
    private String sortId;
    private String testId;

    public TestKeyValueEntity(String sortId, String testId) {
        this.sortId = sortId;
        this.testId = testId;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }


}
