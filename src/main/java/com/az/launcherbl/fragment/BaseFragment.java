/*
 * Resolves a ViewModel of the class returned by getViewModelClass, then runs the subclass hooks
 * initView and observeViewModel once the view exists. On teardown, releaseResources runs in
 * onDestroy before the framework's own cleanup. viewModel is set only when an activity is attached
 * and the returned class is non-null, so subclasses must allow for it being null.
 */
package com.az.launcherbl.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.az.launcherbl.R;

import app.util.AppUtils;
import app.util.Logger;

public abstract class BaseFragment<M extends ViewModel> extends Fragment {

    /**
     * Scoped to the host activity, so every fragment of that activity asking for the same class
     * gets the same instance.
     */
    public M viewModel;

    /**
     * Get the ViewModel class for this fragment
     */
    public abstract Class<M> getViewModelClass();

    /**
     * Initialize views and setup UI
     */
    public abstract void initView();

    /**
     * Observe ViewModel LiveData
     */
    public abstract void observeViewModel();

    /**
     * Release resources in onDestroy.
     * Override this to clean up adapters, listeners, etc.
     */
    public abstract void releaseResources();

    /**
     * Show toast notification (shorthand for common use)
     */
    public void showToast(String msg) {
        if (getActivity() == null) return;
        // A null or blank message falls back to the generic error_unknown string, so the toast is
        // never empty.
        AppUtils.getInstance().showToast(getActivity(), AppUtils.getInstance().isNotBlank(msg) ? msg : getString(R.string.error_unknown));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            Class<M> viewModelClass = getViewModelClass();
            if (viewModelClass != null) {
                viewModel = new ViewModelProvider(getActivity()).get(viewModelClass);
            }

            Logger.getInstance().log("Fragment Created: " + getClass().getSimpleName());
            AppUtils.getInstance().logItemView(getActivity(), getClass().getSimpleName());
        } else {
            // Logged when no activity is attached; viewModel then stays null, but the hooks below
            // still run.
            Logger.getInstance().log("My ViewModel null!");
        }

        // Runs after viewModel is resolved so that both hooks can read it.
        initView();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        Logger.getInstance().log("Destroy Fragment: " + getClass().getSimpleName());

        // Runs before super.onDestroy so subclasses can release adapters and listeners while the
        // fragment is still in its destroy step.
        releaseResources();

        super.onDestroy();
    }
}
