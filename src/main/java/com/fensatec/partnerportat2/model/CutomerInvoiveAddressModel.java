/*
 * Holds one invoice summary: eight double amounts, two seven-field address groups prefixed b and
 * s, a group of plant fields, and a boxed todamount, all set together by a twenty-nine-argument
 * constructor. After construction, each public field is read or replaced through its own getter
 * and setter, or written directly because it is public. Nothing here computes one amount from
 * another or copies one address group into another.
 */
package com.fensatec.partnerportat2.model;

public class CutomerInvoiveAddressModel {

    /**
     * The eight amounts are stored as passed; with grossamount 1000.0 and discountamount 100.0,
     * netamount holds 900.0 only if the caller passes 900.0, since no line subtracts.
     */
    public double grossamount;
    public double discountamount;
    public double adjestamount;
    public double netamount;
    /**
     * gstpercentage is a plain double with no range check, so 18.0 and 0.18 are both accepted, and
     * nothing here tells which scale a caller used.
     */
    public double gstpercentage;
    public double totalamount;
    public double cdcamount;
    public double tcsamount;

    /**
     * Each b-prefixed field has an s-prefixed counterpart with the same suffix; the two groups are
     * independent, so setting baddress leaves saddress unchanged.
     */
    public String baddressname;
    public String baddresscontact;
    public String baddress;
    public String bcountry;
    public String bstate;
    public String bcity;
    /**
     * Pincodes are String, so leading zeros survive; "012345" stays six characters instead of
     * becoming 12345.
     */
    public String bpincode;

    public String saddressname;
    public String saddresscontact;
    public String saddress;
    public String scountry;
    public String sstate;
    public String scity;
    public String spincode;

    /**
     * plantaddress is declared apart from plantname and the other plant fields, but the
     * constructor and accessors handle it the same way as the rest.
     */
    public String plantaddress;

    public String plantname;
    public String plantcountry;
    public String plantstate;
    public String plantcity;
    public String plantpincode;

    /**
     * todamount alone is the boxed Double, so it can hold null where every other amount defaults
     * to 0.0; unboxing a null from getTodamount into a double throws NullPointerException.
     */
    public Double todamount;

    /**
     * Twenty-nine positional parameters include adjacent runs of String and of double, so a
     * swapped pair compiles and stores values in the wrong fields; a double argument for todamount
     * is boxed to Double automatically.
     */
    public CutomerInvoiveAddressModel(double grossamount, double discountamount, double adjestamount, double netamount,
                                      double gstpercentage, double totalamount, double cdcamount, double tcsamount,
                                      String baddressname, String baddresscontact, String baddress, String bcountry,
                                      String bstate, String bcity, String bpincode, String saddressname,
                                      String saddresscontact, String saddress, String scountry, String sstate,
                                      String scity, String spincode, String plantaddress, String plantname,
                                      String plantcountry, String plantstate, String plantcity, String plantpincode,
                                      Double todamount) {
        // Plain assignments in declaration order with no checks, so null strings and negative
        // amounts are stored as given.
        this.grossamount = grossamount;
        this.discountamount = discountamount;
        this.adjestamount = adjestamount;
        this.netamount = netamount;
        this.gstpercentage = gstpercentage;
        this.totalamount = totalamount;
        this.cdcamount = cdcamount;
        this.tcsamount = tcsamount;
        this.baddressname = baddressname;
        this.baddresscontact = baddresscontact;
        this.baddress = baddress;
        this.bcountry = bcountry;
        this.bstate = bstate;
        this.bcity = bcity;
        this.bpincode = bpincode;
        this.saddressname = saddressname;
        this.saddresscontact = saddresscontact;
        this.saddress = saddress;
        this.scountry = scountry;
        this.sstate = sstate;
        this.scity = scity;
        this.spincode = spincode;
        this.plantaddress = plantaddress;
        this.plantname = plantname;
        this.plantcountry = plantcountry;
        this.plantstate = plantstate;
        this.plantcity = plantcity;
        this.plantpincode = plantpincode;
        this.todamount = todamount;
    }

