/*
 * Holds one comic's id, title and gender, filled by Gson from a reply's JSON.
 */
package com.normero.yuanqu.bean;

public class ComicBean {
    private String id;
    private String title;
    private String gender;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGender() {
        return gender;
    }
}
