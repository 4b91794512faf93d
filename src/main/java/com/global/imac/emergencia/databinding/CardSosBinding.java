/*
 * Holds the views of one SOS card, each found once by id under a CardView root. FragmentSosBinding
 * builds one of these for each included card through bind, and the card's root also serves as
 * cvMain.
 */
package com.global.imac.emergencia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.global.imac.emergencia.R;

public final class CardSosBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView cvMain;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;

    private CardSosBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
        cvMain = rootView;
        ivIcon = rootView.findViewById(R.id.ivIcon);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvDescription = rootView.findViewById(R.id.tvDescription);
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSosBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given view is not a CardView, so the
        // included layout's root must be one.
        return new CardSosBinding((CardView) rootView);
    }
}
