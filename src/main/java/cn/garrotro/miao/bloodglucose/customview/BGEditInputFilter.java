/*
 * Limits an EditText to a glucose value from 0 to 25 with at most one decimal digit. Each edit is
 * rejected if it adds a leading point, non-digit input or a second point, or if the result exceeds
 * 25; some rejections show a toast. A rejection returns the replaced slice of dest, so the
 * existing text stays unchanged.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.utils.CommonLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 血糖值输入过滤器
 */
public class BGEditInputFilter implements InputFilter {

    public final static float MAX_VALUE = 25f;

    public final static int PONTINT_LENGTH = 1;

    Pattern p = Pattern.compile("[0-9]*");

    public CharSequence filterChar;


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text_source = dest.toString();
        if(TextUtils.isEmpty(text_source)&&source.equals(".")){
            MToast.showToast("输入的格式有误");
            return "";
        }
        if ("".equals(source.toString())) {//删除等特殊字符，直接返回
            return null;
        }
        Matcher m = p.matcher(source);

        if (text_source.contains(".")) {//已经存在小数点的情况下，只能输入数字
            if (!m.matches()) {
                return dest.subSequence(dstart, dend);
            }
        } else {//未输入小数点的情况下，可以输入小数点和数字
            // Digits with at most one point, so a value set at once, such as "8.3", is kept.
            if (!source.toString().matches("[0-9]*\\.?[0-9]*")) {
                return dest.subSequence(dstart, dend);
            }
        }
        if(!source.toString().equals("")) {
            // The check treats the input as typed at the end of the text. Dest "2" plus "6" gives
            // 26, which is rejected with a toast. "25" plus "." equals 25 and is also rejected,
            // since 25 can take no decimals.
            double text_dest = Double.parseDouble(text_source + source.toString());
            if (text_dest > MAX_VALUE) {
                MToast.showToast("不能超过25");
                filterChar = dest.subSequence(dstart, dend);
                return filterChar;
            } else if (text_dest == MAX_VALUE && source.toString().equals(".")) {
                MToast.showToast("不能超过25");
                filterChar = dest.subSequence(dstart, dend);
                return filterChar;
            }
        }
        // With dest "8.3" and the cursor at 3, 3 minus the point index 1 is 2, so a second decimal
        // is refused. At "8." the difference is 1, so the digit is accepted.
        if (text_source.contains(".") && (dend - (text_source.indexOf(".")))>PONTINT_LENGTH) {//验证小数位精度是否正确
            filterChar = dest.subSequence(dstart, dend);
            return filterChar;
        }
        filterChar = source.subSequence(start, end);
        CommonLog.e(filterChar.toString());
        return filterChar;
    }
}
