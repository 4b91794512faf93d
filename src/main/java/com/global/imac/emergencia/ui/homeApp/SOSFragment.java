/*
 * Builds the home screen's emergency menu: each card in the inflated binding gets an icon, title,
 * description and click handler. Taps lead to a confirmation dialog, a direct phone call, or
 * navigation to another screen. Two fields are filled asynchronously after the view is created and
 * read later by click handlers: whether any private 360 camera exists, and whether Location360
 * reports the emergency service as available. When the service is available, confirming a dialog
 * calls sendToCallSOS, which opens the meeting screen with the center URL and the SOS type id;
 * otherwise the dialog falls back to an ACTION_CALL to the emergency number. A LIMA project check
 * swaps icons, hides two cards and turns the profile card into a pink-button SOS trigger.
 */
package com.global.imac.emergencia.ui.homeApp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.databinding.FragmentSosBinding;
import com.global.imac.emergencia.model.clases.location.Location360;
import com.global.imac.emergencia.ui.base.BaseFragment;
import com.global.imac.emergencia.utils.Constants;
import com.global.imac.emergencia.utils.Permission;
import com.global.imac.libdata360.di.LibData360Provider;
import com.global.imac.libdata360.domain.managers.video360.PrivateCamera360Manager;
import com.global.imac.libdata360.domain.models.sos.SosType;

import ir.androidexception.andexalertdialog.AndExAlertDialog;

import kotlin.Unit;

import timber.log.Timber;

public class SOSFragment extends BaseFragment implements Permission.OnGrantedPermissions {

    private FragmentSosBinding binding;
    /**
     * Read by the call methods at tap time. It stays false until the first value from
     * Location360's availability LiveData arrives, so early taps get the phone-call fallback
     * dialog. It is unboxed in if checks, so the observed values are expected to be non-null.
     */
    private Boolean disponible = false;
    /**
     * Obtained once, when the fragment is constructed, from the library's provider singleton.
     */
    private final PrivateCamera360Manager privateCamera360Manager = LibData360Provider.INSTANCE.providePrivateCamera360Manager();
    /**
     * Set from the getAllCameras callback. It is false until that callback runs, so a tap on the
     * video card before then goes to camera registration.
     */
    private Boolean existCameras = false;
    /**
     * Controller found from the parent fragment's view and used only for the profile navigation;
     * sendToCallSOS looks up its own controller from this fragment's view instead.
     */
    private NavController navController;


    @Override
    public void initVM() {

    }

    @Override
    public void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The one-argument view-binding inflate creates the layout without a parent, and the host
        // attaches the returned root. The binding is kept for the whole view lifetime and used by
        // every card setup.
        binding = FragmentSosBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asynchronous lookup; the Kotlin callback must return Unit, hence Unit.INSTANCE.
        // existCameras becomes true once at least one camera is returned.
        privateCamera360Manager.getAllCameras(cameras -> {
            existCameras = !cameras.isEmpty();
            return Unit.INSTANCE;
        });

        // requireParentFragment throws if this fragment is not nested in another fragment, and
        // requireView throws if the parent's view does not exist yet.
        navController = Navigation.findNavController(requireParentFragment().requireView());

