/*
 * Models the selected-list reply, where data is a list of titled sections and each section holds
 * its own list of comics.
 */
package com.normero.yuanqu.bean;

import java.util.List;

public class ComicSelectListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ComicBean> list;

        public String getTitle() {
            return title;
        }

        public List<ComicBean> getList() {
            return list;
        }
    }
}
