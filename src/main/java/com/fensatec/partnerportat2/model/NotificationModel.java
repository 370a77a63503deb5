/*
 * Holds one notification with an id, a customer id, a title, a message body and a creation time as
 * text, all set once in the constructor.
 */
package com.fensatec.partnerportat2.model;

public class NotificationModel {

    private int id, customerid;
    private String title, notificationmessage, createddatetime;

    public NotificationModel(int id, int customerid, String title, String notificationmessage, String createddatetime) {
        this.id = id;
        this.customerid = customerid;
        this.title = title;
        this.notificationmessage = notificationmessage;
        this.createddatetime = createddatetime;
    }

    public String getTitle() {
        return title;
    }

    public String getNotificationmessage() {
        return notificationmessage;
    }

    /**
     * The creation time is a String, so sorting or comparing by it is text comparison unless the
     * caller parses it first.
     */
    public String getCreateddatetime() {
        return createddatetime;
    }
}