        // Only on Android 14 and later. The result arrives in status, whose body is empty, so the
        // menu is set up whether or not the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            var permissionsPhoneCall = new String[]{
                    Manifest.permission.FOREGROUND_SERVICE_PHONE_CALL,
            };
            Permission.requestPermissions(this, this, permissionsPhoneCall);

        }

        // Must run before the LIMA block below. It sets the default call icons, which that block
        // then overwrites with the LIMA variants; reversing the order would bring the defaults
        // back.
        navigationCardsView();

        //Verifica si el proyecto es LIMA.
        if (Constants.isProject(Constants.PROJECT.LIMA)) {
            // INVISIBLE keeps the container's space in the layout, while GONE on the 089 card
            // removes the card's space entirely.
            binding.containerAngelesAndProfile.setVisibility(View.INVISIBLE);
            binding.cvAngelesVerdes.getRoot().setVisibility(View.GONE);
            binding.cvVoiceCall.ivIcon.setImageResource(R.drawable.ic_voicecall_lima);
            binding.cvVideoCall.ivIcon.setImageResource(R.drawable.ic_videocall_lima);
        }


        // Bound to the view lifecycle, so updates stop when the view is destroyed and the latest
        // value is delivered again if the view is recreated. The lambda parameter shadows the
        // field, hence this.disponible.
        Location360.getInstance().getServicioDisponible().observe(getViewLifecycleOwner(), disponible -> {
            this.disponible = disponible;
        });
    }

    /**
     * Sets up each card's content and click handler. The handlers read disponible and existCameras
     * when tapped, not during setup, so they always see the latest values.
     */
    private void navigationCardsView() {
        binding.cvVoiceCall.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciarAudioCall();
            }
        });
        binding.cvVoiceCall.ivIcon.setImageResource(R.drawable.icono_llamar);
        binding.cvVoiceCall.tvTitle.setText("Llamar");
        binding.cvVoiceCall.tvDescription.setText("Comenzar una llamada de audio");

        binding.cvVideo.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A false value covers both "no cameras" and "lookup not finished yet"; both send
                // the user to camera registration.
                if (!existCameras) {
                    navigate(R.id.action_homeAppFragment_to_registerCameraFragment);
                } else {
                    navigate(R.id.action_homeAppFragment_to_myCamerasFragment);
                }

            }
        });
        binding.cvVideo.ivIcon.setImageResource(R.drawable.ic_camara_live);
        binding.cvVideo.tvTitle.setText("Videovigilancia");
        binding.cvVideo.tvDescription.setText("Agrega y Accede a tus cámaras de seguridad");
        // The card is fully configured and then set to GONE, so it takes no space and receives no
        // taps while hidden.
        binding.cvVideo.getRoot().setVisibility(View.GONE);


        binding.cvVideoCall.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciarLlamada911();
            }
        });
        binding.cvVideoCall.ivIcon.setImageResource(R.drawable.icono_videochat);
        binding.cvVideoCall.tvTitle.setText("Videollamada");
        binding.cvVideoCall.tvDescription.setText("Inicia una video llamada");

        binding.cvAngelesVerdes.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AndExAlertDialog.Builder(requireContext())
                        .setTitle("Emergencias 089")
                        .setMessage(getString(R.string.emergency_089_call))
                        .setPositiveBtnText("Llamar")
                        .OnPositiveClicked(b -> {
                            // ACTION_CALL dials directly and needs CALL_PHONE. If the permission
                            // is missing, it is requested with code 100 and no call is placed on
                            // this tap, so the user has to confirm again after granting. A
                            // SecurityException from startActivity is caught and only printed.
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:089"));
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
                            } else {
                                try {
                                    startActivity(callIntent);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }

                        })
                        .setNegativeBtnText("Cancelar")
                        .OnNegativeClicked(b -> {

                        })
                        .setCancelableOnTouchOutside(true)
                        .build();


            }
        });

        binding.cvAngelesVerdes.ivIcon.setImageResource(R.drawable.icono_llamar);
        binding.cvAngelesVerdes.tvTitle.setText("Emergencias 089");
        binding.cvAngelesVerdes.tvDescription.setText("Llamada directa al 089");


        // In LIMA the profile card becomes the pink SOS button; in other projects it opens the
        // profile screen through the parent's controller.
        if (Constants.isProject(Constants.PROJECT.LIMA)) {
            activateBtnPink("Ni una menos");
        } else {
            binding.cvProfile.ivIcon.setImageResource(R.drawable.icono_videochat);
            binding.cvProfile.tvTitle.setText("Perfil");
            binding.cvProfile.tvDescription.setText("Configura tu perfil de usuario");

            binding.cvProfile.cvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navController.navigate(R.id.perfilFragment);
                }
            });

        }

        binding.cvCallCiudadana.cvMain.setOnClickListener(view -> {
            iniciarLlamadaAtencionCiudadana();
        });
        binding.cvCallCiudadana.ivIcon.setImageResource(R.drawable.ic_atencion_ciudadana);
        binding.cvCallCiudadana.tvTitle.setText("Atencion ciudadana");
        binding.cvCallCiudadana.tvDescription.setText("Solicita información al instante");

    }

    /**
     * Replaces the profile card's icon, texts and click listener. The given name only sets the
     * title.
     */
    private void activateBtnPink(String nameButton){
        binding.cvProfile.ivIcon.setImageResource(R.drawable.ic_btn_pink);
        binding.cvProfile.tvTitle.setText(nameButton);
        binding.cvProfile.tvDescription.setText("Protección instantánea, mujer segura");

        binding.cvProfile.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciarLlamadaBotonRosa();
            }
        });
    }


    /**
     * Chooses the dialog by disponible at tap time. When it is true, confirming sends a VIDEO_CALL
     * SOS through the meeting screen; when it is false, confirming places a direct phone call to
     * Location360's emergency number.
     */
    private void iniciarLlamada911() {
        if (disponible) {
            new AndExAlertDialog.Builder(requireContext())
                    .setTitle("Emergencia Ciudadana")
                    .setMessage("¿Desea comunicarse al Centro de Mando correspondiente a su ubicación?")
                    .setPositiveBtnText("Llamar")
                    .OnPositiveClicked(b -> {
                        sendToCallSOS(SosType.VIDEO_CALL);

                    })
                    .setNegativeBtnText("Cancelar")
                    .OnNegativeClicked(b -> {

                    })
                    .setCancelableOnTouchOutside(true)
                    .build();
        } else {
            new AndExAlertDialog.Builder(requireContext())
                    .setTitle("Emergencia Ciudadana")
                    .setMessage(getString(R.string.message_service_no_avalible_connect_to_emergency))
                    .setPositiveBtnText("Llamar")
                    .OnPositiveClicked(b -> {
                        // The string is parsed as is, with no scheme added, so getPhoneEmergency
                        // must return a full tel: URI for ACTION_CALL to dial it. A missing
                        // CALL_PHONE permission is logged and then requested with code 100, and no
                        // call is placed on this tap.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(Location360.getInstance().getPhoneEmergency()));
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Timber.w("El usuario no concedio persmisos de CALL_PHONE");
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
                        } else {
                            try {
                                startActivity(callIntent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeBtnText("Cancelar")
                    .OnNegativeClicked(b -> {

                    })
                    .setCancelableOnTouchOutside(true)
                    .build();
        }
    }

    /**
     * Same two-dialog flow as iniciarLlamada911, with SosType.CALL sent in the available case.
     */
    private void iniciarAudioCall() {
        if (disponible) {
            new AndExAlertDialog.Builder(requireContext())
                    .setTitle("Emergencia Ciudadana")
                    .setMessage("¿Desea comunicarse al Centro de Mando correspondiente a su ubicación?")
                    .setPositiveBtnText("Llamar")
                    .OnPositiveClicked(b -> {
                        sendToCallSOS(SosType.CALL);
                    })
                    .setNegativeBtnText("Cancelar")
                    .OnNegativeClicked(b -> {

                    })
                    .setCancelableOnTouchOutside(true)
                    .build();
        } else {
            new AndExAlertDialog.Builder(requireContext())
                    .setTitle("Emergencia Ciudadana")
                    .setMessage(getString(R.string.message_service_no_avalible_connect_to_emergency))
                    .setPositiveBtnText("Llamar")
                    .OnPositiveClicked(b -> {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(Location360.getInstance().getPhoneEmergency()));
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
                        } else {
                            try {
                                startActivity(callIntent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeBtnText("Cancelar")
                    .OnNegativeClicked(b -> {

                    })
                    .setCancelableOnTouchOutside(true)
                    .build();
        }
    }

    /**
     * Same dialog pair as the other call methods, but confirming in the available case only shows
     * a "No disponible" toast. The unavailable case still offers the phone-call fallback.
     */
    private void iniciarChat911() {
        if (disponible) {
            new AndExAlertDialog.Builder(requireContext())
                    .setTitle("Emergencia Ciudadana")
                    .setMessage("¿Desea comunicarse al Centro de Mando correspondiente a su ubicación?")
                    .setPositiveBtnText("Llamar")
                    .OnPositiveClicked(b -> {
                        Toast.makeText(requireContext(), "No disponible", Toast.LENGTH_SHORT).show();
                    })
                    .setNegativeBtnText("Cancelar")
                    .OnNegativeClicked(b -> {

                    })
                    .setCancelableOnTouchOutside(true)
                    .build();
        } else {
            new AndExAlertDialog.Builder(requireContext())
                    .setTitle("Emergencia Ciudadana")
                    .setMessage(getString(R.string.message_service_no_avalible_connect_to_emergency))
                    .setPositiveBtnText("Llamar")
                    .OnPositiveClicked(b -> {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(Location360.getInstance().getPhoneEmergency()));
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
                        } else {
                            try {
                                startActivity(callIntent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeBtnText("Cancelar")
                    .OnNegativeClicked(b -> {

                    })
                    .setCancelableOnTouchOutside(true)
                    .build();
        }
    }

    /**
     * Skips both the availability check and the dialog, and goes straight to the meeting screen
     * with CITIZEN_ATTENTION.
     */
    public void iniciarLlamadaAtencionCiudadana(){
        sendToCallSOS(SosType.CITIZEN_ATTENTION);
    }

    /**
     * Picks the SOS type by project: NOT_ONE_LESS for LIMA and BUTTON_PINK for every other
     * project.
     */
    public void iniciarLlamadaBotonRosa() {
        if (Constants.isProject(Constants.PROJECT.LIMA)) {
            sendToCallSOS(SosType.NOT_ONE_LESS);
        }else{
            sendToCallSOS(SosType.BUTTON_PINK);
        }

    }


    @Override
    public void status(boolean granted) {

    }

    /**
     * Builds the Safe Args directions from the home fragment to the meeting fragment, with sosUrl
     * set to Location360's center URL and idTypeSos to the type's numeric id. findNavController
     * walks up from this fragment's view to the nearest NavController. navigate throws
     * IllegalArgumentException when the current destination lacks this action, so the call works
     * only while the home fragment is current.
     */
    private void sendToCallSOS(SosType typeSos) {
        var action = HomeAppFragmentDirections.actionHomeAppFragmentToMeetingFragment();
        action.setSosUrl(Location360.getInstance().getUrlCentro());
        action.setIdTypeSos(typeSos.getId());
        Navigation.findNavController(requireView()).navigate(action);
    }


}
