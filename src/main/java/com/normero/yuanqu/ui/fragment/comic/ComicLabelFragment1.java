/*
 * Shows the 精选 list in a single-column RecyclerView with pull-to-refresh, fetched through
 * ComicLabel1Presenter. initListener requests the list at setup and on each refresh.
 * homeSelectedList receives the result, moves to the UI thread, dismisses the host's loading
 * dialog, replaces the adapter data and installs the item callbacks that open the category list, a
 * comic's detail page or an ad slot. fail reacts to the token and fatal error codes. The host
 * activity is cast to MainActivity throughout, so this fragment only works inside that activity.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicSelectListBean;
import com.normero.yuanqu.presenter.ComicLabel1Presenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicLabelAdapter1;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.MyApp;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ComicLabelFragment1 extends BaseFragment implements View.OnClickListener, ComicLabel1Presenter.Comiclabel1View{

    private ComicLabel1Presenter presenter;
    private RecyclerView recyclerView;
    private ClassicsHeader classicsHeader;
    private RefreshLayout refreshLayout;
    private ComicLabelAdapter1 comicLabelAdapter1;
    private RelativeLayout adsView;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic1,container,false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void fail(int code, String err) {
        // 5003 and 5004 ask MainActivity to fetch a new token; 5005 opens the error screen and
        // finishes every tracked activity. Other codes, and replies after detach, are ignored. The
        // casts assume the host is MainActivity.
        Activity activity = getActivity();
        if (activity == null){
            return;
        }
        if (code == 5003 || code == 5004){
            ((MainActivity) activity).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, "1128");
        }else if (code == 5005){
            startActivity(new Intent(getActivity(), ErrorActivity.class));
            for (int i = 0;i<MyApp.activityList.size();i++){
                MyApp.activityList.get(i).finish();
            }
        }
    }


    @Override
    public void initView(View view) {
        // Built here because initListener requests the list through it immediately.
        presenter = new ComicLabel1Presenter(this, getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        classicsHeader = view.findViewById(R.id.classicsHeader);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adsView = view.findViewById(R.id.adsView);

        comicLabelAdapter1 = new ComicLabelAdapter1(getActivity());
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager = new GridLayoutManager(getActivity(),1, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(comicLabelAdapter1);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((MainActivity) getActivity()).cancel();
                // Refetches the list and ends the spinner after 500 ms, whether or not the reply
                // has arrived by then.
                presenter.getHomeSelectedList();
                refreshLayout.finishRefresh(500);
            }
        });
        // Hides the last-updated time line in the pull-down header.
        classicsHeader.setEnableLastTime(false);
        //获取精选列表
        presenter.getHomeSelectedList();
    }

    @Override
    public void homeSelectedList(ComicSelectListBean comicSelectListBean) {
        // An empty reply returns early, before the UI thread hop, so the list keeps its old rows
        // and the host's loading dialog is not dismissed.
        if (comicSelectListBean.getData()==null){
            return;
        }
        Activity activity = getActivity();
        // A reply that arrives after the fragment is detached is dropped.
        if (activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).DialogDismiss();
                // Replaces the whole data set and rebinds every row; the click listener is
                // reinstalled on each reply.
                comicLabelAdapter1.setData(comicSelectListBean.getData());
                comicLabelAdapter1.notifyDataSetChanged();
                comicLabelAdapter1.setOnItemClickListener(new ComicLabelAdapter1.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        //更多分类
                        getActivity().startActivity(new Intent(getActivity(),ComicClassActivity.class));
                    }

                    @Override
                    public void onItemClick(View view, int position, int itemPosition, String id) {
                        //跳转到详情
                        getActivity().startActivity(new Intent(getActivity(),ComicDetailsActivity.class).putExtra("id",id).putExtra("clickSource","精选"));
                    }

                    @Override
                    public void showAds(RelativeLayout adsView) {
                        //banner或原生广告
                        if (MyApp.systemInfoBean!=null && MyApp.systemInfoBean.getData().getAd().isAdType()){
                            ((MainActivity) getActivity()).showBannerAds(adsView);
                        }else {
                            ((MainActivity) getActivity()).showNativeAds(adsView,1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {

    }
}
