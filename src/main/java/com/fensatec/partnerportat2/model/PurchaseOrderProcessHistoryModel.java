/*
 * Holds one status-history entry as a mutable record whose eight public fields are all set by the
 * constructor and then reachable through plain getters and setters or directly.
 */
package com.fensatec.partnerportat2.model;

public class PurchaseOrderProcessHistoryModel {
    public  int statusid;
    /**
     * orderstatus and orderstatusname are stored independently; nothing here keeps the name
     * matching the number, so a setter call on one leaves the other unchanged.
     */
    public  int orderstatus;
    public  String remark;
    /**
     * createddatetime is an unparsed String, so ordering entries by time needs the caller to parse
     * it in whatever format was supplied.
     */
    public  String createddatetime;
    public  int createdbyid;
    public  int customerid;
    public  String username;
    public  String orderstatusname;

    /**
     * This is the only constructor, so no no-argument instance exists; createdbyid and customerid
     * are adjacent ints, so swapping them compiles and stores the wrong ids.
     */
    public PurchaseOrderProcessHistoryModel(int statusid, int orderstatus, String remark,
                                            String createddatetime, int createdbyid, int customerid,
                                            String username, String orderstatusname) {
        this.statusid = statusid;
        this.orderstatus = orderstatus;
        this.remark = remark;
        this.createddatetime = createddatetime;
        this.createdbyid = createdbyid;
        this.customerid = customerid;
        this.username = username;
        this.orderstatusname = orderstatusname;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateddatetime() {
        return createddatetime;
    }

    public void setCreateddatetime(String createddatetime) {
        this.createddatetime = createddatetime;
    }

    public int getCreatedbyid() {
        return createdbyid;
    }

    public void setCreatedbyid(int createdbyid) {
        this.createdbyid = createdbyid;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrderstatusname() {
        return orderstatusname;
    }

    public void setOrderstatusname(String orderstatusname) {
        this.orderstatusname = orderstatusname;
    }
}
