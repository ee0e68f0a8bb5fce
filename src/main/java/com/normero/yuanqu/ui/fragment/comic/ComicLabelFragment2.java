/*
 * Builds a tab page from one TextView made in code. Tapping the page calls goGame on the
 * LabelAlpha listener, so setOnLabelAlpha must run before the user can tap.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normero.yuanqu.ui.tools.BaseFragment;

public class ComicLabelFragment2 extends BaseFragment {

    public interface LabelAlpha {
        void goGame();
    }

    private LabelAlpha labelAlpha;

    public void setOnLabelAlpha(LabelAlpha labelAlpha) {
        this.labelAlpha = labelAlpha;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built with the fragment's activity as context, so the fragment must be attached when its
        // view is created.
        TextView game = new TextView(getActivity());
        game.setText("游戏");
        return game;
    }

    @Override
    public void initView(View view) {
        view.setOnClickListener(v -> labelAlpha.goGame());
    }

    @Override
    public void initListener() {

    }
}
