/*
 * Holds five scheme values behind accessors named with a leading underscore. It has only the
 * implicit no-argument constructor, so the id starts at 0 and the Strings start as null until set.
 */
package com.fensatec.partnerportat2.model;

public class SchemeProductWiseModel {

    /**
     * These fields have package access, so classes in this package can read and write them
     * directly without the setters.
     */
    int _schemeId;
    String _schemeName;
    String _schemeType;
    String _schemeTimePeriod;
    String _schemeTitle;

    public int get_schemeId() {
        return _schemeId;
    }

    public void set_schemeId(int _schemeId) {
        this._schemeId = _schemeId;
    }

    public String get_schemeName() {
        return _schemeName;
    }

    public void set_schemeName(String _schemeName) {
        this._schemeName = _schemeName;
    }

    public String get_schemeType() {
        return _schemeType;
    }

    public void set_schemeType(String _schemeType) {
        this._schemeType = _schemeType;
    }

    public String get_schemeTimePeriod() {
        return _schemeTimePeriod;
    }

    public void set_schemeTimePeriod(String _schemeTimePeriod) {
        this._schemeTimePeriod = _schemeTimePeriod;
    }

    public String get_schemeTitle() {
        return _schemeTitle;
    }

    public void set_schemeTitle(String _schemeTitle) {
        this._schemeTitle = _schemeTitle;
    }
}
