/*
 * Base dialog that, on each start, sizes its window to a fraction of the display width and places
 * it by a gravity. onStart reads the display size, optionally uses the shorter side in landscape,
 * applies the width scale and writes width and gravity into the window attributes; the setters
 * only change fields, so they take effect at the next start.
 */
package com.fensatec.cp_connect.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.fensatec.partnerportat2.R;

public class CommonDialog extends Dialog {

    /**
     * Default width scale.
     */
    protected float mWidthScale = 0.85f;
    /**
     * Gravity
     */
    protected int mGravity = Gravity.CENTER;
    protected Context mContext;
    private boolean mFixWidth;


    public CommonDialog(Context context) {
        this(context, R.style.common_utils_dialog);
        mContext = context;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The context must be an Activity; any other Context makes this cast throw.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        int width = point.x;
        int height = point.y;
        int mWidth = width;
        // Example: a 2000x1080 landscape display with fixed width uses 1080, and the default scale
        // 0.85 gives (int) 918 pixels.
        if (mFixWidth && width > height) {
            mWidth = height;
        }

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = mGravity;
        p.width = (int) (mWidth * mWidthScale);

        getWindow().setAttributes(p);
    }

    /**
     * Dialog Horizontal screen,Whether to fix the width according to the smallest side
     *
     * @param fixWidth :true or false , default is false.
     */
    public void setFixWidth(boolean fixWidth) {
        mFixWidth = fixWidth;
    }

    public void setGravity(int gravity){
        mGravity = gravity;
    }

    /**
     * Clamps to 0.1..1, so 0.05 becomes 0.1 and 1.5 becomes 1.
     */
    public void setWidthScale(float scale) {
        if (scale < 0.1f)
            scale = 0.1f;
        if (scale > 1)
            scale = 1;

        this.mWidthScale = scale;
    }

}
