/*
 * Backend stand-in (start and tests only): the endpoints of pending for RMA, dispatch, return receive, handover and the status lists, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class RmaFlowRoutes {

    private RmaFlowRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
