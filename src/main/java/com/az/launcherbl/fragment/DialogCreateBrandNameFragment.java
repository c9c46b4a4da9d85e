/*
 * Shows a full-screen dialog with no title, holding the stored brand name and a cancel and a
 * confirm button. When the view is created it reads the brand name from AppPrefs, uses the
 * create_brand_sub string when none is stored, and then attaches debounced click handlers to both
 * buttons. Cancel dismisses the dialog if it is still showing. Both handlers first return when the
 * fragment has no activity or the activity is finishing.
 */
package com.az.launcherbl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.az.launcherbl.R;

import app.util.ClickDebounceListener;

import prefs.AppPrefs;

import databinding.DialogCreateBrandNameBinding;

public class DialogCreateBrandNameFragment extends DialogFragment {

    public DialogCreateBrandNameBinding binding;

    public DialogCreateBrandNameFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogCreateBrandNameBinding.inflate(inflater, container, false);

        // Without a context the preferences cannot be read, so the field keeps the text from its
        // layout.
        if (getContext() != null) {
            String brandName = AppPrefs.getInstance(getContext()).getBrandName();

            // Default text if null or empty
            if (brandName == null || brandName.isEmpty()) brandName = getString(R.string.create_brand_sub);
            binding.brandName.setText(brandName);
        }

        // Handlers are attached after the text is filled in, so each new view gets both.
        setupClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built so the full-screen no-title style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.LAppDialogFullscreen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clear View Binding
        binding = null;
    }

    public final void setupClickListeners() {
        // Returns when called after onDestroyView has cleared the binding.
        if (binding == null) return;

        // click listeners with debounce
        binding.cancelButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                onCancelClick();
            }
        });
        binding.confirmButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                onConfirmClick();
            }
        });
    }

    public void onConfirmClick() {
        // safe check
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
    }

    /**
     * Only closes the dialog; nothing is written to the preferences on cancel.
     */
    public void onCancelClick() {
        // safe check if fragment still attached and not finishing
        if (getActivity() == null || getActivity().isFinishing()) return;

        // dismiss dialog
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }
}
