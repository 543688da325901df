package cn.garrotro.miao.bloodpressure.customview;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class BpEditInputFilter implements InputFilter {

    public CharSequence filterChar;
    public static final int MAX_VALUE = 300;
    public static final int PONTINT_LENGTH = 0;
    Pattern digitPattern = Pattern.compile("[0-9]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destStr = dest.toString();
        // A typed dot is dropped, so only whole numbers can be entered.
        if (".".equals(source.toString())) {
            return "";
        }
        // An empty source is a deletion; returning null keeps it.
        if ("".equals(source.toString())) {
            return null;
        }
        if (!digitPattern.matcher(source).matches()) {
            return null;
        }
        // 输入后超过最大值时只保留被替换的原内容
        if(!source.toString().equals("") && Integer.parseInt(destStr + source.toString()) > MAX_VALUE){
            filterChar = dest.subSequence(dstart,dend);
            return filterChar;
       }else {
            filterChar = dest.subSequence(dstart,dend) + source.toString();
            return filterChar;
        }
    }
}
