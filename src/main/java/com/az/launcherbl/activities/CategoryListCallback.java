/*
 * Takes the category list loaded by an RxJava Single, logs how many arrived, and stores it in the
 * view model of the given MainV3Activity. Subscription and errors are not acted on, so a failed
 * load leaves the view model unchanged.
 */
package com.az.launcherbl.activities;

import app.util.Logger;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

// com.az.launcherbl.activities.CategoryListCallback
public class CategoryListCallback implements SingleObserver {
    private final MainV3Activity activity;

    public CategoryListCallback(MainV3Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Object categories) {
        onCategoriesLoaded((List) categories);
    }

    public void onCategoriesLoaded(List categories) {
        // The size is logged before storing, so the log shows the count from each successful load.
        Logger.getInstance().log("Filter_Categories_App_Model:" + categories.size());
        MainV3Activity.getViewModel(activity).setCategories(categories);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
