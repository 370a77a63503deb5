/*
 * Backend stand-in (start and tests only): the endpoints of the address screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class AddressRoutes {

    private AddressRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
