/*
 * Declares an empty type with no fields, so it carries no data.
 */
package com.fensatec.cp_connect.user_interface.setting.model;

public class PushNotificationCreateResponse {
}
