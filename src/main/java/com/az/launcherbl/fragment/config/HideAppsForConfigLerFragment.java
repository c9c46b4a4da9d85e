/*
 * Lets the user pick which installed apps to hide, then saves that choice through the view model.
 * onCreateView inflates the binding and calls setupViews, which builds a five-column grid of all
 * apps with a SelectionTracker, a one-row strip of chosen apps, and the button listeners. The view
 * model's app list arrives in onAppsLoaded, which rebuilds allApps and selectedApps from each
 * item's selected flag and marks those positions in the tracker. The tracker's observer then
 * rebuilds selectedApps from the selection keys, which are positions in allApps, and refreshes the
 * strip and the counter. Confirm turns selectedApps into PackageKey values and saves them;
 * releaseResources drops the adapters and both lists.
 */
package com.az.launcherbl.fragment.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickDebounceListener;
import app.util.ClickThrottleListener;

import data.PackageKey;

import com.az.launcherbl.R;
import com.az.launcherbl.activities.ConfigLerActivity;
import com.az.launcherbl.fragment.BaseFragment;
import com.az.launcherbl.utils.GridLayoutManagerWrapper;

import viewmodel.ConfigViewModel;

import androidx.recyclerview.selection.SelectionPredicates;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.icons.ImageTextAdapter;
import app.icons.SelectableItemAdapter;

import databinding.HideAppsBinding;

import model.IndexedItem;

public class HideAppsForConfigLerFragment extends BaseFragment<ConfigViewModel> {

    /**
     * Set to null in onDestroyView, so every method that touches views checks it first.
     */
    public HideAppsBinding binding;
    public SelectableItemAdapter allAppsAdapter;
    public ImageTextAdapter selectedAppsAdapter;
    public List<IndexedItem> allApps;
    public List<IndexedItem> selectedApps;
    /**
     * Shown as "selected/total" in the counter label and recomputed on each load and on each
     * selection change.
     */
    public int selectedCount = 0;
    public int totalCount = 0;
    public SelectionTracker selectionTracker;

    @Override
    public Class<ConfigViewModel> getViewModelClass() {
        return ConfigViewModel.class;
    }

    @Override
    public void observeViewModel() {
        if (viewModel != null) {
            // The observer is tied to the view lifecycle, so list updates stop once the view is
            // destroyed.
            viewModel.getAppsLiveData().observe(getViewLifecycleOwner(), this::onAppsLoaded);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HideAppsBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets later callbacks see that the view is gone and return early.
        binding = null;
    }

    @Override
    public void initView() {

    }

    /**
     * After this, the submit methods do nothing until setupViews creates new adapters.
     */
    @Override
    public void releaseResources() {
        if (allAppsAdapter != null) {
            allAppsAdapter.releaseHolder();
            allAppsAdapter = null;
        }
        if (selectedAppsAdapter != null) {
            selectedAppsAdapter.releaseHolder();
            selectedAppsAdapter = null;
        }
        if (selectedApps != null) {
            selectedApps.clear();
            selectedApps = null;
        }
        if (allApps != null) {
            allApps.clear();
            allApps = null;
        }
    }

    private void onAppsLoaded(List<IndexedItem> applications) {

        // A null list leaves the current lists, selection and label as they are.
        if (applications == null) return;
        // The keys of an earlier list are cleared first, as they are positions in that list.
        if (selectionTracker != null) selectionTracker.setItemsSelected(selectionTracker.getSelection(), false);
        // allApps is replaced before any keys are marked, so the selection observer reads
        // positions from the new list.
        allApps = new ArrayList<>();
        selectedApps = new ArrayList<>();
        int position = 0;
        List<Long> selected = new ArrayList<>();
        for (IndexedItem item : applications) {
            // A flag of 1 marks an app that is already hidden; for flags [0,1,0,1] selectedApps
            // holds two items and the keys are 1 and 3.
            if (item.selected == 1) {
                selectedApps.add(item);
                selected.add((long) position);
            }
            position++;
            allApps.add(item);
        }
        selectedCount = selectedApps.size();
        // Keys are marked only when the tracker exists; if it is still null, the grid shows no
        // checks although selectedApps is filled.
        if(selectedCount >0 && selected.size()>0){
            if(selectionTracker!=null)
                selectionTracker.setItemsSelected(selected,true);
        }
        submitSelectedApps(selectedApps);
        submitAllApps(allApps);
        //init total
        totalCount = allApps.size();
        //update counter label
        updateCounterLabel(selectedCount, totalCount);
    }

    public final void setupClickListeners() {
        if (binding == null) return;

        // Confirm saves and closes only when a view model is present; otherwise the click does
        // nothing.
        binding.confirmButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            public void onClickThrottled(View view) {
                if (viewModel != null) {
                    final List<PackageKey> list = new ArrayList<>();
                    if (selectedApps != null) {
                        for (IndexedItem item : selectedApps) {
                            list.add(new PackageKey(item.packageName));
                        }
                    }
                    // An empty selection saves an empty list, so no app stays hidden.
                    viewModel.saveHiddenApps(list);


                    // The confirmation alert appears only when the host is ConfigLerActivity,
                    // while goBack runs in either case.
                    if (getActivity() instanceof ConfigLerActivity)
                        ((ConfigLerActivity) getActivity()).showStoreAlert(getString(R.string.hide_apps_msg));

                    goBack();
                }
            }
        });

