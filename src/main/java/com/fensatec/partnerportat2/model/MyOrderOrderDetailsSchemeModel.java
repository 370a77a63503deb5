/*
 * Carries one scheme's id, name, title, text and time period as a plain bean with a getter and
 * setter per field.
 */
package com.fensatec.partnerportat2.model;

public class MyOrderOrderDetailsSchemeModel {

	/**
	 * The fields are package-private and no constructor is declared, so each String stays null and
	 * _schId stays 0 until its setter runs.
	 */
	String _schText, _schName, _schTimePeriod, _schTitle;
	int _schId;
	public String get_schText() {
		return _schText;
	}
	public void set_schText(String _schText) {
		this._schText = _schText;
	}
	public String get_schName() {
		return _schName;
	}
	public void set_schName(String _schName) {
		this._schName = _schName;
	}
	public String get_schTimePeriod() {
		return _schTimePeriod;
	}
	public void set_schTimePeriod(String _schTimePeriod) {
		this._schTimePeriod = _schTimePeriod;
	}
	public String get_schTitle() {
		return _schTitle;
	}
	public void set_schTitle(String _schTitle) {
		this._schTitle = _schTitle;
	}
	public int get_schId() {
		return _schId;
	}
	public void set_schId(int _schId) {
		this._schId = _schId;
	}	
		
}
