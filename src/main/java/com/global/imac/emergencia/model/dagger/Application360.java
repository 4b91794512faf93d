/*
 * Builds the Dagger component when the process starts and keeps the running instance in a static
 * field, so code without a context can reach both. getInstance returns null before onCreate has
 * run.
 */
package com.global.imac.emergencia.model.dagger;

import android.app.Application;

import timber.log.Timber;

public class Application360 extends Application {

    private static Application360 instance;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Planting only when no tree exists avoids a second DebugTree, which would print every log
        // line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    /**
     * The running application, for the helpers that are called without a context.
     */
    public static Application360 getInstance() {
        return instance;
    }

    public AppComponent getAplicationComponent() {
        return appComponent;
    }
}
