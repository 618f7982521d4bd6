/*
 * One question row with its id, group id, question text, sort id, common field, answer and
 * question type name. All are strings with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

public class FindQuestionListEntity {

  private String id;
  /**
   * The row links to its group by id only; no group object is held.
   */
  private String qywkQuestionGroupId;
  private String question;
  /**
   * sortId is text, so ordering rows by it gives string order, such as "10" before "2", unless it
   * is parsed first.
   */
  private String sortId;
  private String common;
  private String answer;
  private String questionTypeName;

  public String getQuestionTypeName() {
    return questionTypeName;
  }

  public void setQuestionTypeName(String questionTypeName) {
    this.questionTypeName = questionTypeName;
  }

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
