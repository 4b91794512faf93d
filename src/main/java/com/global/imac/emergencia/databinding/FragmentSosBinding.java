/*
 * Inflates the SOS screen and wraps each of its six included cards in a CardSosBinding. Callers
 * reach a card's icon, title and description through fields such as cvVoiceCall.tvTitle. The
 * LinearLayout containerAngelesAndProfile is kept as well.
 */
package com.global.imac.emergencia.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.global.imac.emergencia.R;

public final class FragmentSosBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout containerAngelesAndProfile;
    @NonNull
    public final CardSosBinding cvVoiceCall;
    @NonNull
    public final CardSosBinding cvVideoCall;
    @NonNull
    public final CardSosBinding cvVideo;
    @NonNull
    public final CardSosBinding cvAngelesVerdes;
    @NonNull
    public final CardSosBinding cvProfile;
    @NonNull
    public final CardSosBinding cvCallCiudadana;

    private FragmentSosBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        containerAngelesAndProfile = rootView.findViewById(R.id.containerAngelesAndProfile);
        // Each included card is found by its include id and bound as its own card. Every one of
        // these ids must resolve to a CardView, or CardSosBinding.bind throws when casting.
        cvVoiceCall = CardSosBinding.bind(rootView.findViewById(R.id.cvVoiceCall));
        cvVideoCall = CardSosBinding.bind(rootView.findViewById(R.id.cvVideoCall));
        cvVideo = CardSosBinding.bind(rootView.findViewById(R.id.cvVideo));
        cvAngelesVerdes = CardSosBinding.bind(rootView.findViewById(R.id.cvAngelesVerdes));
        cvProfile = CardSosBinding.bind(rootView.findViewById(R.id.cvProfile));
        cvCallCiudadana = CardSosBinding.bind(rootView.findViewById(R.id.cvCallCiudadana));
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSosBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the caller places getRoot itself, and the root's layout
        // attributes are ignored.
        return new FragmentSosBinding((ScrollView) inflater.inflate(R.layout.fragment_sos, null, false));
    }
}
