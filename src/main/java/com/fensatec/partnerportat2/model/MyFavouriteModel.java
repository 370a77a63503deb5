/*
 * Holds one favourite-product record as a mutable data object: a customer, a product with its
 * display details, a deletion flag and scheme fields. The twelve-argument constructor fills every
 * field at once, and each field has a matching getter and setter. The fields are public, so
 * callers can also read or assign them directly, and the accessors add no checks or conversions.
 */
package com.fensatec.partnerportat2.model;

public class MyFavouriteModel {
	/**
	 * Being public, these fields can be assigned without going through the setters, so any logic
	 * later added to a setter is skipped by direct assignment.
	 */
	public int favouriteproductid;
	public int customerid;
	public String customername;
	public int productid;
	public String modelnumber;
	public double price;
	public String shortdescription;
	public String shortimagepath;	
	public boolean isdeleted;
	public String producttype;
	public int schemidfor;
	public String bindschemes;	

	/**
	 * Declaring this constructor means Java supplies no no-argument constructor, so each instance
	 * needs all twelve values in this order. Neighbouring parameters often share a type (the ints
	 * favouriteproductid and customerid, or the Strings shortdescription and shortimagepath), so
	 * passing two of them swapped still compiles and stores each in the other's field.
	 */
	public MyFavouriteModel(int favouriteproductid, int customerid,
			String customername, int productid, String modelnumber,
			double price, String shortdescription, String shortimagepath,			
			boolean isdeleted, String producttype, int schemidfor,
			String bindschemes) {
		super();
		this.favouriteproductid = favouriteproductid;
		this.customerid = customerid;
		this.customername = customername;
		this.productid = productid;
		this.modelnumber = modelnumber;
		this.price = price;
		this.shortdescription = shortdescription;
		this.shortimagepath = shortimagepath;		
		this.isdeleted = isdeleted;
		this.producttype = producttype;
		this.schemidfor = schemidfor;
		this.bindschemes = bindschemes;
		
	}

	
	public int getFavouriteproductid() {
		return favouriteproductid;
	}
	public void setFavouriteproductid(int favouriteproductid) {
		this.favouriteproductid = favouriteproductid;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public int getProductid() {
		return productid;
	}
	public void setProductid(int productid) {
		this.productid = productid;
	}
	public String getModelnumber() {
		return modelnumber;
	}
	public void setModelnumber(String modelnumber) {
		this.modelnumber = modelnumber;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getShortdescription() {
		return shortdescription;
	}
	public void setShortdescription(String shortdescription) {
		this.shortdescription = shortdescription;
	}
	
	public String getShortimagepath() {
		return shortimagepath;
	}
	public void setShortimagepath(String shortimagepath) {
		this.shortimagepath = shortimagepath;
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
	public String getProducttype() {
		return producttype;
	}
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
	public int getSchemidfor() {
		return schemidfor;
	}
	public void setSchemidfor(int schemidfor) {
		this.schemidfor = schemidfor;
	}
	public String getBindschemes() {
		return bindschemes;
	}
	public void setBindschemes(String bindschemes) {
		this.bindschemes = bindschemes;
	}

	
	
}
