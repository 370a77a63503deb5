/*
 * Backend stand-in (start and tests only): the endpoints of the dashboard screens, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
