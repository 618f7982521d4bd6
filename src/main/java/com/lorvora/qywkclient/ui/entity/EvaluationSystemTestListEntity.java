/*
 * Carries one test question between the server reply and the screens: an id, a sort key, a numeric
 * type, the question name and up to six option texts. Every field is set and read only through its
 * own accessor, with no validation, so any mix of filled and null options is accepted.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A test question: type 0 single choice, 1 multiple choice, 2 other; options A to F.
 */
public class EvaluationSystemTestListEntity {
    private String id;
    /**
     * Held as text, not a number, so comparing two values as strings puts "10" before "9".
     */
    private String sortId;
    /**
     * Primitive int, so a question whose type was never set reads 0, the same value as single
     * choice.
     */
    private int type;
    private String name;
    /**
     * Option texts A to F; each stays null until set, and nothing here requires a fixed number of
     * options.
     */
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }
}
