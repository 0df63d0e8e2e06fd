/*
 * Runs once when the process starts. It hands the Application to Ioc so that later code, such as
 * SharedPreferencesUtil, can reach it, and gives the shared ImageLoader a default configuration
 * unless one is already set.
 */
package com.wellebex;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wellebex.core.app.Ioc;

/**
 * 应用入口：在任何页面或静态初始化之前把自身交给 Ioc，并初始化 ImageLoader
 */
public class WellebexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Ioc.getIoc().init(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
