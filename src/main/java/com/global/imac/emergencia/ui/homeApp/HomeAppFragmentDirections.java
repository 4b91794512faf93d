/*
 * Builds the navigation action from the home screen to the meeting screen, carrying its arguments
 * in a Bundle filled by chained setters.
 */
package com.global.imac.emergencia.ui.homeApp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.global.imac.emergencia.R;

public class HomeAppFragmentDirections {

    @NonNull
    public static ActionHomeAppFragmentToMeetingFragment actionHomeAppFragmentToMeetingFragment() {
        return new ActionHomeAppFragmentToMeetingFragment();
    }

    public static class ActionHomeAppFragmentToMeetingFragment implements NavDirections {

        private final Bundle arguments = new Bundle();

        @NonNull
        public ActionHomeAppFragmentToMeetingFragment setSosUrl(String sosUrl) {
            // Each setter returns this for chaining; an argument that is never set is left out of
            // the bundle.
            arguments.putString("sosUrl", sosUrl);
            return this;
        }

        @NonNull
        public ActionHomeAppFragmentToMeetingFragment setIdTypeSos(int idTypeSos) {
            arguments.putInt("idTypeSos", idTypeSos);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_homeAppFragment_to_meetingFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Returns the same bundle object every time, so setters called after this still change
            // what it holds.
            return arguments;
        }
    }
}
