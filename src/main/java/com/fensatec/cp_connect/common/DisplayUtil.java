/*
 * Converts dp to pixels as dp times screen density plus 0.5; for example, 10 dp at density 2.0
 * gives 20.5.
 */
package com.fensatec.cp_connect.common;

import android.content.Context;

public class DisplayUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
