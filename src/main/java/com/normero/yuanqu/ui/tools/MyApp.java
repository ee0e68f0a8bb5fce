/*
 * Keeps app-wide state in static fields: the token reply, the system info reply and the list of
 * open activities, which presenters and screens share.
 */
package com.normero.yuanqu.ui.tools;

import android.app.Activity;
import android.app.Application;

import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    public static UserInfoBean userInfoBean;
    public static SystemInfoBean systemInfoBean;
    public static List<Activity> activityList = new ArrayList<>();
}
