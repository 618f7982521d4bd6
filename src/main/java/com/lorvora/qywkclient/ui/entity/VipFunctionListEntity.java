/*
 * Pairs a function's display name with a reference to its sample image; both are strings with
 * plain accessors and no checks.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A VIP function with its sample image.
 */
public class VipFunctionListEntity {
    private String name;
    private String sampleGraph;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSampleGraph() {
        return sampleGraph;
    }

    public void setSampleGraph(String sampleGraph) {
        this.sampleGraph = sampleGraph;
    }
}
