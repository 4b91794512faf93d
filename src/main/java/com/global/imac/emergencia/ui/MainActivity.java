/*
 * Hosts the app's single navigation host and builds the chrome around it: a toolbar, a right-hand
 * drawer, and a notifications switch inside the drawer menu. After dependency injection in
 * onCreate, it sets up the view models and the toolbar, then wires the drawer and location
 * permissions. A destination listener then reconfigures the toolbar and the drawer lock each time
 * the navigation graph moves. A permission grant flows through the view model's permisosPedidos
 * LiveData into LocationProvider. The switch mirrors the locally stored device record and pushes
 * each toggle to the activation use case. Logout first deactivates the device remotely, then
 * clears the session and returns to login.
 */
package com.global.imac.emergencia.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.domain.usecases.registerdevices.ActivateOrDeactivateDeviceUseCase;
import com.global.imac.emergencia.domain.usecases.registerdevices.LogoutDeviceUseCase;
import com.global.imac.emergencia.domain.usecases.registerdevices.UpdateLocationDeviceRegisterUseCase;
import com.global.imac.emergencia.model.dagger.Application360;
import com.global.imac.emergencia.model.guardarDatos.GuardarLoginUsuario;
import com.global.imac.emergencia.model.guardarDatos.SharedIUsuario;
import com.global.imac.emergencia.model.receiver.ScreenReceiver;
import com.global.imac.emergencia.model.repository.loginUsuario.LoginLibData;
import com.global.imac.emergencia.model.room.DevicesLocalRepository;
import com.global.imac.emergencia.model.service.location.LocationProvider;
import com.global.imac.emergencia.model.services.ServicioModoSigiloso;
import com.global.imac.emergencia.ui.dialogs.DialogInformative;
import com.global.imac.emergencia.utils.DisposableUtils;
import com.global.imac.emergencia.utils.ImageManager;
import com.global.imac.emergencia.utils.PhoneInfo;
import com.global.imac.emergencia.utils.PreferencesManager;
import com.global.imac.emergencia.utils.StringUtils;
import com.global.imac.emergencia.viewModel.MainActivityViewModel;
import com.global.imac.emergencia.viewModel.loginUsuarios.LoginUsuariosViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity {

    /**
     * The target of the ACTION_VIEW intent opened by openTermsAndConditions from the drawer.
     */
    private static final String URL_TERMS_AND_CONDITIONS = "https://portal.example/terminos_y_condiciones";
    /**
     * Static, so it can be read without an activity instance; it stays null until the first
     * onCreate assigns it.
     */
    public static InputMethodManager imm;
    /**
     * Assigned together with navController in onCreate, so it holds the controller of the most
     * recently created instance; getNavController returns it.
     */
    public static NavController navControllerStatic;

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private TextView textoVersion;
    /**
     * Stays null when the drawer menu has no notifications item or action view; in that case
     * setStatusSwitchNotificationsMenu is never called.
     */
    public Switch switchNotificationsMenu;
    private TextView tvStatusNotificationsMenu;

    private NavController navController;
    private ToolbarUtils toolbarUtils;
    private MaterialToolbar materialToolbar;
    private GuardarLoginUsuario guardarLoginUsuario;
    private LoginUsuariosViewModel loginUsuariosViewModel;
    private MainActivityViewModel activityViewModel;
    /**
     * Keeps a title requested through setTitleToolbar before toolbarUtils exists; onCreate shows
     * it once the toolbar is built, then clears it.
     */
    private String pendingToolbarTitle = null;

    private final LoginLibData loginLibData = new LoginLibData();
    /** The switch's delayed read acts on this activity's views, so it ends with the activity. */
    private final CompositeDisposable switchDisposable = new CompositeDisposable();

    /**
     * These fields are filled by the component injection in onCreate and are null before it, so
     * that call must come before any use, such as factory for the login view model.
     */
    @Inject
    ActivateOrDeactivateDeviceUseCase activateOrDeactivateDeviceUseCase;

    @Inject
    UpdateLocationDeviceRegisterUseCase updateLocationDeviceRegisterUseCase;

    @Inject
    LogoutDeviceUseCase logoutDeviceUseCase;

    @Inject
    DevicesLocalRepository devicesLocalRepository;

    /**
     * Used only for LoginUsuariosViewModel; MainActivityViewModel is built by the default
     * provider.
     */
    @Inject
    @Named("factory_main")
    ViewModelProvider.Factory factory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the platform rejects window features requested
        // after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //NO TITLE
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acitivity_login_user_nav_drawer);

        ((Application360) getApplication()).getAplicationComponent().inject(this);

        activityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        loginUsuariosViewModel = new ViewModelProvider(this, factory).get(LoginUsuariosViewModel.class);
        guardarLoginUsuario = new GuardarLoginUsuario(this);
        // The same GuardarLoginUsuario instance is shared by both view models and by
        // logOutSession, which clears its session.
        loginUsuariosViewModel.setGuardarLoginUsuario(guardarLoginUsuario);

        materialToolbar = findViewById(R.id.topAppBar);
        // The two lambdas read drawer and navController only when clicked, so those fields can
        // still be null here and be assigned further down.
        toolbarUtils = new ToolbarUtils(materialToolbar, () -> drawer.openDrawer(Gravity.RIGHT), () -> navController.popBackStack());
        if (!StringUtils.isEmpty(pendingToolbarTitle)) {
            toolbarUtils.showTitle(pendingToolbarTitle);
            pendingToolbarTitle = null;
        }

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.WHITE);

        textoVersion = findViewById(R.id.tvVersionApp);
        navigationView = findViewById(R.id.nav_view);

        textoVersion.setText("Versión Lima360v1.0.30");

        View layoutVersionApp = findViewById(R.id.layoutVersionApp);
        // The base padding is captured once, so the inset is added to the layout's own value and
        // never piles up on repeated posts.
        final int marginBottomLayoutVersionApp = layoutVersionApp.getPaddingBottom();
        // Posting waits until the view is attached so root insets exist; if they are still null,
        // the padding is left unchanged. With a base padding of 16px and a 48px navigation bar,
        // the bottom padding becomes 64px.
        layoutVersionApp.post(() -> {
            final WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(layoutVersionApp);
            if (insets == null) return;

            final int navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            layoutVersionApp.setPadding(layoutVersionApp.getPaddingLeft(),
                    layoutVersionApp.getPaddingTop(),
                    layoutVersionApp.getPaddingRight(),
                    marginBottomLayoutVersionApp + navBarBottom);
        });
        // The drawer starts locked, and only the home destination unlocks it in the destination
        // listener.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Has to precede the profile button's click, which calls DialogInformative.getInstance().
        DialogInformative.initialize(this);
        activityViewModel.setPreferences(guardarLoginUsuario);

        final LocationProvider locationProvider = LocationProvider.getInstance(this);
        // The use case is set before any startLocationUpdates call, which happens only once the
        // permission LiveData reports true.
        locationProvider.setUpdateLocationDeviceRegisterUseCase(updateLocationDeviceRegisterUseCase);
        // Location is listened to from the moment a location permission is known to be granted.
        activityViewModel.getPermisosPedidos().observe(this, granted -> {
            if (granted) locationProvider.startLocationUpdates();
        });

        // Accepting runs logOutSession, and cancelling only closes the drawer.
        findViewById(R.id.btnProfileActivate).setOnClickListener(v -> DialogInformative.getInstance().showDialog("Cerrar Sesión", "¿Desea cerrar sesión?", "Aceptar", "Cancelar",
                this::logOutSession, () -> drawer.closeDrawer(Gravity.RIGHT)));


        ImageManager.getInstance().initialize(getApplication());

        MenuItem switchMenuItem = navigationView.getMenu().findItem(R.id.activateOrDeactivateNotifications);
        if (switchMenuItem != null && switchMenuItem.getActionView() != null) {
            View actionView = switchMenuItem.getActionView();
            switchNotificationsMenu = actionView.findViewById(R.id.switchNotifications);
            tvStatusNotificationsMenu = actionView.findViewById(R.id.tvStatusNotifications);
            setStatusSwitchNotificationsMenu();
        }
        // Assigned before actionsNavDrawer and the destination listener, both of which navigate
        // through it.
        navControllerStatic = navController = Navigation.findNavController(this, R.id.navControlerMain);
        actionsNavDrawer();
        // pedirPermisos may set permisosPedidos straight away, and the observer registered above
        // then starts location updates.
        pedirPermisos();

        // Every change first resets the default colors and hides the info icon, then applies one
        // branch. A destination outside every branch keeps whatever toolbar visibility, buttons
        // and drawer lock the previous destination left.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // requireNonNull throws if the controller reports no current destination.
            Timber.d("destination: " + destination.getId() + "  name-id -> "
                    + Objects.requireNonNull(controller.getCurrentDestination()).getDisplayName());
            final int destId = destination.getId();

            toolbarUtils.applyColors(
                    getColor(R.color.black),
                    getColor(R.color.transparent),
                    getColor(R.color.black));
            toolbarUtils.hideInfo();
            // Home is the only destination that unlocks the drawer, and it shows the hamburger
            // instead of the back arrow.
            if (destId == R.id.homeAppFragment) {
                toolbarUtils.showToolbar();
                toolbarUtils.showHamburger();
                toolbarUtils.hideBack();
                toolbarUtils.hideTitle();
                toolbarUtils.applyColors(
                        getColor(R.color.black),
                        getColor(R.color.homeAppLayoutLocation),
                        getColor(R.color.black));
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else if (destId == R.id.visualizerImageFragment || destId == R.id.visualizerQRMostWantedFragment || destId == R.id.loginUserFragment || destId == R.id.videoCallFragment
                    || destId == R.id.meetingFragment || destId == R.id.chatFragment || destId == R.id.perfilFragment
                    || destId == R.id.eliminarCuentaFragment || destId == R.id.ayudaFragment) {
                // These screens draw their own chrome, so the toolbar is hidden and the drawer is
                // forced shut.
                toolbarUtils.hiddeToolbar();
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawer.closeDrawer(Gravity.RIGHT);
            } else if (destId == R.id.myVehiclesFragment || destId == R.id.registerVehicleFragment
                    || destId == R.id.auxilioAngelesVerdesFragment || destId == R.id.mostWantedCiudadanoFragment
                    || destId == R.id.callFragment || destId == R.id.ComplaintReportCiudadanoFragment
                    || destId == R.id.editCameraFragment || destId == R.id.privateCameraLocationFragment
                    || destId == R.id.myCamerasFragment || destId == R.id.registerCameraFragment || destId == R.id.homeMostWantedFragment
                    || destId == R.id.descriptionMostWantedFragment || destId == R.id.ComplaintReportFragment
                    || destId == R.id.extortionFragment) {

                // Detail screens get a back arrow and take their title from the destination label;
                // with no label, the previous title stays.
                toolbarUtils.showToolbar();
                toolbarUtils.showBack();
                toolbarUtils.hideHamburger();
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawer.closeDrawer(Gravity.RIGHT);
                if (destination.getLabel() != null) toolbarUtils.showTitle(destination.getLabel().toString());


            } else if (destId == R.id.privateCameraDetailFragment) {
                // Uses the inverted scheme of white text and icons on black, set after the default
                // reset above.
                toolbarUtils.applyColors(
                        getColor(R.color.white),
                        getColor(R.color.black),
                        getColor(R.color.white));
                toolbarUtils.showToolbar();
                toolbarUtils.showBack();
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawer.closeDrawer(Gravity.RIGHT);
                if (destination.getLabel() != null) toolbarUtils.showTitle(destination.getLabel().toString());
            } else if (destId == R.id.videoPlayerFragment) {
                // Sets neither toolbar visibility nor the drawer lock, so both carry over from the
                // previous destination; the title is fixed to "Ayuda".
                toolbarUtils.showBack();
                toolbarUtils.hideInfo();
                toolbarUtils.hideHamburger();
                toolbarUtils.showTitle("Ayuda");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending delayed switch read. The toggle and logout calls use their own
        // CompositeDisposable instances and are not tracked here.
        switchDisposable.dispose();
        super.onDestroy();
    }

    public void setTitleToolbar(String name) {
        // Before onCreate builds toolbarUtils the title is only stored; that deferred path shows
        // the title but does not call showToolbar.
        if (toolbarUtils == null) {
            pendingToolbarTitle = name;
            return;
        }
        toolbarUtils.showTitle(name);
        toolbarUtils.showToolbar();
    }

    public void showIconInfoToolbar(Runnable infoOnClick) {
        // Unlike setTitleToolbar, a call made before toolbarUtils exists is dropped, not deferred.
        if (toolbarUtils == null) return;
        toolbarUtils.showInfo(infoOnClick);
        toolbarUtils.showToolbar();
    }

    /**
     * Needs toolbarUtils, so it must be called after onCreate has built it.
     */
    public void setColorToolbar(int foregroundColor, int backgroundColor, int iconsColor) {
        toolbarUtils.applyColors(foregroundColor, backgroundColor, iconsColor);
    }

    public void actionsNavDrawer() {
        // Every branch returns false, so no menu item stays highlighted as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            final int id = item.getItemId();

            // The notifications row flips the switch and leaves the drawer open; the flip fires
            // the switch's change listener once setStatusSwitchNotificationsMenu has installed it.
            if (id == R.id.activateOrDeactivateNotifications) {
                if (switchNotificationsMenu != null) {
                    switchNotificationsMenu.toggle();
                }
                return false;
            }

            drawer.closeDrawer(Gravity.RIGHT);
            if (id == R.id.pantallaPrincipal_menu) {
                // Popping up to home inclusively removes the existing home entry and everything
                // above it, so the back stack holds a single home.
                navController.navigate(R.id.homeAppFragment, null, new NavOptions.Builder().setPopUpTo(R.id.homeAppFragment, true).build());
            } else if (id == R.id.terminosCondiciones_menu) {
                openTermsAndConditions();
            } else if (id == R.id.perfilFragment_menu) {
                navController.navigate(R.id.perfilFragment);
            } else if (id == R.id.eliminarCuenta_menu) {
                navController.navigate(R.id.eliminarCuentaFragment);
            }
            return false;
        });
        // Assumes the first header view is a ConstraintLayout; any other root type makes this cast
        // throw.
        ConstraintLayout constraintLayout = (ConstraintLayout) navigationView.getHeaderView(0);
        constraintLayout.getViewById(R.id.imageButton2).setOnClickListener(v -> drawer.closeDrawer(Gravity.RIGHT));
    }

    private void openTermsAndConditions() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_TERMS_AND_CONDITIONS)));
        } catch (ActivityNotFoundException e) {
            Timber.e("openTermsAndConditions> no hay una app para abrir la url " + e);
        }
    }

    public void logOutSession() {
        // The remote deactivation runs first, and logout continues whether it succeeds or fails,
        // only logging the outcome.
        DisposableUtils.addDisposableCompletable(new CompositeDisposable(),
                logoutDeviceUseCase.run(),
                (success, error) -> {
                    if (!success) {
                        Timber.e("logoutDeviceUseCase> error " + error);
                    } else {
                        Timber.i("logoutDeviceUseCase> se desactivo el dispositivo por cierre de sesion exitosamente...");
                    }
                    // The local cleanup runs only inside loginLibData's logOut callback, so it
                    // follows that library's sign-out.
                    loginLibData.logOut(() -> {
                        PreferencesManager.saveLastMunicipalityThatUpdateLocationDevices("");
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        guardarLoginUsuario.borrarSession();
                        drawer.closeDrawer(Gravity.RIGHT);
                        // Popping the whole graph inclusively empties the back stack, so back
                        // cannot return to a signed-in screen.
                        navController.navigate(R.id.loginUserFragment, null,
                                new NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build());
                        ScreenReceiver.idUsuarioActual = "";
                        SharedIUsuario.borrarIdUsuarioActual(getApplicationContext());
                        stopService(new Intent(getApplicationContext(), ServicioModoSigiloso.class));
                        // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
                        return Unit.INSTANCE;
                    });
                });
    }

    public static NavController getNavController() {
        return navControllerStatic;
    }

    public void pedirPermisos() {
        // This first request (code 1) is only made when no rationale has to be shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // When the first request is made, the check below also fails if coarse is not
                // granted, so a second request with code 1000 follows at once.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1000);
        } else {
            // Runs synchronously when either location permission is already held, so the observer
            // in onCreate starts updates without any prompt.
            activityViewModel.getPermisosPedidos().setValue(true);
        }
    }

    /**
     * The answer to pedirPermisos' prompt: a location grant (precise or approximate) sets
     * permisosPedidos in this same run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode and grantResults are ignored; the live permission state is checked again, so
        // answers to code 1 and code 1000 both count. A denial leaves permisosPedidos unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            activityViewModel.getPermisosPedidos().setValue(true);
        }
    }

    /**
     * Oculta el keyboard del dispositivo.
     */
    public static void hideKeyboard(Activity activity) {
        // Fetches its own manager instead of using the static imm, so it works for any activity
        // passed in.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view
        View view = activity.getCurrentFocus();
        //If a view was found, use it
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requires switchNotificationsMenu to be non-null; onCreate calls this only after finding it.
     */
    public void setStatusSwitchNotificationsMenu() {
        Timber.i("activateOrDeactivateDeviceUseCase> setStatusSwitchNotificationsMenu iniciando ...");
        // Detaching the listener first means the setChecked from the stored record cannot trigger
        // the activation use case.
        switchNotificationsMenu.setOnCheckedChangeListener(null);
        // After a one-second delay, the ad-based device id is resolved and then used, with the
        // stored 360 id, to load the local device record.
        DisposableUtils.addDisposableSingleInMainThreadForRoom(switchDisposable,
                PhoneInfo.getIdAdsWithNameApp()
                        .delaySubscription(1, TimeUnit.SECONDS)
                        .flatMap(idDevice -> devicesLocalRepository.getDeviceByIdDevice(PreferencesManager.getId360(), idDevice)),
                (success, error, deviceRegisterEntity) -> {
                    if (!success) {
                        Timber.e("setStatusSwitchNotificationsMenu> error:  no se puede obtener el device en local");
                    } else {
                        // An active value of "1" checks the switch, and any other value unchecks
                        // it. On error the switch keeps its current state.
                        switchNotificationsMenu.setChecked(StringUtils.equals(deviceRegisterEntity.getActive(), "1"));
                    }
                    // The label follows the switch's actual state, including on the error path.
                    updateStatusNotificationsLabel(switchNotificationsMenu.isChecked());
                    // Installed only after the initial state is set, so only user toggles from
                    // here on reach the use case.
                    switchNotificationsMenu.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        updateStatusNotificationsLabel(isChecked);
                        // The switch keeps its new position even if the call fails, because the
                        // result is only logged.
                        DisposableUtils.addDisposableCompletable(new CompositeDisposable(), activateOrDeactivateDeviceUseCase.run(isChecked), (ok, errorToggle) -> {
                            if (!ok) {
                                Timber.e("activateOrDeactivateDeviceUseCase> error al desactivar manualmente el dispostivo  " + errorToggle);
                            } else {
                                Timber.i("activateOrDeactivateDeviceUseCase> exito");
                            }
                        });
                    });
                });
    }

    private void updateStatusNotificationsLabel(boolean active) {
        // Null when the action view had no status label, and the label update is then skipped.
        if (tvStatusNotificationsMenu != null) {
            tvStatusNotificationsMenu.setText(active ? "On" : "Off");
        }
    }

}
