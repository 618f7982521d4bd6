/*
 * Response with one chat group's fields: id, group name, people count, head image, isGag,
 * expirsetime, chatGroupType, qunzhuId and numberLimit.
 */
package com.lorvora.qywkclient.ui.entity;

public class GroupIdentity extends ResponseEntity{

  /**
   * Unlike most other entities, the fields here are mostly ints. An unset field reads 0 rather
   * than null, so it cannot be told apart from a real zero.
   */
  private int id;
  private String groupName;
  /**
   * peopleNum and numberLimit are independent, and setPeopleNum does not check the count against
   * the limit.
   */
  private int peopleNum;
  private String headImage;
  private int isGag;
  /**
   * expirsetime is a plain int, and this class fixes no unit for it.
   */
  private int expirsetime;
  private int chatGroupType;
  private int qunzhuId;
  private int numberLimit;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public int getPeopleNum() {
    return peopleNum;
  }

  public void setPeopleNum(int peopleNum) {
    this.peopleNum = peopleNum;
  }

  public String getHeadImage() {
    return headImage;
  }

  public void setHeadImage(String headImage) {
    this.headImage = headImage;
  }

  public int getIsGag() {
    return isGag;
  }

  public void setIsGag(int isGag) {
    this.isGag = isGag;
  }

  public int getExpirsetime() {
    return expirsetime;
  }

  public void setExpirsetime(int expirsetime) {
    this.expirsetime = expirsetime;
  }

  public int getChatGroupType() {
    return chatGroupType;
  }

  public void setChatGroupType(int chatGroupType) {
    this.chatGroupType = chatGroupType;
  }

  public int getQunzhuId() {
    return qunzhuId;
  }

  public void setQunzhuId(int qunzhuId) {
    this.qunzhuId = qunzhuId;
  }

  public int getNumberLimit() {
    return numberLimit;
  }

  public void setNumberLimit(int numberLimit) {
    this.numberLimit = numberLimit;
  }
}
