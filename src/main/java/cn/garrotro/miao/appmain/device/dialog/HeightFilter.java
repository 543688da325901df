/*
 * Filters edits to a numeric height field: the base listener admits unsigned digits and a decimal
 * point, then extra rules run on each change. A leading point becomes "0.", a first "0" is
 * replaced by the minimum, digits after the point are capped at the digits count, and an entry
 * with no point before the cursor is capped at four characters. Bounds and decimal count come from
 * the constructors and setters.
 */
package cn.garrotro.miao.appmain.device.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class HeightFilter extends DigitsKeyListener {

    private static final String TAG = "MoneyValueFilter";
    /**
     * 最大值
     */
    private int maxValue = 220;
    /**
     * 最小值
     */
    private int minValue = 60;
    /**
     * 数值的保留位数
     */
    private int digits = 1;

    public HeightFilter() {
        // Unsigned with decimals allowed, so the base listener passes only digits and '.'.
        super(false, true);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public HeightFilter setDigits(int d) {
        this.digits = d;
        return this;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * 构造方法
     *
     * @param maxValue 最大值
     * @param minValue 最小值
     */
    public HeightFilter(int maxValue, int minValue) {
        super(false, true);
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // The base listener returns null to accept the input unchanged, or a replacement with
        // disallowed characters dropped; that replacement then becomes the source.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, cursor at start, and change nothing, just delete
        if (len == 0) {
            return source;
        }

        // 首位输入.直接补零变成 0.
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }

        // 首位输入0时替换为最小值
        String destSrt = source.toString();
        String destStr = dest.toString();
        // Example: typing '0' into an empty field with minValue 60 inserts '60'.
        if (destSrt.equals("0") && dest.toString().equals("")) {
            return "" + minValue;
        }
        // When the field holds exactly '0', anything but '.' is refused, e.g. typing '5' leaves
        // '0', while '.' gives '0.'.
        if (!destSrt.equals(".") && destStr.equals("0")) {
            return "";
        }

        // 原字符串长度
        int dlen = dest.length();
        // 找到小数点的位置
        int period = -1;
        // Only text before the cursor is searched, so a point after the insertion position is not
        // found here.
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                period = i;
                break;
            }
        }
        // 有小数点情况
        if (period >= 0) {
            // 判断小数点后面数字的位数是否超过保留位数
            if (dlen - (period + 1) + len > digits) {
                return "";
            } else {
                // 小数位数不超过保留位数,直接保存(不过滤).
                return new SpannableStringBuilder(source, start, end);
            }
        }

        // 输入内容中含小数点时,检查小数位数.
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                // Digits after the point once inserted: dest characters after the replaced range
                // plus input characters after the point, e.g. dest '170', cursor at end, input '.'
                // gives 3 - 3 + 0 = 0, accepted.
                dlen = dlen - dend + (end - (i + 1));
                if (dlen > digits) {
                    return "";
                } else {
                    break;
                }
            }
        }
        try {
            String inputValue = dest.toString() + source.toString();
            int length = inputValue.length();
            // Caps entries at four characters, e.g. '170' + '5' is kept and '1705' + '1' is
            // refused; text with a point before the cursor returned earlier and skips this cap.
            if (length > 4) {
                return "";
            }
        } catch (NumberFormatException ignored) {
        }

        return new SpannableStringBuilder(source, start, end);
    }
}
