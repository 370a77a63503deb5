/*
 * Backend stand-in (start and tests only): the endpoints of the order screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
