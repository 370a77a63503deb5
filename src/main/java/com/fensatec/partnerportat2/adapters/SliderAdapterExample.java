/*
 * Declares an empty class with no fields or methods.
 */
package com.fensatec.partnerportat2.adapters;

public class SliderAdapterExample
{
}
