/*
 * Builds the action from the most wanted home to the QR visualizer, passing the QR and description
 * strings as arguments.
 */
package com.global.imac.emergencia.ui.homeApp.complaints;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.global.imac.emergencia.R;

public class HomeMostWantedFragmentDirections {

    @NonNull
    public static NavDirections actionHomeMostWantedFragmentToVisualizerQRMostWantedFragment(@NonNull String qr, @NonNull String description) {
        // Filled once here; the returned directions always give back this same bundle and the
        // fixed action id.
        final Bundle arguments = new Bundle();
        arguments.putString("qr", qr);
        arguments.putString("description", description);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_homeMostWantedFragment_to_visualizerQRMostWantedFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
