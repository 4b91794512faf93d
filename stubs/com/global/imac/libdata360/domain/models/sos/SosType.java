// Stand-in for the maker's libdata360 library (not available here): the kinds of SOS request.
package com.global.imac.libdata360.domain.models.sos;

public enum SosType {
    CALL(1),
    VIDEO_CALL(2),
    BUTTON_PINK(3),
    CITIZEN_ATTENTION(4),
    NOT_ONE_LESS(5);

    private final int id;

    SosType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
