/*
 * Builds the action from the most wanted home into the complaint report graph, optionally carrying
 * the wanted person's id.
 */
package com.global.imac.emergencia.ui.homeApp.complaints.mostwantedciudadano;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.global.imac.emergencia.R;

public class MostWantedCiudadanoFragmentDirections {

    @NonNull
    public static ActionHomeMostWantedFragmentToComplaintReportGraph actionHomeMostWantedFragmentToComplaintReportGraph() {
        return new ActionHomeMostWantedFragmentToComplaintReportGraph();
    }

    public static class ActionHomeMostWantedFragmentToComplaintReportGraph implements NavDirections {

        private final Bundle arguments = new Bundle();

        @NonNull
        public ActionHomeMostWantedFragmentToComplaintReportGraph setIdMostWanted(int idMostWanted) {
            // An int argument; when it is never set, the key is absent from the bundle rather than
            // holding 0.
            arguments.putInt("idMostWanted", idMostWanted);
            return this;
        }

        @Override
        public int getActionId() {
            // Resolved by the navigation graph; the action must exist on the current destination
            // for navigate to accept it.
            return R.id.action_homeMostWantedFragment_to_complaintReportGraph;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
