/*
 * Serializable paged response that holds FindQuestionListEntity items and a page count kept as a
 * string. getList returns the stored list itself.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;
import java.util.List;

public class FindQuestionEntity<T> extends ResponseEntity implements Serializable{

  private String countPage;
  private List<FindQuestionListEntity> list;

  public List<FindQuestionListEntity> getList() {
    return list;
  }

  public void setList(List<FindQuestionListEntity> list) {
    this.list = list;
  }

  public String getCountPage() {
    return countPage;
  }

  public void setCountPage(String countPage) {
    this.countPage = countPage;
  }


}
