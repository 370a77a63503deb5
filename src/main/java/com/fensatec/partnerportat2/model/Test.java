/*
 * Declares an empty public class with no fields or methods.
 */
package com.fensatec.partnerportat2.model;

public class Test {
}
