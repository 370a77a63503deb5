/*
 * Lists four measurement kinds: weight, length, width and height.
 */
package com.fensatec.rma.rms_constant_keywords;

public enum DIMENSION
{
    weight, length, width, height
}
