package com.global.imac.emergencia.model.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The global time service. The screens of this project only hand it on to their view models.
 */
@Singleton
public class HoraGlobalServices {

    @Inject
    public HoraGlobalServices() {
    }
}
