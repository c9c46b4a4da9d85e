/*
 * Takes the app list loaded by an RxJava Single and stores it in the view model of the given
 * MainV3Activity. Subscription and errors are not acted on, so a failed load leaves the view model
 * unchanged.
 */
package com.az.launcherbl.activities;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

// com.az.launcherbl.activities.AppListCallback
public class AppListCallback implements SingleObserver {
    private final MainV3Activity activity;

    public AppListCallback(MainV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object apps) {
        // The value is cast to List, so a non-list result throws ClassCastException here.
        onAppsLoaded((List) apps);
    }

    public void onAppsLoaded(List apps) {
        MainV3Activity.getViewModel(activity).setApps(apps);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}
