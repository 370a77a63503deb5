/*
 * Runs Google Play services text recognition on an image and returns all detected text blocks
 * joined together. Both overloads build a fresh recognizer, detect on a single bitmap frame,
 * release the recognizer and then join the block values; the first takes the bitmap from an
 * ImageView.
 */
package com.fensatec.cp_connect.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

public class TextExtractUtil {
    public static String getText(Context context, ImageView imageView){
        TextRecognizer recognizer = new TextRecognizer.Builder(context).build();
        // The view's drawable must be a BitmapDrawable, or this cast throws; a view with no
        // drawable fails on the next line instead.
        BitmapDrawable bmd = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = bmd.getBitmap();
        Frame imageFrame = new Frame.Builder()
                .setBitmap(bitmap)
                .build();
        StringBuilder stringBuilder = new StringBuilder();
        SparseArray<TextBlock> textBlocks = recognizer.detect(imageFrame);
        // Released right after detection; the returned array already holds the blocks read below.
        recognizer.release();
        // Blocks are joined in ascending key order with no separator, so blocks AB and CD yield
        // ABCD; no detected text gives an empty string.
        for (int i=0;i<textBlocks.size();i++){
            TextBlock textBlock = textBlocks.get(textBlocks.keyAt(i));
            String strText = textBlock.getValue();
            stringBuilder.append(strText);
        }
        return  String.valueOf(stringBuilder);
    }
    public static String getText(Context context, Bitmap bitmap){
        TextRecognizer recognizer = new TextRecognizer.Builder(context).build();
        Frame imageFrame = new Frame.Builder()
                .setBitmap(bitmap)
                .build();
        StringBuilder stringBuilder = new StringBuilder();
        SparseArray<TextBlock> textBlocks = recognizer.detect(imageFrame);
        recognizer.release();
        // Same joining as the ImageView overload, applied to the bitmap passed in.
        for (int i=0;i<textBlocks.size();i++){
            TextBlock textBlock = textBlocks.get(textBlocks.keyAt(i));
            String strText = textBlock.getValue();
            stringBuilder.append(strText);
        }
        return  String.valueOf(stringBuilder);
    }
}
