/*
 * Shows a titled list of two call types and reports the picked one to the listener given at
 * construction.
 */
package com.global.imac.emergencia.ui.view.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Lets the user choose how to call about a complaint: audio or video.
 */
public class SelectTypeCallDialog extends DialogFragment {

    private final OnClickListener listener;

    public SelectTypeCallDialog(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Tipo de llamada")
                .setItems(new String[]{"Llamada", "Videollamada"}, (dialog, which) -> {
                    if (which == 0) {
                        listener.onClickAudioCall();
                    } else {
                        listener.onClickVideoCall();
                    }
                })
                .create();
    }

    /**
     * Both methods must be implemented; each tap on an item calls exactly one of them.
     */
    public interface OnClickListener {
        void onClickAudioCall();

        void onClickVideoCall();
    }
}
