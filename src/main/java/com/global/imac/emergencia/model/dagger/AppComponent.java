/*
 * Dagger's application-wide graph. It injects MainActivity and BaseFragment instances, and hands
 * out the single BackendService to code that cannot be injected, such as LocationProvider.
 */
package com.global.imac.emergencia.model.dagger;

import com.global.imac.emergencia.model.repository.BackendService;
import com.global.imac.emergencia.ui.MainActivity;
import com.global.imac.emergencia.ui.base.BaseFragment;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(MainActivity activity);

    void inject(BaseFragment fragment);

    BackendService backendService();
}
