/*
 * Holds the login reply as read from JSON. result wraps the server's message and data strings, and
 * the getters only read them.
 */
package com.example.socket.app.bean;

/**
 * The chat server's login reply, {"result":{"message":"登陆成功","data":"<display name>"}}.
 */
public class UserLoginBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String message;
        private String data;

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }
    }
}
