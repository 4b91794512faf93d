package com.global.imac.emergencia.utils;

public class Constants {

    public enum PROJECT {
        LIMA
    }

    /**
     * The project this build is made for.
     */
    public static final PROJECT PROJECT_BUILD = PROJECT.LIMA;

    public static boolean isProject(PROJECT project) {
        return PROJECT_BUILD == project;
    }
}
