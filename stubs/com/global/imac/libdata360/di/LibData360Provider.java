// Stand-in for the maker's libdata360 library (not available here): its provider object.
package com.global.imac.libdata360.di;

import com.global.imac.libdata360.domain.managers.video360.PrivateCamera360Manager;

public final class LibData360Provider {

    public static final LibData360Provider INSTANCE = new LibData360Provider();

    private final PrivateCamera360Manager privateCamera360Manager = new PrivateCamera360Manager();

    public PrivateCamera360Manager providePrivateCamera360Manager() {
        return privateCamera360Manager;
    }
}
