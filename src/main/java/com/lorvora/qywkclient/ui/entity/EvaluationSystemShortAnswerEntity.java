/*
 * Response that carries short-answer question items under questionList, plus a page count.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class EvaluationSystemShortAnswerEntity extends ResponseEntity {

  /**
   * countPage is an int here, so it reads 0 until set, unlike the string page counts in the other
   * list responses.
   */
  private int countPage;
  private List<EvaluationSystemShortAnswerListEntity> questionList;

  public int getCountPage() {
    return countPage;
  }

  public void setCountPage(int countPage) {
    this.countPage = countPage;
  }

  public List<EvaluationSystemShortAnswerListEntity> getQuestionList() {
    return questionList;
  }

  public void setQuestionList(List<EvaluationSystemShortAnswerListEntity> questionList) {
    this.questionList = questionList;
  }


}
