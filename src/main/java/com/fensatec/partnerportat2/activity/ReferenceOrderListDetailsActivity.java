/*
 * Declares an empty class that extends nothing and has no members.
 */
package com.fensatec.partnerportat2.activity;

public class ReferenceOrderListDetailsActivity {
}
