/*
 * Takes the special-icon list loaded by an RxJava Single, logs its size, and stores it in the view
 * model of the given MainV3Activity. Subscription and errors are not acted on, so a failed load
 * never reaches the view model.
 */
package com.az.launcherbl.activities;

import app.util.Logger;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

// com.az.launcherbl.activities.SpecialIconListCallback
public class SpecialIconListCallback implements SingleObserver {
    private final MainV3Activity activity;

    public SpecialIconListCallback(MainV3Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object specialIconServerModels) {
        // The untyped Single value is cast to List. A result of any other type throws
        // ClassCastException.
        onSpecialIconsLoaded((List) specialIconServerModels);
    }

    public void onSpecialIconsLoaded(List specialIcons) {
        Logger.getInstance().log("Filter_SpecialIconServerModel:" + specialIcons.size());
        MainV3Activity.getViewModel(activity).setSpecialIcons(specialIcons);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
