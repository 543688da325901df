/*
 * Makes a single-line field whose IME action is search and sends that action, or an Enter key-down
 * event, to search(), which trims the text and calls onSearch only when something is left. Focus
 * changes go to the same listener whenever one is set.
 */
package cn.garrotro.miao.diet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The search box of the food search: the keyboard's search key (or Enter) hands the typed
 * keyword, trimmed, to the listener. A blank box searches nothing. The listener also hears when
 * the box gains or loses focus.
 */
public class SearchEditText extends EditText {

    public interface OnSearchListener {
        void onSearch(String keyword);

        void onFocusChange(View view, boolean isFocus);
    }

    private OnSearchListener onSearchListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The search key set next is only offered for a single-line field; a multi-line field
        // would give Enter a newline instead.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener((v, actionId, event) -> {
            // event is null for a plain IME action, so it is checked before its key is read; only
            // key-down counts, so one Enter press searches once, not on both down and up.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search();
                // Returning true consumes the action, so the default editor handling does not run
                // as well.
                return true;
            }
            return false;
        });
        setOnFocusChangeListener((v, hasFocus) -> {
            if (onSearchListener != null) {
                onSearchListener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    private void search() {
        String keyword = getText() == null ? "" : getText().toString().trim();
        if (onSearchListener != null && !TextUtils.isEmpty(keyword)) {
            onSearchListener.onSearch(keyword);
        }
    }
}
