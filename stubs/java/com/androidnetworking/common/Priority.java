/* Stand-in for com.androidnetworking.common.Priority (library not served by any registry). */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
