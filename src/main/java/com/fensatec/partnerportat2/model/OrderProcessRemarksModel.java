/*
 * Holds one remark on a purchase order, with who wrote it and when, the customer's email and the
 * order number, as a plain bean of getters and setters.
 */
package com.fensatec.partnerportat2.model;

public class OrderProcessRemarksModel {

	/**
	 * The fields are package-private and no constructor is declared, so a new instance starts with
	 * ints at 0 and Strings null until the setters run; createddatetime is a String kept exactly
	 * as given.
	 */
	int remarkid, purchaseorderId, createdbyid;
	String remark, createdbyname, createddatetime,  customeremail,  ordernumber;
	
	public int getRemarkid() {
		return remarkid;
	}
	public void setRemarkid(int remarkid) {
		this.remarkid = remarkid;
	}
	public int getPurchaseorderId() {
		return purchaseorderId;
	}
	public void setPurchaseorderId(int purchaseorderId) {
		this.purchaseorderId = purchaseorderId;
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
	public String getCreatedbyname() {
		return createdbyname;
	}
	public void setCreatedbyname(String createdbyname) {
		this.createdbyname = createdbyname;
	}
	public String getCustomeremail() {
		return customeremail;
	}
	public void setCustomeremail(String customeremail) {
		this.customeremail = customeremail;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}


	
}
