/*
 * Config home screen that shows a one-column list of menu entries and runs an action picked by
 * each entry's type. onCreateView calls setupRecyclerView, which sets up the adapter, builds the
 * items and attaches the listeners in that order. Most actions go through
 * ConfigLerActivity.attachDataListener, with a callback whose error path and data path both run
 * the same action. A broadcast receiver registered in observeViewModel keeps the lock-screen
 * entry's checked state in line with the device, and releaseResources unregisters it. Dialogs go
 * through the parent fragment manager, and any earlier dialog with the same tag is removed first.
 */
package com.az.launcherbl.fragment.config;

import menu.MenuItem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.ClickDebounceListener;
import app.util.IntentHelper;

import com.az.launcherbl.R;
import com.az.launcherbl.activities.ConfigLerActivity;
import com.az.launcherbl.activities.MainV3Activity;
import com.az.launcherbl.fragment.BaseFragment;
import com.az.launcherbl.fragment.DialogAboutFragment;
import com.az.launcherbl.fragment.DialogVideoTutorialFragment;
import com.az.launcherbl.fragment.DialogWallpaperFragment;
import com.az.launcherbl.utils.GridLayoutManagerWrapper;

import viewmodel.HomeViewModel;

import app.icons.SettingsAdapter;

import prefs.AppPrefs;

import databinding.HomeBinding;

import enums.MenuItemType;

import remoteconfig.RemoteConfig;

