/*
 * Holds one wallet row for a customer as a mutable data object: running totals, the scheme and
 * reward-type details, one reward adjustment with its amount, invoice reference and remark, and
 * the creation and approval fields. Values arrive through the thirty-argument constructor and can
 * then be read or changed through the getters and setters or directly through the public fields.
 * The class computes nothing itself, so whatever fills it decides how the totals, codes and names
 * relate.
 */
package com.fensatec.partnerportat2.model;

public class MyWalletModel {
	
	/**
	 * The constructor sets each of the thirty public fields from its arguments, so none keeps its
	 * Java default unless the caller passes that default.
	 */
	public int id;
	public int customerid;
	/**
	 * totalCount is stored on its own; nothing here counts entries to produce it.
	 */
	public int totalCount;
	/**
	 * The three totals are stored independently and totalbalance is not derived from totalreward
	 * and totaladjustment, so setting totalreward to 500.0 leaves totalbalance unchanged and a
	 * caller that changes one must update the others itself.
	 */
	public double totalreward;
	public double totaladjustment;
	public double totalbalance;
	public String customername;
	public String customersapcode;
	/**
	 * Each numeric code is paired with a String name (rewardtype with rewardtypename, and likewise
	 * for the target value, adjust mode and payment type below); the class does no lookup, so the
	 * two halves stay in step only if the caller sets both.
	 */
	public int rewardtype;
	public String rewardtypename;
	public int schemeid;
	public String schemename;
	public String schemetitle;
	public int targetvalue;
	public String targetvaluename;
	public int rewardadjustmode;
	public String rewardadjustmodename;
	/**
	 * Both adjustment dates are plain Strings with no parsing or format check, so whatever text is
	 * passed in is returned unchanged.
	 */
	public String rewardadjustdate;
	public String strrewardadjustdate;
	/**
	 * rewardamount belongs to this single adjustment and no code here adds it into the totals
	 * above.
	 */
	public double rewardamount;
	public String refrenceinvoicenumber;
	public String remark;
	public int createdbyid;
	public String createddatetime;
	public int rewardpaymenttype;
	public String rewardpaymenttypename;
	public boolean isdeleted;
	/**
	 * The approval fields are stored as given; approveStatus is a bare int with no constants or
	 * range checks in this class.
	 */
	public int approvedBy;
	public int approveStatus;
	public String approveRemark;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public double getTotalreward() {
		return totalreward;
	}

	public void setTotalreward(double totalreward) {
		this.totalreward = totalreward;
	}

	public double getTotaladjustment() {
		return totaladjustment;
	}

	public void setTotaladjustment(double totaladjustment) {
		this.totaladjustment = totaladjustment;
	}

	public double getTotalbalance() {
		return totalbalance;
	}

