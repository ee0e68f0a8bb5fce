/*
 * Fetches the token and the system info, and stores both replies in MyApp's static fields, where
 * BasePresenter and the screens read them.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.ui.tools.MyApp;

public class ToolsPresenter extends BasePresenter<ToolsPresenter.ToolsView> {

    public interface ToolsView extends BaseView {
        void onToken();
    }

    public ToolsPresenter(ToolsView view, Context context) {
        super(view, context);
    }

    public void getToken(String uuid, String brand, String model, String channel) {
        get("user/token", UserInfoBean.class, bean -> {
            // Stored before onToken runs, so the view and any request it starts already carry the
            // new token.
            MyApp.userInfoBean = bean;
            view.onToken();
        }, "uuid", uuid, "brand", brand, "model", model, "channel", channel);
    }

    /**
     * Success calls nothing on the view, so callers learn of the result only by reading
     * MyApp.systemInfoBean.
     */
    public void getSystemInfo() {
        get("system/info", SystemInfoBean.class, bean -> MyApp.systemInfoBean = bean);
    }
}
