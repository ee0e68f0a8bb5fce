/*
 * Hosts the comic screen. onCreate shows a cancelable loading dialog, requests system info and a
 * token, and adds the ComicFragment only after the token call ends, whether it succeeded or
 * failed. Both callbacks arrive on the network thread, so they move to the UI thread first. Other
 * code calls back in through cancel, DialogDismiss and the ad methods to drive the fragment, close
 * the loading dialog and fill ad slots.
 */
package com.normero.yuanqu.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.normero.yuanqu.presenter.ToolsPresenter;
import com.normero.yuanqu.ui.fragment.comic.ComicFragment;
import com.normero.yuanqu.ui.tools.MyApp;
import com.normero.yuanqu.utils.EquipmentInfo;

public class MainActivity extends FragmentActivity implements ToolsPresenter.ToolsView {

    public ToolsPresenter toolsPresenter;
    private ComicFragment comicFragment;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the shared list stops holding this activity
        // once it is destroyed.
        MyApp.activityList.add(this);
        loading = ProgressDialog.show(this, null, "加载中…", true, true);
        toolsPresenter = new ToolsPresenter(this, this);
        // The two requests run at the same time and the fragment waits only for the token, so
        // MyApp.systemInfoBean may still be null when the fragment starts.
        toolsPresenter.getSystemInfo();
        // The UUID comes from EquipmentInfo, and "1128" is sent as the channel value.
        toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, "1128");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.activityList.remove(this);
    }

    @Override
    public void onToken() {
        runOnUiThread(this::showComic);
    }

    @Override
    public void fail(int code, String err) {
        // A failed token request still shows the comic screen, only with no stored token.
        runOnUiThread(this::showComic);
    }

    /** Added once the user is known, so the start tab follows the gender. */
    private void showComic() {
        // Keeps a single fragment if showComic runs more than once.
        if (comicFragment == null) {
            comicFragment = new ComicFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, comicFragment).commit();
        }
    }

    public void cancel() {
        // Only valid after showComic has created the fragment.
        comicFragment.cancel();
    }

    public void DialogDismiss() {
        loading.dismiss();
    }

    // Ad stand-in: the project has no ad SDK, so each slot gets one labelled view.
    public void showBannerAds(RelativeLayout adsView) {
        showAd(adsView, "banner");
    }

    public void showNativeAds(RelativeLayout adsView, int type) {
        showAd(adsView, "native " + type);
    }

    private void showAd(RelativeLayout adsView, String label) {
        TextView ad = new TextView(this);
        ad.setText(label);
        // Clearing first means a slot that is bound again holds just one label instead of a
        // growing stack.
        adsView.removeAllViews();
        adsView.addView(ad);
    }
}
