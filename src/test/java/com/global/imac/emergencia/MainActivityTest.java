package com.global.imac.emergencia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void start() {
        launch();
        assertEquals(R.id.homeAppFragment, nav().getCurrentDestination().getId());
    }
}
