/*
 * Drives a launcher's setup screen: it measures the window, asks for ad consent, sets
 * remote-config defaults, loads banner and interstitial ads, then fetches remote config twice,
 * once to load three asset lists into the view model and once to check the server version and
 * package. The installed-app list comes from the view model. When it is empty, the launcher
 * activities are scanned, their icons written as PNG files and the list handed back to the view
 * model. When it is not, the count queries it drives seed the recent, shortcut and simple lists
 * and hide the loading view. Three view-model pairs, each the installed apps with one asset list,
 * are matched on io threads and the matches sent back as filters. The activity also toggles device
 * admin, broadcasts lock status, and gives a one-shot listener the outcome of an interstitial.
 */
package com.az.launcherbl.activities;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import callbacks.ConfigCallback;
import callbacks.DataCallback;

import com.az.launcherbl.R;
import com.az.launcherbl.utils.MyDeviceAdminReceiver;

import databinding.ActivityConfigLerBinding;

import display.ScreenMetrics;

import app.util.AppConfig;
import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.Logger;
import app.util.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import entity.PackageRef;
import entity.NameRef;
import entity.ItemRef;
import entity.TitleRef;

import assets.LicenseEntry;
import assets.PackageGroup;
import assets.TypeGroup;

import loaders.IconAssetLoader;
import loaders.CategoryAssetLoader;
import loaders.SpecialIconAssetLoader;

import viewmodels.AppViewModel;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigSettings;

public class ConfigLerActivity extends AppCompatActivity {

