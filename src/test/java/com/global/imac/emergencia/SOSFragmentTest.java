/*
 * Tests the SOS cards on the home screen. launchAt grants fine location, launches, reports a fix
 * and waits until Location360 holds that area's phone, which fixes the command centre that
 * applies. Voice and video calls ask for confirmation. Where the centre has service, accepting
 * opens the meeting screen with the centre URL and the SOS type id. Otherwise accepting dials the
 * centre's number, or requests CALL_PHONE when that permission is denied. Two other cards open the
 * meeting with no dialog, and limaLook checks hidden cards, icons and the permission request.
 */
package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.global.imac.emergencia.model.clases.location.Location360;
import com.global.imac.libdata360.domain.models.sos.SosType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SOSFragmentTest extends AppTest {

    private void launchAt(double latitude, double longitude, String phone) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        locate(latitude, longitude);
        // The phone picks the case: tel:014455566 for Miraflores, where service is on, and
        // tel:013157700 for a centre without it.
        await(() -> phone.equals(Location360.getInstance().getPhoneEmergency()));
    }

    private AlertDialog tap(int card) {
        activity.findViewById(card).performClick();
        idle();
        // Null when the card opened no dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void accept(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Pops back to home after checking, so the next card can be tapped.
     */
    private void assertMeeting(String url, SosType type) {
        assertEquals(R.id.meetingFragment, nav().getCurrentDestination().getId());
        final Bundle arguments = nav().getCurrentBackStackEntry().getArguments();
        assertEquals(url, arguments.getString("sosUrl"));
        assertEquals(type.getId(), arguments.getInt("idTypeSos"));
        nav().popBackStack();
        idle();
    }

    @Test
    public void callsWithTheServiceOpenTheMeeting() {
        launchAt(-12.12, -77.03, "tel:014455566");
        final AlertDialog voice = tap(R.id.cvVoiceCall);
        assertEquals("¿Desea comunicarse al Centro de Mando correspondiente a su ubicación?", shadowOf(voice).getMessage().toString());
        accept(voice);
        assertMeeting("https://centro-miraflores.example/sos", SosType.CALL);
        accept(tap(R.id.cvVideoCall));
        assertMeeting("https://centro-miraflores.example/sos", SosType.VIDEO_CALL);
    }

    @Test
    public void callsWithoutTheServiceDialTheCentre() {
        // CALL_PHONE is granted, so accepting places the call directly.
        grant(Manifest.permission.CALL_PHONE);
        launchAt(-12.045, -77.04, "tel:013157700");
        final AlertDialog voice = tap(R.id.cvVoiceCall);
        assertEquals(activity.getString(R.string.message_service_no_avalible_connect_to_emergency), shadowOf(voice).getMessage().toString());
        accept(voice);
        final Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:013157700", call.getDataString());

        // Once the permission is denied, accepting the video call requests CALL_PHONE instead of
        // dialing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        accept(tap(R.id.cvVideoCall));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pinkButtonAndCitizenAttentionGoStraightToTheMeeting() {
        launchAt(-12.12, -77.03, "tel:014455566");
        // These cards show no dialog and go straight to the meeting.
        assertNull(tap(R.id.cvProfile));
        assertMeeting("https://centro-miraflores.example/sos", SosType.NOT_ONE_LESS);
        assertNull(tap(R.id.cvCallCiudadana));
        assertMeeting("https://centro-miraflores.example/sos", SosType.CITIZEN_ATTENTION);
    }

    @Test
    public void limaLook() {
        launch();
        // The container is invisible, so it keeps its space. The green angels and video cards are
        // gone entirely.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.containerAngelesAndProfile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cvAngelesVerdes).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cvVideo).getVisibility());
        final ImageView voiceIcon = activity.findViewById(R.id.cvVoiceCall).findViewById(R.id.ivIcon);
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_voicecall_lima, shadowOf(voiceIcon.getDrawable()).getCreatedFromResId());
        final ImageView videoIcon = activity.findViewById(R.id.cvVideoCall).findViewById(R.id.ivIcon);
        assertEquals(R.drawable.ic_videocall_lima, shadowOf(videoIcon.getDrawable()).getCreatedFromResId());
        // The permission request shows up as a started activity. Its name extra lists
        // FOREGROUND_SERVICE_PHONE_CALL first.
        final Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.FOREGROUND_SERVICE_PHONE_CALL,
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
    }
}
