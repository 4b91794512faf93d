/*
 * Shows historical complaints as rows of their description text and passes a tapped complaint to
 * the OnClick given at construction. The caller replaces the whole list through updateItems, and
 * each bind reads its complaint from the same list that the count comes from.
 */
package com.global.imac.emergencia.ui.adpaters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.model.clases.pojos.HistoricalComplaint;
import com.global.imac.emergencia.model.interfaces.OnClick;

import java.util.ArrayList;
import java.util.List;

public class HistoryComplaintsAdapter extends RecyclerView.Adapter<HistoryComplaintsAdapter.ViewHolder> {

    private final OnClick<HistoricalComplaint> onClick;
    /**
     * Owned by the adapter: updateItems copies the caller's elements in, so later changes to the
     * caller's list don't show until the next call.
     */
    private final List<HistoricalComplaint> items = new ArrayList<>();

    public HistoryComplaintsAdapter(OnClick<HistoricalComplaint> onClick) {
        this.onClick = onClick;
    }

    public void updateItems(List<HistoricalComplaint> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_complaint, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's root view is cast to TextView below, so the row layout's root must be a
        // TextView.
        final HistoricalComplaint item = items.get(position);
        ((TextView) holder.itemView).setText(item.getDescription());
        // Set on every bind because holders are reused; the lambda captures this position's
        // complaint.
        holder.itemView.setOnClickListener(v -> onClick.onClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
