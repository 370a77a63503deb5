package com.fensatec.partnerportat2.model;

public class OrderCompletedModel {

    private int purchaseorderId;
    private String ordernumber;
    private double totalamount;
    private double netamount;
    private double grossamount;
    private String orderdate;
    private int orderstatus;
    private String orderstatusname;
    private String customersapcode;
    private String companyname;
    private String baddressname;
    private String baddress;
    private String bcity;
    private String bstate;
    private String bpincode;
    private String bcountry;
    private String baddresscontact;
    private String saddressname;
    private String saddress;
    private String scity;
    private String sstate;
    private String spincode;
    private String scountry;
    private String saddresscontact;
    private String customerordernumber;

    public int getPurchaseorderId() {
        return purchaseorderId;
    }

    public void setPurchaseorderId(int purchaseorderId) {
        this.purchaseorderId = purchaseorderId;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public double getNetamount() {
        return netamount;
    }

    public void setNetamount(double netamount) {
        this.netamount = netamount;
    }

    public void setGrossamount(double grossamount) {
        this.grossamount = grossamount;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrderstatusname() {
        return orderstatusname;
    }

    public void setOrderstatusname(String orderstatusname) {
        this.orderstatusname = orderstatusname;
    }

    public String getCustomersapcode() {
        return customersapcode;
    }

    public void setCustomersapcode(String customersapcode) {
        this.customersapcode = customersapcode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getBaddressname() {
        return baddressname;
    }

    public void setBaddressname(String baddressname) {
        this.baddressname = baddressname;
    }

    public String getBaddress() {
        return baddress;
    }

    public void setBaddress(String baddress) {
        this.baddress = baddress;
    }

    public String getBcity() {
        return bcity;
    }

    public void setBcity(String bcity) {
        this.bcity = bcity;
    }

    public String getBstate() {
        return bstate;
    }

    public void setBstate(String bstate) {
        this.bstate = bstate;
    }

    public String getBpincode() {
        return bpincode;
    }

    public void setBpincode(String bpincode) {
        this.bpincode = bpincode;
    }

    public String getBcountry() {
        return bcountry;
    }

    public void setBcountry(String bcountry) {
        this.bcountry = bcountry;
    }

    public String getBaddresscontact() {
        return baddresscontact;
    }

    public void setBaddresscontact(String baddresscontact) {
        this.baddresscontact = baddresscontact;
    }

    public String getSaddressname() {
        return saddressname;
    }

    public void setSaddressname(String saddressname) {
        this.saddressname = saddressname;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String saddress) {
        this.saddress = saddress;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getSstate() {
        return sstate;
    }

    public void setSstate(String sstate) {
        this.sstate = sstate;
    }

    public String getSpincode() {
        return spincode;
    }

    public void setSpincode(String spincode) {
        this.spincode = spincode;
    }

    public String getScountry() {
        return scountry;
    }

    public void setScountry(String scountry) {
        this.scountry = scountry;
    }

    public String getSaddresscontact() {
        return saddresscontact;
    }

    public void setSaddresscontact(String saddresscontact) {
        this.saddresscontact = saddresscontact;
    }

    public String getCustomerordernumber() {
        return customerordernumber;
    }

    public void setCustomerordernumber(String customerordernumber) {
        this.customerordernumber = customerordernumber;
    }
}
