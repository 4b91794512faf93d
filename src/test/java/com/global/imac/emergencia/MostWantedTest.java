/*
 * Covers the most-wanted section. It checks the history of the user's complaints, loaded from the
 * backend for the saved id360, and its empty state. It also checks the citizen catalogue filtered
 * by the search field. Each test launches, enters homeMostWantedGraph and waits for the adapter
 * count or view visibility that marks a finished load. Tapping a row navigates, and the arguments
 * are read from the current back stack entry.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.global.imac.emergencia.utils.PreferencesManager;

import org.junit.Test;

public class MostWantedTest extends AppTest {

    private RecyclerView recycler() {
        return activity.findViewById(R.id.recycler);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
        idle();
    }

    private Bundle arguments() {
        return nav().getCurrentBackStackEntry().getArguments();
    }

    @Test
    public void historyListsTheUsersComplaints() {
        PreferencesManager.saveId360("ID360-0001");
        launch();
        nav().navigate(R.id.homeMostWantedGraph);
        // The backend data holds two complaints for ID360-0001.
        await(() -> recycler().getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // The second row passes its QR code and description to the QR screen.
        recycler().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.id.visualizerQRMostWantedFragment, nav().getCurrentDestination().getId());
        assertEquals("QR-DEN-0002", arguments().getString("qr"));
        assertEquals("Extorsión telefónica", arguments().getString("description"));
    }

    @Test
    public void historyWithoutComplaintsShowsTheEmptyContainer() {
        // ID360-0002 has no complaints, so the empty container replaces the list and the progress
        // view is hidden.
        PreferencesManager.saveId360("ID360-0002");
        launch();
        nav().navigate(R.id.homeMostWantedGraph);
        await(() -> activity.findViewById(R.id.containerEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recycler().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void catalogueIsSearchedByName() {
        launch();
        nav().navigate(R.id.homeMostWantedGraph);
        nav().navigate(R.id.mostWantedCiudadanoFragment);
        await(() -> recycler().getAdapter().getItemCount() == 3);
        // "CARL" leaves 2 of the 3 entries. "Zúñiga" matches none, which shows tvEmptyList and
        // hides the list. "jorge" leaves one entry, with id 12.
        search("CARL");
        await(() -> recycler().getAdapter().getItemCount() == 2);
        search("Zúñiga");
        await(() -> activity.findViewById(R.id.tvEmptyList).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recycler().getVisibility());
        search("jorge");
        await(() -> recycler().getVisibility() == View.VISIBLE);
        recycler().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(R.id.ComplaintReportCiudadanoFragment, nav().getCurrentDestination().getId());
        assertEquals(12, arguments().getInt("idMostWanted"));
        idle();
        // Back from the report screen returns to the catalogue with the filter still applied: one
        // item, and "jorge" still in the field.
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> nav().getCurrentDestination().getId() == R.id.mostWantedCiudadanoFragment);
        await(() -> recycler().getAdapter().getItemCount() == 1);
        idle();
        assertEquals(1, recycler().getAdapter().getItemCount());
        assertEquals("jorge", ((EditText) activity.findViewById(R.id.etSearch)).getText().toString());
    }
}
