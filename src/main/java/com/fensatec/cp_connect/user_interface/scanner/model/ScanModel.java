/*
 * Empty model class with no fields or methods.
 */
package com.fensatec.cp_connect.user_interface.scanner.model;

public class ScanModel {
}
