/*
 * Backend stand-in (start and tests only): the endpoints of the RMA login, dashboard and new requests, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class RmaRoutes {

    private RmaRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
