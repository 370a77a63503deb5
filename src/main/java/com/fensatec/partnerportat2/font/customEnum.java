/*
 * Lists the four bundled font files, each with a numeric code, and builds an asset path by putting
 * "fonts/" in front of the file name in toString. The font widgets pass that path to
 * Typeface.createFromAsset.
 */
package com.fensatec.partnerportat2.font;

import android.content.Context;

import androidx.annotation.NonNull;

public enum customEnum {
    OpenSans_Bold("OpenSans_Bold.ttf", 0),
    OpenSans_Light
            ("OpenSans_Light.ttf", 1),
    OpenSans_Regular
            ("OpenSans_Regular.ttf", 2),
    OpenSans_Semibold
            ("OpenSans_Semibold.ttf", 3);



    Context context;
    String stringValue;
    int value;



    customEnum(Context contex) {
        context = contex;
    }

    private customEnum(String toString, int value) {
        stringValue = toString;
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return "fonts/" + stringValue;
    }

}
