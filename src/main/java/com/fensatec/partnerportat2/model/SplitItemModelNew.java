/*
 * Describes one split item line as a mutable bean. It carries warehouse and purchase-order ids,
 * amounts, a discount percentage and a typed list of approval records, each field paired with its
 * own getter and setter. The nested static type holds the details of one approval entry. Gross,
 * discount, net and total amounts are independent fields, and nothing here computes one from
 * another, so callers must keep them consistent.
 */
package com.fensatec.partnerportat2.model;

import java.util.List;

public class SplitItemModelNew {

    private String itemcode;
    private int quantity;
    private String warehousename;
    private String warehousesapcode;
    /**
     * Primitive doubles default to 0.0 rather than null, so an amount that was never set cannot be
     * told apart from a real zero.
     */
    private double totalamount;
    /**
     * These ids are primitive ints that start at 0 until set, so an unset id reads back as 0.
     */
    private int warehouseid;
    private int purchaseorderid;
    private int purchaseorderdetailid;
    private double grossamount;
    private double discount;
    /**
     * The discount percentage is kept as a String, separate from the numeric discount, and nothing
     * here parses or checks it.
     */
    private String discountper;
    private double netamount;
    /**
     * Stays null until setApproveditems runs. The setter stores the caller's list reference as is,
     * so later changes to that list show through the getter.
     */
    private List<ApproveditemsBean> approveditems;

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getWarehousename() {
        return warehousename;
    }

    public void setWarehousename(String warehousename) {
        this.warehousename = warehousename;
    }

    public String getWarehousesapcode() {
        return warehousesapcode;
    }

    public void setWarehousesapcode(String warehousesapcode) {
        this.warehousesapcode = warehousesapcode;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public int getWarehouseid() {
        return warehouseid;
    }

    public void setWarehouseid(int warehouseid) {
        this.warehouseid = warehouseid;
    }

    public int getPurchaseorderid() {
        return purchaseorderid;
    }

    public void setPurchaseorderid(int purchaseorderid) {
        this.purchaseorderid = purchaseorderid;
    }

    public int getPurchaseorderdetailid() {
        return purchaseorderdetailid;
    }

    public void setPurchaseorderdetailid(int purchaseorderdetailid) {
        this.purchaseorderdetailid = purchaseorderdetailid;
    }

    public double getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(double grossamount) {
        this.grossamount = grossamount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscountper() {
        return discountper;
    }

    public void setDiscountper(String discountper) {
        this.discountper = discountper;
    }

    public double getNetamount() {
        return netamount;
    }

    public void setNetamount(double netamount) {
        this.netamount = netamount;
    }

    public List<ApproveditemsBean> getApproveditems() {
        return approveditems;
    }

    public void setApproveditems(List<ApproveditemsBean> approveditems) {
        this.approveditems = approveditems;
    }

    /**
     * Being static, it can be created without an outer SplitItemModelNew instance. Each entry
     * records who created the approval, when, its status, remark and record type, and the item
     * code, model number, quantity and warehouse it covers.
     */
    public static class ApproveditemsBean {

        private String createdbyname;
        /**
         * The creation time is held as a String and is not parsed or validated here.
         */
        private String createddatetime;
        private String itemstatus;
        private String remark;
        /**
         * A plain int with no range check, defaulting to 0 until set.
         */
        private int recordtype;
        private String modelnumber;
        private int quantity;
        private String itemcode;
        private String warehousename;

        public String getModelnumber() {
            return modelnumber;
        }

        public void setModelnumber(String modelnumber) {
            this.modelnumber = modelnumber;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getItemcode() {
            return itemcode;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        public String getWarehousename() {
            return warehousename;
        }

        public void setWarehousename(String warehousename) {
            this.warehousename = warehousename;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }

        public void setCreateddatetime(String createddatetime) {
            this.createddatetime = createddatetime;
        }

        public String getCreatedbyname() {
            return createdbyname;
        }

        public void setCreatedbyname(String createdbyname) {
            this.createdbyname = createdbyname;
        }

        public String getItemstatus() {
            return itemstatus;
        }

        public void setItemstatus(String itemstatus) {
            this.itemstatus = itemstatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRecordtype() {
            return recordtype;
        }

        public void setRecordtype(int recordtype) {
            this.recordtype = recordtype;
        }
    }
}
