/*
 * Describes one question entry: its id, the group id it belongs to, the question text, its answer,
 * a type name, a sort key and a common field. All are Strings stored and returned unchanged with
 * no checks, so any of them is null until its setter runs.
 */
package com.lorvora.qywkclient.ui.entity;

public class QuestionListEntity {
    private String questionTypeName;

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    private String id;
    private String qywkQuestionGroupId;
    private String question;
    /**
     * sortId is text, so comparing it directly orders "10" before "9"; parse it to a number before
     * sorting numerically.
     */
    private String sortId;
    private String common;
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkQuestionGroupId() {
        return qywkQuestionGroupId;
    }

    public void setQywkQuestionGroupId(String qywkQuestionGroupId) {
        this.qywkQuestionGroupId = qywkQuestionGroupId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
