/*
 * Inflates the complaint history layout and keeps its list, progress bar and empty text. Each is
 * found once by id in the constructor, so later access needs no lookup.
 */
package com.global.imac.emergencia.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.global.imac.emergencia.R;

public final class FragmentMostWantedHistoryComplaintBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView containerEmpty;

    private FragmentMostWantedHistoryComplaintBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        recycler = rootView.findViewById(R.id.recycler);
        progress = rootView.findViewById(R.id.progress);
        containerEmpty = rootView.findViewById(R.id.containerEmpty);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMostWantedHistoryComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout attributes are dropped and nothing is
        // attached. The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentMostWantedHistoryComplaintBinding(
                (FrameLayout) inflater.inflate(R.layout.fragment_most_wanted_history_complaint, null, false));
    }
}
