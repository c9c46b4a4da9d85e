package com.az.launcherbl.activities;

import app.util.Logger;

import java.util.List;

import kb.i_2;

import lb.b_2;

// com.az.launcherbl.activities.SpecialIconListCallback
public class SpecialIconListCallback implements i_2 {
    private final MainV3Activity activity;

    /**
     * Held so loaded icons can reach this activity's view model.
     */
    public SpecialIconListCallback(MainV3Activity activity) {
        this.activity = activity;
    }


    @Override
    public void d(b_2 disposable) {

    }

    @Override
    public void a(Object specialIconServerModels) {
        // Results arrive as Object; anything other than a List throws ClassCastException.
        onSpecialIconsLoaded((List) specialIconServerModels);
    }

    public void onSpecialIconsLoaded(List specialIcons) {
        // size() throws on a null result, so only a real list gets stored.
        Logger.getInstance().log("Filter_SpecialIconServerModel:" + specialIcons.size());
        MainV3Activity.getViewModel(activity).setSpecialIcons(specialIcons);
    }

    /**
     * Errors are ignored, so the special icons stay unchanged.
     */
    @Override
    public void b(Throwable throwable) {
    }
}
