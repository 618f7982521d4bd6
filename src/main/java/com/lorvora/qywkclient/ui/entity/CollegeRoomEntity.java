/*
 * Response object pairing one room record with an image domain string. It adds these two fields to
 * what ResponseEntity carries and is Serializable.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

public class CollegeRoomEntity extends ResponseEntity implements Serializable {

  private CollegeRoomListEntity room;
  private String imageDomain;

  public CollegeRoomListEntity getRoom() {
    return room;
  }

  public void setRoom(CollegeRoomListEntity room) {
    this.room = room;
  }

  public String getImageDomain() {
    return imageDomain;
  }

  public void setImageDomain(String imageDomain) {
    this.imageDomain = imageDomain;
  }
}
