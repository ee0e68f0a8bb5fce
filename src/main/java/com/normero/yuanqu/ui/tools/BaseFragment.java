/*
 * Splits view creation into three steps that subclasses fill in, always run in this order inside
 * onCreateView: build the root view, set it up, then attach listeners.
 */
package com.normero.yuanqu.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initContentView(inflater, container, savedInstanceState);
        // Runs on the new view before onCreateView returns it, so the view is not yet attached to
        // the container.
        initView(view);
        initListener();
        return view;
    }

    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initListener();
}
