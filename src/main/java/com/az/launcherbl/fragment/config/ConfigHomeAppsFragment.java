/*
 * Lets the user assign an app to each of four home slots. It observes two LiveData lists from the
 * activity-scoped ConfigHomeViewModel: one fills a six-column icon picker, the other fills the
 * four slots with a label and an icon. Tapping a slot's icon or label opens the picker and records
 * that slot in selectedSlot. Picking an icon saves its key for that slot through the ViewModel,
 * hides the picker and resets the selection. onCreateView inflates the views and runs initViews;
 * BaseFragment.onViewCreated then resolves viewModel and calls observeViewModel.
 */
package com.az.launcherbl.fragment.config;

import app.model.IconInfo;
import app.model.IconItem;

import entity.SettingsSource;
import entity.SimpleAppEntry;

import viewmodel.ConfigHomeViewModel;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ClickDebounceListener;
import app.util.Logger;
import app.util.ModelMapper;

import app.icons.IconListAdapter;

import app.net.UrlBuilder;

import com.bumptech.glide.load.MultiTransformation;

import prefs.AppPrefs;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.types.IconType;
import enums.SlotPosition;

import databinding.ConfigHomeAppsBinding;
import databinding.SlotBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.az.launcherbl.R;
import com.az.launcherbl.activities.ConfigLerActivity;
import com.az.launcherbl.fragment.BaseFragment;
import com.az.launcherbl.utils.GridLayoutManagerWrapper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigHomeAppsFragment extends BaseFragment<ConfigHomeViewModel> {

    /**
     * The slot the next picker choice is saved into. The slot click handlers set it, and
     * resetSlotSelection returns it to LEFT_TOP_00.
     */
    public SlotPosition selectedSlot = SlotPosition.LEFT_TOP_00;

    // Adapter
    public IconListAdapter adapter;

    // Binding
    public ConfigHomeAppsBinding binding;

    public ConfigHomeAppsFragment() {
        // Required empty public constructor
    }

    @Override
    public Class<ConfigHomeViewModel> getViewModelClass() {
        return ConfigHomeViewModel.class;
    }

    /**
     * Left empty because the setup is done earlier, in onCreateView through initViews.
     */
    @Override
    public void initView() {

    }

    @Override
    public void observeViewModel() {
        // viewModel is null if no activity was attached in onViewCreated; nothing is then observed
        // and the slots and picker stay unfilled. Observing with the view lifecycle owner stops
        // updates once the view, and with it the binding, is gone.
        if (viewModel != null) {
            viewModel.getSlotApps().observe(getViewLifecycleOwner(), this::onSlotAppsChanged);
            viewModel.getSlotIcons().observe(getViewLifecycleOwner(), this::onSlotIconsChanged);
        }
    }

    @Override
    public void releaseResources() {
        // Clear adapter
        if (adapter != null) {
            adapter.clearHolders();
            adapter = null;
        }
    }

    public final void setupListeners() {
        if (getActivity() == null) return;

        // null check
        if (adapter != null) {
            // Saves the picked icon into selectedSlot, then hides the picker and resets the
            // selection to LEFT_TOP_00.
            adapter.setListener(new IconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(IconInfo iconInfo) {
                    // save slot
                    saveSlotApp(selectedSlot, iconInfo);

                    // reset screen
                    resetSlotSelection();
                }

                @Override
                public void onItemLongClick(IconInfo iconInfo) {
                    // Do nothing
                }
            });
        }

        // The adapter listener above does not touch the binding, so it is attached even when the
        // binding is gone.
        if (binding == null) return;

        // backButton
        binding.backButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                goBack();
            }
        });

        // Close Picker Screen Button
        binding.picker.closeButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                resetSlotSelection();
            }
        });

        // Setup Slot Click Listeners
        setupLeftBottomSlot();
        setupLeftTopSlot();
        setupRightBottomSlot();
        setupRightTopSlot();
    }

    private void onSlotAppsChanged(List<SettingsSource> list) {
        // Only a list with more than four entries reaches the adapter; null, or a list of four or
        // fewer, is ignored.
        if (list == null || list.size() <= 4) return;
        fillAdapterItems(list);
    }

    private void onSlotIconsChanged(List<SimpleAppEntry> apps) {
        // Needs at least four entries, one per slot; a shorter list leaves the slots as they are.
        if (apps == null || apps.size() < 4) return;

        fillSlotIcons(apps);
    }

    public final void fillSlotIcons(List<SimpleAppEntry> slotITemList) {
        if (getContext() == null) return;
        if (binding == null) return;
        if (slotITemList == null) return;

        // fill each slot
        for (SimpleAppEntry simpleAppEntry : slotITemList) {
            String label = simpleAppEntry.label;
            String initPackageName = simpleAppEntry.packageName;
            String initTitle = simpleAppEntry.iconFile;
            SlotPosition eSlot = SlotPosition.fromKey(simpleAppEntry.slot);
            Logger.getInstance().log("eSimpleMode:" + eSlot.getKey());

            // pick the views of the slot
            SlotBinding slotBinding;
            if (eSlot == SlotPosition.LEFT_TOP_00) {
                slotBinding = binding.leftTopSlot;
            } else if (eSlot == SlotPosition.LEFT_BOTTOM_10) {
                slotBinding = binding.leftBottomSlot;
            } else if (eSlot == SlotPosition.RIGHT_TOP_01) {
                slotBinding = binding.rightTopSlot;
            } else if (eSlot == SlotPosition.RIGHT_BOTTOM_11) {
                slotBinding = binding.rightBottomSlot;
            } else {
                slotBinding = binding.leftTopSlot;
            }

            // set text
            TextView labelView = slotBinding.label;
            // An entry with a package name loads its icon from a URL that UrlBuilder builds from
            // the package name and AppConfig.getDcr; other entries use a local file.
            ImageView iconView = slotBinding.icon;

            // A blank label is shown as empty text.
            labelView.setText(AppUtils.getInstance().emptyIfBlank(label));

            // load icon
            if (AppUtils.getInstance().isNotBlank(initPackageName)) {
                // load url
                String initIcoUrl = UrlBuilder.getInstance().buildUrl(initPackageName, AppConfig.getInstance().getDcr());

                // load icon
                Glide.with(iconView.getContext())
                        .load(initIcoUrl)
                        .centerCrop()
                        .into(iconView);
            } else {
                // load icon from local file
                File imgFile = new File(iconView.getContext().getFilesDir().getAbsolutePath() + File.separator + initTitle + ".png");
                // The local file is filesDir/<iconFile>.png (iconFile "clock" gives
                // filesDir/clock.png). It is drawn circle-cropped with rounded corners sized by
                // border_icon_size; when the file does not exist, the ic_info drawable is shown
                // instead.
                if (imgFile.exists()) {
                    Glide.with(iconView.getContext())
                            .load(imgFile)
                            .centerCrop()
                            .transform(new MultiTransformation(Arrays.asList(new Transformation[]{new CircleCrop(), new RoundedCorners(iconView.getResources().getDimensionPixelOffset(R.dimen.border_icon_size))})))
                            .into(iconView);
                } else {
                    // default icon
                    Glide.with(iconView.getContext())
                            .load(R.drawable.ic_info)
                            .centerCrop()
                            .into(iconView);
                }
            }
        }
    }

    public final void fillAdapterItems(List<SettingsSource> entries) {
        if (entries == null) return;
        if (getContext() == null) return;

        Logger.getInstance().log("fillDataTo_IAppP2WithIcoWhiteAdapter");

        // init flags, color
        boolean useOrigin      = AppPrefs.getInstance(getContext()).isSpecialIconsEnabled();
        // These preference values are read once and applied to every item in the list.
        boolean useBgTransparent = AppPrefs.getInstance(getContext()).isTransparentBackground();
        String color = AppPrefs.getInstance(getContext()).getIconColor();

        // start
        List<IconItem> tmp = new ArrayList<>();
        // Each entry is mapped to an IconInfo and given an icon type. Special icons on with a
        // package name gives ICO_SPECIAL_WHITE_WITH_BG_COLOR, or
        // ICO_SPECIAL_WHITE_WITH_BG_TRANSPARENT when the transparent background is on. Special
        // icons on without a package name gives ICO_ORIGINAL. Special icons off gives ICO_ORIGINAL
        // when the background is transparent, and ICO_ORIGINAL_WITH_BG_COLOR otherwise.
        for (SettingsSource entry : entries) {
            // map entry
            IconInfo iconInfo = ModelMapper.getInstance().mapSettings(entry);

            // choose icon type
            IconType eType;
            if (useOrigin) {
                if (AppUtils.getInstance().isNotBlank(entry.packageName)) {
                    // with bg color
                    eType = IconType.ICO_SPECIAL_WHITE_WITH_BG_COLOR;
                    if (useBgTransparent) {
                        eType = IconType.ICO_SPECIAL_WHITE_WITH_BG_TRANSPARENT;
                    }
                } else {
                    // original
                    eType = IconType.ICO_ORIGINAL;
                }
            } else {
                // original
                eType = IconType.ICO_ORIGINAL;

                // with bg color
                if (!useBgTransparent) {
                    eType = IconType.ICO_ORIGINAL_WITH_BG_COLOR;
                }
            }

            // add item to list
            IconItem i = new IconItem(eType);
            i.color = color;
            i.info = iconInfo;
            tmp.add(i);
        }

        // submit with icon type
        if (adapter != null) {
            // Skipped when the adapter is null, as it is after releaseResources.
            adapter.enqueueList(tmp);
        }
    }

    /**
     * The icon and the label share one action, so either tap opens the picker for the left-bottom
     * slot.
     */
    public final void setupLeftBottomSlot() {
        if (getActivity() == null) return;
        if (binding == null) return;

        // icon and label views
        SlotBinding slotBinding = binding.leftBottomSlot;
        View icon = slotBinding.icon;
        View label = slotBinding.label;

        icon.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                // Set in the same click that opens the picker, so the next pick goes to this slot.
                selectedSlot = SlotPosition.LEFT_BOTTOM_10;
            }
        });

        label.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.LEFT_BOTTOM_10;
            }
        });
    }

    /**
     * Same as the left-bottom setup, for LEFT_TOP_00.
     */
    public final void setupLeftTopSlot() {
        if (getActivity() == null) return;
        if (binding == null) return;

        // icon and label views
        SlotBinding slotBinding = binding.leftTopSlot;
        View icon = slotBinding.icon;
        View label = slotBinding.label;

        icon.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.LEFT_TOP_00;
            }
        });

        label.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.LEFT_TOP_00;
            }
        });
    }

    /**
     * Same as the left-bottom setup, for RIGHT_BOTTOM_11.
     */
    public final void setupRightBottomSlot() {
        if (getActivity() == null) return;
        if (binding == null) return;

        // icon and label views
        SlotBinding slotBinding = binding.rightBottomSlot;
        View icon = slotBinding.icon;
        View label = slotBinding.label;

        icon.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.RIGHT_BOTTOM_11;
            }
        });

        label.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.RIGHT_BOTTOM_11;
            }
        });
    }

    /**
     * Same as the left-bottom setup, for RIGHT_TOP_01.
     */
    public final void setupRightTopSlot() {
        if (getActivity() == null) return;
        if (binding == null) return;

        // icon and label views
        SlotBinding slotBinding = binding.rightTopSlot;
        View icon = slotBinding.icon;
        View label = slotBinding.label;

        icon.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.RIGHT_TOP_01;
            }
        });

        label.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                setPickerVisibility(true);
                selectedSlot = SlotPosition.RIGHT_TOP_01;
            }
        });
    }

    public final void initRecyclerView() {
        if (binding == null) return;

        // An existing adapter is kept, so a recreated view reuses it and its items.
        if (adapter == null) {
            adapter = new IconListAdapter();
        }

        // Set up RecyclerView
        GridLayoutManager glm = new GridLayoutManagerWrapper(binding.picker.recyclerView.getContext(), 6, GridLayoutManager.VERTICAL, false);
        // Six columns, with every item spanning one, so each row holds six icons.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        binding.picker.recyclerView.setLayoutManager(glm);
        binding.picker.recyclerView.setAdapter(adapter);
    }

    /**
     * Called from onCreateView, before BaseFragment.onViewCreated resolves viewModel; the handlers
     * attached here read viewModel only later, when clicked.
     */
    public final void initViews() {
        if (binding == null) return;

        // apply inset
        applyStatusBarPadding();

        // The adapter has to exist before setupListeners, which attaches the item listener only to
        // a non-null adapter.
        initRecyclerView();

        // force reset
        resetSlotSelection();

        // listeners
        setupListeners();
    }

    // ==================== Navigation ====================

    public final void goBack() {
        // Hands the back action to the host activity.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    public final void resetSlotSelection() {
        // Also called from initViews, so each new view starts with the picker hidden and the
        // left-top slot selected.
        setPickerVisibility(false);
        selectedSlot = SlotPosition.LEFT_TOP_00;
    }

    // ==========================================
    // INSET & ALIGNMENT
    // ==========================================

    /**
     * Applies padding to the container to avoid the status bar.
     */
    public final void applyStatusBarPadding() {
        if (getActivity() == null) return;
        // The host is cast to ConfigLerActivity for its status bar height, so this fragment must
        // run inside that activity or the cast throws ClassCastException.
        if (binding == null) return;

        // Status bar height as reported by the Activity
        final int statusBarHeight = ((ConfigLerActivity) getActivity()).getStatusBarHeight();

        // Apply this exact height as PADDING to the container
        binding.container.setPadding(0, statusBarHeight, 0, 0);
    }

    // ==========================================
    // PICKER MANAGEMENT
    // ==========================================

    public final void setPickerVisibility(boolean visible) {
        if (binding == null) return;

        // picker root
        View picker = binding.picker.root;
        // Returns early when the picker is already in the requested state. Hiding uses INVISIBLE,
        // so the picker keeps its layout space.
        if (picker.getVisibility() == View.VISIBLE && visible) return;
        if (picker.getVisibility() == View.INVISIBLE && !visible) return;

        // set visibility
        picker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // ==================== Data Operations ====================
    public final void saveSlotApp(SlotPosition slot, IconInfo model) {
        // A null slot or model is ignored, as is a missing viewModel; only the item's key is
        // passed to saveSlot.
        if (model == null || slot == null) return;
        if (viewModel == null) return;

        viewModel.saveSlot(model.key, slot);
    }

    // ==================== Lifecycle ====================
    @Override
    public void onDestroyView() {
        // Only the binding is dropped here; the adapter is released later, in onDestroy.
        super.onDestroyView();
        // Clear View Binding
        binding = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConfigHomeAppsBinding.inflate(inflater, container, false);

        // initViews needs the binding, so it runs after inflation and before the root view is
        // returned.
        initViews();

        return binding.getRoot();
    }
}
