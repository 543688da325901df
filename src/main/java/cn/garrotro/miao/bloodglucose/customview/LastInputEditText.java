/*
 * Keeps the caret at the end of the text: whenever the selection collapses to a single position,
 * it is moved to the text length, while range selections stay as the user made them.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 确保EditText中的内容输入完毕后,始终将光标移动到文本的末尾
 */
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable content = this.getText();
        // A tap at index 3 in "12345" gives selStart == selEnd == 3, so the caret jumps to 5;
        // dragging over 1..3 is left untouched.
        if (selStart == selEnd) {
            setSelection(content.length());
        }
    }

}