    /**
     * One-shot receiver of the interstitial outcome; notifyAdError and notifyLoadComplete null it
     * before calling it.
     */
    private ConfigCallback dataListener;
    /**
     * Set in onCreate before setupAds and setupData; every observer and callback checks it for
     * null before use.
     */
    private AppViewModel viewModel;
    /**
     * Holds a loaded interstitial until it is dismissed, fails to show or the activity is
     * destroyed; while it is null, attachDataListener starts a new load and reports an error at
     * once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Stays null until the posted loadBannerAd runs, so onPause, onResume and releaseAdResources
     * check it before use.
     */
    private AdView adView;
    private ActivityConfigLerBinding binding;
    /**
     * Chains added here are dropped by clear() in onStop; clear(), unlike dispose(), lets later
     * chains still be added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The count queries of the last app list; a newer list stops observing them. */
    private final List<LiveData> countSources = new ArrayList<>();
    /**
     * Filled in onCreate before super.onCreate; getAdSize and getStatusBarHeight fall back when it
     * is null.
     */
    private ScreenMetrics screenMetrics;
    /**
     * Assigned in loadConsentInfo; onConsentInfoUpdated and onConsentFormLoaded read it, so they
     * need that call to have run first.
     */
    private ConsentInformation consentInformation;
    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, which
     * the Activity Result API requires; results go to onDeviceAdminResult.
     */
    private final ActivityResultLauncher<Intent> deviceAdminLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDeviceAdminResult);

    /**
     * Complete listener for the first fetch: on success it reloads AppConfig and starts the icon,
     * category and special-icon asset loads, each of which stores its list in the view model.
     */
    private void fetchAndActivateSuccess(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppConfig.getInstance().loadConfig();
            loadMainAssets();
            loadCategoryAssets();
            loadSpecialAssets();
            Logger.getInstance().log("callFetchAndActivate_DataAssets");
        } else {
            AppUtils.getInstance().showTaskError(ConfigLerActivity.this, task);
        }
    }

    /**
     * A failed task reaches both this listener and the else branch of the complete listener.
     */
    private void onFetchAndActivateFailure(@NonNull Exception e) {
        AppUtils.getInstance().showError(ConfigLerActivity.this.getApplicationContext(), e);
    }

    /**
     * Complete listener for the second fetch: the config is reloaded before checkVersionAndPackage
     * reads the version and package keys.
     */
    private void onVersionFetchResult(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppConfig.getInstance().loadConfig();
            checkVersionAndPackage();
        } else {
            AppUtils.getInstance().showTaskError(this, task);
        }
    }

    private void onVersionFetchFailure(@NonNull Exception e) {
        AppUtils.getInstance().showError(this.getApplicationContext(), e);
    }

    // Seeds the recent list while it holds fewer than five entries
    @SuppressLint("CheckResult")
    private void insertRecentIfNeeded(List<ItemRef> all, Integer count) {
        // Runs on each emission of the recent count; a null count is handled like zero, so the
        // full installed list is passed on for insertion.
        if (count == null || count < 5) {
            Logger.getInstance().log("checkCount_AndFirstInsert_Recent");
            insertRecentApps(all);
        }
    }

    /**
     * Same pattern as the recent list, but the shortcut list is seeded while its count is below
     * six.
     */
    @SuppressLint("CheckResult")
    private void insertShortcutIfNeeded(List<ItemRef> all, Integer count) {
        if (count == null || count < 6) {
            Logger.getInstance().log("checkCount_AndFirstInsert_Shortcut");
            insertShortcutApps(all);
        }
    }

    /**
     * The simple-mode list is seeded while its count is below four; null again counts as empty.
     */
    @SuppressLint("CheckResult")
    private void insertSimpleAppIfNeeded(List<ItemRef> all, Integer count) {
        if (count == null || count < 4) {
            Logger.getInstance().log("checkCount_AndFirstInsert_SimpleApp");
            insertSimpleModeApps(all);
        }
    }

    /**
     * Only a positive filtered count hides the loading view; zero or null leaves it as showTitle
     * set it.
     */
    private void onFilteredCountChanged(Integer count) {
        if (count != null && count > 0) {
            Logger.getInstance().log("getCountAllDataFilterLiveData:" + count);
            publishLoadingState(false);
        }
    }

    /**
     * Runs on the main thread, as LiveData.observe needs. Each new app list first detaches the
     * previous count queries, so older observers holding an older list stop inserting. It then
     * observes four queries built from the same package keys.
     */
    private void observeFilteredData(List<ItemRef> all, String[] apps) {
        if (viewModel != null) {
            for (LiveData source : countSources) source.removeObservers(this);
            countSources.clear();
            observeRecentCount(all, apps);
            observeShortcutCount(all, apps);
            observeSimpleCount(all, apps);
            watch(viewModel.filterCountLiveData(apps)).observe(this, count -> {
                onFilteredCountChanged((Integer) count);
            });
        }
    }

    /**
     * Receives the category matches on an io thread and hands them to the view model. Errors are
     * ignored, and the subscription is not kept in disposables, so onStop does not cancel it.
     */
    private final static class FilterCategoriesCallback implements SingleObserver<Object> {
        private final ConfigLerActivity activity;

        FilterCategoriesCallback(ConfigLerActivity act) {
            this.activity = act;
        }

        @Override
        public void onSuccess(Object o) {
            @SuppressWarnings("unchecked")
            List<PackageRef> result = (List<PackageRef>) o;
            onFiltered(result);
        }

        @Override
        public void onError(Throwable e) {
        }

        void onFiltered(List<PackageRef> result) {
            Logger.getInstance().log("Filter_Categories_App_Model:" + result.size());
            activity.viewModel.applyCategoryFilter(result);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }
    }

    /**
     * Key for one installed app, normalised through emptyIfBlank.
     */
    private static String packageKey(ItemRef item) {
        return AppUtils.getInstance().emptyIfBlank(item.packageName);
    }

    /**
     * Maps each item to its key in list order, one per item, so duplicates stay; for example,
     * items for a.b and c.d give ["a.b", "c.d"]. A null list ends in an error, though
     * processSelectedApps only calls it with a non-empty list.
     */
    private static void fetchPackageKeys(List<ItemRef> all, SingleEmitter em) {
        if (all != null) {
            String[] apps = all.stream().map(app -> packageKey(app)).collect(Collectors.toList()).toArray(new String[0]);
            em.onSuccess(apps);
        } else {
            em.onError(new Exception("Empty"));
        }
    }

    /**
     * Same key as packageKey, but a null item gives "".
     */
    private static String packageKeyOrEmpty(ItemRef item) {
        return (item == null) ? "" : AppUtils.getInstance().emptyIfBlank(item.packageName);
    }

    /**
     * Linear scan; a reference whose packageName is null never matches, because key.equals(null)
     * is false.
     */
    private static boolean containsPackage(List<String> keys, PackageRef it) {
        for (String key : keys) {
            if (key.equals(it.packageName)) return true;
        }
        return false;
    }

    /**
     * String concatenation turns a null field into the text "null", so a source with a null
     * category yields category "null", not "".
     */
    private static PackageRef copyPackagePair(PackageRef source) {
        return (source == null) ? new PackageRef("", "") : new PackageRef("" + source.packageName, "" + source.category);
    }

    /**
     * Flattens each TypeGroup's package groups into (package, group label) pairs, keeps only pairs
     * whose package is installed, and emits copies of them. For example, a group "Games" listing x
     * and y, with only x installed, gives [(x, Games)]. A package listed in two groups yields two
     * pairs. If nothing matches, the Single neither succeeds nor fails, so the callback never runs
     * and the view model keeps its earlier filter.
     */
    @SuppressWarnings("unchecked")
    private static void matchAppCategories(Pair pair, SingleEmitter em) {
        List<ItemRef> all = (List<ItemRef>) pair.first;
        List<TypeGroup> jsonGroups = (List<TypeGroup>) pair.second;
        List<PackageRef> usagePairs = new ArrayList<>();
        for (TypeGroup groupObj : jsonGroups) {
            List<PackageGroup> groups = groupObj.packageGroups;
            if (groups != null && groups.size() > 0) {
                for (PackageGroup group : groups) {
                    List<String> packageNames = group.packages;
                    if (packageNames != null && packageNames.size() > 0) {
                        for (String pkg : packageNames) {
                            usagePairs.add(new PackageRef(pkg, group.label));
                        }
                    }
                }
            }
        }
        List<String> installedPackedKeys = all.stream().map(app -> packageKeyOrEmpty(app)).collect(Collectors.toList());
        List<PackageRef> installedApps = usagePairs.stream().filter(it -> containsPackage(installedPackedKeys, it)).collect(Collectors.toList());
        if (installedApps.size() > 0) {
            List<PackageRef> flagsList = installedApps.stream().map(item -> copyPackagePair(item)).collect(Collectors.toList());
            em.onSuccess(flagsList);
        }
    }

    /**
     * Matching starts only when both the installed list and the group list are non-empty;
     * otherwise the update is dropped. The work and its result both stay on io threads.
     */
    @SuppressLint("CheckResult")
    private void onAppCategoriesUpdated(Pair pair) {
        if (pair.first != null && ((List) pair.first).size() > 0 && pair.second != null && ((List) pair.second).size() > 0) {
            Single.create(em -> matchAppCategories(pair, em))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new FilterCategoriesCallback(this));
        }
    }

    /**
     * Null-safe key for an installed app, the same as packageKeyOrEmpty.
     */
    private static String appKeyOrEmpty(ItemRef item) {
        return (item == null) ? "" : AppUtils.getInstance().emptyIfBlank(item.packageName);
    }

    /**
     * True when any installed key equals the entry's packageName; a null packageName never
     * matches.
     */
    private static boolean containsSpecialIcon(List<String> keys, LicenseEntry it) {
        for (String key : keys) {
            if (key.equals(it.packageName)) return true;
        }
        return false;
    }

    /**
     * The title goes in the first slot and the package in the second; "" + turns null fields into
     * "null".
     */
    private static NameRef toSpecialIconModel(LicenseEntry source) {
        return (source == null) ? new NameRef("", "") : new NameRef("" + source.title, "" + source.packageName);
    }

    /**
     * Keeps the license entries whose package is installed and emits them as NameRef. With no
     * match, nothing is emitted and FilterSpecialCallback is never called.
     */
    @SuppressWarnings("unchecked")
    private static void matchSpecialIcons(Pair pair, SingleEmitter em) {
        List<ItemRef> all = (List<ItemRef>) pair.first;
        List<LicenseEntry> packageNames = (List<LicenseEntry>) pair.second;
        List<String> installedPackedKeys = all.stream().map(app -> appKeyOrEmpty(app)).collect(Collectors.toList());
        List<LicenseEntry> installedApps = packageNames.stream().filter(it -> containsSpecialIcon(installedPackedKeys, it)).collect(Collectors.toList());
        if (installedApps.size() > 0) {
            List<NameRef> flagsList = installedApps.stream().map(item -> toSpecialIconModel(item)).collect(Collectors.toList());
            em.onSuccess(flagsList);
        }
    }

    /**
     * Runs only with two non-empty lists; the match runs on io and the result is delivered there
     * too.
     */
    @SuppressLint("CheckResult")
    private void onSpecialIconsUpdated(Pair pair) {
        if (pair.first != null && ((List) pair.first).size() > 0 && pair.second != null && ((List) pair.second).size() > 0) {
            Single.create(em -> matchSpecialIcons(pair, em))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new FilterSpecialCallback(this));
        }
    }

    /**
     * Passes the special-icon matches to applySpecialFilter from an io thread; errors are ignored
     * and the subscription is not tracked.
     */
    private final static class FilterSpecialCallback implements SingleObserver<Object> {
        private final ConfigLerActivity activity;

        FilterSpecialCallback(ConfigLerActivity act) {
            this.activity = act;
        }

        @Override
        public void onSuccess(Object o) {
            @SuppressWarnings("unchecked")
            List<NameRef> result = (List<NameRef>) o;
            onFiltered(result);
        }

        @Override
        public void onError(Throwable e) {
        }

        void onFiltered(List<NameRef> result) {
            activity.viewModel.applySpecialFilter(result);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }
    }

    /**
     * Same as FilterSpecialCallback but for the icon list: it logs the count and calls
     * applyIconFilter.
     */
    private final static class FilterIconsCallback implements SingleObserver<Object> {
        private final ConfigLerActivity activity;

        FilterIconsCallback(ConfigLerActivity act) {
            this.activity = act;
        }

        @Override
        public void onSuccess(Object o) {
            @SuppressWarnings("unchecked")
            List<TitleRef> result = (List<TitleRef>) o;
            onFiltered(result);
        }

        @Override
        public void onError(Throwable e) {
        }

        void onFiltered(List<TitleRef> result) {
            Logger.getInstance().log("Filter_SpecialIconServerModel:" + result.size());
            activity.viewModel.applyIconFilter(result);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }
    }

    /**
     * Null-safe key for an installed app, the same as the other key helpers.
     */
    private static String iconKeyOrEmpty(ItemRef item) {
        return (item == null) ? "" : AppUtils.getInstance().emptyIfBlank(item.packageName);
    }

    /**
     * Linear membership test against the installed keys.
     */
    private static boolean containsIconKey(List<String> keys, LicenseEntry it) {
        for (String key : keys) {
            if (key.equals(it.packageName)) return true;
        }
        return false;
    }

    /**
     * Builds a TitleRef with the title first and the package second; null fields become "null".
     */
    private static TitleRef toIconModel(LicenseEntry source) {
        return (source == null) ? new TitleRef("", "") : new TitleRef("" + source.title, "" + source.packageName);
    }

    /**
     * Same matching as matchSpecialIcons, but it emits TitleRef; an empty match emits nothing.
     */
    @SuppressWarnings("unchecked")
    private static void matchIcons(Pair pair, SingleEmitter em) {
        List<ItemRef> all = (List<ItemRef>) pair.first;
        List<LicenseEntry> packageNames = (List<LicenseEntry>) pair.second;
        List<String> installedPackedKeys = all.stream().map(app -> iconKeyOrEmpty(app)).collect(Collectors.toList());
        List<LicenseEntry> installedApps = packageNames.stream().filter(it -> containsIconKey(installedPackedKeys, it)).collect(Collectors.toList());
        if (installedApps.size() > 0) {
            List<TitleRef> flagsList = installedApps.stream().map(item -> toIconModel(item)).collect(Collectors.toList());
            em.onSuccess(flagsList);
        }
    }

    /**
     * Skipped unless both lists hold items; matching and delivery both use io threads.
     */
    @SuppressLint("CheckResult")
    private void onIconsUpdated(Pair pair) {
        if (pair.first != null && ((List) pair.first).size() > 0 && pair.second != null && ((List) pair.second).size() > 0) {
            Single.create(em -> matchIcons(pair, em))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new FilterIconsCallback(this));
        }
    }

    /**
     * A list with at least one app goes on to key computation and count observers; a null or empty
     * list starts the launcher scan, whose result goes to setApps.
     */
    private void onAppsLoaded(List<ItemRef> apps) {
        if (apps != null && apps.size() >= 1) {
            Logger.getInstance().log("loadData_OneApp ConfigLer");
            processSelectedApps(apps);
        } else {
            saveAppsToSql();
        }
    }

    /**
     * Loads the form only when one is available; whether it is shown is decided in
     * onConsentFormLoaded.
     */
    private void onConsentInfoUpdated() {
        Logger.getInstance().log("onConsentInfoUpdateSuccess");
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm();
        }
    }

    /**
     * Logs a consent-info update failure; nothing is retried.
     */
    private static void logConsentError(FormError formError) {
        Logger.getInstance().log("formError" + formError.getMessage());
    }

    /**
     * Reloads the form after each dismissal; onConsentFormLoaded shows it only while consent is
     * still REQUIRED, so the loop stops once the status changes.
     */
    private void onConsentFormDismissed(FormError formError) {
        loadConsentForm();
    }

    /**
     * Logs a failure to load the consent form.
     */
    private static void logFormError(FormError formError) {
        Logger.getInstance().log("formError" + formError.getMessage());
    }

    /**
     * Only RESULT_OK from the add-admin screen shows the lock message and broadcasts true; a
     * cancel does nothing, and the device is not locked here.
     */
    private void onDeviceAdminResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            showStoreAlert(getString(R.string.err_admin_lock));
            broadcastLockScreenStatus(true);
        }
    }

    /**
     * The form is shown only when the status is REQUIRED; otherwise the loaded form is discarded.
     */
    private void onConsentFormLoaded(ConsentForm consentForm) {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(
                    ConfigLerActivity.this,
                    formError -> onConsentFormDismissed(formError));
        }
    }

    // Collects launcher apps and stores each icon as "<package>.png" in the app's files
    private void loadLauncherApps(SingleEmitter emitter) {
        // A bare ACTION_MAIN intent is resolved first; when nothing handles it, the scan stops
        // with an error.
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        ComponentName component = main.resolveActivity(getPackageManager());
        if (component == null) {
            emitter.onError(new Exception("Empty ACTION_MAIN"));
            return;
        }
        // Shows the wait title; its own chain moves the view update to the main thread, although
        // this method runs on io.
        loadDefaultTitle();
        // The launcher category is added only after the resolve check, narrowing the query to
        // home-screen entries.
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemRef> apps = new ArrayList<>();
        List<ResolveInfo> resolved;
        // API 33 added the ResolveInfoFlags overload; older releases take the int flags.
        if (Build.VERSION.SDK_INT >= 33) {
            resolved = getApplicationContext().getPackageManager().queryIntentActivities(
                    main, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL));
        } else {
            resolved = getApplicationContext().getPackageManager().queryIntentActivities(
                    main, PackageManager.MATCH_ALL);
        }
        for (ResolveInfo info : resolved) {
            String packageName = info.activityInfo.packageName;
            // The app's own package is never listed.
            if (packageName.equals(this.getPackageName())) {
                continue;
            }
            Drawable unwrappedDrawable = info.activityInfo.loadIcon(this.getPackageManager());
            // Drawables with no intrinsic size are skipped, because createBitmap rejects a width
            // or height of zero or less.
            if (unwrappedDrawable.getIntrinsicHeight() <= 0 || unwrappedDrawable.getIntrinsicWidth() <= 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(
                    unwrappedDrawable.getIntrinsicWidth(),
                    unwrappedDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds equal to the bitmap make the icon fill it at its intrinsic size.
            unwrappedDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            unwrappedDrawable.draw(canvas);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Bitmap bitmapIcon = Bitmap.createBitmap(
                    unwrappedDrawable.getIntrinsicWidth(),
                    unwrappedDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            // One file per package, so two launcher activities of one package overwrite the same
            // file and each add an item; com.example.mail becomes com.example.mail.png.
            String iconName = packageName + ".png";
            String label = info.activityInfo.loadLabel(getPackageManager()).toString();
            // MODE_PRIVATE writes into the app's files directory and replaces an existing file;
            // PNG is lossless, so the quality argument has no effect.
            try (FileOutputStream fos =
                         getApplicationContext().openFileOutput(iconName, Context.MODE_PRIVATE)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                ItemRef item = new ItemRef();
                item.packageName = packageName;
                item.label = label;
                apps.add(item);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // A bitmap made by createBitmap with a size is mutable, so it is recycled once
                // written.
                if (bitmap.isMutable()) bitmap.recycle();
            }
        }
        // Emits even an empty list, once every entry has been tried.
        emitter.onSuccess(apps);
    }

    /**
     * Called on an io thread, because saveAppsToSql observes on io.
     */
    @SuppressLint("CheckResult")
    private void pushAppsToViewModel(List<ItemRef> apps) {
        if (viewModel != null) {
            viewModel.setApps(apps);
        }
    }

    /**
     * Scans the launcher apps on io and hands the list to setApps; the disposable is kept, so
     * onStop cancels a scan that is still running.
     */
    @SuppressLint("CheckResult")
    private void saveAppsToSql() {
        Logger.getInstance().log("save_ListAppTo_SQLite");
        disposables.add(
                Single.create(emitter -> loadLauncherApps(emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(apps -> pushAppsToViewModel((List<ItemRef>) apps))
        );
    }

    /**
     * Emits the flag unchanged; this lets publishLoadingState route it through the single-thread
     * scheduler.
     */
    private static void deliverFlag(boolean value, SingleEmitter em) {
        em.onSuccess(value);
    }

    /**
     * Returns early when the view is already in the requested state; only VISIBLE and INVISIBLE
     * count as settled, so any other visibility is overwritten.
     */
    private void updateLoadingView(Boolean isLoading) {
        View view = binding.loading.loadingView;
        if (view.getVisibility() == View.VISIBLE && isLoading) return;
        if (view.getVisibility() == View.INVISIBLE && !isLoading) return;
        binding.loading.progressView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        view.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    // The one scheduler thread keeps the states in call order, so a later state lands last.
    private void publishLoadingState(boolean isLoading) {
        disposables.add(
                Single.create(em -> deliverFlag(isLoading, em))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.single())
                        .subscribe(value -> updateLoadingView((Boolean) value))
        );
    }

    /**
     * A blank value ends in an error, so no title is set and the loading view is not shown.
     */
    private static void verifyNonEmptyText(String value, SingleEmitter em) {
        if (AppUtils.getInstance().isNotBlank(value)) {
            em.onSuccess(value);
        } else {
            em.onError(new Exception("Empty"));
        }
    }

    /**
     * Showing any title also turns the loading view on; it is hidden again by a positive filtered
     * count or a failed asset load.
     */
    private void showTitle(String value) {
        if (binding != null) {
            binding.loading.titleText.setText(AppUtils.getInstance().emptyIfBlank(value));
        }
        publishLoadingState(true);
    }

    /**
     * The text is checked on io and applied on the main thread; the chain is kept, so onStop drops
     * a pending update.
     */
    private void loadTitleText(String title) {
        disposables.add(
                Single.create(em -> verifyNonEmptyText(title, em))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> showTitle((String) value))
        );
    }

    /**
     * Used by both the launcher scan and processSelectedApps, so each run starts with the wait
     * text and a visible loading view.
     */
    private void loadDefaultTitle() {
        loadTitleText(getString(R.string.text_wait_load));
    }

    /**
     * The isFinishing check makes a second tap do nothing; the launcher is opened before the
     * activity finishes.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        if (isFinishing()) return;
        AppLauncher.getInstance().openLauncher(ConfigLerActivity.this);
        dialog.dismiss();
        finish();
    }

    /**
     * The link is the package value from remote config, normalised before it is passed to
     * openStore.
     */
    private void onUpdateConfirmed(String link, DialogInterface dialog, int which) {
        if (isFinishing()) return;
        String safeLink = AppUtils.getInstance().emptyIfBlank(link);
        AppLauncher.getInstance().openStore(ConfigLerActivity.this, safeLink);
        dialog.dismiss();
        finish();
    }

    /**
     * Completes for a non-blank title and errors otherwise, so showStoreAlert's action runs only
     * with text.
     */
    private static void validateTitle(String url, CompletableEmitter em) {
        if (AppUtils.getInstance().isNotBlank(url)) {
            em.onComplete();
        } else {
            em.onError(new Exception("Title Empty"));
        }
    }

    /**
     * Shows the given text as a toast.
     */
    private void openStoreLink(String link) {
        AppUtils.getInstance().showToast(ConfigLerActivity.this, link);
    }

    /**
     * Because the field is cleared before the call, a listener that attaches a new one inside
     * onError keeps that new one.
     */
    public void notifyAdError(String errorMessage) {
        if (dataListener != null) {
            // The listener hears one result: a later failed preload must not run its action again.
            ConfigCallback listener = dataListener;
            dataListener = null;
            listener.onError(errorMessage);
        }
    }

    /**
     * Called when the interstitial is dismissed; the listener is cleared first, so it hears one
     * result.
     */
    public void notifyLoadComplete() {
        if (dataListener != null) {
            ConfigCallback listener = dataListener;
            dataListener = null;
            listener.onComplete(true);
        }
    }

    /**
     * Records a query so the next observeFilteredData can remove its observers, then returns the
     * same query for chaining.
     */
    private LiveData watch(LiveData source) {
        countSources.add(source);
        return source;
    }

    /**
     * The observer keeps this call's installed list, so later inserts use that list, not a newer
     * one.
     */
    private void observeRecentCount(List<ItemRef> all, String[] apps) {
        if (viewModel != null) {
            watch(viewModel.recentCountLiveData(apps)).observe(this, count -> insertRecentIfNeeded(all, (Integer) count));
        }
    }

    /**
     * Like observeRecentCount, for the shortcut count; the observer ends with the activity
     * lifecycle or the next list.
     */
    private void observeShortcutCount(List<ItemRef> all, String[] apps) {
        if (viewModel != null) {
            watch(viewModel.shortcutCountLiveData(apps)).observe(this, count -> insertShortcutIfNeeded(all, (Integer) count));
        }
    }

    /**
     * Like observeRecentCount, for the simple-mode count.
     */
    private void observeSimpleCount(List<ItemRef> all, String[] apps) {
        if (viewModel != null) {
            watch(viewModel.simpleCountLiveData(apps)).observe(this, count -> insertSimpleAppIfNeeded(all, (Integer) count));
        }
    }

    /**
     * Sends an implicit broadcast carrying the boolean extra; nothing is sent once the activity is
     * destroyed.
     */
    public void broadcastLockScreenStatus(boolean isEnabled) {
        if (this.isDestroyed()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.az.launcherblACTION_STATUS_LOCK_SCREEN");
        intent.putExtra("EXTRA_STATUS_LOCK_SCREEN", isEnabled);
        sendBroadcast(intent);
    }

    /**
     * Sends the update action with no extras, and only while the activity is not destroyed.
     */
    public void broadcastUpdateToMain() {
        if (this.isDestroyed()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.az.launcherblACTION_UPDATE_TO_MAIN_ACTIVITY");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // FLAG_SECURE stops screenshots and display of the window on non-secure screens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        screenMetrics = new ScreenMetrics();
        DisplayMetrics display = getResources().getDisplayMetrics();
        screenMetrics.setDensity(display.density);

        // On API 30 and later the window bounds give the full size, and the top system-bar inset,
        // ignoring visibility, gives the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            WindowMetrics metrics = this.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            int insets = 0;
            WindowInsets windowInsets = metrics.getWindowInsets();
            Insets systemBarsInsets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
            );

            insets = systemBarsInsets.top;

            screenMetrics.setWidth(bounds.width());
            screenMetrics.setHeight(bounds.height());
            screenMetrics.setStatusBarHeight(insets);

        } else {

            // displayHeight is read before getRealMetrics refills the same DisplayMetrics object.
            int statusBarHeight = 0;
            int displayHeight = display.heightPixels;

            this.getWindowManager().getDefaultDisplay().getRealMetrics(display);
            int realHeight = display.heightPixels;
            // The gap between real and usable height is added back; for example usable 2200 and
            // real 2340 give 140, so the stored height is 2340.
            if (realHeight > displayHeight) {
                statusBarHeight = realHeight - displayHeight;
            }

            int totalHeight = displayHeight + statusBarHeight;
            screenMetrics.setHeight(totalHeight);
            int resourceId = this.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android"
            );

            // The status bar height comes from the platform dimen when it exists; otherwise it is
            // not set. The local statusBarHeight only feeds the total height.
            if (resourceId > 0) {
                screenMetrics.setStatusBarHeight(getResources().getDimensionPixelSize(resourceId));
            }
            // display now holds the real metrics, so this is the real width.
            screenMetrics.setWidth(display.widthPixels);
        }

        Logger.getInstance().log("size:" + screenMetrics.getWidth()
                + "_" + screenMetrics.getHeight());

        // The theme is set before super.onCreate and before inflation, so the views use it.
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = ActivityConfigLerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view model and binding must exist before setupAds and setupData, which read both.
        viewModel = new ViewModelProvider(this).get(AppViewModel.class);
        setupAds();
        setupData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates Up navigation to the nav host fragment's controller.
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp();
    }

    /**
     * The defaults make a config with no server values trigger neither dialog: version 4 is not
     * above the local 4, and the package equals the compared literal. This fetch has no listeners;
     * the two in setupData handle results.
     */
    private void setupRemoteConfigDefaults() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();

        remoteConfig.setConfigSettings(new RemoteConfigSettings.Builder().build());

        Map<String, Object> defaults = new HashMap<>();
        defaults.put("version_server_com_az_launcherbl", 4);
        defaults.put("package_com_az_launcherbl", "com.az.launcherbl");
        remoteConfig.setDefaults(defaults);

        remoteConfig.fetchAndActivate();
    }

    /**
     * Starts the fetch whose complete listener loads the asset lists.
     */
    private void fetchRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> fetchAndActivateSuccess(task))
                .addOnFailureListener(e -> onFetchAndActivateFailure(e));
    }

    /**
     * A separate fetch whose result only drives the version and package check.
     */
    private void fetchVersionConfig() {
        RemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(task -> onVersionFetchResult(task))
                .addOnFailureListener(e -> onVersionFetchFailure(e));
    }

    /**
     * For example, a server value of 5 is above 4 and shows the exit dialog. There is no return
     * after it, so a differing package can also show the update dialog.
     */
    private void checkVersionAndPackage() {
        int serverVersion = (int) NumberUtils.getInstance().parseDigits(
                RemoteConfig.getInstance().getString("version_server_com_az_launcherbl"));
        int versionCode = 4;
        if (serverVersion > versionCode) {
            showExitDialog();
        }

        String urlStore = RemoteConfig.getInstance().getString("package_com_az_launcherbl");

        if (AppUtils.getInstance().isNotBlank(urlStore)) {
            if (!urlStore.equals("com.az.launcherbl")) {
                showUpdateDialog(urlStore);
            }
        }
    }

    /**
     * Non-cancelable, so only OK closes it, which opens the launcher and finishes the activity.
     */
    private void showExitDialog() {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text_alert_oops));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.text_alert_update_title));
        builder.setPositiveButton(
                getString(R.string.text_ok),
                (dialog, which) -> onExitConfirmed(dialog, which));

        builder.show();
    }

    /**
     * Non-cancelable; the update button passes the remote package value to the store.
     */
    private void showUpdateDialog(String link) {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_alert_update_app_title));
        builder.setCancelable(false);
        builder.setPositiveButton(
                getString(R.string.text_update),
                (dialog, which) -> onUpdateConfirmed(link, dialog, which));

        builder.show();
    }

    /**
     * Success and failure go to onConsentFormLoaded and logFormError; the form is shown only from
     * the success path.
     */
    public void loadConsentForm() {

        UserMessagingPlatform.loadConsentForm(this, consentForm -> onConsentFormLoaded(consentForm),
                formError -> logFormError(formError));
    }

    /**
     * Skipped while finishing; it stores the consent information before requesting an update,
     * because both callbacks read it.
     */
    private void loadConsentInfo() {
        if (this.isFinishing()) return;

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this, params, () -> onConsentInfoUpdated(),
                formError -> logConsentError(formError));
    }

    /**
     * If admin is not active, the system add-admin screen opens with an explanation and its result
     * goes to onDeviceAdminResult; if it is already active, the device locks now.
     */
    private void requestDeviceAdmin() {
        DevicePolicyManager dpm =
                (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(ConfigLerActivity.this, MyDeviceAdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                ConfigLerActivity.this.getString(R.string.error_admin_lock));
        if (!dpm.isAdminActive
                (new ComponentName(ConfigLerActivity.this, MyDeviceAdminReceiver.class))) {
            deviceAdminLauncher.launch(intent);
        } else {
            lockDevice();
        }
    }

    /**
     * Removes this app's admin component, then shows the removal message and broadcasts false.
     */
    public void removeDeviceAdmin() {
        ComponentName kkAdmin = new ComponentName(ConfigLerActivity.this, MyDeviceAdminReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager)
                ConfigLerActivity.this.getSystemService(DEVICE_POLICY_SERVICE);
        dpm.removeActiveAdmin(kkAdmin);
        showStoreAlert(getString(R.string.err_admin_remove));
        broadcastLockScreenStatus(false);
    }

    /**
     * Both fetches run at once and the observers are registered without waiting, so data and
     * config can arrive in either order.
     */
    public void setupData() {
        fetchRemoteConfig();
        fetchVersionConfig();
        observeAppList();
        setupFilterData();
    }

    /**
     * Gives 0 when no metrics exist and never returns a negative height.
     */
    public int getStatusBarHeight() {
        if (screenMetrics == null) {
            return 0;
        } else {
            return Math.max(screenMetrics.getStatusBarHeight(), 0);
        }
    }

    /**
     * Consent and defaults come first and do not need the binding; the banner is posted to the
     * container's queue, so it loads after the current main-thread work.
     */
    public void setupAds() {
        loadConsentInfo();
        setupRemoteConfigDefaults();

        if (binding == null) return;
        binding.adContainer.post(() -> loadBannerAd());
        loadInterstitialAd();
    }

    private AdSize getAdSize() {
        // Screen width in dp is used as the adaptive banner width
        float density;
        float adWidthPixels;
        if (screenMetrics == null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            adWidthPixels = displayMetrics.widthPixels;
            density = displayMetrics.density;
        } else {
            adWidthPixels = screenMetrics.getWidth();
            density = screenMetrics.getDensity();
        }
        // Pixels divided by density give dp; for example 1080 px at density 2.75 is 392.7,
        // truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A failed load only hides the loading view; success stores the list in the view model.
     */
    private void loadMainAssets() {

        IconAssetLoader.getInstance()
                .load(ConfigLerActivity.this, disposables, new DataCallback<>() {
                    @Override
                    public void onError(Exception e) {
                        handleError(e);
                    }

                    @Override
                    public void onSuccess(List<LicenseEntry> data) {
                        handleSuccess(data);
                    }

                    private void handleError(Exception e) {
                        publishLoadingState(false);
                    }

                    private void handleSuccess(List<LicenseEntry> data) {
                        if (viewModel != null) {
                            viewModel.setMainApps(data);
                        }
                        Logger.getInstance().log("DataAll_ICo_Assets");
                    }
                });
    }

    /**
     * Same pattern for the category groups; on success they go to setCategoryApps.
     */
    private void loadCategoryAssets() {

        CategoryAssetLoader.getInstance()
                .load(ConfigLerActivity.this, disposables, new DataCallback<>() {
                    @Override
                    public void onError(Exception e) {
                        handleError(e);
                    }

                    @Override
                    public void onSuccess(List<TypeGroup> data) {
                        handleSuccess(data);
                    }

                    private void handleError(Exception e) {
                        publishLoadingState(false);
                    }

                    private void handleSuccess(List<TypeGroup> data) {
                        if (viewModel != null) {
                            viewModel.setCategoryApps(data);
                        }
                        Logger.getInstance().log("DataCategoriesApps_Assets");
                    }
                });
    }

    /**
     * Same pattern for special icons; on success they go to setSpecialApps.
     */
    private void loadSpecialAssets() {

        SpecialIconAssetLoader.getInstance()
                .load(ConfigLerActivity.this, disposables, new DataCallback<>() {
                    @Override
                    public void onError(Exception e) {
                        handleError(e);
                    }

                    @Override
                    public void onSuccess(List<LicenseEntry> data) {
                        handleSuccess(data);
                    }

                    private void handleError(Exception e) {
                        publishLoadingState(false);
                    }

                    private void handleSuccess(List<LicenseEntry> data) {
                        if (viewModel != null) {
                            viewModel.setSpecialApps(data);
                        }
                        Logger.getInstance().log("DataAll_Special_ICo_Assets");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAdResources();
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, the reverse
        // order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Clearing here cancels pending scans, title updates and loading-state changes whenever the
     * activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        disposables.clear();
    }

    /**
     * Destroys the banner and drops the interstitial reference, so attachDataListener would load a
     * new one.
     */
    public void releaseAdResources() {
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd = null;
    }

    /**
     * Registers the three pair observers, which filter on io threads.
     */
    private void setupFilterData() {
        Logger.getInstance().log("combined_Filter_LiveData");
        observeSpecialIcons();
        observeIcons();
        observeAppCategories();
    }

    /**
     * Each pair is handled on the main thread, and onSpecialIconsUpdated moves the matching to io.
     */
    private void observeSpecialIcons() {
        if (viewModel != null) {
            viewModel.specialIconsLiveData().observe(
                    this,
                    pair -> {
                        onSpecialIconsUpdated((Pair) pair);
                    });
        }
    }

    /**
     * Category pairs go to onAppCategoriesUpdated, which skips the match when either list is
     * empty.
     */
    private void observeAppCategories() {
        if (viewModel != null) {
            viewModel.appCategoriesLiveData().observe(
                    this,
                    pair -> {
                        onAppCategoriesUpdated((Pair) pair);
                    });
        }
    }

    /**
     * Icon pairs go to onIconsUpdated in the same way.
     */
    private void observeIcons() {
        if (viewModel != null) {
            viewModel.iconsLiveData().observe(
                    this,
                    pair -> {
                        onIconsUpdated((Pair) pair);
                    });
        }
    }

    /**
     * Each new list, empty or not, goes to onAppsLoaded, which picks scanning or counting.
     */
    private void observeAppList() {
        if (viewModel != null) {
            viewModel.appsLiveData().observe(
                    this,
                    all -> {
                        onAppsLoaded((List<ItemRef>) all);
                    });
        }
    }

    /**
     * Shows the wait title, builds the keys on io, and returns to the main thread to register the
     * count observers.
     */
    private void processSelectedApps(List<ItemRef> apps) {
        loadDefaultTitle();
        disposables.add(
                Single.create(em -> fetchPackageKeys(apps, em))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(keys -> observeFilteredData(apps, (String[]) keys))
        );
    }

    /**
     * Returns early on an empty list; the log line is written even when the view model is null.
     */
    @SuppressLint("CheckResult")
    private void insertRecentApps(List<ItemRef> apps) {
        if (apps == null || apps.size() < 1) return;
        if (viewModel != null) {
            viewModel.insertRecent(apps);
        }
        Logger.getInstance().log("firstInsertRecentToSql");
    }

    /**
     * Same guard as insertRecentApps, for the simple-mode list.
     */
    @SuppressLint("CheckResult")
    private void insertSimpleModeApps(List<ItemRef> apps) {
        if (apps == null || apps.size() < 1) return;
        if (viewModel != null) {
            viewModel.insertSimpleMode(apps);
        }
        Logger.getInstance().log("firstInsertSimpleModeToSql");
    }

    /**
     * Same guard, for the shortcut list.
     */
    @SuppressLint("CheckResult")
    private void insertShortcutApps(List<ItemRef> apps) {
        if (apps == null || apps.size() < 1) return;
        if (viewModel != null) {
            viewModel.insertShortcut(apps);
        }
        Logger.getInstance().log("firstInsert_SqlShortcut_V1Model_ListToSQL");
    }

    /**
     * Each call builds a new AdView and removes the old one from the container; the size is
     * computed once the view is attached.
     */
    private void loadBannerAd() {
        if (this.isFinishing()) return;
        if (binding == null) return;
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_unit_banner));
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * On load, the ad is stored and given callbacks: dismissal clears it and reports completion,
     * while a failed show or load clears it and reports the error, which does nothing when no
     * listener is attached.
     */
    private void loadInterstitialAd() {
        if (this.isFinishing()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.ad_unit_inter), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        handleAdLoaded(ad);
                    }

                    private void handleAdLoaded(InterstitialAd ad) {
                        ConfigLerActivity.this.interstitialAd = ad;
                        ConfigLerActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                notifyLoadComplete();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                notifyAdError(adError.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        notifyAdError(loadAdError.getMessage());
                    }
                });
    }

    /**
     * Any exception while asking the policy manager is taken as inactive.
     */
    public boolean isDeviceAdminInactive() {
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName kkAdmin = new ComponentName(ConfigLerActivity.this, MyDeviceAdminReceiver.class);
            return !dpm.isAdminActive(kkAdmin);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * An inactive admin is requested and an active one is removed.
     */
    public void toggleDeviceAdmin() {
        if (isDeviceAdminInactive()) {
            requestDeviceAdmin();
        } else {
            removeDeviceAdmin();
        }
    }

    /**
     * lockNow needs this app to be an active admin with the force-lock policy; the message and
     * broadcast follow the lock.
     */
    private void lockDevice() {
        DevicePolicyManager dpm =
                (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        dpm.lockNow();
        showStoreAlert(getString(R.string.err_admin_lock));
        broadcastLockScreenStatus(true);
    }

    /**
     * Nothing happens while finishing or for blank text; otherwise the text is checked again on io
     * and shown as a toast on the main thread.
     */
    @SuppressLint("CheckResult")
    public void showStoreAlert(String title) {
        if (this.isFinishing() || !(AppUtils.getInstance().isNotBlank(title))) return;
        disposables.add(
                Completable.create(em -> validateTitle(title, em))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> openStoreLink(title))
        );
    }

    /**
     * A null listener is ignored and a new one replaces any earlier one. With an ad ready, the ad
     * is shown and the listener hears its dismissal or failure. Otherwise a new load starts and
     * the listener gets "empty" at once and is cleared, so the new load's result reaches no
     * listener.
     */
    public void attachDataListener(ConfigCallback value) {
        if (value == null) return;
        dataListener = value;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            loadInterstitialAd();
            notifyAdError("empty");
        }
    }
}
