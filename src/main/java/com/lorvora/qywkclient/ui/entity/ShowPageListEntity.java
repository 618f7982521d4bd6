/*
 * Holds one show-page picture reference in paramValue together with its description string.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A show-page picture with its link text.
 */
public class ShowPageListEntity {
    /**
     * The picture is kept under the generic name paramValue; the class gives it no format.
     */
    private String paramValue;
    private String description;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
