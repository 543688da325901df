/*
 * Input filter that lets only digits into an edit field and refuses any edit whose resulting whole
 * number would exceed 300.
 */
package cn.garrotro.miao.bloodpressure.customview;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigInteger;
import java.util.regex.Pattern;

public class BpEditInputFilter implements InputFilter {

    public CharSequence filterChar;
    public static final int MAX_VALUE = 300;
    public static final int PONTINT_LENGTH = 0;
    Pattern digitPattern = Pattern.compile("[0-9]+");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destStr = dest.toString();
        // Returning an empty string drops the typed text, while null keeps it unchanged, which
        // lets deletions through.
        if (".".equals(source.toString())) {
            return "";
        }
        if ("".equals(source.toString())) {
            return null;
        }
        if (!digitPattern.matcher(source).matches()) {
            return "";
        }
        // 输入后超过最大值时只保留被替换的原内容
        String newStr = destStr.substring(0, dstart) + source.toString() + destStr.substring(dend);
        if(!source.toString().equals("") && new BigInteger(newStr).compareTo(BigInteger.valueOf(MAX_VALUE)) > 0){
            filterChar = dest.subSequence(dstart,dend);
            return filterChar;
       }else {
            filterChar = source.toString();
            return filterChar;
        }
    }
}
