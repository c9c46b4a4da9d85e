/*
 * Shows a full-screen dialog with no title and two buttons, primary and secondary. Each button
 * calls its WallpaperActionListener callback and then dismisses the dialog. The view binding
 * exists from onCreateView until onDestroyView, and the click handlers are attached right after
 * inflation. The listener is kept in a plain field, so after the fragment is recreated it stays
 * null until setListener is called again, and a click then only dismisses the dialog.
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

import databinding.DialogWallpaperBinding;

public class DialogWallpaperFragment extends DialogFragment {

    /**
     * Callbacks for the two buttons, each called before the dialog dismisses itself.
     */
    public interface WallpaperActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    public WallpaperActionListener listener;
    public DialogWallpaperBinding binding;

    public DialogWallpaperFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogWallpaperBinding.inflate(inflater, container, false);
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
        binding.primaryButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                onPrimaryClick();
            }
        });
        binding.secondaryButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                onSecondaryClick();
            }
        });
    }

    public void onPrimaryClick() {
        // safe check if fragment still attached and not finishing
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (listener != null) {
            // The callback runs before dismiss, so the host acts while the dialog is still
            // attached.
            listener.onPrimaryAction();
        }
        // Dismisses only while the dialog is showing; the secondary handler ends the same way.
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }

    public void onSecondaryClick() {
        // safe check
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (listener != null) {
            listener.onSecondaryAction();
        }
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }

    public void setListener(WallpaperActionListener listener) {
        this.listener = listener;
    }
}
