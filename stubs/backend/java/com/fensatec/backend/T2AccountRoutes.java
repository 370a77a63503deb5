/*
 * Backend stand-in (start and tests only): the endpoints of the t2account screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class T2AccountRoutes {

    private T2AccountRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
