/*
 * Lists wanted persons by name and narrows them with a name search that ignores case. updateItems
 * stores the full list and runs the last published search over it again. The Filter builds the
 * matching list, and publishResults then swaps it in as the shown list, redraws and hands it to
 * functionItemsAfterFilter when that is set. Rows and the count read only the shown list, which
 * stays empty until the first filter publishes.
 */
package com.global.imac.emergencia.ui.adpaters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.model.clases.pojos.PersonMostWanted;
import com.global.imac.emergencia.model.interfaces.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public class MostWantedCiudadanoAdapter extends RecyclerView.Adapter<MostWantedCiudadanoAdapter.ViewHolder> implements Filterable {

    /**
     * Gets the persons that a search left shown.
     */
    public Consumer<List<PersonMostWanted>> functionItemsAfterFilter;
    private final OnClick<PersonMostWanted> onClick;
    private List<PersonMostWanted> allItems = new ArrayList<>();
    private List<PersonMostWanted> shownItems = new ArrayList<>();
    /**
     * The search that the filter last applied; new items are shown through it.
     */
    private CharSequence lastSearch = "";

    public MostWantedCiudadanoAdapter(OnClick<PersonMostWanted> onClick) {
        this.onClick = onClick;
    }

    public void updateItems(List<PersonMostWanted> items) {
        // Assigned before getFilter() is called below, because each filter reads the list held
        // when the filter was created.
        allItems = new ArrayList<>(items);
        // Filtering is asynchronous, so the shown rows change only when results are published, not
        // when this call returns.
        getFilter().filter(lastSearch);
    }

    /**
     * Keeps the persons whose name contains the search, ignoring case.
     */
    @Override
    public Filter getFilter() {
        // A snapshot of the list: a filter made before a later updateItems keeps searching the
        // older list.
        final List<PersonMostWanted> source = allItems;
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence search) {
                // Example: the search "ANA" becomes "ana" and keeps "Juliana", whose lowered name
                // "juliana" contains it. An empty search keeps every person, because every string
                // contains the empty string.
                final String text = search.toString().toLowerCase(Locale.ROOT);
                final List<PersonMostWanted> filtered = new ArrayList<>();
                for (PersonMostWanted person : source) {
                    if (person.getName().toLowerCase(Locale.ROOT).contains(text)) {
                        filtered.add(person);
                    }
                }
                final FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence search, FilterResults results) {
                // Stored only here, so updateItems applies the search that was last published, not
                // one that is still running.
                lastSearch = search;
                shownItems = (List<PersonMostWanted>) results.values;
                notifyDataSetChanged();
                if (functionItemsAfterFilter != null) {
                    // Called after notifyDataSetChanged, with the same list that the rows now
                    // show.
                    functionItemsAfterFilter.accept(shownItems);
                }
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_wanted, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PersonMostWanted person = shownItems.get(position);
        ((TextView) holder.itemView).setText(person.getName());
        holder.itemView.setOnClickListener(v -> onClick.onClick(person));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
