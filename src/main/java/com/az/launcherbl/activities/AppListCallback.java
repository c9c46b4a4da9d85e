package com.az.launcherbl.activities;

import java.util.List;

import kb.i_2;

import lb.b_2;

// com.az.launcherbl.activities.AppListCallback
public class AppListCallback implements i_2 {
    private final MainV3Activity activity;

    /**
     * Held so the loaded apps can reach this activity's view model.
     */
    public AppListCallback(MainV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object apps) {
        // The result must be a List or the cast throws ClassCastException.
        onAppsLoaded((List) apps);
    }

    public void onAppsLoaded(List apps) {
        MainV3Activity.getViewModel(activity).setApps(apps);
    }

    /**
     * Errors are ignored, leaving the app list as it was.
     */
    @Override
    public void b(Throwable throwable) {
    }

    @Override
    public void d(b_2 disposable) {

    }
}
