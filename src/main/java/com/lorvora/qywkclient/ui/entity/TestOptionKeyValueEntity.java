/*
 * Records which of six options are ticked for one question. The question key is fixed by the
 * constructor because it has no setter. Each option flag can be changed afterwards through its own
 * setter.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The options (A to F) checked on one test question, keyed by the question's sortId.
 */
public class TestOptionKeyValueEntity {
    /**
     * This is set only in the constructor, so an instance stays tied to one question for its whole
     * life, and moving a record to another question needs a new instance.
     */
    private String sortId;
    /**
     * Java's default of false never applies here, because the one constructor sets every flag
     * explicitly.
     */
    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private boolean e;
    private boolean f;

    public TestOptionKeyValueEntity(String sortId, boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {
        this.sortId = sortId;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public String getSortId() {
        return sortId;
    }

    public boolean isA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public boolean isC() {
        return c;
    }

    public void setC(boolean c) {
        this.c = c;
    }

    public boolean isD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

    public boolean isE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
    }

    public boolean isF() {
        return f;
    }

    public void setF(boolean f) {
        this.f = f;
    }
}
