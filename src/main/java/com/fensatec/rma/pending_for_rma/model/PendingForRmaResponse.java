/*
 * Mutable row for one pending order: number, date, quantity and status as Strings, five by-fields
 * naming who acted at each step, and a selection flag. Built empty through the implicit
 * constructor and filled by setters.
 */
package com.fensatec.rma.pending_for_rma.model;

public class PendingForRmaResponse {

    private String order_no;
    private String order_date;
    /**
     * Quantity is a String, so sorting or summing needs parsing; as text "10" sorts before "9".
     */
    private String order_qty;
    private String order_status;
    private String product_add_by;
    private String order_created_by;
    private String cancelled_by;
    private String rma_created_by;
    private String return_receive_by;
    /**
     * Selection is kept on the row itself, so it starts false and is lost whenever rows are
     * rebuilt as new objects.
     */
    private boolean is_order_selected;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_qty() {
        return order_qty;
    }

    public void setOrder_qty(String order_qty) {
        this.order_qty = order_qty;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setProduct_add_by(String product_add_by) {
        this.product_add_by = product_add_by;
    }

    public void setOrder_created_by(String order_created_by) {
        this.order_created_by = order_created_by;
    }

    public void setCancelled_by(String cancelled_by) {
        this.cancelled_by = cancelled_by;
    }

    public void setRma_created_by(String rma_created_by) {
        this.rma_created_by = rma_created_by;
    }

    public void setReturn_receive_by(String return_receive_by) {
        this.return_receive_by = return_receive_by;
    }

    public boolean isIs_order_selected() {
        return is_order_selected;
    }

    /**
     * Changes only this row; whether one or many rows may be selected at once is up to the caller.
     */
    public void setIs_order_selected(boolean is_order_selected) {
        this.is_order_selected = is_order_selected;
    }
}
