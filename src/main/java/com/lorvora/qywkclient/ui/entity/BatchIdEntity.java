package com.lorvora.qywkclient.ui.entity;

/**
 * The exam batch id from evaluation/batchIdTest.
 */
public class BatchIdEntity {
    private String batchId;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
