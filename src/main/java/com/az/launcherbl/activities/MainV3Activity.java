/*
 * Drives a home screen: onCreate inflates the layout binding and gets the MainViewModel, then
 * initUi registers the time, update and package receivers, builds three RecyclerView lists, styles
 * the panels and wires click listeners. After that, observeData starts the remote-config fetches
 * and subscribes to the view model's LiveData. Installed launcher apps have their icons saved as
 * PNG files in private storage and their records handed to the view model; once the stored list is
 * non-empty, count queries decide whether the recent, shortcut and simple tables get seeded from
 * it. Asset lists from three loaders are matched against stored package names on the io scheduler,
 * and each result goes to a list callback. A toolbar toggle flips gridMode, which swaps the four
 * corner slots and the header for the app grid, while a selection panel acts on selectedPackage;
 * RxJava work shares one CompositeDisposable that onStop clears, and releaseResources releases
 * adapters and unregisters receivers on destroy.
 */
package com.az.launcherbl.activities;

import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assets.LicenseEntry;
import assets.PackageGroup;
import assets.TypeGroup;

import callbacks.DataCallback;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;

import com.az.launcherbl.R;
import com.az.launcherbl.utils.GridLayoutManagerWrapper;
import com.az.launcherbl.utils.MyDeviceAdminReceiver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import constants.BroadcastAction;
import enums.SlotPosition;
import app.types.IconType;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import databinding.MainBinding;
import databinding.PanelBinding;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import entity.RecentItem;
import entity.HomeApp;
import entity.ItemRef;
import entity.NameRef;
import entity.PackageRef;
import entity.SlotConfig;
import entity.TitleRef;

import com.google.common.util.concurrent.ListenableFuture;

import app.icons.BaseQueuedAdapter;
import app.icons.IconListAdapter;
import app.icons.ShapeAdapter;
import app.icons.ThumbnailAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import loaders.CategoryAssetLoader;
import loaders.IconAssetLoader;
import prefs.AppPrefs;
import loaders.SpecialIconAssetLoader;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.Transformation;

import app.model.EntryRecord;
import app.model.IconInfo;
import app.model.IconItem;
import app.model.ItemRecord;
import app.model.SlotEntry;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigSettings;

import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.core.util.Pair;

import app.util.AppConfig;
import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.CacheHolder;
import app.util.ClickDebounceListener;
import app.util.ClickThrottleListener;
import app.util.IntentHelper;
import app.util.Logger;
import app.util.ModelMapper;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import viewmodel.MainViewModel;

import app.net.UrlBuilder;

import com.google.android.gms.tasks.Task;

public class MainV3Activity extends AppCompatActivity {

