/*
 * Backend stand-in (start and tests only): the endpoints of the T2 profile, feedback and support, answered from the
 * stand-in's store.
 */
package com.fensatec.backend;

final class T2ProfileSupportRoutes {

    private T2ProfileSupportRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
