/*
 * Response that carries a score string, a user record and a list of integer sort ids.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationSystemWrongQuestionEntity extends ResponseEntity {

  private String score;
  private EvaluationSystemUserEntity user;
  /**
   * Starts as an empty ArrayList, so getSortIdList returns an empty list rather than null until
   * setSortIdList replaces it, possibly with null.
   */
  private List<Integer> sortIdList = new ArrayList<>();

  public String getScore() {
    return score;
  }

  public void setScore(String score) {
    this.score = score;
  }

  public List<Integer> getSortIdList() {
    return sortIdList;
  }

  public void setSortIdList(List<Integer> sortIdList) {
    this.sortIdList = sortIdList;
  }

  public EvaluationSystemUserEntity getUser() {
    return user;
  }

  public void setUser(EvaluationSystemUserEntity user) {
    this.user = user;
  }
}