	public void setTotalbalance(double totalbalance) {
		this.totalbalance = totalbalance;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public String getCustomersapcode() {
		return customersapcode;
	}

	public void setCustomersapcode(String customersapcode) {
		this.customersapcode = customersapcode;
	}

	public int getRewardtype() {
		return rewardtype;
	}

	public void setRewardtype(int rewardtype) {
		this.rewardtype = rewardtype;
	}

	public String getRewardtypename() {
		return rewardtypename;
	}

	public void setRewardtypename(String rewardtypename) {
		this.rewardtypename = rewardtypename;
	}

	public int getSchemeid() {
		return schemeid;
	}

	public void setSchemeid(int schemeid) {
		this.schemeid = schemeid;
	}

	public String getSchemename() {
		return schemename;
	}

	public void setSchemename(String schemename) {
		this.schemename = schemename;
	}

	public String getSchemetitle() {
		return schemetitle;
	}

	public void setSchemetitle(String schemetitle) {
		this.schemetitle = schemetitle;
	}

	public int getTargetvalue() {
		return targetvalue;
	}

	public void setTargetvalue(int targetvalue) {
		this.targetvalue = targetvalue;
	}

	public String getTargetvaluename() {
		return targetvaluename;
	}

	public void setTargetvaluename(String targetvaluename) {
		this.targetvaluename = targetvaluename;
	}

	public int getRewardadjustmode() {
		return rewardadjustmode;
	}

	public void setRewardadjustmode(int rewardadjustmode) {
		this.rewardadjustmode = rewardadjustmode;
	}

	public String getRewardadjustmodename() {
		return rewardadjustmodename;
	}

	public void setRewardadjustmodename(String rewardadjustmodename) {
		this.rewardadjustmodename = rewardadjustmodename;
	}

	public String getRewardadjustdate() {
		return rewardadjustdate;
	}

	public void setRewardadjustdate(String rewardadjustdate) {
		this.rewardadjustdate = rewardadjustdate;
	}

	public String getStrrewardadjustdate() {
		return strrewardadjustdate;
	}

	public void setStrrewardadjustdate(String strrewardadjustdate) {
		this.strrewardadjustdate = strrewardadjustdate;
	}

	public double getRewardamount() {
		return rewardamount;
	}

	public void setRewardamount(double rewardamount) {
		this.rewardamount = rewardamount;
	}

	public String getRefrenceinvoicenumber() {
		return refrenceinvoicenumber;
	}

	public void setRefrenceinvoicenumber(String refrenceinvoicenumber) {
		this.refrenceinvoicenumber = refrenceinvoicenumber;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCreatedbyid() {
		return createdbyid;
	}

	public void setCreatedbyid(int createdbyid) {
		this.createdbyid = createdbyid;
	}

	public String getCreateddatetime() {
		return createddatetime;
	}

	public void setCreateddatetime(String createddatetime) {
		this.createddatetime = createddatetime;
	}

	public int getRewardpaymenttype() {
		return rewardpaymenttype;
	}

	public void setRewardpaymenttype(int rewardpaymenttype) {
		this.rewardpaymenttype = rewardpaymenttype;
	}

	public String getRewardpaymenttypename() {
		return rewardpaymenttypename;
	}

	public void setRewardpaymenttypename(String rewardpaymenttypename) {
		this.rewardpaymenttypename = rewardpaymenttypename;
	}

	/**
	 * The "is" prefix on a boolean getter follows the JavaBeans pattern, so bean-based tools see
	 * this property as isdeleted.
	 */
	public boolean isIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(boolean isdeleted) {
		this.isdeleted = isdeleted;
	}

	public int getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(int approvedBy) {
		this.approvedBy = approvedBy;
	}

	public int getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(int approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getApproveRemark() {
		return approveRemark;
	}

	public void setApproveRemark(String approveRemark) {
		this.approveRemark = approveRemark;
	}

	/**
	 * Declaring this constructor means Java supplies no no-argument constructor, so each instance
	 * needs all thirty arguments in this exact order. Long runs of same-typed parameters, such as
	 * the doubles totalreward, totaladjustment and totalbalance or the Strings customername and
	 * customersapcode, still compile when swapped, so a misplaced argument lands in the wrong
	 * field.
	 */
	public MyWalletModel(int id, int customerid, int totalCount,
			double totalreward, double totaladjustment, double totalbalance,
			String customername, String customersapcode, int rewardtype,
			String rewardtypename, int schemeid, String schemename,
			String schemetitle, int targetvalue, String targetvaluename,
			int rewardadjustmode, String rewardadjustmodename,
			String rewardadjustdate, String strrewardadjustdate,
			double rewardamount, String refrenceinvoicenumber, String remark,
			int createdbyid, String createddatetime, int rewardpaymenttype,
			String rewardpaymenttypename, boolean isdeleted, int approvedBy,
			int approveStatus, String approveRemark) {
		super();
		this.id = id;
		this.customerid = customerid;
		this.totalCount = totalCount;
		this.totalreward = totalreward;
		this.totaladjustment = totaladjustment;
		this.totalbalance = totalbalance;
		this.customername = customername;
		this.customersapcode = customersapcode;
		this.rewardtype = rewardtype;
		this.rewardtypename = rewardtypename;
		this.schemeid = schemeid;
		this.schemename = schemename;
		this.schemetitle = schemetitle;
		this.targetvalue = targetvalue;
		this.targetvaluename = targetvaluename;
		this.rewardadjustmode = rewardadjustmode;
		this.rewardadjustmodename = rewardadjustmodename;
		this.rewardadjustdate = rewardadjustdate;
		this.strrewardadjustdate = strrewardadjustdate;
		this.rewardamount = rewardamount;
		this.refrenceinvoicenumber = refrenceinvoicenumber;
		this.remark = remark;
		this.createdbyid = createdbyid;
		this.createddatetime = createddatetime;
		this.rewardpaymenttype = rewardpaymenttype;
		this.rewardpaymenttypename = rewardpaymenttypename;
		this.isdeleted = isdeleted;
		this.approvedBy = approvedBy;
		this.approveStatus = approveStatus;
		this.approveRemark = approveRemark;
	}
	
	
}
