/*
 * Asks comic/recommend for a comic, sending the gender as a query pair, and delivers the
 * ComicCommendBean to the view on the network thread; errors go to fail.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicCommendBean;

public class ComicPresenter extends BasePresenter<ComicPresenter.ComicView> {

    public interface ComicView extends BaseView {
        void comicDetailPageRecommendation(ComicCommendBean bean);
    }

    public ComicPresenter(ComicView view, Context context) {
        super(view, context);
    }

    public void getComicDetailPageRecommendation(String gender) {
        get("comic/recommend", ComicCommendBean.class, view::comicDetailPageRecommendation, "gender", gender);
    }
}
