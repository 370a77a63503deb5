/*
 * Backend stand-in (start and tests only): the endpoints of the T2 projects and bundle invoices, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class T2ProjectRoutes {

    private T2ProjectRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
