/*
 * Backend stand-in (start and tests only): the endpoints of the invoice screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class InvoiceRoutes {

    private InvoiceRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
