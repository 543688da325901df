/*
 * Input filter for money fields that accepts unsigned decimal digits and caps how many digits
 * follow the decimal point. filter runs the DigitsKeyListener filtering first, then applies its
 * own checks to the possibly changed text.
 */
package cn.garrotro.miao.business.usercenter.ui.walletPay;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 金额输入过滤，限制小数位数（默认两位）
 */

public class LimitMoneyFilter extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";

    /**
     * Default of 2 places; setDigits changes it and returns this so it can be chained.
     */
    private int maxDecimalDigits = 2;

    public LimitMoneyFilter() {

        // Arguments: no sign allowed, decimal point allowed.
        super(false, true);
    }

    /**
     * @param digits 设置小数位长度
     */
    public LimitMoneyFilter setDigits(int digits) {
        this.maxDecimalDigits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        CharSequence superStr = super.filter(source, start, end, dest, dstart, dend);

        // The superclass returns null when it keeps the input unchanged; otherwise its output
        // becomes the new source, and the bounds are reset to cover all of it.
        if (superStr != null) {
            source = superStr;
            start = 0;
            end = source.length();
        }

        int sourceDiffLen = end - start;// 要输入的内容长度

        if (sourceDiffLen == 0) {// 没有要输入的内容（删除），直接放行
            return source;
        }

        // Typing "." into the first position turns it into "0.".
        if (source.toString().equals(".") && dstart == 0) {// 第一个字符输入的是 小数点，则补上0 ：0.xx
            return "0.";
        }

        // Prevents a leading zero followed by a digit: in a field holding "0", typing "5" is
        // dropped and only "." gets through.
        if (!source.toString().equals(".") && dest.toString().equals("0")) {// 已有内容为 0 时，只允许接着输入小数点
            return "";
        }

        int destLen = dest.length();

        // 光标之前已经存在小数点：输入落在小数点后面
        for (int i = 0; i < dstart; i ++) {
            // Example with dest "12.3" and the cursor at the end: typing "4" gives 4 - 3 + 1 = 2,
            // which is within the limit of 2, but one more digit would make 3 and be rejected.
            if (dest.charAt(i) == '.') {
                // 小数点后已有的长度加上本次输入的长度，不超过限制才允许输入
                return destLen - (i + 1) + sourceDiffLen <= maxDecimalDigits ? new SpannableStringBuilder(source, start, end) : "";
            }
        }
        // 本次输入中带有小数点：小数点后新输入的长度加上光标后已有的长度，和小数位数限制相比较
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                // Example with dest "123", the cursor after "1" and ".5" pasted: 2 existing
                // characters plus 1 new one make 3, which is over 2, so the paste is rejected.
                int afterDotDiff = destLen - dend;// 光标后已有的字符长度
                int afterDotDiffThis = end - (i + 1);// 本次输入中小数点后的字符长度

                return afterDotDiff + afterDotDiffThis > maxDecimalDigits ? "" : new SpannableStringBuilder(source, start, end);
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }

}
