/*
 * Backend stand-in (start and tests only): the endpoints of the sales-person screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class SalesPersonRoutes {

    private SalesPersonRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