        binding.cancelButton.setOnClickListener(new ClickDebounceListener(){
            @Override
            public void onClickDebounced(View view) {
                goBack();
            }
        });

    }

    /**
     * A null list is ignored, and so is any list that arrives before setupViews has created the
     * adapter.
     */
    public final void submitAllApps(List<IndexedItem> apps) {
        if (apps == null) return;

        if (allAppsAdapter != null)
            allAppsAdapter.enqueueList(apps);
    }

    public final void submitSelectedApps(List<IndexedItem> apps) {
        if (apps == null) return;

        if (selectedAppsAdapter != null)
            selectedAppsAdapter.enqueueList(apps);
    }

    public final void setupViews() {
        if (binding == null) return;
        applyTopPadding();
        final RecyclerView restrictedRecycler = binding.allAppsList;
        // An existing adapter is reused when the view is recreated, so items already queued on it
        // are kept.
        allAppsAdapter = allAppsAdapter == null ? new SelectableItemAdapter() : allAppsAdapter;
        // Every item takes one of the five spans, so 12 apps fill three rows of 5, 5 and 2.
        final GridLayoutManager gridLayoutManager = new GridLayoutManagerWrapper(restrictedRecycler.getContext(), 5, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        restrictedRecycler.setLayoutManager(gridLayoutManager);
        restrictedRecycler.setAdapter(allAppsAdapter);

        //Selection tracker
        selectionTracker =new SelectionTracker.Builder(
                "card_selection",
                restrictedRecycler,
                new SelectableItemAdapter.ItemKeyProvider(
                ),
                new SelectableItemAdapter.ItemDetailsLookup(restrictedRecycler),
                StorageStrategy.createLongStorage())
                .withSelectionPredicate(SelectionPredicates.createSelectAnything())
                .build();
        // The adapter receives the tracker so that it can show each item's selected state.
        allAppsAdapter.setSelectionTracker(selectionTracker);
        selectionTracker.addObserver(new SelectionTracker.SelectionObserver() {
                                         @Override
                                         public void onSelectionChanged() {
                                             selectedApps = new ArrayList<>();
                                             if(selectionTracker!=null && selectionTracker.hasSelection()) {
                                                 // selection keys are positions in allApps
                                                 Iterator it = selectionTracker.getSelection().iterator();
                                                 while (it.hasNext()) {
                                                     // The long key becomes a list index through its
                                                     // string form; key 7 gives "7" and then
                                                     // allApps.get(7), so allApps must be set and must
                                                     // hold that index.
                                                     String index = it.next() + "";
                                                     IndexedItem item = allApps.get(Integer.parseInt(index));
                                                     selectedApps.add(item);
                                                 }
                                             }
                                             // The strip and the counter follow every change of
                                             // selection, including the keys set in onAppsLoaded.
                                             submitSelectedApps(selectedApps);
                                             selectedCount = selectedApps.size();
                                             //update counter label
                                             updateCounterLabel(selectedCount, totalCount);

                                         }
                                     });
        selectedAppsAdapter = selectedAppsAdapter == null ? new ImageTextAdapter() : selectedAppsAdapter;
        final RecyclerView shortcutsRecycler = (RecyclerView) binding.selectedAppsList;
        // One span laid out horizontally gives a single scrolling row of the chosen apps.
        final GridLayoutManager layoutManager = new GridLayoutManagerWrapper(shortcutsRecycler.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        shortcutsRecycler.setLayoutManager(layoutManager);
        shortcutsRecycler.setAdapter(selectedAppsAdapter);

        setupClickListeners();
    }

    public final void goBack(){
        if(getActivity()!=null)
            getActivity().onBackPressed();
    }

    /**
     * This assumes the host is ConfigLerActivity, and it pads the top bar by the status bar height
     * so its content sits below the status bar.
     */
    public final void applyTopPadding() {
        if (getActivity() == null) return;
        if(binding == null) return;
        int margin = ((ConfigLerActivity) getActivity()).getStatusBarHeight();
        binding.topBar.setPadding(0, margin, 0, 0);
    }

    /**
     * With 3 of 40 apps chosen, the label reads the apps string followed by " 3/40".
     */
    public final void updateCounterLabel(int selected, int total) {
        if (binding == null) return;
        String title = getString(R.string.apps) + " " + selected + "/" + total;
        binding.counterText.setText(title);
    }
}
