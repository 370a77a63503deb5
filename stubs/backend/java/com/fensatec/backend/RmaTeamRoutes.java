/*
 * Backend stand-in (start and tests only): the endpoints of the RMA reports, team, password, profile and documents, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class RmaTeamRoutes {

    private RmaTeamRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
