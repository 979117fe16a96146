/*
 * On start, puts this Application and its application context into static fields for global access
 * and initialises the xUtils framework through x.Ext.init. It also keeps a private list of the
 * activities passed to addActivity.
 */
package com.dalvivan.life;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例与上下文，初始化网络框架
 */
public class MyApplication extends Application {

    public static MyApplication application;
    public static Context context;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set only here, so they are null until onCreate has run.
        application = this;
        context = getApplicationContext();
        x.Ext.init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
