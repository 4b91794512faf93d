package com.global.imac.emergencia.utils;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public class Permission {

    /**
     * Asks for those of the permissions that are not granted yet; status tells whether all of
     * them are granted.
     */
    public static void requestPermissions(Fragment fragment, OnGrantedPermissions onGrantedPermissions, String[] permissions) {
        fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onGrantedPermissions.status(!result.containsValue(false))).launch(permissions);
    }

    public interface OnGrantedPermissions {
        void status(boolean granted);
    }
}
