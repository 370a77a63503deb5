/*
 * Holds one customer's dashboard figures as plain values: money amounts and a percentage as
 * doubles, tallies as ints, and the payment term, the customersapcode and the outstanding date as
 * strings. A caller fills every value at once through the fourteen-argument constructor, then
 * reads or changes them through the getters and setters or directly, because every field is
 * public. Nothing is checked, rounded or derived, so each getter returns exactly what was last
 * stored.
 */
package com.fensatec.partnerportat2.model;

public class DashboardCount {

    /**
     * The argument order differs from the field order: walletBalance comes first, then creditLimit
     * and cdcPercentage. All three are doubles, so swapping two of them at a call site still
     * compiles and silently stores each amount in the wrong field. The call must match this order
     * exactly. There is no no-argument constructor, so building this type always needs all
     * fourteen values.
     */
    public DashboardCount(double walletBalance, double creditLimit, double cdcPercentage, String paymentTerm, int customerid, double totalMyWallet, double totalMyOutstanding, double totalOverdueAmount, int totalMyFavourite, int totalMyOrderinReview, int totalMyOrderPartialDelivered, int totalMyOrderrejected, String customersapcode, String customeroutstandingdate) {
        this.creditLimit = creditLimit;
        this.walletBalance = walletBalance;
        this.cdcPercentage = cdcPercentage;
        this.paymentTerm = paymentTerm;

        this.customerid = customerid;
        this.totalMyWallet = totalMyWallet;
        this.totalMyOutstanding = totalMyOutstanding;
        this.totalOverdueAmount = totalOverdueAmount;
        this.totalMyFavourite = totalMyFavourite;
        this.totalMyOrderinReview = totalMyOrderinReview;
        this.totalMyOrderPartialDelivered = totalMyOrderPartialDelivered;
        this.totalMyOrderrejected = totalMyOrderrejected;
        this.customersapcode = customersapcode;
        this.customeroutstandingdate = customeroutstandingdate;
    }

    /**
     * Public fields let any code skip the setters, and nothing enforces a range, so negative
     * counts or amounts are stored as given.
     */
    public int customerid;
    public double totalMyWallet;
    public double totalMyOutstanding;
    public double totalOverdueAmount;
    public int totalMyFavourite;
    public int totalMyOrderinReview;
    public int totalMyOrderPartialDelivered;
    public int totalMyOrderrejected;
    public String customersapcode;
    /**
     * Kept as raw text rather than a parsed date, so any format or null passes through unchanged.
     */
    public String customeroutstandingdate;


    /**
     * These four are assigned first in the constructor but declared last; declaration order has no
     * effect on behaviour.
     */
    public double creditLimit;
    public double walletBalance;
    public double cdcPercentage;
    public String paymentTerm;


    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public double getTotalMyWallet() {
        return totalMyWallet;
    }

    public void setTotalMyWallet(double totalMyWallet) {
        this.totalMyWallet = totalMyWallet;
    }

    public double getTotalMyOutstanding() {
        return totalMyOutstanding;
    }

    public void setTotalMyOutstanding(double totalMyOutstanding) {
        this.totalMyOutstanding = totalMyOutstanding;
    }

    public double getTotalOverdueAmount() {
        return totalOverdueAmount;
    }

    public void setTotalOverdueAmount(double totalOverdueAmount) {
        this.totalOverdueAmount = totalOverdueAmount;
    }

    public int getTotalMyFavourite() {
        return totalMyFavourite;
    }

    public void setTotalMyFavourite(int totalMyFavourite) {
        this.totalMyFavourite = totalMyFavourite;
    }

    public int getTotalMyOrderinReview() {
        return totalMyOrderinReview;
    }

    public void setTotalMyOrderinReview(int totalMyOrderinReview) {
        this.totalMyOrderinReview = totalMyOrderinReview;
    }

    public int getTotalMyOrderPartialDelivered() {
        return totalMyOrderPartialDelivered;
    }

    public void setTotalMyOrderPartialDelivered(int totalMyOrderPartialDelivered) {
        this.totalMyOrderPartialDelivered = totalMyOrderPartialDelivered;
    }

    public int getTotalMyOrderrejected() {
        return totalMyOrderrejected;
    }

    public void setTotalMyOrderrejected(int totalMyOrderrejected) {
        this.totalMyOrderrejected = totalMyOrderrejected;
    }

    public String getCustomersapcode() {
        return customersapcode;
    }

    public void setCustomersapcode(String customersapcode) {
        this.customersapcode = customersapcode;
    }

    public String getCustomeroutstandingdate() {
        return customeroutstandingdate;
    }

    public void setCustomeroutstandingdate(String customeroutstandingdate) {
        this.customeroutstandingdate = customeroutstandingdate;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    /**
     * Returns the stored value with no scaling, so a stored 5.0 comes back as 5.0, not 0.05.
     */
    public double getCdcPercentage() {
        return cdcPercentage;
    }

    public void setCdcPercentage(double cdcPercentage) {
        this.cdcPercentage = cdcPercentage;
    }

    public String getPaymentTerm() {
        return paymentTerm;
    }

    public void setPaymentTerm(String paymentTerm) {
        this.paymentTerm = paymentTerm;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }
}
