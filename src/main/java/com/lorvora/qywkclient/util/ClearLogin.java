/*
 * Clears the local login by overwriting twelve stored profile and session values with empty
 * strings through AppPreferenceImplUtil, so their getters then return "" as if never set.
 */
package com.lorvora.qywkclient.util;

import com.lorvora.qywkclient.ui.entity.LoginInfo;

public class ClearLogin {

    /**
     * Password, mobile and the chat token keep their stored values.
     */
    public static void clearLoginInfo(){
        AppPreferenceImplUtil.setUserId("");
        AppPreferenceImplUtil.setTokenid("");
        AppPreferenceImplUtil.setPhotopath("");
        AppPreferenceImplUtil.setNikeName("");
        AppPreferenceImplUtil.setStatus("");
        AppPreferenceImplUtil.setImagedomain("");
        AppPreferenceImplUtil.setTeamid("");
        AppPreferenceImplUtil.setBrandId("");
        AppPreferenceImplUtil.setMaterialCheck("");
        AppPreferenceImplUtil.setMaterialTime("");
        AppPreferenceImplUtil.setEmail("");
        AppPreferenceImplUtil.setTeamName("");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.userName="";
        loginInfo.passWord="";
    }
}
