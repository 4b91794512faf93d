/*
 * Inflates the most wanted layout and keeps its search field, empty-list text and list, each found
 * once by id. Callers use inflate, then use the fields, and show getRoot.
 */
package com.global.imac.emergencia.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.global.imac.emergencia.R;

public final class FragmentMostWantedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView tvEmptyList;
    @NonNull
    public final RecyclerView recycler;

    private FragmentMostWantedBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        etSearch = rootView.findViewById(R.id.etSearch);
        tvEmptyList = rootView.findViewById(R.id.tvEmptyList);
        recycler = rootView.findViewById(R.id.recycler);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMostWantedBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes are not applied and the caller must
        // add getRoot to its container. The root must be a LinearLayout, or the cast throws.
        return new FragmentMostWantedBinding((LinearLayout) inflater.inflate(R.layout.fragment_most_wanted, null, false));
    }
}
