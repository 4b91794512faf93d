// Stand-in for the maker's libdata360 library (not available here): the user's private cameras.
// The maker's camera service is not reachable, so it holds none.
package com.global.imac.libdata360.domain.managers.video360;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PrivateCamera360Manager {

    public void getAllCameras(Function1<? super List<Object>, Unit> onCameras) {
        onCameras.invoke(new ArrayList<>());
    }
}
