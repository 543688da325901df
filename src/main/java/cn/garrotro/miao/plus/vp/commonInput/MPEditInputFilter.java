package cn.garrotro.miao.plus.vp.commonInput;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.utils.CommonLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits typed text to a decimal no larger than maxValue with at most PONTINT_LENGTH digits after
 * the point.
 */
public class MPEditInputFilter implements InputFilter {

    /**
     * 小数的位数
     **/
    public static final int PONTINT_LENGTH = 1;

    //声明一个匹配数字的正则表达式
    Pattern digitPattern = Pattern.compile("[0-9]*");


    private CharSequence lastText;


    private float maxValue = 1000;
    private float minValue = 0;



    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){


        String destText = dest.toString();


        // A point cannot be the first character.
        if (TextUtils.isEmpty(destText) && source.equals(".")) {
            MToast.showToast("输入的格式有误");
            //第一次输入不能为小数点
            return "";
        }

        if ("".equals(source.toString())) {
            return null;
        }


        Matcher m = digitPattern.matcher(source);
        if (destText.contains(".")) {
            if (!m.matches())
                return dest.subSequence(dstart, dend);
        } else if (!source.toString().matches("[0-9]*\\.?[0-9]*")) {
            // Digits with at most one point, so a value set at once, such as "5.6", is kept.
            return dest.subSequence(dstart, dend);
        }
        if (!source.toString().equals("")) {
            // The candidate value puts source into dest in place of the replaced range, e.g. "9"
            // typed after "99" gives 999, which passes the default limit of 1000, and "9" typed
            // before "99" gives the same. A leading "0" keeps a lone point parseable.
            double temp = Double.parseDouble("0" + destText.substring(0, dstart) + source.toString() + destText.substring(dend));

            // Returning the replaced range of dest leaves the text unchanged.
            if (temp > maxValue ) {
                MToast.showToast("不能超过" + maxValue);
                lastText = dest.subSequence(dstart, dend);
                return lastText;
            }else if (temp  == maxValue && source.toString().equals(".")){
                MToast.showToast("不能超过" + maxValue);
                lastText = dest.subSequence(dstart, dend);
                return lastText;
            }
        }


        // 判断小数点后的位数
        if (destText.contains(".")) {
            // With the caret at the end of "12.3", dend 4 minus point index 2 gives 2, so a second
            // decimal digit is refused.
            int length = dend - destText.indexOf(".");
            if (length >= PONTINT_LENGTH + 1) {
                lastText = dest.subSequence(dstart, dend);
                return lastText;
            }
        }
        lastText = source.subSequence(start, end);
        CommonLog.e(lastText.toString());
        return lastText;
    }


    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
