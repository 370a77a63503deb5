/*
 * Declares an empty class with no fields or methods.
 */
package com.fensatec.cp_connect.sales_person;

public class abc {
}
