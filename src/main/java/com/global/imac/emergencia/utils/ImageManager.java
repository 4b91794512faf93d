package com.global.imac.emergencia.utils;

import android.app.Application;

public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();
    private Application application;

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application whose context the app's images are loaded with.
     */
    public void initialize(Application application) {
        this.application = application;
    }
}
