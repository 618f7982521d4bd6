package com.lorvora.qywkclient.ui.entity;

/**
 * One lead (guide) page: the image path in paramValue.
 */
public class LeadPageListEntity {
    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
