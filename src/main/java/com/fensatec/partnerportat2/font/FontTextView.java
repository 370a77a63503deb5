/*
 * Lets a text view's typeface be set from a layout attribute. When built with an AttributeSet,
 * init reads the first FontTextView styleable value, converts the codes "0" to "3" into asset
 * paths through customEnum and applies the font loaded from assets. Built with only a Context,
 * init is skipped and the default typeface stays in place.
 */
package com.fensatec.partnerportat2.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.fensatec.partnerportat2.R;

public class FontTextView extends AppCompatTextView {


    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontTextView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        // This is the styleable the other font widgets also read; the font value is taken from
        // position 0, and 0 is passed for both default style arguments.
        @SuppressLint("ResourceType") TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.FontTextView, 0, 0);
        String font = typedArray.getString(0);
        if (font != null) {
            // For example, "1" gives "fonts/OpenSans_Light.ttf"; a null value skips this block
            // entirely, while an unmatched string is used as the path itself.
            switch (font) {
                case "0":
                    font = customEnum.OpenSans_Bold.toString();
                    break;

                case "1":
                    font = customEnum.OpenSans_Light.toString();
                    break;

                case "2":
                    font = customEnum.OpenSans_Regular.toString();
                    break;

                case "3":
                    font = customEnum.OpenSans_Semibold.toString();
                    break;



            }
            Log.e("String", font);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));


        }

        // The TypedArray is recycled on both paths, after use, as required.
        typedArray.recycle();
    }

}
