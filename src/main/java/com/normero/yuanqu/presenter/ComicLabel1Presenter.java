/*
 * Loads the selected comic sections from comic/selected with no extra query, and hands the parsed
 * ComicSelectListBean to the view's homeSelectedList on the network thread.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicSelectListBean;

public class ComicLabel1Presenter extends BasePresenter<ComicLabel1Presenter.Comiclabel1View> {

    public interface Comiclabel1View extends BaseView {
        void homeSelectedList(ComicSelectListBean comicSelectListBean);
    }

    public ComicLabel1Presenter(Comiclabel1View view, Context context) {
        super(view, context);
    }

    public void getHomeSelectedList() {
        get("comic/selected", ComicSelectListBean.class, view::homeSelectedList);
    }
}
