/*
 * An empty class with no fields or methods; it holds nothing.
 */
package com.fensatec.cp_connect.user_interface.signup.model;

public class CompanyTypeModel {
}
