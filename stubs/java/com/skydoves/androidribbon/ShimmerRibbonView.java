/*
 * Stand-in for com.skydoves.androidribbon.ShimmerRibbonView (not served by any registry):
 * a plain ribbon label, a TextView on a solid background.
 */
package com.skydoves.androidribbon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ShimmerRibbonView extends AppCompatTextView {

    public ShimmerRibbonView(Context context) {
        this(context, null);
    }

    public ShimmerRibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFD32F2F);
    }
}
