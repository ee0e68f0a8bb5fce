/*
 * Wraps the single recommended comic found in a reply's data field.
 */
package com.normero.yuanqu.bean;

public class ComicCommendBean {
    private ComicBean data;

    public ComicBean getData() {
        return data;
    }
}
