/*
 * Serializable mutable bean for one package: a box number plus weight and three dimensions, each
 * kept as a String.
 */
package com.fensatec.rma.pending_for_rma.model;

import java.io.Serializable;

public class NumberOfPackage implements Serializable {

    /**
     * Box number defaults to 0 until set.
     */
    private int boxno;
    /**
     * Weight and dimensions are Strings with no unit or numeric check, so parse them before
     * arithmetic, e.g. "2.5" must become a number before multiplying length, width and height.
     */
    private String weight;
    private String length;
    private String width;
    private String height;

    public int getBoxno() {
        return boxno;
    }

    public void setBoxno(int boxno) {
        this.boxno = boxno;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
