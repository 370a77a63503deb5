/*
 * Supplies a one-element InputFilter array that rejects an insertion when any of its characters is
 * an other-symbol, a non-spacing mark or a surrogate.
 */
package com.fensatec.cp_connect.common;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter {
    public static InputFilter[] getFilter(){
       final  InputFilter emptyFilter=new InputFilter(){
           @Override
           public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
               int type=0;
               for (int index=i;index<i1;index++){
                   type=Character.getType(charSequence.charAt(index));
                   if (type==Character.OTHER_SYMBOL || type==Character.NON_SPACING_MARK || type==Character.SURROGATE){
                       // An empty result drops the whole inserted span, not just the matching
                       // character, so pasting hi followed by an emoji inserts nothing; null below
                       // keeps the text as typed.
                       return  "";
                   }

               }
               return null;
           }
       };
       return new InputFilter[]{emptyFilter};
    }
}
