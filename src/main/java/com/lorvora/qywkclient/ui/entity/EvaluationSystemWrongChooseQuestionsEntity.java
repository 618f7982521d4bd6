/*
 * Describes one choice question the user got wrong: its numeric type, its name, up to six option
 * texts, the correct answer and the options the user picked. All fields are filled and read
 * through plain accessors, and none is checked against another.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

/**
 * A wrongly answered choice question with the right answer and the user's choices.
 */
public class EvaluationSystemWrongChooseQuestionsEntity {
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int type;
    private String name;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    /**
     * A single string for the correct answer, while the user's picks are a list, so the two are
     * not compared here.
     */
    private String answer;
    /**
     * Stays null until set; an empty list and a missing list are different states.
     */
    private List<String> userWrongChoice;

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it also show in
     * this object.
     */
    public List<String> getUserWrongChoice() {
        return userWrongChoice;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setUserWrongChoice(List<String> userWrongChoice) {
        this.userWrongChoice = userWrongChoice;
    }
}
