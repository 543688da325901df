/*
 * Restricts an EditText to a non-negative decimal with at most PONTINT_LENGTH digits after the
 * point, capped at a maximum set through setMax. Android calls filter for each edit, passing the
 * new text as source and the span of dest it replaces. Returning null keeps source, and returning
 * any other sequence replaces it. Rejected input returns dest's replaced span, which leaves the
 * text unchanged, and filterChar keeps the last sequence returned.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.utils.CommonLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {
    public CharSequence filterChar;
    Pattern p = Pattern.compile("[0-9]*");
    public static final int PONTINT_LENGTH = 1;
    /**
     * Zero, the default, means no cap, since the check runs only for values above zero.
     */
    private float maxValue;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destString = dest.toString();
//第一个字符是小数点
        if (TextUtils.isEmpty(destString) && source.equals(".")) {
            MToast.showToast("输入的格式有误");
            return "";
        }
//删除字符时source为空字符串，直接return null;
        String deString = source.toString();
        if ("".equals(deString)) return null;
        Matcher m = p.matcher(source);
        // Once the text has a point, only digits may be added, so a second point is refused.
        if (destString.contains(".")) {
            if (!m.matches()) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            // Digits with at most one point, so a value set at once, such as "5.6", is kept.
            if (!source.toString().matches("[0-9]*\\.?[0-9]*")) {
                return dest.subSequence(dstart, dend);
            }
        }
        if (maxValue > 0 && !source.toString().equals("")) {
            // The value is checked as if source were appended at the end. With a cap of 33.3,
            // adding 4 to 33 gives 334, which is refused. With a cap of 30, adding a point to 30
            // gives 30.0, which equals the cap and is also refused, so no decimals can follow the
            // maximum.
            double totalV = Double.parseDouble(destString + source.toString());
            if (totalV > maxValue) {
                filterChar = dest.subSequence(dstart, dend);
                return filterChar;
            } else if (totalV == maxValue) {
                if (source.toString().equals(".")) {
                    //输入. 最大值包含.
                    filterChar = dest.subSequence(dstart, dend);
                    return filterChar;
                }
            }
        }

        // dend minus the point's position counts the digits after the point up to the edit. For
        // 5.6 with the cursor at the end, 3 - 1 = 2 exceeds 1, so a second decimal is refused.
        if (destString.contains(".") && dend - destString.indexOf(".") > PONTINT_LENGTH) {
            filterChar = dest.subSequence(dstart, dend);
            //限制小数位数
            return filterChar;
        }
        filterChar = source.subSequence(start, end);
        CommonLog.e(filterChar.toString());
        return filterChar;
    }

    public void setMax(float max) {
        this.maxValue = max;
    }

}