    /**
     * Inflated in onCreate; view methods below mostly check it against null and isDestroyed before
     * touching views, because several of them run from asynchronous callbacks that can arrive
     * late.
     */
    public MainBinding binding;
    /**
     * Assigned in onCreate before initUi and observeData run, so observers registered there see it
     * set; calls elsewhere still check it for null before use.
     */
    public MainViewModel viewModel;
    /**
     * Requests a set of runtime permissions and opens the alarms screen through IntentHelper only
     * when every returned entry is granted; any denied entry shows the dialog that leads to this
     * app's settings page. Entries whose value is null are skipped, so they count as granted.
     */
    public final ActivityResultLauncher multiPermissionLauncher = registerForActivityResult(
            new RequestMultiplePermissions(),
            new ActivityResultCallback() {
                public boolean allGranted = true;

                @Override
                public void onActivityResult(Object result) {
                    handleResult((Map<String, Boolean>) result);
                }

                public void handleResult(Map<String, Boolean> result) {
                    // Reset on each result because this callback object, and with it the flag,
                    // lives as long as the activity; without the reset one denial would stick to
                    // every later request.
                    allGranted = true;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if(entry.getValue() != null){
                            if (!entry.getValue()) {
                                allGranted = false;
                            }
                        }
                    }
                    if (allGranted) {
                        IntentHelper.getInstance().openAlarms(MainV3Activity.this);
                    } else {
                        MainV3Activity.this.showSettingsDialog();
                    }
                }
            }
    );
    public final ActivityResultLauncher overlayResultLauncher = registerForActivityResult(
            new StartActivityForResult(), result -> onOverlayResult((ActivityResult) result));
    /**
     * Launched by uninstallApp with ACTION_DELETE; the result code is only logged, while the
     * stored record is removed through packageReceiver when the package-removed broadcast comes
     * in.
     */
    public final ActivityResultLauncher uninstallLauncher = registerForActivityResult(
            new StartActivityForResult(), result -> logUninstallResult((ActivityResult) result));
    /**
     * Adapters for the app grid, the recent list and the header icon row; created in the setup
     * methods only if still null, fed through submit() by the observers, and released and nulled
     * by releaseResources.
     */
    public IconListAdapter appGridAdapter;
    public ShapeAdapter recentAppsAdapter;
    public ThumbnailAdapter iconListAdapter;
    /**
     * Package the selection panel acts on; an empty string means nothing is selected. Each panel
     * button checks isNotBlank before using it and calls clearSelection afterwards.
     */
    public String selectedPackage;
    /**
     * SlotEntry list rebuilt by bindSlotItems for the four corner panels; openSlotApp looks
     * entries up by position and does nothing while this is still null.
     */
    public List slotItems;
    /**
     * Holds RxJava subscriptions and is also passed to the three asset loaders; onStop clears it,
     * which disposes pending work, and CompositeDisposable.clear leaves it open for later
     * additions.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The count queries of the last app list; a newer list stops observing them. */
    public final List<LiveData> countSources = new ArrayList<>();
    /**
     * Runtime-permission request whose full grant leads to toggleBluetooth; any denial shows the
     * settings dialog instead.
     */
    public final ActivityResultLauncher bluetoothPermissionLauncher = registerForActivityResult(
            new RequestMultiplePermissions(),
            new ActivityResultCallback() {
                public boolean allGranted = true;

                @Override
                public void onActivityResult(Object result) {
                    handleResult((Map<String, Boolean>) result);
                }

                // Same grant check as the alarms launcher; an empty result map leaves allGranted
                // true, so it goes straight to toggleBluetooth.
                public void handleResult(Map<String, Boolean> result) {
                    allGranted = true;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if(entry.getValue() != null){
                            if (!entry.getValue()) {
                                allGranted = false;
                            }
                        }
                    }
                    if (allGranted) {
                        MainV3Activity.this.toggleBluetooth();
                    } else {
                        MainV3Activity.this.showSettingsDialog();
                    }
                }
            }
    );
    /**
     * Result of the add-device-admin screen that lockScreen starts; RESULT_OK locks the device at
     * once, any other result does nothing.
     */
    public final ActivityResultLauncher deviceAdminLauncher = registerForActivityResult(
            new StartActivityForResult(), result -> onDeviceAdminResult((ActivityResult) result));
    /**
     * Last safe top inset applied to the cutout spacer. It starts at 1, so a first reading of 0
     * still differs and the spacer height gets written on the first insets pass.
     */
    public int displayCutoutTop;
    /**
     * True while the app grid is shown in place of the corner slots and header; flipped by the
     * toolbar toggle, and it also decides what the primary button opens.
     */
    public boolean gridMode;
    /**
     * Torch state; switchCamera flips it before each bind, so every completed camera start toggles
     * it.
     */
    public boolean torchOn;
    /**
     * Camera permission request; a full grant runs startCamera, which toggles the torch, and any
     * denial shows the settings dialog.
     */
    public final ActivityResultLauncher cameraPermissionLauncher = registerForActivityResult(
            new RequestMultiplePermissions(),
            new ActivityResultCallback() {
                public boolean allGranted = true;

                @Override
                public void onActivityResult(Object result) {
                    handleResult((Map<String, Boolean>) result);
                }

                public void handleResult(Map<String, Boolean> result) {
                    allGranted = true;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if(entry.getValue() != null){
                            if (!entry.getValue()) {
                                allGranted = false;
                            }
                        }
                    }
                    if (allGranted) {
                        MainV3Activity.this.startCamera();
                    } else {
                        MainV3Activity.this.showSettingsDialog();
                    }
                }
            }
    );
    /**
     * Set from the volume broadcast of the music stream: true exactly when the reported volume is
     * 0.
     */
    public boolean muted;
    public int recentLimit;

    {
        // An instance initializer runs in textual order with the field initializers, before the
        // constructor body, so these defaults are in place by the time onCreate runs.
        torchOn = false;
        gridMode = false;
        recentLimit = 5;
        selectedPackage = "";
        muted = false;
        displayCutoutTop = 1;
    }
    /**
     * The view model of the given home screen, for the list callbacks that hand it their results.
     */
    public static MainViewModel getViewModel(MainV3Activity activity) {
        return activity.viewModel;
    }

    /**
     * Reads the airplane setting itself rather than any state extra in the intent; a value of 1
     * means on, and a missing setting reads as the default 0, which means off.
     */
    public BroadcastReceiver airplaneModeReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                boolean enabled = Settings.System.getInt(
                        getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON,
                        0) == 1;

                MainV3Activity.this.setAirplaneMode(enabled);
            }
        }
    };
    /**
     * Routes package broadcasts: added saves the app's icon and record, removed deletes its record
     * from the store, and any other non-blank action, such as the install action in the filter,
     * triggers a full view-model refresh.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            String action = intent.getAction();
            if(AppUtils.getInstance().isNotBlank(action)) {
                Logger.getInstance().log("ReceiverAppTracker:" + action);
                // The data URI carries the package as its scheme-specific part, so
                // package:com.example.app gives com.example.app to the handlers.
                Uri data = intent.getData();
                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    MainV3Activity.this.handlePackageAdded(data);
                } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    MainV3Activity.this.handlePackageRemoved(data);
                } else MainV3Activity.this.reloadData();
            }
        }
    };
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            // EXTRA_PLUGGED holds the power source; only USB and AC count as charging here, so
            // other sources report not charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = status == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = status == BatteryManager.BATTERY_PLUGGED_AC;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Percentage from level and scale: level 45 with scale 50 gives 45*100/50 = 90.0. The
            // integer product is formed first and then divided as float; with both extras missing,
            // -100 / -1.0 gives 100.0.
            float batteryPct = level * 100 / (float) scale;
            MainV3Activity.this.updateBattery(usbCharge || acCharge, batteryPct);
        }
    };
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            // Only STATE_ON reports enabled; turning on, turning off, off and the -1 of a missing
            // extra all report false.
            if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                MainV3Activity.this.setBluetoothEnabled(state == BluetoothAdapter.STATE_ON);
            }
        }
    };
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            int networkType = intent.getIntExtra(
                    "networkType",
                    -1
            );
            boolean noConnectivity = intent.getBooleanExtra(
                    "noConnectivity",
                    false
            );


            // setWifiConnected receives the noConnectivity flag as it is, so true here means the
            // connection is gone.
            MainV3Activity.this.setWifiConnected(
                    noConnectivity,
                    networkType
            );
            // Any network type other than Wi-Fi, including the -1 read when the extra is missing,
            // also calls onNetworkChanged.
            if(networkType != ConnectivityManager.TYPE_WIFI) {
                MainV3Activity.this.onNetworkChanged();
            }
        }
    };
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            // Reacts only to the app's own update action, the one initUi registers this receiver
            // for, and only logs it.
            if(intent.getAction().equals("com.az.launcherblACTION_UPDATE_TO_MAIN_ACTIVITY")){
                Logger.getInstance().log("Recall Main Activity");
            }
        }
    };
    public BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            int ringerMode = intent.getIntExtra(
                    AudioManager.EXTRA_RINGER_MODE,
                    -1
            );

            MainV3Activity.this.onRingerModeChanged(ringerMode);
        }
    };
    public BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            int stream = intent.getIntExtra(
                    "android.media.EXTRA_VOLUME_STREAM_TYPE",
                    -1
            );

            // Only the music stream counts. A missing value extra reads -1, which is not 0, so it
            // reports unmuted.
            if(stream == AudioManager.STREAM_MUSIC) {
                int volume = intent.getIntExtra(
                        "android.media.EXTRA_VOLUME_STREAM_VALUE",
                        -1
                );
                muted = volume == 0;
                MainV3Activity.this.onVolumeChanged(muted);
            }
        }
    };
    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_TIME_TICK) || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                MainV3Activity.this.updateClock();
                // After redrawing the clock it re-broadcasts the TIME action, on each minute tick
                // as well as on time or time-zone changes.
                sendBroadcast(new Intent(BroadcastAction.TIME.getAction()));
            }
        }
    };
    public BroadcastReceiver wifiSignalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            int rssi = intent.getIntExtra(
                    "newRssi",
                    -1
            );
            int level;
            // Maps RSSI linearly onto levels 0 to 4 between -100 and -55 dBm: -100 or lower gives
            // 0, -55 or higher gives 4, and -70 gives 30*4/45 = 2.67, cut to 2. A missing extra
            // reads -1, which is above -55, so it reports level 4.
            if (rssi <= -100)
                level = 0;
            else if (rssi >= -55)
                level = 4;
            else {
                level = (int) ((float) (rssi - -100) * 4 / (float) (-55 - -100));
            }
            MainV3Activity.this.onSignalStrengthChanged(level);
        }
    };
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            // A missing wifi_state extra is passed on as -1.
            int state = intent.getIntExtra(
                    "wifi_state",
                    -1
            );
            MainV3Activity.this.onWifiStateChanged(state);
        }
    };

    /**
     * Positive button of the settings dialog: opens the system details page for this app's own
     * package, then dismisses the dialog.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", "com.az.launcherbl", null));
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Writes the message into the loading panel, with blank text becoming empty, and then shows
     * the panel; showToastAsync reaches it only with non-blank strings.
     */
    private void showTitleText(String title) {
        if(binding != null) {
            binding.loadingPanel.message.setText(AppUtils.getInstance().emptyIfBlank(title));
        }
        setPanelVisible(true);
    }

    /**
     * Positive button of the update dialog: opens the launcher through AppLauncher and finishes
     * this activity; it is ignored if the activity is already finishing.
     */
    private void onExitDialogClicked(DialogInterface d, int w) {
        if(isFinishing()){
            return;
        }
        AppLauncher.getInstance().openLauncher(this);
        d.dismiss();
        finish();
    }

    /**
     * Positive button of the uninstall dialog: opens the store page for the package named in
     * remote config, then finishes this activity.
     */
    private void onUninstallConfirmed(String packageName, DialogInterface d, int w) {
        if(isFinishing()){
            return;
        }
        AppLauncher.getInstance().openStore(this, AppUtils.getInstance().emptyIfBlank(packageName));
        d.dismiss();
        finish();
    }

    /**
     * Completes for non-blank text and errors otherwise, so blank text never reaches the toast
     * step in showErrorMessage.
     */
    public static void checkTitleNotEmpty(String title, CompletableEmitter emitter) {
        if(AppUtils.getInstance().isNotBlank(title)) {
            emitter.onComplete();
        } else {
            emitter.onError(new Exception("Title Empty"));
        }
    }

    private void showToast(String m) {
        AppUtils.getInstance().showToast(this, m);
    }

    /**
     * On success reloads AppConfig from the activated values and checks the server version and
     * package keys; a failed task shows its error.
     */
    private void onBootstrapComplete(Task t) {
        if(t.isSuccessful()) {
            AppConfig.getInstance().loadConfig();
            checkRemoteVersion();
        } else {
            AppUtils.getInstance().showTaskError(this, t);
        }
    }

    private void onBootstrapFailed(Exception e) {
        AppUtils.getInstance().showError(getApplicationContext(), e);
    }

    /**
     * On success reloads AppConfig and starts the three asset loaders, whose results set the view
     * model's icon, category and special-icon assets; a failed task shows its error.
     */
    private void onRemoteConfigFetched(Task t) {
        if(t.isSuccessful()) {
            AppConfig.getInstance().loadConfig();
            loadIconAssets();
            loadCategoryApps();
            loadSpecialIcons();
            Logger.getInstance().log("callFetchAndActivate_DataAssets");
        } else {
            AppUtils.getInstance().showTaskError(this, t);
        }
    }

    private void onRemoteConfigFailed(Exception e) {
        AppUtils.getInstance().showError(getApplicationContext(), e);
    }

    /**
     * Click on the header icon row; openApp records the package as last used before launching it.
     */
    private void onRecentItemClicked(ItemRecord item) {
        if(item != null) {
            openApp(item.packageName);
        }
    }

    private void onDeviceAdminResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK)
            lockNow();
    }

    /**
     * Selection from the grid or the recent list: stores the package, shows the selection panel
     * and fills its title. Blank packages are ignored, so this path never stores an empty name.
     */
    public void onAppSelected(String title, String packageName) {
        if(!AppUtils.getInstance().isNotBlank(packageName)){
            return;
        }
        selectedPackage = packageName;
        setSelectedVisible(true);
        showSelectedTitle(title, packageName);
    }

    /**
     * Seeds the recents table from the current app list when the filtered recent count is below 5
     * or null; 3 stored recents trigger firstInsertRecent, 5 do not. It runs on every emission of
     * the count query.
     */
    private void insertRecentIfEmpty(List apps, Integer count) {
        if (count == null || count < 5) {
            Logger.getInstance().log("checkCount_AndFirstInsert_Recent");
            firstInsertRecent(apps);
        }
    }

    /**
     * Launches the first SlotEntry whose position equals pos, and does nothing when none matches.
     * It calls AppLauncher directly, so unlike openApp it does not update the last-used record.
     */
    public final void openSlotApp(SlotPosition pos) {
        if(pos == null){
            return;
        }
        if(slotItems == null){
            return;
        }
        List<SlotEntry> items = ((List<SlotEntry>) slotItems).stream()
                .filter(slot -> matchesPosition(pos, slot))
                .collect(Collectors.toList());
        if (items.size() > 0) {
            SlotEntry info = items.get(0);
            AppLauncher.getInstance().launchApp(this, info.packageName);
        }
    }

    /**
     * Same seeding rule as the recents, with a threshold of 6 shortcuts; a null count also seeds.
     */
    private void insertShortcutIfEmpty(List apps, Integer count) {
        if (count == null || count < 6) {
            Logger.getInstance().log("checkCount_AndFirstInsert_Shortcut");
            firstInsertShortcut(apps);
        }
    }

    /**
     * Package broadcasts only match filters that name the package data scheme, so the scheme line
     * is needed for the added and removed actions to arrive at all.
     */
    public final void registerPackageReceiver(){
        IntentFilter t = new IntentFilter();
        t.addAction(Intent.ACTION_PACKAGE_ADDED);
        t.addAction(Intent.ACTION_PACKAGE_REMOVED);
        t.addAction(Intent.ACTION_PACKAGE_INSTALL);
        t.addDataScheme("package");
        registerReceiver(packageReceiver, t);
    }

    /**
     * Same seeding rule with a threshold of 4 simple apps; a null count also seeds.
     */
    private void insertSimpleIfEmpty(List apps, Integer count) {
        if (count == null || count < 4) {
            Logger.getInstance().log("checkCount_AndFirstInsert_SimpleApp");
            firstInsertSimple(apps);
        }
    }

    /**
     * Enumerates launcher apps on the io scheduler and inserts the result through the view model,
     * with the insert also running on io, off the main thread. It is called when the stored list
     * is empty or null.
     */
    public final void loadAppsToDb() {
        Logger.getInstance().log("save_ListAppTo_SQLite");
        Disposable disposable =
                Single.create(emitter -> loadLauncherApps(emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(items -> onFavoritesChanged((List) items));
        disposables.add(disposable);
    }

    /**
     * Handles one newly added package: reads its ApplicationInfo, draws the icon into an ARGB_8888
     * bitmap of its intrinsic size, saves it as the package name plus .png in private files, then
     * inserts a record with the label and marks it last used.
     */
    private void saveAppIcon(Uri uri, SingleEmitter emitter) {
        String packageName = uri.getEncodedSchemeSpecificPart();
        PackageManager manager = getPackageManager();
        try {
            ApplicationInfo app;
            // API 33 and later take the ApplicationInfoFlags object, older versions the int-flag
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app = manager.getApplicationInfo(packageName,
                        PackageManager.ApplicationInfoFlags.of(0L));
            } else {
                app = manager.getApplicationInfo(packageName, 0);
            }
            Drawable icon = app.loadIcon(getPackageManager());
            if (icon.getIntrinsicHeight() > 0 && icon.getIntrinsicWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before draw, or the drawable paints at whatever bounds it had
                // before.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);

                String name = packageName + ".png";
                String label = app.loadLabel(getPackageManager()).toString();
                // MODE_PRIVATE overwrites an earlier file of the same name, so a reinstall
                // replaces the saved icon; try-with-resources closes the stream even when compress
                // or the insert throws.
                try (FileOutputStream out = getApplicationContext().openFileOutput(name, Context.MODE_PRIVATE)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    ItemRef item = new ItemRef();
                    item.packageName = packageName;
                    item.label = label;
                    if (viewModel != null){
                        viewModel.insertApp(item);
                        viewModel.updateLastUsed(packageName);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    // A bitmap made by createBitmap with a size and config is mutable, so it is
                    // recycled here once the PNG has been written.
                    if (bitmap.isMutable()) {
                        bitmap.recycle();
                    }
                }
            }
            // Success is reported even when the icon had no positive size or the file write
            // failed; only an unknown package reaches onError.
            emitter.onSuccess(Boolean.TRUE);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().recordError("handlerPkgAppList_ACTION_ADDED_To_SQLite:" + e.getMessage());
            emitter.onError(e);
        }
    }

    /**
     * Takes the package names of the stored app list, drops the observers left from the previous
     * call, then watches three per-table counts that seed tables when low, plus a count of
     * filtered apps that hides the loading panel once positive. Dropping first keeps an older
     * list's counts from seeding with stale apps.
     */
    private void observeFilters(List apps, String[] packageNames) {
        if(viewModel != null) {
            for (LiveData source : countSources) source.removeObservers(this);
            countSources.clear();
            observeRecentCounts(apps, packageNames);
            observeShortcutCounts(apps, packageNames);
            observeSimpleCounts(apps, packageNames);
            watch(viewModel.countFilteredApps(packageNames))
                    .observe(this, count -> {
                        MainV3Activity.this.onFilterCountChanged((Integer) count);
                    });
        }
    }

    /**
     * Hides the uninstall button with INVISIBLE, which keeps its space, when AppConfig judges the
     * package a system app, and shows it otherwise.
     */
    public final void showSelectedTitle(String title, String packageName) {
        if(isDestroyed()) {
            return;
        }
        if(binding == null) {
            return;
        }
        if(AppUtils.getInstance().isNotBlank(packageName)) {
            binding.selectionPanel.title.setText(AppUtils.getInstance().emptyIfBlank(title));
            binding.selectionPanel.uninstallButton.setVisibility(AppConfig.getInstance().isSystemApp(getApplicationContext(), packageName) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Records each count query so that the next observeFilters call can remove its observers;
     * returns the same LiveData so the caller can observe it in one chain.
     */
    private LiveData watch(LiveData source) {
        countSources.add(source);
        return source;
    }

    public final void observeRecentCounts(List apps, String[] packageNames) {
        if(viewModel != null) {
            watch(viewModel.countFilteredRecents(packageNames)).observe(this, count -> insertRecentIfEmpty(apps, (Integer) count));
        }
    }
    public final void observeShortcutCounts(List apps, String[] packageNames) {
        if(viewModel != null) {
            watch(viewModel.countFilteredShortcuts(packageNames)).observe(this, count -> insertShortcutIfEmpty(apps, (Integer) count));
        }
    }
    public final void observeSimpleCounts(List apps, String[] packageNames) {
        if(viewModel != null) {
            watch(viewModel.countFilteredSimpleApps(packageNames)).observe(this, count -> insertSimpleIfEmpty(apps, (Integer) count));
        }
    }
    /**
     * A positive count means stored apps match the filter, so the loading panel is hidden; zero or
     * null leaves it as it is.
     */
    private void onFilterCountChanged(Integer count) {
        if(count != null && count > 0) {
            Logger.getInstance().log("getCountAllDataFilterLiveData:" + count);
            setPanelVisible(false);
        }
    }

    /**
     * Runs on io: resolves each activity with MAIN and LAUNCHER, skips this app itself, saves each
     * icon as the package name plus .png and collects an ItemRef with package and label. A package
     * with several launcher activities is handled once per activity, each pass overwriting the
     * file and adding another ItemRef.
     */
    private void loadLauncherApps(SingleEmitter emitter) {
        Intent mainIntent = new Intent("android.intent.action.MAIN", (Uri) null);
        // The check runs before the LAUNCHER category is added, so it only asks whether any MAIN
        // activity exists.
        if (mainIntent.resolveActivity(getPackageManager()) == null) {
            emitter.onError(new Exception("Empty ACTION_MAIN"));
            return;
        }
        // Goes through showToastAsync, which moves to the main thread before touching views, so it
        // can be called from this io thread.
        showEmptyToast();
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        // API 33 and later take the flags as a ResolveInfoFlags object, older versions the same
        // value as an int.
        List<ResolveInfo> packages = Build.VERSION.SDK_INT >= 33 ? getApplicationContext().getPackageManager().
                queryIntentActivities(mainIntent, PackageManager.ResolveInfoFlags.of(131072L)) : getApplicationContext().getPackageManager().queryIntentActivities(mainIntent, 131072);
        List list = new ArrayList();
        for (ResolveInfo item : packages) {
            String pkg = item.activityInfo.packageName;
            if (pkg.equals(getPackageName())) {
                continue;
            }
            Drawable icon = item.activityInfo.loadIcon(getPackageManager());
            if (icon.getIntrinsicHeight() > 0 && icon.getIntrinsicWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);

                String name = pkg + ".png";
                String title = item.activityInfo.loadLabel(getPackageManager()).toString();
                try (FileOutputStream out = getApplicationContext().openFileOutput(name, Context.MODE_PRIVATE)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    ItemRef newItem = new ItemRef();
                    newItem.packageName = pkg;
                    newItem.label = title;
                    list.add(newItem);
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (bitmap.isMutable()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        // An empty list still succeeds, so onFavoritesChanged receives it and passes it to the
        // view model.
        emitter.onSuccess(list);
    }

    /**
     * Takes the stored apps and the category groups from the view model; returns when either side
     * is null or empty, otherwise flattens and matches them on io and gives the PackageRef list to
     * CategoryListCallback.
     */
    private void loadMatchingRecents(Pair pair) {
        if(pair.first == null){
            return;
        }
        if(((List) pair.first).size() <= 0){
            return;
        }
        if(pair.second == null){
            return;
        }
        if(((List) pair.second).size() <= 0){
            return;
        }
        Single.create(emitter -> filterMatchingItems(pair, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CategoryListCallback(this));
    }

    /**
     * Extracts package names on io and comes back to the main thread, since observeFilters
     * attaches LiveData observers, which LiveData only accepts on the main thread.
     */
    public final void loadOneAppConfig(List apps) {
        showEmptyToast();

        Disposable disposable =
                Single.create(emitter -> resolvePackageNames(apps, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> this.observeFilters(apps, (String[]) items));

        disposables.add(disposable);
    }

    /**
     * Pairs stored apps with the icon asset entries; entries whose packageName is among the stored
     * packages go as TitleRef copies to AppListCallback. Null or empty input on either side
     * returns early.
     */
    private void loadFilteredApps(Pair pair) {
        if(pair.first == null){
            return;
        }
        if(((List) pair.first).size() <= 0){
            return;
        }
        if(pair.second == null){
            return;
        }
        if(((List) pair.second).size() <= 0){
            return;
        }
        Single.create(emitter -> filterAppsByNames(pair, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AppListCallback(this));
    }

    /**
     * Same match as loadFilteredApps but for the special-icon assets, producing NameRef copies for
     * SpecialIconListCallback.
     */
    private void loadFilteredEntries(Pair specialApps) {
        if(specialApps.first == null){
            return;
        }
        if(((List) specialApps.first).size() <= 0){
            return;
        }
        if(specialApps.second == null){
            return;
        }
        if(((List) specialApps.second).size() <= 0){
            return;
        }
        Single.create(emitter -> filterAppEntries(specialApps, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SpecialIconListCallback(this));
    }

    /**
     * Rebuilds slotItems from the slot configs and fills the matching corner panel with title and
     * icon. A remote icon URL loads through UrlBuilder; without one, the saved PNG loads with a
     * circle crop and rounded corners, or a blank icon when no file exists. Two configs with the
     * same position both stay in slotItems, but openSlotApp uses the first.
     */
    public final void bindSlotItems(List apps) {
        if (isDestroyed() || binding == null || apps == null) {
            return;
        }
        slotItems = new ArrayList<>();
        for (SlotConfig config : (List<SlotConfig>) apps) {
            String title = config.title;
            String iconUrl = config.iconUrl;
            String packageName = config.packageName;
            SlotPosition pos = SlotPosition.fromCode(config.position);

            // Any position other than the four listed, including null, reuses the top-left panel,
            // so a later config written there replaces what an earlier one drew.
            PanelBinding slotBinding = pos == SlotPosition.LEFT_TOP_00 ? binding.slotLeftTop
                    : pos == SlotPosition.LEFT_BOTTOM_10 ? binding.slotLeftBottom
                    : pos == SlotPosition.RIGHT_TOP_01 ? binding.slotRightTop
                    : pos == SlotPosition.RIGHT_BOTTOM_11 ? binding.slotRightBottom
                    : binding.slotLeftTop;

            TextView textView = slotBinding.label;
            ImageView imageView = slotBinding.icon;

            SlotEntry slot = new SlotEntry(pos);
            slot.packageName = packageName;
            slot.iconUrl = iconUrl;
            slot.title = title;
            slotItems.add(slot);
            textView.setText(AppUtils.getInstance().emptyIfBlank(title));

            RequestBuilder requestBuilder;
            RequestBuilder<?> plainRequest;
            if(!AppUtils.getInstance().isNotBlank(iconUrl)) {
                // Without a remote icon, fall back to the icon saved under the package name.
                File file = new File(imageView.getContext().getFilesDir().getAbsolutePath() +
                        File.separator + packageName +
                        ".png");
                if (file.exists()) {
                    // The two transforms apply in order: circle crop first, then corners rounded
                    // by the border_size dimension.
                    requestBuilder = ((RequestBuilder<?>) Glide.with(imageView.getContext()).load(file).centerCrop())
                            .transform(new MultiTransformation(Arrays.asList(new Transformation[]{new CircleCrop(),
                                    new RoundedCorners(imageView.getResources().getDimensionPixelOffset(R.dimen.border_size))})));
                } else {
                    plainRequest = Glide.with(imageView.getContext())
                            .load(R.drawable.blank_icon);
                    requestBuilder = plainRequest.centerCrop();
                }
            } else {
                // Remote icons get only centerCrop, without the circle and rounded-corner
                // transforms that local files get.
                String path = UrlBuilder.getInstance().build(iconUrl, AppConfig.getInstance().getDcr());

                plainRequest = Glide.with(imageView.getContext())
                        .load(path);
                requestBuilder = plainRequest.centerCrop();
            }
            ((RequestBuilder) requestBuilder).into(imageView);
        }
    }

    /**
     * Adapter for the Boolean result of handlePackageAdded: the true that saveAppIcon emits hides
     * the loading panel.
     */
    private void setPanelHidden(Boolean hidden) {
        setPanelVisible(!hidden);
    }

    /**
     * Runs on io from loadAppsToDb and inserts the enumerated launcher apps as one batch.
     */
    private void onFavoritesChanged(List items) {
        if(viewModel != null) {
            viewModel.insertApps(items);
        }
    }

    /**
     * A URI with a blank or missing package falls back to a full refresh; otherwise the icon and
     * record are saved on io and the loading panel is hidden on the main thread.
     */
    public final void handlePackageAdded(Uri uri) {
        if (uri == null || !AppUtils.getInstance().isNotBlank(uri.getEncodedSchemeSpecificPart())) {
            reloadData();
        } else {
            Disposable disposable =
                    Single.create(emitter -> saveAppIcon(uri, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            // An unknown package was reported in saveAppIcon; the stored apps stay.
                            .subscribe(h -> setPanelHidden((Boolean) h), e -> { });
            disposables.add(disposable);
        }
    }

    /**
     * Binds recents only when there are at least 5, so a shorter list leaves the previous one on
     * screen.
     */
    private void onRecentListReady(List apps) {
        if(apps != null && apps.size() >= 5){
            bindRecentApps(apps);
        }
    }

    /**
     * The corner slots are filled only from 4 or more configs.
     */
    private void onSimpleListReady(List apps) {
        if(apps != null && apps.size() >= 4){
            bindSlotItems(apps);
        }
    }

    /**
     * Maps the notification apps to adapter items and submits them to the header icon row; an
     * empty list still replaces what the row shows.
     */
    public final void bindIconNotifications(List notis) {
        if(notis == null) {
            return;
        }
        Logger.getInstance().log("fillDataTo_IconNotificationAdapter");
        List list = ModelMapper.getInstance().mapItems(notis);
        BaseQueuedAdapter adapter = iconListAdapter;
        if(adapter != null) {
            adapter.submit(list);
        }
    }

    /**
     * More than 4, so at least 5, entries are needed before the grid is refreshed.
     */
    private void onIconListReady(List icons) {
        if(icons != null && icons.size() > 4){
            bindIconAdapter(icons);
        }
    }

    /**
     * Receives the all-apps LiveData: a non-empty stored list moves on to the count checks, while
     * an empty or null one starts enumerating launcher apps, whose result is inserted through the
     * view model.
     */
    private void onOneAppLoaded(List apps) {
        if(apps != null && apps.size() >= 1){
            Logger.getInstance().log("loadData_OneApp ConfigLer");
            loadOneAppConfig(apps);
        } else loadAppsToDb();
    }

    private void onOverlayResult(ActivityResult r) {
        if(r.getResultCode() == RESULT_OK){
            onPermissionGranted();
        }
    }

    public final void setWifiConnected(boolean connected, int type) {
    }

    public final void setBluetoothEnabled(boolean enabled) {
    }
    public final void setAirplaneMode(boolean enabled) {
    }
    public final void onSignalStrengthChanged(int level)  {
    }
    public final void onWifiStateChanged(int state)  {
    }
    public static void logUninstallResult(ActivityResult r) {
        if (r != null)
            Logger.getInstance().log("Uninstall app status:" + r.getResultCode());
    }

    /**
     * Routes through a Single so the visibility change always lands on the main thread, whatever
     * thread calls this, and in call order: the one scheduler thread keeps the calls queued.
     */
    public final void setPanelVisible(boolean visible) {
        Disposable disposable =
                Single.create(emitter -> emitBoolean(visible, emitter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.single())
                        .subscribe(l -> updatePanelVisibility((Boolean) l));
        disposables.add(disposable);
    }

    /**
     * Shows or hides all four corner slots and the header together.
     */
    public final void setPanelsVisible(boolean selected) {
        setTopVisibility(selected);
        setLeftVisibility(selected);
        setBottomVisibility(selected);
        setSlotVisibility(selected);
        setClockVisible(selected);
    }

    /**
     * Skips the write when the container already has the wanted state; hidden means GONE, so the
     * panel takes no layout space, and an INVISIBLE container asked to hide becomes GONE.
     */
    public final void setSelectedVisible(boolean visible) {
        if(!isDestroyed()) {
            if (binding != null) {
                View container = binding.selectionPanel.container;
                int visibility = container.getVisibility();
                if (visibility == View.VISIBLE && visible) return;
                if (visibility == View.GONE && !visible) return;
                container.setVisibility(
                        visible ? View.VISIBLE : View.GONE
                );
            }
        }
    }
    public final void setGridVisible(boolean visible) {
        if (!isDestroyed() && binding != null) {
            View container = binding.appsPanel.container;
            int visibility = container.getVisibility();
            if (visibility == View.VISIBLE && visible) return;
            if (visibility == View.GONE && !visible) return;
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public final void setClockVisible(boolean visible) {
        if (!isDestroyed() && binding != null) {
            View container = binding.headerPanel.container;
            int visibility = container.getVisibility();
            if (visibility == View.VISIBLE && visible) return;
            if (visibility == View.GONE && !visible) return;
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Drives the bottom-right slot's container.
     */
    public final void setTopVisibility(boolean visible) {
        if (!isDestroyed() && binding != null) {
            View container = binding.slotRightBottom.container;
            int visibility = container.getVisibility();
            if (visibility == View.VISIBLE && visible) return;
            if (visibility == View.GONE && !visible) return;
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Drives the top-left slot's container.
     */
    public final void setBottomVisibility(boolean visible) {
        if (!isDestroyed() && binding != null) {
            View container = binding.slotLeftTop.container;
            int visibility = container.getVisibility();
            if (visibility == View.VISIBLE && visible) return;
            if (visibility == View.GONE && !visible) return;
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Drives the top-right slot's container.
     */
    public final void setLeftVisibility(boolean visible) {
        if (!isDestroyed() && binding != null) {
            View container = binding.slotRightTop.container;
            int visibility = container.getVisibility();
            if (visibility == View.VISIBLE && visible) return;
            if (visibility == View.GONE && !visible) return;
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Drives the bottom-left slot's container.
     */
    public final void setSlotVisibility(boolean visible) {
        if (!isDestroyed() && binding != null) {
            View container = binding.slotLeftBottom.container;
            int visibility = container.getVisibility();
            if (visibility == View.VISIBLE && visible) return;
            if (visibility == View.GONE && !visible) return;
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void onNetworkChanged() {
    }

    /**
     * Formats the current time as 24-hour HH:mm, for example 14:05, and the date as the full
     * weekday name plus dd.MM.yyyy, both in the default locale.
     */
    public final void updateClock() {
        if (!isDestroyed() && binding != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            Date time = calendar.getTime();
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            binding.headerPanel.timeText.setText(timeFormat.format(time));
            DateFormat dateFormat = new SimpleDateFormat("EEEE dd.MM.yyyy", Locale.getDefault());
            binding.headerPanel.dateText.setText(dateFormat.format(time));
        }
    }

    public final void onPermissionGranted() {
    }
    public final void onRingerModeChanged(int mode) {
    }
    public final void onVolumeChanged(boolean muted) {
    }

    /**
     * Runs on each insets pass of the decor view: sets a window flag and the cutout layout mode on
     * API 28 and later, hides the status and navigation bars, and when a cutout exists sizes the
     * cutout_space view to its safe top inset and passes that height to the view model. Returns
     * the insets it was given.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            getWindow().setFlags(512, 512);
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        // Hide the system bars so the launcher runs fullscreen.
        if (sdk >= 30) {
            // API 30 and later use the WindowInsetsController; older versions fall back to system
            // UI visibility flags on the view.
            WindowInsetsController controller = view.getWindowInsetsController();
            controller.hide(WindowInsetsCompat.Type.statusBars());
            controller.hide(WindowInsetsCompat.Type.navigationBars());
            controller.setSystemBarsBehavior(2);
        } else {
            view.setSystemUiVisibility(5895);
        }
        if (insets.getDisplayCutout() != null && sdk >= 28) {
            // Re-reads the cutout from the decor view's root insets once the compat insets report
            // one.
            DisplayCutout displayCutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                int safeInsetTop = displayCutout.getSafeInsetTop();
                // Only a changed inset rewrites the layout params, so repeated insets passes do no
                // layout work and the view model hears each new height once.
                if (displayCutoutTop != safeInsetTop) {
                    displayCutoutTop = safeInsetTop;
                    View cutoutSpace = findViewById(R.id.cutout_space);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cutoutSpace.getLayoutParams();
                    layoutParams.topToTop = 0;
                    layoutParams.height = safeInsetTop;
                    cutoutSpace.setLayoutParams(layoutParams);
                    cutoutSpace.requestLayout();
                    if (viewModel != null) {
                        viewModel.setStatusBarHeight(displayCutoutTop);
                    }
                }
            }
        }
        return insets;
    }

    /**
     * Waits for the process camera provider and runs switchCamera on the main executor, because
     * CameraX binds to this activity's lifecycle on the main thread.
     */
    public final void startCamera() {
        if(isFinishing()){
            return;
        }
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> switchCamera(cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    /**
     * The primary button shows the flash icon while selected, which applyUiState passes as grid
     * mode, and the flash-off icon otherwise.
     */
    public final void updateFlashIcon(boolean selected) {
        if (!isDestroyed() && binding != null) {
            binding.toolbarPanel.primaryButton.setIcon(ContextCompat.getDrawable(this, selected ? R.drawable.ic_flash : R.drawable.ic_flash_off));
        }
    }

    public final void updateMuteIcon(boolean selected) {
        if (!isDestroyed() && binding != null) {
            binding.toolbarPanel.toggleButton.setIcon(ContextCompat.getDrawable(this, selected ? R.drawable.ic_mute : R.drawable.ic_unmute));
        }
    }

    public final void updateBattery(boolean charging, float level) {
    }

    private void switchCamera(ListenableFuture listenableFuture) {
        try {
            // The flag is flipped before binding, so the use case's flash mode and the torch state follow
            // the new value.
            torchOn = !torchOn;
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) listenableFuture.get();
            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            ImageCapture useCase = new ImageCapture.Builder()
                    .setFlashMode(torchOn ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF).build();
            // Clears earlier bindings so each toggle binds one fresh ImageCapture to the
            // lifecycle.
            cameraProvider.unbindAll();
            Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector, useCase);
            CameraInfo cameraInfo = camera.getCameraInfo();
            CameraControl cameraControl = camera.getCameraControl();
            // On a device without a flash unit, torchOn still flips and is reported, although no
            // torch changes.
            if (cameraInfo.hasFlashUnit()) {
                cameraControl.enableTorch(torchOn);
            }
            onTorchChanged(torchOn);
        } catch (ExecutionException | InterruptedException e) {
            // Camera provider not available; nothing to toggle.
        }
    }

    public final void onTorchChanged(boolean enabled) {
    }

    /**
     * Resets selectedPackage to empty and hides the selection panel; most actions call it so that
     * a stale selection is not reused.
     */
    public void clearSelection() {
        selectedPackage = "";
        setSelectedVisible(false);
    }

    /**
     * The dialog is not cancelable, so its only exit is the OK button, which opens the store page
     * and finishes the activity.
     */
    public final void showUninstallDialog(String packageName) {
        if(isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.uninstall_message));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.label_ok),
                (DialogInterface dialog, int which) -> onUninstallConfirmed(packageName, dialog, which));
        builder.show();
    }

    /**
     * Not cancelable either; its one button opens the launcher and finishes the activity.
     */
    public final void showUpdateDialog() {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_title));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.update_message));
        builder.setPositiveButton(getString(R.string.update_exit),
                (DialogInterface dialog, int which) -> onExitDialogClicked(dialog, which));
        builder.show();
    }

    /**
     * Records the package as last used in the view model, then launches it; blank names are
     * ignored.
     */
    public void openApp(String pkg) {
        if (!AppUtils.getInstance().isNotBlank(pkg)) {
            return;
        }
        if (viewModel != null) {
            viewModel.updateLastUsed(pkg);
        }
        AppLauncher.getInstance().launchApp(this, pkg);
    }

    public void openOwnApp() {
        AppLauncher.getInstance().launchApp(this, "com.az.launcherbl");
    }

    /**
     * Asks IntentHelper for a default app's package and launches it; with none found it shows the
     * not_available message.
     */
    public final void openDefaultApp() {
        String pkg = IntentHelper.getInstance().getDefaultAppPackage(this);
        if (AppUtils.getInstance().isNotBlank(pkg)) {
            AppLauncher.getInstance().launchApp(this, pkg);
            return;
        }
        showErrorMessage(getString(R.string.not_available));
    }

    /**
     * Switches between the two modes: selected true, meaning grid mode, shows the grid and hides
     * the slots and header, while false does the opposite and also clears the selection. Both
     * toolbar icons follow the same flag.
     */
    public final void applyUiState(boolean selected) {
        if (!selected) {
            clearSelection();
        }
        updateFlashIcon(selected);
        updateMuteIcon(selected);
        setPanelsVisible(!selected);
        setGridVisible(selected);
    }

    public final void reloadData() {
        if(viewModel != null) {
            viewModel.refresh();
        }
    }
    /**
     * Subscribes to the three asset-match streams; each emission starts a match on io whose result
     * goes to its list callback.
     */
    public final void observeFilterData() {
        Logger.getInstance().log("combined_Filter_LiveData");
        observeMainData();
        observeSecondData();
        observeStatusData();
    }
    public final void observeSecondData() {
        if(viewModel != null) {
            viewModel.getSpecialAssetMatches().observe(this,
                    data -> {
                        MainV3Activity.this.loadFilteredEntries((Pair) data);
                    });
        }
    }
    public final void observeStatusData() {
        if(viewModel != null) {
            viewModel.getCategoryMatches().observe(this,
                    data -> {
                        MainV3Activity.this.loadMatchingRecents((Pair) data);
                    });
        }
    }

    public final void observeMainData(){
        if(viewModel != null) {
            viewModel.getAssetMatches().observe(this,
                    data -> {
                        MainV3Activity.this.loadFilteredApps((Pair) data);
                    });
        }
    }

    public final void observeAllApps() {
        if (viewModel != null) {
            viewModel.getAllApps().observe(this, list -> onOneAppLoaded((List) list));
        }
    }

    /**
     * Starts both remote-config fetches, then attaches every view-model observer; as LiveData
     * observers they deliver only while the activity is at least started.
     */
    public final void observeData() {
        fetchRemoteConfig();
        fetchBootstrapConfig();
        observeAllApps();
        observeFilterData();
        if (viewModel != null) {
            viewModel.getNotificationApps().observe(this, list -> bindIconNotifications((List) list));
            viewModel.getRecentApps().observe(this, list -> onRecentListReady((List) list));
            viewModel.getSimpleApps().observe(this, list -> onSimpleListReady((List) list));
            viewModel.getGridApps().observe(this, list -> onIconListReady((List) list));
        }
    }

    /**
     * Picks an IconType per app from three preferences: with special icons on, an app with a
     * special icon gets the white icon on a transparent or colored background, and others the
     * original; with them off, the original gets a background color unless transparency is set.
     * Special on, transparent off and an app with specialIcon gives
     * ICO_SPECIAL_WHITE_WITH_BG_COLOR.
     */
    public final void bindIconAdapter(List icons) {
        if (icons != null && !isDestroyed()) {
            Logger.getInstance().log("fillDataTo_IAppP2WithIcoWhiteAdapter");
            // The preferences are read once per call, so a change shows on the next list emission.
            boolean specialIcons = AppPrefs.getInstance(this).isSpecialIconEnabled();
            boolean transparent = AppPrefs.getInstance(this).isTransparentBackground();
            String backgroundColor = AppPrefs.getInstance(this).getBackgroundColor();
            List items = new ArrayList<>();
            for (HomeApp app : (List<HomeApp>) icons) {
                EntryRecord entry = ModelMapper.getInstance().toEntryRecord(app);
                IconType iconType;
                if (specialIcons) {
                    if (AppUtils.getInstance().isNotBlank(app.specialIcon)) {
                        iconType = transparent ? IconType.ICO_SPECIAL_WHITE_WITH_BG_TRANSPARENT : IconType.ICO_SPECIAL_WHITE_WITH_BG_COLOR;
                    } else {
                        iconType = IconType.ICO_ORIGINAL;
                    }
                } else if (!transparent) {
                    iconType = IconType.ICO_ORIGINAL_WITH_BG_COLOR;
                } else {
                    iconType = IconType.ICO_ORIGINAL;
                }
                IconItem item = new IconItem(iconType);
                item.backgroundColor = backgroundColor;
                item.entry = entry;
                items.add(item);
            }
            BaseQueuedAdapter adapter = appGridAdapter;
            if (adapter != null) {
                adapter.submit(items);
            }
        }
    }
    public final void bindRecentApps(List apps) {
        if (apps == null) {
            return;
        }
        List list = ModelMapper.getInstance().mapRecents(apps);
        BaseQueuedAdapter adapter = recentAppsAdapter;
        if (adapter != null) {
            adapter.submit(list);
        }
        Logger.getInstance().log("fillDataTo_RecentAppsAdapter");
    }
    /**
     * Seeds the recents table with the whole app list when it holds at least one entry.
     */
    public final void firstInsertRecent(List apps) {
        if (apps != null && apps.size() >= 1) {
            if (viewModel != null) {
                viewModel.insertRecents(apps);
            }
            Logger.getInstance().log("firstInsertRecentToSql");
        }
    }
    /**
     * Passes the list on without a size check; insertShortcutIfEmpty reaches it only with the
     * non-empty list that came through onOneAppLoaded.
     */
    public final void firstInsertShortcut(List apps) {
        if (viewModel != null) {
            viewModel.insertShortcuts(apps);
        }
        Logger.getInstance().log("firstInsert_SqlShortcut_V1Model_ListToSQL");
    }
    public final void firstInsertSimple(List apps) {
        if (apps != null && apps.size() >= 1) {
            if (viewModel != null) {
                viewModel.insertSimpleApps(apps);
            }
            Logger.getInstance().log("firstInsertSimpleModeToSql");
        }
    }
    /**
     * Puts the loading_apps text into the loading panel and shows it, via showToastAsync and
     * showTitleText.
     */
    public final void showEmptyToast() {
        showToastAsync(getString(R.string.loading_apps));
    }
    /**
     * A server version above 4 shows the update dialog, and a configured package other than this
     * app's own shows the uninstall dialog; both can appear. With the defaults from
     * initRemoteConfig neither fires, while version 5 would show the update dialog.
     */
    public final void checkRemoteVersion() {
        if ((int) RemoteConfig.getInstance().getLong("version_server_com_az_launcherbl") > 4) {
            showUpdateDialog();
        }
        String packageName = RemoteConfig.getInstance().getString("package_com_az_launcherbl");
        if (AppUtils.getInstance().isNotBlank(packageName) && !packageName.equals("com.az.launcherbl")) {
            showUninstallDialog(packageName);
        }
    }
    /**
     * Shows m as a toast on the main thread after a blank check on io; used for both error and
     * status text, such as the Bluetooth on and off messages.
     */
    public void showErrorMessage(String m) {
        if(isFinishing()){
            return;
        }
        if(AppUtils.getInstance().isNotBlank(m)){
            Disposable disposable =
            Completable.create(emitter -> checkTitleNotEmpty(m, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> showToast(m));
                    disposables.add(disposable);
        }
    }
    /**
     * Shown after a denied permission request; its one button opens this app's details page in
     * system settings.
     */
    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_needed));
        builder.setPositiveButton(getString(R.string.open_settings),
                (DialogInterface dialog, int which) -> openAppSettings(dialog, which));
        builder.show();
    }
    /**
     * Reports the current state first, then on API 31 and later stops unless BLUETOOTH_CONNECT is
     * granted, a check result of 0 being PERMISSION_GRANTED. Otherwise it flips the adapter and
     * shows the matching on or off text.
     */
    public final void toggleBluetooth() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            showErrorMessage(getString(R.string.not_available));
            return;
        }
        setBluetoothEnabled(defaultAdapter.isEnabled());
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return;
        }
        int messageId;
        if (defaultAdapter.isEnabled()) {
            defaultAdapter.disable();
            messageId = R.string.bluetooth_off;
        } else {
            defaultAdapter.enable();
            messageId = R.string.bluetooth_on;
        }
        showErrorMessage(getString(messageId));
    }
    /**
     * Clears the shared cache and config, releases and nulls each adapter, then unregisters each
     * receiver. unregisterReceiver throws IllegalArgumentException for a receiver that was never
     * registered; that is caught, and each field is nulled so a second call skips it.
     */
    public void releaseResources() {
        CacheHolder.getInstance().clear();
        AppConfig.getInstance().reset();

        if (appGridAdapter != null) {
            appGridAdapter.release();
            appGridAdapter = null;
        }

        if (recentAppsAdapter != null) {
            recentAppsAdapter.release();
            recentAppsAdapter = null;
        }

        if (iconListAdapter != null) {
            iconListAdapter.release();
            iconListAdapter = null;
        }

        if (volumeReceiver != null) {
            try {
                unregisterReceiver(volumeReceiver);
            } catch (IllegalArgumentException ignored) {}
            volumeReceiver = null;
        }

        if (batteryReceiver != null) {
            try {
                unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException ignored) {}
            batteryReceiver = null;
        }

        if (packageReceiver != null) {
            try {
                unregisterReceiver(packageReceiver);
            } catch (IllegalArgumentException ignored) {}
            packageReceiver = null;
        }

        if (timeReceiver != null) {
            try {
                unregisterReceiver(timeReceiver);
            } catch (IllegalArgumentException ignored) {}
            timeReceiver = null;
        }

        if (ringerModeReceiver != null) {
            try {
                unregisterReceiver(ringerModeReceiver);
            } catch (IllegalArgumentException ignored) {}
            ringerModeReceiver = null;
        }

        if (wifiStateReceiver != null) {
            try {
                unregisterReceiver(wifiStateReceiver);
            } catch (IllegalArgumentException ignored) {}
            wifiStateReceiver = null;
        }

        if (wifiSignalReceiver != null) {
            try {
                unregisterReceiver(wifiSignalReceiver);
            } catch (IllegalArgumentException ignored) {}
            wifiSignalReceiver = null;
        }

        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ignored) {}
            connectivityReceiver = null;
        }

        if (bluetoothReceiver != null) {
            try {
                unregisterReceiver(bluetoothReceiver);
            } catch (IllegalArgumentException ignored) {}
            bluetoothReceiver = null;
        }

        if (airplaneModeReceiver != null) {
            try {
                unregisterReceiver(airplaneModeReceiver);
            } catch (IllegalArgumentException ignored) {}
            airplaneModeReceiver = null;
        }

        if (updateReceiver != null) {
            try {
                unregisterReceiver(updateReceiver);
            } catch (IllegalArgumentException ignored) {}
            updateReceiver = null;
        }
    }
    /**
     * Removes the package's record; a URI without a package falls back to a full refresh.
     */
    public final void handlePackageRemoved(Uri uri) {
        if (uri == null || !AppUtils.getInstance().isNotBlank(uri.getEncodedSchemeSpecificPart())) {
            reloadData();
        } else {
            removeAppFromDb(uri.getEncodedSchemeSpecificPart());
        }
    }
    public final void removeAppFromDb(String packageName) {
        if (!AppUtils.getInstance().isNotBlank(packageName)) {
            reloadData();
        } else {
            Logger.getInstance().log("removeAppPackageTo_SQLite:" + packageName);
            if(viewModel != null) {
                viewModel.removeApp(packageName);
            }
        }
    }

    /**
     * Checks the text on io and shows it in the loading panel on the main thread; blank text
     * errors inside checkNotEmpty instead of reaching the panel.
     */
    public final void showToastAsync(String m) {
        Disposable disposable =
        Single.create(emitter -> checkNotEmpty(m, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> showTitleText((String) f));
        disposables.add(disposable);
    }

    /**
     * Switches between VISIBLE and INVISIBLE, not GONE, so the loading panel keeps its layout
     * space, and the progress indicator follows the panel. Returns early when the panel already
     * has the wanted state.
     */
    private void updatePanelVisibility(Boolean visible) {
        View panelView = binding.loadingPanel.container;
        if ((panelView.getVisibility() == View.VISIBLE && visible) || (panelView.getVisibility() == View.INVISIBLE && !visible)) return;

        binding.loadingPanel.progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        panelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Starts the system uninstall prompt for the package through uninstallLauncher; the removal
     * itself shows up as a package-removed broadcast.
     */
    public final void uninstallApp(String packageName) {
        Uri packageUri = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        uninstallLauncher.launch(uninstallIntent);
    }

    /**
     * Wraps the package in a RecentItem for the view model and confirms with a toast, which shows
     * even when the view model is null.
     */
    public final void addFavorite(String packageName) {
        if (!AppUtils.getInstance().isNotBlank(packageName)) {
            return;
        }
        RecentItem entry = new RecentItem(packageName);
        if (viewModel != null) {
            viewModel.addFavorite(entry);
        }
        AppUtils.getInstance().showToast(this, getString(R.string.favorite_added));
    }

    /**
     * Gives the loader the shared disposables so onStop also cancels its work; a result sets the
     * view model's icon assets and a failure hides the loading panel.
     */
    public final void loadIconAssets() {
        IconAssetLoader.getInstance().load(this, disposables, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onAssetsLoaded((List) result);
            }

            @Override
            public void onError(Exception error) {
                onAssetsFailed((Exception) error);
            }

            public void onAssetsFailed(Exception e) {
                MainV3Activity.this.setPanelVisible(false);
            }

            public void onAssetsLoaded(List list) {
                if (MainV3Activity.this.viewModel != null) {
                    MainV3Activity.this.viewModel.setIconAssets(list);
                }
                Logger.getInstance().log("DataAll_ICo_Assets");
            }
        });
    }

    /**
     * Same pattern as loadIconAssets for the category assets, whose groups feed the category
     * matching.
     */
    public final void loadCategoryApps() {
        CategoryAssetLoader.getInstance().load(this, disposables, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onAssetsLoaded((List) result);
            }

            @Override
            public void onError(Exception error) {
                onAssetsFailed((Exception) error);
            }

            public void onAssetsFailed(Exception e) {
                MainV3Activity.this.setPanelVisible(false);
            }

            public void onAssetsLoaded(List list) {
                if (MainV3Activity.this.viewModel != null) {
                    MainV3Activity.this.viewModel.setCategoryAssets(list);
                }
                Logger.getInstance().log("DataCategoriesApps_Assets");
            }
        });
    }

    /**
     * Same pattern for the special-icon assets.
     */
    public final void loadSpecialIcons() {
        SpecialIconAssetLoader.getInstance().load(this, disposables, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onAssetsLoaded((List) result);
            }

            @Override
            public void onError(Exception error) {
                onAssetsFailed((Exception) error);
            }

            public void onAssetsFailed(Exception e) {
                MainV3Activity.this.setPanelVisible(false);
            }

            public void onAssetsLoaded(List list) {
                if (MainV3Activity.this.viewModel != null) {
                    MainV3Activity.this.viewModel.setSpecialIconAssets(list);
                }
                Logger.getInstance().log("DataAll_Special_ICo_Assets");
            }
        });
    }

    /**
     * The complete listener runs on failure too, so a failed fetch shows both the task error and,
     * through the failure listener, the exception.
     */
    public final void fetchBootstrapConfig() {
        RemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> onBootstrapComplete(task)).addOnFailureListener(e -> onBootstrapFailed(e));
    }

    public final void fetchRemoteConfig() {
        RemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(task)).addOnFailureListener(e -> onRemoteConfigFailed(e));
    }

    /**
     * Sets defaults so reads before any fetch see version 4 and this app's own package, which
     * checkRemoteVersion treats as no update and no uninstall.
     */
    public final void initRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new RemoteConfigSettings.Builder().build());
        Map map = new HashMap<>();
        map.put("version_server_com_az_launcherbl", 4);
        map.put("package_com_az_launcherbl", "com.az.launcherbl");
        remoteConfig.setDefaults(map);
        remoteConfig.fetchAndActivate();
    }

    /**
     * Draws the clock once before registering, since the tick broadcast only arrives at the next
     * minute boundary.
     */
    public final void registerTimeReceiver() {
        updateClock();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    /**
     * Order matters: the adapters are created before setupListeners attaches their item listeners,
     * and applyUiState(false) starts with the slots and header visible and the grid hidden. Remote
     * config is initialized even when the binding is missing.
     */
    public void initUi() {
        Logger.getInstance().log("initUi");
        initRemoteConfig();
        if (!isDestroyed() && binding != null) {
            registerTimeReceiver();
            setupIconList();
            setupAppGrid();
            setupRecentList();
            gridMode = false;
            applyUiState(false);
            clearSelection();
            styleSlots();
            styleHeader();
            styleAppsPanel();
            styleToolbar();
            setupListeners();
            registerReceiver(updateReceiver, new IntentFilter("com.az.launcherblACTION_UPDATE_TO_MAIN_ACTIVITY"));
            registerPackageReceiver();
        }
    }

    /**
     * Four-column grid that reuses an existing adapter; selecting an item fills the selection
     * panel, while opening one clears the selection and launches the app.
     */
    public final void setupAppGrid() {
        if (!isDestroyed() && binding != null) {
            RecyclerView appList = binding.appsPanel.appList;
            appGridAdapter = appGridAdapter == null ? new IconListAdapter() : appGridAdapter;
            GridLayoutManager manager = new GridLayoutManagerWrapper(appList.getContext(), 4, 1, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            appList.setLayoutManager(manager);
            appList.setAdapter(appGridAdapter);
            appGridAdapter.setListener(new IconListAdapter.OnItemListener() {
                @Override
                public void onItemSelect(EntryRecord item) {
                    if (item != null) {
                        MainV3Activity.this.onAppSelected(item.title, item.packageName);
                    }
                }

                @Override
                public void onItemOpen(EntryRecord item) {
                    MainV3Activity.this.clearSelection();
                    if (item != null) {
                        MainV3Activity.this.openApp(item.packageName);
                    }
                }
            });
        }
    }

    /**
     * Single-span list for the header icons; its click listener is set later, in setupListeners.
     */
    public final void setupIconList() {
        if (!isDestroyed() && binding != null) {
            RecyclerView iconList = binding.headerPanel.iconList;
            iconListAdapter = iconListAdapter == null ? new ThumbnailAdapter() : iconListAdapter;
            GridLayoutManager manager = new GridLayoutManagerWrapper(iconList.getContext(), 1, 0, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            iconList.setLayoutManager(manager);
            iconList.setAdapter(iconListAdapter);
        }
    }

    /**
     * Five spans for the recent list; its item listener is set in setupListeners.
     */
    public final void setupRecentList() {
        if (!isDestroyed() && binding != null) {
            RecyclerView recentList = binding.appsPanel.recentList;
            recentAppsAdapter = recentAppsAdapter == null ? new ShapeAdapter() : recentAppsAdapter;
            GridLayoutManager manager = new GridLayoutManagerWrapper(recentList.getContext(), 5, 1, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recentList.setLayoutManager(manager);
            recentList.setAdapter(recentAppsAdapter);
        }
    }

    /**
     * Locks the screen through DevicePolicyManager; while this app is not an active device admin
     * it first asks for admin rights with an explanation and locks only when that returns
     * RESULT_OK.
     */
    public final void lockScreen() {
        DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService("device_policy");
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", new ComponentName(this, MyDeviceAdminReceiver.class));
        intent.putExtra("android.app.extra.ADD_EXPLANATION", getString(R.string.device_admin_explanation));
        if (!policyManager.isAdminActive(new ComponentName(this, MyDeviceAdminReceiver.class))) {
            deviceAdminLauncher.launch(intent);
        } else {
            lockNow();
        }
    }

    public final void lockNow() {
        ((DevicePolicyManager) getSystemService("device_policy")).lockNow();
    }

    /**
     * Recolors the background drawable with the panel fill, stroke width, stroke color and corner
     * radius, then sets it on the apps panel.
     */
    public final void styleAppsPanel() {
        if (!isDestroyed() && binding != null) {
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.home_apps_bg);
            if (drawable != null) {
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_fill)));
                drawable.setStroke((int) getResources().getDimension(R.dimen.home_panel_stroke_width),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_stroke)));
                drawable.setCornerRadius(getResources().getDimension(R.dimen.border_size));
                drawable.mutate();
                binding.appsPanel.background.setBackground(drawable);
            }
        }
    }

    public final void styleToolbar() {
        if (!isDestroyed() && binding != null) {
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.home_toolbar_bg);
            if (drawable != null) {
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_fill)));
                drawable.setStroke((int) getResources().getDimension(R.dimen.home_panel_stroke_width),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_stroke)));
                drawable.setCornerRadius(getResources().getDimension(R.dimen.border_size));
                drawable.mutate();
                binding.toolbarPanel.background.setBackground(drawable);
            }
        }
    }

    /**
     * The same drawable instance backs all four slot backgrounds.
     */
    public final void styleSlots() {
        if (!isDestroyed() && binding != null) {
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.home_slot_bg);
            if (drawable != null) {
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_fill)));
                drawable.setStroke((int) getResources().getDimension(R.dimen.home_panel_stroke_width),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_stroke)));
                drawable.setCornerRadius(getResources().getDimension(R.dimen.border_size));
                drawable.mutate();
                binding.slotLeftBottom.background.setBackground(drawable);
                binding.slotLeftTop.background.setBackground(drawable);
                binding.slotRightBottom.background.setBackground(drawable);
                binding.slotRightTop.background.setBackground(drawable);
            }
        }
    }

    public final void styleHeader() {
        if (!isDestroyed() && binding != null) {
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.home_header_bg);
            if (drawable != null) {
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_fill)));
                drawable.setStroke((int) getResources().getDimension(R.dimen.home_panel_stroke_width),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.home_panel_stroke)));
                drawable.setCornerRadius(getResources().getDimension(R.dimen.border_size));
                drawable.mutate();
                binding.headerPanel.background.setBackground(drawable);
            }
        }
    }

    /**
     * Needs the adapters from the setup methods. Item and selection-panel actions clear the
     * selection after acting, and scrolling either list clears it too; the toggle flips gridMode
     * and reapplies the UI state, and the primary button opens this app in grid mode and the
     * default app otherwise.
     */
    public final void setupListeners() {
        ThumbnailAdapter thumbnailAdapter = iconListAdapter;
        if (thumbnailAdapter != null) {
            thumbnailAdapter.setListener(item -> onRecentItemClicked(item));
        }
        ShapeAdapter shapeAdapter = recentAppsAdapter;
        if (shapeAdapter != null) {
            shapeAdapter.setListener(new ShapeAdapter.OnItemListener() {
                @Override
                public void onItemOpen(IconInfo item) {
                    MainV3Activity.this.clearSelection();
                    if (item != null) {
                        MainV3Activity.this.openApp(item.packageName);
                    }
                }

                @Override
                public void onItemSelect(IconInfo item) {
                    if (item != null) {
                        MainV3Activity.this.onAppSelected(item.title, item.packageName);
                    }
                }
            });
        }
        if (!isDestroyed() && binding != null) {
            binding.toolbarPanel.toggleButton.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.gridMode = !MainV3Activity.this.gridMode;
                    MainV3Activity.this.applyUiState(MainV3Activity.this.gridMode);
                }
            });
            binding.headerPanel.notificationAccessButton.setOnClickListener(new ClickThrottleListener() {
                @Override
                public void onClickThrottled(View view) {
                    IntentHelper.getInstance().openNotificationAccess(MainV3Activity.this);
                }
            });
            binding.toolbarPanel.primaryButton.setOnClickListener(new ClickThrottleListener() {
                @Override
                public void onClickThrottled(View view) {
                    MainV3Activity.this.clearSelection();
                    if (MainV3Activity.this.gridMode) {
                        MainV3Activity.this.openOwnApp();
                        return;
                    }
                    MainV3Activity.this.openDefaultApp();
                }
            });
            binding.toolbarPanel.lockButton.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.clearSelection();
                    MainV3Activity.this.lockScreen();
                }
            });
            setupLeftTopSlot();
            setupLeftBottomSlot();
            setupRightTopSlot();
            setupRightBottomSlot();
            binding.appsPanel.recentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    MainV3Activity.this.clearSelection();
                }
            });
            binding.appsPanel.appList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    MainV3Activity.this.clearSelection();
                }
            });
            binding.selectionPanel.infoButton.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    // selectedPackage is read before clearSelection empties it; the same order
                    // holds for the buttons below.
                    if (AppUtils.getInstance().isNotBlank(MainV3Activity.this.selectedPackage)) {
                        IntentHelper.getInstance().openAppDetails(MainV3Activity.this, MainV3Activity.this.selectedPackage);
                    }
                    MainV3Activity.this.clearSelection();
                }
            });
            binding.selectionPanel.openButton.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    if (AppUtils.getInstance().isNotBlank(MainV3Activity.this.selectedPackage)) {
                        MainV3Activity.this.openApp(MainV3Activity.this.selectedPackage);
                    }
                    MainV3Activity.this.clearSelection();
                }
            });
            binding.selectionPanel.favoriteButton.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    if (AppUtils.getInstance().isNotBlank(MainV3Activity.this.selectedPackage)) {
                        MainV3Activity.this.addFavorite(MainV3Activity.this.selectedPackage);
                    }
                    MainV3Activity.this.clearSelection();
                }
            });
            binding.selectionPanel.uninstallButton.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    if (AppUtils.getInstance().isNotBlank(MainV3Activity.this.selectedPackage)) {
                        MainV3Activity.this.uninstallApp(MainV3Activity.this.selectedPackage);
                    }
                    MainV3Activity.this.clearSelection();
                }
            });
        }
    }

    /**
     * Icon and label both open the slot app, so either one works as the tap target.
     */
    public final void setupLeftBottomSlot() {
        if (!isDestroyed() && binding != null) {
            PanelBinding slot = binding.slotLeftBottom;
            View iconView = slot.icon;
            View labelView = slot.label;
            iconView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.LEFT_BOTTOM_10);
                }
            });
            labelView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.LEFT_BOTTOM_10);
                }
            });
        }
    }

    public final void setupLeftTopSlot() {
        if (!isDestroyed() && binding != null) {
            PanelBinding slot = binding.slotLeftTop;
            View iconView = slot.icon;
            View labelView = slot.label;
            iconView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.LEFT_TOP_00);
                }
            });
            labelView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.LEFT_TOP_00);
                }
            });
        }
    }

    public final void setupRightBottomSlot() {
        if (!isDestroyed() && binding != null) {
            PanelBinding slot = binding.slotRightBottom;
            View iconView = slot.icon;
            View labelView = slot.label;
            iconView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.RIGHT_BOTTOM_11);
                }
            });
            labelView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.RIGHT_BOTTOM_11);
                }
            });
        }
    }

    public final void setupRightTopSlot() {
        if (!isDestroyed() && binding != null) {
            PanelBinding slot = binding.slotRightTop;
            View iconView = slot.icon;
            View labelView = slot.label;
            iconView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.RIGHT_TOP_01);
                }
            });
            labelView.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View view) {
                    MainV3Activity.this.openSlotApp(SlotPosition.RIGHT_TOP_01);
                }
            });
        }
    }

    /**
     * Shows the access button only while this app is missing from the enabled
     * notification-listener packages; onResume refreshes it, so coming back from settings updates
     * it.
     */
    public final void updateNotificationAccessButton() {
        if (!isDestroyed() && binding != null) {
            binding.headerPanel.notificationAccessButton.setVisibility(
                    !NotificationManagerCompat.getEnabledListenerPackages(this).contains("com.az.launcherbl") ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Back moves the task to the background instead of finishing, so the home screen stays alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Block screenshots and screen recording of the launcher.
        getWindow().setFlags(8192, 8192);
        // The insets listener is set before setContentView, so the first insets pass reaches
        // applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, insets) -> applyWindowInsets(view, insets));
        // The theme has to be set before super.onCreate and before inflation to take effect.
        setTheme(R.style.AppTheme);
        super.onCreate(bundle);
        setContentView((binding = MainBinding.inflate(getLayoutInflater())).getRoot());
        // viewModel must exist before initUi and observeData, which both use it.
        viewModel = (MainViewModel) new ViewModelProvider(this).get(MainViewModel.class);
        initUi();
        observeData();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Checks notification access on each resume.
        updateNotificationAccessButton();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing disposes pending io work and queued panel updates while the activity is
        // stopped; the container still accepts later subscriptions.
        disposables.clear();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the system UI flags each time the window regains focus.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Emits the message unchanged when it is non-blank, and an error otherwise.
     */
    public static void checkNotEmpty(String message, SingleEmitter emitter) {
        if(AppUtils.getInstance().isNotBlank(message)) {
            emitter.onSuccess(message);
        } else {
            emitter.onError(new Exception("Empty"));
        }
    }

    /**
     * Linear scan for entry.packageName among the stored package names, so matching n apps against
     * m entries costs n*m comparisons.
     */
    public static boolean containsName(List labels, LicenseEntry entry) {
        for (String value : (List<String>) labels) {
            if (value.equals(entry.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null entry maps to empty strings; the string concatenation turns a null name or
     * packageName field into the text null.
     */
    public static TitleRef copyAppItem(LicenseEntry entry) {
        if (entry == null) {
            return new TitleRef("", "");
        }
        return new TitleRef("" + entry.name, "" + entry.packageName);
    }

    /**
     * Keeps the asset entries whose packageName is among the stored apps and emits TitleRef
     * copies: stored [a, b] with entries for b and c emits one TitleRef for b. It emits only when
     * at least one entry matches.
     */
    public static void filterAppsByNames(Pair pair, SingleEmitter emitter) {
        List<ItemRef> apps = (List<ItemRef>) pair.first;
        List<LicenseEntry> packages = (List<LicenseEntry>) pair.second;
        // Holds package names despite the variable name; null apps and blank names become empty
        // strings.
        List<String> labels = apps.stream()
                .map(MainV3Activity::nullSafeTitle)
                .collect(Collectors.toList());

        List<LicenseEntry> matched = packages.stream()
                .filter(pkg -> containsName(labels,  pkg))
                .collect(Collectors.toList());

        if (matched.size() > 0) {
            List<TitleRef> result = matched.stream()
                    .map(MainV3Activity::copyAppItem)
                    .collect(Collectors.toList());
            emitter.onSuccess(result);
        }
    }

    /**
     * Returns the package name, not a title; a null app gives an empty string.
     */
    public static String nullSafeTitle(ItemRef app) {
        if (app == null) {
            return "";
        }
        return AppUtils.getInstance().emptyIfBlank(app.packageName);
    }

    public static boolean containsTitle(List labels, LicenseEntry entry) {
        for (String value : (List<String>) labels) {
            if (value.equals(entry.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static NameRef copyAppEntry(LicenseEntry entry) {
        if (entry == null) {
            return new NameRef("", "");
        }
        return new NameRef("" + entry.name, "" + entry.packageName);
    }

    /**
     * Same matching as filterAppsByNames, emitting NameRef copies instead.
     */
    public static void filterAppEntries(Pair pair, SingleEmitter emitter) {
        List<ItemRef> apps = (List<ItemRef>) pair.first;
        List<LicenseEntry> packages = (List<LicenseEntry>) pair.second;
        List<String> labels = apps.stream()
                .map(MainV3Activity::nullSafeName)
                .collect(Collectors.toList());

        List<LicenseEntry> matched = packages.stream()
                .filter(pkg -> containsTitle(labels, pkg))
                .collect(Collectors.toList());

        if (matched.size() > 0) {
            List<NameRef> result = matched.stream()
                    .map(MainV3Activity::copyAppEntry)
                    .collect(Collectors.toList());
            emitter.onSuccess(result);
        }
    }

    public static String nullSafeName(ItemRef app) {
        if (app == null) {
            return "";
        }
        return AppUtils.getInstance().emptyIfBlank(app.packageName);
    }

    /**
     * Flattens the groups into one PackageRef per listed package, with its package group's name as
     * category, then keeps those whose package is stored. A group holding package group G that
     * lists [a, c], with stored [a], yields PackageRef(a, G); a name listed in two groups stays
     * twice.
     */
    public static void filterMatchingItems(Pair pair, SingleEmitter emitter) {
        List<ItemRef> apps = (List<ItemRef>) pair.first;
        List<TypeGroup> groups = (List<TypeGroup>) pair.second;
        List<PackageRef> pkgNames = new ArrayList<>();
        for (TypeGroup group : groups) {
            List<PackageGroup> pkgGroups = group.packageGroups;
            if (pkgGroups != null && pkgGroups.size() > 0) {
                for (PackageGroup pkgGroup : pkgGroups) {
                    List<String> names = pkgGroup.packages;
                    if (names != null && names.size() > 0) {
                        for (String name : names) {
                            pkgNames.add(new PackageRef(
                                    name, pkgGroup.name));
                        }
                    }
                }
            }
        }
        List<String> labels = apps.stream()
                .map(MainV3Activity::nullSafeLabel)
                .collect(Collectors.toList());

        List<PackageRef> matched = pkgNames.stream()
                .filter(pkg -> containsPackage(labels, pkg))
                .collect(Collectors.toList());

        if (matched.size() > 0) {
            List<PackageRef> result = matched.stream()
                    .map(MainV3Activity::copyPackageItem)
                    .collect(Collectors.toList());
            emitter.onSuccess(result);
        }
    }

    public static String nullSafeLabel(ItemRef app) {
        if (app == null) {
            return "";
        }
        return AppUtils.getInstance().emptyIfBlank(app.packageName);
    }

    public static boolean containsPackage(List labels, PackageRef pkg) {
        for (String label : (List<String>) labels) {
            if (label.equals(pkg.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null ref maps to empty strings; otherwise both fields are copied into a new PackageRef.
     */
    public static PackageRef copyPackageItem(PackageRef pkg) {
        if (pkg == null) {
            return new PackageRef("", "");
        }
        return new PackageRef("" + pkg.packageName, "" + pkg.category);
    }

    /**
     * Turns the stored app list into a String array of package names, blank ones as empty strings;
     * a null list errors.
     */
    public static void resolvePackageNames(List apps, SingleEmitter emitter) {
        if (apps != null) {
            String[] packageNames = ((List<ItemRef>) apps).stream()
                    .map(MainV3Activity::packageNameOf)
                    .collect(Collectors.toList())
                    .toArray(new String[0]);
            emitter.onSuccess(packageNames);
        } else {
            emitter.onError(new Exception("Empty"));
        }
    }

    public static String packageNameOf(ItemRef app) {
        return AppUtils.getInstance().emptyIfBlank(app.packageName);
    }

    /**
     * Enum constants are singletons, so comparing them by identity is enough.
     */
    public static boolean matchesPosition(SlotPosition p, SlotEntry slot) {
        return slot.position == p;
    }

    /**
     * Lets setPanelVisible start its scheduler chain from a plain flag; b is boxed to Boolean on
     * emission.
     */
    public static void emitBoolean(boolean b, SingleEmitter emitter) {
        emitter.onSuccess(b);
    }
}
