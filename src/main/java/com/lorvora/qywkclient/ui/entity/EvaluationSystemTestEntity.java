/*
 * Test response that holds a question list and an int page count.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class EvaluationSystemTestEntity extends ResponseEntity {

  private List<EvaluationSystemTestListEntity> questionList;
  private int countPage;

  /**
   * The only constructor takes both values, so instances start with them set. The setters can
   * still replace either one later, and the list is stored by reference.
   */
  public EvaluationSystemTestEntity(List<EvaluationSystemTestListEntity> questionList,
                                    int countPage) {
    this.questionList = questionList;
    this.countPage = countPage;
  }

  public List<EvaluationSystemTestListEntity> getQuestionList() {
    return questionList;
  }

  public void setQuestionList(List<EvaluationSystemTestListEntity> questionList) {
    this.questionList = questionList;
  }

  public int getCountPage() {
    return countPage;
  }

  public void setCountPage(int countPage) {
    this.countPage = countPage;
  }
}