    public double getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(double grossamount) {
        this.grossamount = grossamount;
    }

    public double getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(double discountamount) {
        this.discountamount = discountamount;
    }

    /**
     * adjestamount, cdcamount and tcsamount are independent of totalamount; nothing here adds them
     * in, so totalamount reflects only what the caller passed.
     */
    public double getAdjestamount() {
        return adjestamount;
    }

    public void setAdjestamount(double adjestamount) {
        this.adjestamount = adjestamount;
    }

    public double getNetamount() {
        return netamount;
    }

    public void setNetamount(double netamount) {
        this.netamount = netamount;
    }

    public double getGstpercentage() {
        return gstpercentage;
    }

    public void setGstpercentage(double gstpercentage) {
        this.gstpercentage = gstpercentage;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public double getCdcamount() {
        return cdcamount;
    }

    public void setCdcamount(double cdcamount) {
        this.cdcamount = cdcamount;
    }

    public double getTcsamount() {
        return tcsamount;
    }

    public void setTcsamount(double tcsamount) {
        this.tcsamount = tcsamount;
    }

    public String getBaddressname() {
        return baddressname;
    }

    public void setBaddressname(String baddressname) {
        this.baddressname = baddressname;
    }

    public String getBaddresscontact() {
        return baddresscontact;
    }

    public void setBaddresscontact(String baddresscontact) {
        this.baddresscontact = baddresscontact;
    }

    public String getBaddress() {
        return baddress;
    }

    public void setBaddress(String baddress) {
        this.baddress = baddress;
    }

    public String getBcountry() {
        return bcountry;
    }

    public void setBcountry(String bcountry) {
        this.bcountry = bcountry;
    }

    public String getBstate() {
        return bstate;
    }

    public void setBstate(String bstate) {
        this.bstate = bstate;
    }

    public String getBcity() {
        return bcity;
    }

    public void setBcity(String bcity) {
        this.bcity = bcity;
    }

    public String getBpincode() {
        return bpincode;
    }

    public void setBpincode(String bpincode) {
        this.bpincode = bpincode;
    }

    public String getSaddressname() {
        return saddressname;
    }

    public void setSaddressname(String saddressname) {
        this.saddressname = saddressname;
    }

    public String getSaddresscontact() {
        return saddresscontact;
    }

    public void setSaddresscontact(String saddresscontact) {
        this.saddresscontact = saddresscontact;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String saddress) {
        this.saddress = saddress;
    }

    public String getScountry() {
        return scountry;
    }

    public void setScountry(String scountry) {
        this.scountry = scountry;
    }

    public String getSstate() {
        return sstate;
    }

    public void setSstate(String sstate) {
        this.sstate = sstate;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getSpincode() {
        return spincode;
    }

    public void setSpincode(String spincode) {
        this.spincode = spincode;
    }

    public String getPlantaddress() {
        return plantaddress;
    }

    public void setPlantaddress(String plantaddress) {
        this.plantaddress = plantaddress;
    }

    public String getPlantname() {
        return plantname;
    }

    public void setPlantname(String plantname) {
        this.plantname = plantname;
    }

    public String getPlantcountry() {
        return plantcountry;
    }

    public void setPlantcountry(String plantcountry) {
        this.plantcountry = plantcountry;
    }

    public String getPlantstate() {
        return plantstate;
    }

    public void setPlantstate(String plantstate) {
        this.plantstate = plantstate;
    }

    public String getPlantcity() {
        return plantcity;
    }

    public void setPlantcity(String plantcity) {
        this.plantcity = plantcity;
    }

    public String getPlantpincode() {
        return plantpincode;
    }

    public void setPlantpincode(String plantpincode) {
        this.plantpincode = plantpincode;
    }

    /**
     * Returns the stored Double reference, possibly null, rather than a primitive, so comparing it
     * with == against another Double compares references, not values.
     */
    public Double getTodamount() {
        return todamount;
    }

    /**
     * Accepts null, which leaves the field with no amount; a double argument is boxed on the way
     * in.
     */
    public void setTodamount(Double todamount) {
        this.todamount = todamount;
    }
}
