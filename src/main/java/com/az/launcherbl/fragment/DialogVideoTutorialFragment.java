/*
 * Shows a full-screen dialog with no title and three buttons: primary, neutral and negative. Each
 * button calls the matching VideoTutorialActionListener callback and then dismisses the dialog.
 * The view binding exists from onCreateView until onDestroyView, and the click handlers are
 * attached right after inflation. The listener is kept in a plain field set through setListener,
 * so after the fragment is recreated it stays null until it is set again, and a click then only
 * dismisses the dialog.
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

import databinding.DialogVideoTutorialBinding;

public class DialogVideoTutorialFragment extends DialogFragment {

    /**
     * Callbacks for the three buttons, each called before the dialog dismisses itself.
     */
    public interface VideoTutorialActionListener {
        void onPrimaryAction();

        void onNegativeAction();

        void onNeutralAction();
    }

    public VideoTutorialActionListener listener;
    public DialogVideoTutorialBinding binding;

    public DialogVideoTutorialFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogVideoTutorialBinding.inflate(inflater, container, false);
        // Handlers are attached right after inflation, so each new view gets its own handlers.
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
        binding.neutralButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                onNeutralClick();
            }
        });
        binding.negativeButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onClickDebounced(View view) {
                onNegativeClick();
            }
        });
    }

    public void onPrimaryClick() {
        // safe check
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (listener != null) {
            // The callback runs before dismiss, so the host acts while the dialog is still
            // attached.
            listener.onPrimaryAction();
        }
        // Dismisses only while the dialog is showing; the neutral and negative handlers end the
        // same way.
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }

    public void onNeutralClick() {
        // safe check
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (listener != null) {
            listener.onNeutralAction();
        }
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }

    public void onNegativeClick() {
        // safe check
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (listener != null) {
            listener.onNegativeAction();
        }
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }

    public void setListener(VideoTutorialActionListener listener) {
        this.listener = listener;
    }
}
