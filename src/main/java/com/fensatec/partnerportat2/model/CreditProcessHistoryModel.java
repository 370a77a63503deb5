/*
 * Holds one history entry of status, remarks and date as three strings, each set and read on its
 * own; the date is plain text that nothing here parses or orders.
 */
package com.fensatec.partnerportat2.model;

public class CreditProcessHistoryModel {

    String _status;
    String _remarks;
    String _date;

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String get_remarks() {
        return _remarks;
    }

    public void set_remarks(String _remarks) {
        this._remarks = _remarks;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }
}
