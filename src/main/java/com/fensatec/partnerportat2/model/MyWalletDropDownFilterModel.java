/*
 * Holds one choice with display text, a value, and disabled and selected flags; only the selected
 * flag can change after construction.
 */
package com.fensatec.partnerportat2.model;

public class MyWalletDropDownFilterModel {

    private boolean disabled, selected;
    private String text, value;

    public MyWalletDropDownFilterModel(boolean disabled, boolean selected, String text, String value) {
        this.disabled = disabled;
        this.selected = selected;
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes the selection in place, so every holder of this object sees the new state; text,
     * value and disabled keep their constructor values.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
