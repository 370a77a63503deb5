/*
 * Backend stand-in (start and tests only): the endpoints of the product screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