import callbacks.ConfigCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomeViewModel> {

    public HomeBinding binding;
    public SettingsAdapter menuAdapter;
    /**
     * This starts empty and is replaced by buildMenuItems; the receiver uses each item's index in
     * it as the adapter position.
     */
    public List<MenuItem> menuItems = new ArrayList<>();

    @Override
    public Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    public void observeViewModel() {
        if (getActivity() == null) return;
        IntentFilter intentFilterLocker = new IntentFilter();
        // This action string has to match the one compared in lockScreenReceiver, or the updates
        // are never delivered.
        intentFilterLocker.addAction("com.az.launcherblACTION_STATUS_LOCK_SCREEN");
        // The receiver is registered on the activity, so it must be unregistered in
        // releaseResources; when there is no activity, nothing is registered.
        getActivity().registerReceiver(lockScreenReceiver, intentFilterLocker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void releaseResources() {
        if (menuAdapter != null) {
            menuAdapter.releaseHolders();
            menuAdapter = null;
        }

        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when observeViewModel returned early; the field is set to null
        // only after a successful unregister.
        if (lockScreenReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(lockScreenReceiver);
                lockScreenReceiver = null;
            } catch (IllegalArgumentException ignore) {

            }
        }
    }

    public final void setupMenuListeners() {

        // The item listener is attached before the binding check, so menu clicks still work even
        // when the close button cannot be wired.
        if (menuAdapter != null) {
            menuAdapter.setListener(item -> onMenuItemClicked(item));
        }
        if (binding == null) return;

        binding.closeButton.setOnClickListener(new ClickDebounceListener(){
            @Override
            public void onClickDebounced(View view) {
                // The close button goes through the same callback path as the notification entry
                // and ends by opening settings.
                requestNotifications();
            }
        });
    }

    /**
     * Seven entries are built in a fixed order, and that order sets the positions the receiver
     * passes to notifyItemChanged.
     */
    public final void buildMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(getString(R.string.select_home),getString(R.string.select_home_desc),MenuItemType.PREVIEW_LAUNCHER));
        menuItems.add(new MenuItem(getString(R.string.hide_apps_menu),getString(R.string.home_app_desc),MenuItemType.HOME_APPS));
        menuItems.add(new MenuItem(getString(R.string.apps),getString(R.string.hide_apps_desc),MenuItemType.HIDE_APPS));
        MenuItem lockerItem = new MenuItem(getString(R.string.locker),getString(R.string.locker_desc),MenuItemType.LOCK_THE_SCREEN);
        // The locker entry is checked when device admin is active; without an activity it keeps
        // MenuItem's default value.
        if (getActivity() != null)
            lockerItem.checked = !((ConfigLerActivity) getActivity()).isDeviceAdminInactive();
        menuItems.add(lockerItem);
        menuItems.add(new MenuItem(getString(R.string.notifications),getString(R.string.notifications_desc),MenuItemType.NOTIFICATIONS));
        menuItems.add(new MenuItem(getString(R.string.watch_video),getString(R.string.watch_video_desc),MenuItemType.VIDEO_TUTORIAL));
        menuItems.add(new MenuItem(getString(R.string.info),getString(R.string.info_desc),MenuItemType.ABOUT_US));
        if (menuAdapter != null) menuAdapter.enqueueList(menuItems);
    }


    /**
     * An item that is null or has no type is ignored, and a type with no branch here does nothing.
     */
    private void onMenuItemClicked(MenuItem item) {
        if (item == null || item.type == null) return;
        if (item.type == MenuItemType.ABOUT_US) {
            showAboutDialog();
        } else if (item.type == MenuItemType.VIDEO_TUTORIAL) {
            requestVideoTutorial();
        } else if (item.type == MenuItemType.NOTIFICATIONS) {
            if (getActivity() == null) return;
            IntentHelper.getInstance().openNotificationAccess(getActivity());
        } else if (item.type == MenuItemType.HIDE_APPS) {
            requestHideApps();
        } else if (item.type == MenuItemType.WALLPAPER) {
            showWallpaperDialog();
        } else if (item.type == MenuItemType.HOME_APPS) {
            requestHomeApps();
        } else if (item.type == MenuItemType.PREVIEW_LAUNCHER) {
            requestPreviewLauncher();
        } else if (item.type == MenuItemType.LOCK_THE_SCREEN) {
            // Device admin is toggled only when the host is ConfigLerActivity; the checked state
            // changes later, when the status broadcast arrives.
            if (getActivity() instanceof ConfigLerActivity)
                ((ConfigLerActivity) getActivity()).toggleDeviceAdmin();
        }
    }


    public BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            if (intent.getAction().equals("com.az.launcherblACTION_STATUS_LOCK_SCREEN")) {
                // A broadcast that lacks the extra reads as false and unchecks the entry.
                final boolean status = intent.getBooleanExtra("EXTRA_STATUS_LOCK_SCREEN", false);
                if (menuAdapter != null && menuItems != null) {
                    for (MenuItem item : menuItems) {
                        if (item == null) continue;
                        if (item.type == MenuItemType.LOCK_THE_SCREEN) {
                            item.checked = status;
                            // This assumes adapter positions follow the order of menuItems; with
                            // the locker at index 3, row 3 is redrawn.
                            menuAdapter.notifyItemChanged(menuItems.indexOf(item));
                        }
                    }
                }
            }
        }
    };


    public final void setupRecyclerView() {
        if (binding == null) return;
        applyTopMargin();
        final RecyclerView restrictedRecycler = (RecyclerView) binding.menuList;
        // The adapter is reused across view recreation, and it has to exist before buildMenuItems
        // queues the list and setupMenuListeners attaches the listener.
        menuAdapter = menuAdapter == null ? new SettingsAdapter() : menuAdapter;
        final GridLayoutManager gridLayoutManager = new GridLayoutManagerWrapper(restrictedRecycler.getContext(), 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        restrictedRecycler.setLayoutManager(gridLayoutManager);
        restrictedRecycler.setAdapter(menuAdapter);
        buildMenuItems();
        setupMenuListeners();
    }


    /**
     * Success and error both navigate, so the screen opens whatever the activity reports.
     */
    public final void requestHideApps() {
        if (getActivity() == null) return;
        ((ConfigLerActivity) getActivity()).attachDataListener(new ConfigCallback<Boolean>() {
            @Override
            public void onError(String msg) {
                navigateToHideApps();
            }

            @Override
            public void onData(Boolean data) {
                handleData(data);
            }

            // The Boolean value is ignored, and the same holds for each request method below.
            public void handleData(Boolean data) {
                navigateToHideApps();
            }
        });
    }
    public final void requestHomeApps() {
        if (getActivity() == null) return;
        ((ConfigLerActivity) getActivity()).attachDataListener(new ConfigCallback<Boolean>() {
            @Override
            public void onError(String msg) {
                navigateToHomeApps();
            }

            @Override
            public void onData(Boolean data) {
                handleData(data);
            }

            public void handleData(Boolean data) {
                navigateToHomeApps();
            }
        });
    }

    public final void requestNotifications() {
        if (getActivity() == null) return;
        ((ConfigLerActivity) getActivity()).attachDataListener(new ConfigCallback<Boolean>() {
            @Override
            public void onError(String msg) {
                openNotificationSettings();
            }

            @Override
            public void onData(Boolean data) {
                handleData(data);
            }

            public void handleData(Boolean data) {
                openNotificationSettings();
            }
        });
    }

    public final void requestPreviewLauncher() {
        if (getActivity() == null) return;
        ((ConfigLerActivity) getActivity()).attachDataListener(new ConfigCallback<Boolean>() {
            @Override
            public void onError(String msg) {
                restartLauncher();
            }

            @Override
            public void onData(Boolean data) {
                handleData(data);
            }

            public void handleData(Boolean data) {
                restartLauncher();
            }
        });
    }

    public final void requestVideoTutorial() {
        if (getActivity() == null) return;
        ((ConfigLerActivity) getActivity()).attachDataListener(new ConfigCallback<Boolean>() {
            @Override
            public void onError(String msg) {
                showVideoTutorialDialog();
            }

            @Override
            public void onData(Boolean data) {
                handleData(data);
            }

            public void handleData(Boolean data) {
                showVideoTutorialDialog();
            }
        });
    }

    /**
     * NavController throws IllegalArgumentException when the destination cannot be reached from
     * the current one and IllegalStateException when no controller is found; both cases show the
     * note alert.
     */
    public final void navigateToHomeApps() {
        if (getActivity() == null) return;
        try {
            NavHostFragment.findNavController(this).navigate(R.id.config_homeApps);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((ConfigLerActivity) getActivity()).showStoreAlert(getString(R.string.note));
        }
    }
    public final void navigateToHideApps() {
        if (getActivity() == null) return;
        try {
            NavHostFragment.findNavController(this).navigate(R.id.config_hiddenApps);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((ConfigLerActivity) getActivity()).showStoreAlert(getString(R.string.note));
        }
    }

    public final void openNotificationSettings() {
        if (getActivity() == null) return;
        IntentHelper.getInstance().openSettings(getActivity());
    }

    /**
     * The main screen is notified first, then the config activity is finished and MainV3Activity
     * is started from it.
     */
    public void restartLauncher() {
        if (getActivity() == null) return;
        ((ConfigLerActivity) getActivity()).broadcastUpdateToMain();
        final Intent homeIntent = new Intent(getActivity(), MainV3Activity.class);
        getActivity().finish();
        getActivity().startActivity(homeIntent);
    }

    /**
     * The top margin is the status bar height plus lay_margin, for example 24 px plus 16 px gives
     * 40 px; this assumes the header sits in a ConstraintLayout.
     */
    public final void applyTopMargin() {
        if (getActivity() == null) return;
        if(binding == null) return;
        int margin = ((ConfigLerActivity) getActivity()).getStatusBarHeight();
        if (binding.headerLayout.getLayoutParams() != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
            params.topMargin = margin + (int) binding.headerLayout.getResources().getDimension(R.dimen.lay_margin);
            binding.headerLayout.setLayoutParams(params);
        }
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction, and show commits
     * the transaction with a back-stack entry, so only one dialog with this tag is shown.
     */
    public final void showAboutDialog() {
        if (getActivity() == null) return;
        final String tag = DialogAboutFragment.class.getSimpleName();
        final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        final Fragment prev = getParentFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogAboutFragment dialog = new DialogAboutFragment();
        dialog.setListener(new DialogAboutFragment.AboutActionListener() {
            @Override
            public void onPrimaryAction() {
                if (getActivity() == null) return;
                AppLauncher.getInstance().openLauncher(getActivity());
            }

            @Override
            public void onNegativeAction() {
                if (getActivity() == null) return;
                // The store listing link is formatted into rate_format and shared as text under
                // the app name.
                final String link = String.format(getString(R.string.rate_format), "https://play.google.com/store/apps/details?id=com.az.launcherbl");
                IntentHelper.getInstance().shareText(getActivity(), getString(R.string.app_name), link);
            }

            @Override
            public void onNeutralAction() {
                if (getActivity() == null) return;
                // The recipient comes from remote config, and the subject combines the app name
                // with module_ch.
                final String email = RemoteConfig.getInstance().getString("email_v2");
                final String subject = String.format(getString(R.string.contact_us_subject), getString(R.string.app_name), getString(R.string.module_ch));
                final String signature = AppUtils.getInstance().buildSignature(getActivity(), "");
                IntentHelper.getInstance().sendEmail(getActivity(), "", email, subject, signature);
            }
        });
        dialog.show(ft, tag);
    }


    /**
     * Each button opens a URL read from its own remote config key, passed on exactly as read.
     */
    public final void showVideoTutorialDialog() {
        if (getActivity() == null) return;
        final String tag = DialogVideoTutorialFragment.class.getSimpleName();
        final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        final Fragment prev = getParentFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogVideoTutorialFragment dialog = new DialogVideoTutorialFragment();
        dialog.setListener(new DialogVideoTutorialFragment.VideoTutorialActionListener() {
            @Override
            public void onNegativeAction() {
                if (getActivity() == null) return;
                final String link = RemoteConfig.getInstance().getString("key_vd_un_launcherbl");
                AppLauncher.getInstance().openUrl(link, getActivity());
            }

            @Override
            public void onPrimaryAction() {
                if (getActivity() == null) return;
                final String link = RemoteConfig.getInstance().getString("key_vd_set_launcherbl");
                AppLauncher.getInstance().openUrl(link, getActivity());
            }

            @Override
            public void onNeutralAction() {
                if (getActivity() == null) return;
                final String link = RemoteConfig.getInstance().getString("key_vd_cb_launcherbl");
                AppLauncher.getInstance().openUrl(link, getActivity());
            }
        });
        dialog.show(ft, tag);
    }

    public final void showWallpaperDialog() {
        if (getActivity() == null) return;
        final String tag = DialogWallpaperFragment.class.getSimpleName();
        final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        final Fragment prev = getParentFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogWallpaperFragment dialog = new DialogWallpaperFragment();
        dialog.setListener(new DialogWallpaperFragment.WallpaperActionListener() {
            @Override
            public void onPrimaryAction() {
                if (getActivity() instanceof ConfigLerActivity) {
                    final String packageName = AppConfig.getInstance().getWallpaper();
                    // A blank wallpaper package name shows a toast and stops here; otherwise the
                    // app is opened, or installed if it is missing.
                    if (!AppUtils.getInstance().isNotBlank(packageName)) {
                        showToast(getString(R.string.request_not_processed));
                        return;
                    }
                    AppLauncher.getInstance().openOrInstall(getActivity(), packageName);
                }
            }

            @Override
            public void onSecondaryAction() {
                // The secondary action only stores a flag in AppPrefs and confirms it with a
                // toast.
                AppPrefs.from(getActivity()).setFlag(true);
                showToast(getString(R.string.request_accepted));
            }

        });
        dialog.show(ft, tag);
    }

}
