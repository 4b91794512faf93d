/*
 * Plain holder for one most wanted entry, filled by Gson from the backend's catalogue.
 */
package com.global.imac.emergencia.model.clases.pojos;

public class PersonMostWanted {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
