/*
 * Application subclass that sets up user preferences and starts the analytics agent at launch,
 * then exposes itself through a static accessor.
 */
package com.calretor.plus.citydelivery.client;

import android.support.multidex.MultiDexApplication;

import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.umeng.analytics.MobclickAgent;

public class AppContext extends MultiDexApplication {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        UserPrefs.initPreferences(this);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), "YOUR_UMENG_APP_KEY", "", MobclickAgent.EScenarioType.E_UM_NORMAL));
        instance = this;
    }

    /**
     * Returns null until onCreate has run, because instance is assigned only as its last step.
     */
    public static AppContext getInstance() {
        return instance;
    }
}
