/*
 * Builds a device id string from the advertising id and the app's label.
 */
package com.global.imac.emergencia.utils;

import android.content.Context;

import com.global.imac.emergencia.model.dagger.Application360;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.rxjava3.core.Single;

public class PhoneInfo {

    /**
     * This device's id: its advertising id joined with the app's name.
     */
    public static Single<String> getIdAdsWithNameApp() {
        // Nothing runs until subscription. The advertising id lookup blocks, so this must be
        // subscribed off the main thread. For id X and label Y the result is "X_Y".
        return Single.fromCallable(() -> {
            final Context context = Application360.getInstance();
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId() + "_"
                    + context.getApplicationInfo().loadLabel(context.getPackageManager());
        });
    }
}
