/*
 * Backend stand-in (start and tests only): the endpoints of scanning for points, the points history
 * and the points mall, answered from the stand-in's store.
 */
package com.fensatec.backend;

final class T2PointsRoutes {

    private T2PointsRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
