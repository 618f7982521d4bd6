/*
 * Six public String fields hold login values and are read and written directly, with no accessors.
 */
package com.lorvora.qywkclient.ui.entity;

public class LoginInfo {
    public String tokenId;
    public String userId;
    public String userName;
    public String passWord;
    public String status;
    public String rongyunToken;
}
