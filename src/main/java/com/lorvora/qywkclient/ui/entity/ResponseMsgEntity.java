package com.lorvora.qywkclient.ui.entity;

/**
 * Reply of login/register. It is a ResponseRegisterEntity (code, message, data); data is again a
 * ResponseMsgEntity holding the new user and its tokenId.
 */
public class ResponseMsgEntity<T extends UserinfoEntity> extends ResponseRegisterEntity {
    private T user;
    private String tokenId;

    public T getUser() {
        return user;
    }

    public void setUser(T user) {
        this.user = user;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
