/*
 * Supplies the app's shared objects to Dagger from the Application it is built with: one Retrofit
 * backend client and one Room database per component, plus a ViewModel factory.
 */
package com.global.imac.emergencia.model.dagger;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import com.global.imac.emergencia.R;
import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.model.room.AppDatabase;
import com.global.imac.emergencia.viewModel.loginUsuarios.LoginUsuariosViewModel;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * The backend's address is the string resource backend_url.
     */
    @Provides
    @Singleton
    BackendService provideBackendService() {
        // Responses are parsed by Gson and calls return RxJava 3 types. The base URL must end with
        // a slash, or Retrofit's builder throws, and the relative paths in BackendService resolve
        // under it.
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.backend_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(BackendService.class);
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase() {
        // Every query goes to the file emergencia.db, and Singleton scope keeps one database
        // object for the component.
        return Room.databaseBuilder(application, AppDatabase.class, "emergencia.db").build();
    }

    @Provides
    @Named("factory_main")
    ViewModelProvider.Factory provideFactoryMain() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Whatever class is requested, this builds a LoginUsuariosViewModel. cast throws
                // ClassCastException for any other class, so the factory serves that model only.
                return modelClass.cast(new LoginUsuariosViewModel());
            }
        };
    }
}
