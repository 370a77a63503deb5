/*
 * Backend stand-in (start and tests only): the endpoints of the T2 home, catalogue, content and
 * favourites screens, answered from the stand-in's store.
 */
package com.fensatec.backend;

final class T2HomeRoutes {

    private T2HomeRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
