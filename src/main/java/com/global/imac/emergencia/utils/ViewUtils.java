/*
 * Shows a view, or hides it with GONE, which also frees its layout space.
 */
package com.global.imac.emergencia.utils;

import android.view.View;

public class ViewUtils {

    public static void changeVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
