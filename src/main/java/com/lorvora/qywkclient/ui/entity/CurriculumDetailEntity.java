/*
 * Serializable response that gathers one curriculum record with related data: a room, a category,
 * an image domain and two counters. Each getter returns the stored reference, and each setter
 * replaces it without checks, so any field stays null until it is set.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

public class CurriculumDetailEntity extends ResponseEntity implements Serializable {

  private CurriculumInfoEntity curriculum;
  /**
   * The counters are kept as text. Callers must parse them before doing arithmetic, and a null or
   * non-numeric value fails at that parse.
   */
  private String collectCounts;
  private String learnUserCount;
  /**
   * Typed as the same room record class that CollegeRoomEntity carries.
   */
  private CollegeRoomListEntity userCollegeRoom;
  private String imageDomain;
  private CollegeCategoryEntity collegeCategory;

  public String getImageDomain() {
    return imageDomain;
  }

  public void setImageDomain(String imageDomain) {
    this.imageDomain = imageDomain;
  }

  public String getCollectCounts() {
    return collectCounts;
  }

  public void setCollectCounts(String collectCounts) {
    this.collectCounts = collectCounts;
  }

  public String getLearnUserCount() {
    return learnUserCount;
  }

  public void setLearnUserCount(String learnUserCount) {
    this.learnUserCount = learnUserCount;
  }

  public CollegeRoomListEntity getUserCollegeRoom() {
    return userCollegeRoom;
  }

  public void setUserCollegeRoom(CollegeRoomListEntity userCollegeRoom) {
    this.userCollegeRoom = userCollegeRoom;
  }

  public CurriculumInfoEntity getCurriculum() {
    return curriculum;
  }

  public void setCurriculum(CurriculumInfoEntity curriculum) {
    this.curriculum = curriculum;
  }

  public CollegeCategoryEntity getCollegeCategory() {
    return collegeCategory;
  }

  public void setCollegeCategory(CollegeCategoryEntity collegeCategory) {
    this.collegeCategory = collegeCategory;
  }
}
