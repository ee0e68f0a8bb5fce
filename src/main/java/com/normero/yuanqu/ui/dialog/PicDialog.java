/*
 * Shows a comic's title. On change it asks the presenter for a new recommendation using the
 * current comic's gender, and a later setData call swaps in the new comic and its title.
 */
package com.normero.yuanqu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.presenter.ComicPresenter;

public class PicDialog extends Dialog {
    private final TextView title;
    private ComicBean bean;

    public PicDialog(Activity activity, ComicBean bean, ComicPresenter presenter) {
        super(activity);
        setContentView(R.layout.dialog_pic);
        title = findViewById(R.id.title);
        // Reads this.bean when clicked rather than when built, so after setData the next request
        // uses the newer comic's gender.
        findViewById(R.id.change).setOnClickListener(v -> presenter.getComicDetailPageRecommendation(this.bean.getGender()));
        setData(bean);
    }

    public void setData(ComicBean bean) {
        this.bean = bean;
        title.setText(bean.getTitle());
    }
}
