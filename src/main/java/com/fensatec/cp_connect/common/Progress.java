/*
 * Shows and hides one app-wide, non-cancelable progress dialog with a transparent window
 * background, held in a static field that both methods share.
 */
package com.fensatec.cp_connect.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.fensatec.partnerportat2.R;

public class Progress {
    static Dialog dialog;
    public static void startProgress(Context context){
        // A second start while one is showing is ignored, so calls don't stack.
        if (dialog!=null && dialog.isShowing()){
            return;
        }
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.progress_dialog,null));
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow()!=null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void stopDialog(){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next start always builds a new dialog.
        dialog = null;
    }
}
