/*
 * Models the token reply, whose data carries the token that BasePresenter adds to later requests
 * and the user's gender.
 */
package com.normero.yuanqu.bean;

public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String gender;

        public String getToken() {
            return token;
        }

        public String getGender() {
            return gender;
        }
    }
}
