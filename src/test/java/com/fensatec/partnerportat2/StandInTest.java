package com.fensatec.partnerportat2;

import com.fensatec.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;

/** A test of the app against the backend stand-in: each test starts a freshly seeded stand-in and stops it after. */
public abstract class StandInTest {

    protected BackendStandIn backend;

    @Before
    public void startStandIn() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }
}
