/*
 * A composite search bar: it inflates a layout holding a back button, a search icon, a text input,
 * a clear button, a right-hand text and a full-width overlay, then sends clicks and the keyboard's
 * search action to up to four optional listener interfaces, each called only when set. A text
 * watcher shows the clear button while the input holds text. A shared Timer delays the keyboard
 * toggle requested by setInputFocus and is cancelled when the view detaches. The other methods use
 * child views looked up in initView, so they only work after construction.
 */
package cn.garrotro.miao.custom.searchview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

public class SearchHeaderView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Assigned before initView runs, because initView reads it through getColor and the input
     * method lookup.
     */
    public Context mContext;
    Activity activity = null;
    private SearchHeaderViewListener searchListener;
    private SearchHeaderRightViewListener rightViewListener;
    private SearchJumpListener searchJumpListener;
    private HeaderFinishListener backFinishListener;
    private EditText searchInput;
    private LinearLayout searchWholeLayout;
    private TextView rightText;
    private ImageView searchIcon;
    private ImageView backButton;
    private ImageView clearButton;
    private LinearLayout inputBackgroundLayout;
    private final String tag = SearchHeaderView.class.getSimpleName();
    private InputMethodManager inputMethodManager;
    /**
     * Created in initView, then nulled on detach and rebuilt on demand by setInputFocus.
     */
    private Timer timer;

    /**
     * This is the only constructor, and it takes an AttributeSet, so the view is built by
     * inflating XML.
     */
    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);

    }

    /**
     * Setting empty text fires the text watcher, which hides the clear button. Tapping the clear
     * button only notifies searchClearListener, so a listener that wants the text cleared must
     * call this.
     */
    public void clearInputContent() {
        searchInput.setText("");
    }

    public void closeKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public int getColor(int colorId) {
        return mContext.getResources().getColor(colorId);
    }

    public EditText getEditText() {
        return searchInput;
    }

    /**
     * Trims leading and trailing whitespace, so "  cat " returns "cat" and input of only spaces
     * returns "".
     */
    public String getrInputContent() {
        return searchInput.getText().toString().trim();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the id of the clicked child; an id that matches no branch only reaches the
        // tracking call.
        int id = v.getId();
        if (id == R.id.search_back) {
            if (null != backFinishListener) {
                backFinishListener.backFinish();
            }

        } else if (id == R.id.iv_search_clear) {
            if (null != searchListener) {
                searchListener.searchClearListener();
            }
        } else if (id == R.id.tv_search_right) {

            if (null != rightViewListener) {
                rightViewListener.rightTextClickListener();
            }
        } else if (id == R.id.ll_search_whole) {
            if (null != searchJumpListener) {
                searchJumpListener.searchjumpListener();
            }
        }
        // Runs after every branch, so the analytics helper sees each click even when no listener
        // is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed here; any other action returns false, so the
        // editor's default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (null != searchListener) {
                searchListener.startSearchClickListener();
            }
            // Returns true even with no listener set, so the search key is always consumed.
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling drops a pending keyboard toggle so it cannot run after the view is gone.
        // Nulling matters because a cancelled Timer refuses new tasks, and setInputFocus builds a
        // fresh one when it finds null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void openKeyboard() {
        // toggleSoftInput flips the current state, so calling this while the keyboard is showing
        // hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setBackButtonBackground(Context context, int resId) {
        Drawable d = context.getResources().getDrawable(resId);
        backButton.setImageDrawable(d);
        // Also reverses an earlier setLeftButtonGone.
        backButton.setVisibility(VISIBLE);
    }

    public void setBackFinishListener(HeaderFinishListener backFinishListener) {
        this.backFinishListener = backFinishListener;
    }

    public void setInputEnable(boolean enabled) {
        searchInput.setEnabled(enabled);
    }

    /**
     * Every call with true schedules its own task on the shared Timer.
     */
    public void setInputFocus(boolean focusable) {
        searchInput.setFocusable(focusable);
        if (focusable) {
            // Toggle the keyboard after a delay, once the view can take it
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the UI thread.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 1000);
            // The keyboard is toggled once, after the 1000 ms delay above. The overlay is hidden so
            // taps reach the input.
            searchWholeLayout.setVisibility(View.GONE);
        } else {
            // With the overlay visible, taps land on it and go to searchJumpListener instead of
            // the input.
            searchWholeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same overlay switch as setInputFocus but never touches the keyboard.
     */
    public void setInputFocusable(boolean focusable) {
        searchInput.setFocusable(focusable);
        if (focusable) {
            searchWholeLayout.setVisibility(View.GONE);
        } else {
            searchWholeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftButtonGone() {
        backButton.setVisibility(GONE);
    }

    public void setLeftButtonVisible() {
        backButton.setVisibility(VISIBLE);
    }

    public void setRightButtonBackground(Context context, int resId) {
        Drawable d = context.getResources().getDrawable(resId);
        // A background image and text are kept exclusive: this clears the text, and setRightText
        // makes the background transparent.
        rightText.setBackgroundDrawable(d);
        rightText.setText("");
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightTextVisiable(int visiable) {
        rightText.setVisibility(visiable);
    }

    public void setSearchDefaultText(int id) {
        searchInput.setHint(id);
    }

    public void setSearchDefaultText(String searchText) {
        searchInput.setHint(searchText);
    }

    public void setSearchHeaderRightViewListener(SearchHeaderRightViewListener rightViewListener) {
        this.rightViewListener = rightViewListener;
    }

    public void setSearchHeaderViewListener(SearchHeaderViewListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchIconVisiable(int visiable) {
        searchIcon.setVisibility(visiable);
    }

    public void setSearchJumpListener(SearchJumpListener searchJumpListener) {
        this.searchJumpListener = searchJumpListener;
    }

    public void setSearchLeftIcon(Drawable icon) {
        searchIcon.setImageDrawable(icon);
    }

    public void setSearchViewBackground(Drawable searchText) {
        inputBackgroundLayout.setBackgroundDrawable(searchText);
    }

    /**
     * The argument is a Gravity constant, applied to the input background layout.
     */
    public void setSearchViewGravity(int center) {
        inputBackgroundLayout.setGravity(center);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view itself is passed as the root, so the inflated children attach to it and the
        // findViewById calls below find them; inflation must come first.
        inflater.inflate(R.layout.custom_search_header_view, this);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        timer = new Timer();
        // Builds the default input background from the f2f2f2 color resource and transparent;
        // setSearchViewBackground can replace it later.
        MyShap mShap = new MyShap(context, getColor(R.color.dialog_f2f2f2), getColor(android.R.color.transparent), 4, 1);
        backButton = (ImageView) findViewById(R.id.search_back);
        searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        rightText = (TextView) findViewById(R.id.tv_search_right);
        searchInput = (EditText) findViewById(R.id.et_search_input);
        searchWholeLayout = (LinearLayout) findViewById(R.id.ll_search_whole);
        inputBackgroundLayout = (LinearLayout) findViewById(R.id.ll_input_bg);
        inputBackgroundLayout.setBackgroundDrawable(mShap.getDrawable());
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        searchWholeLayout.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character counts, spaces included, so the clear button can show while
                // getrInputContent returns "".
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Called when the back button is clicked.
     */
    public interface HeaderFinishListener {
        void backFinish();
    }

    /**
     * Called when the right-hand text is clicked.
     */
    public interface SearchHeaderRightViewListener {

        void rightTextClickListener();
    }

    /**
     * searchClearListener fires on a clear-button click, and startSearchClickListener fires on the
     * keyboard's search action.
     */
    public interface SearchHeaderViewListener {

        void searchClearListener();

        void startSearchClickListener();
    }

    /**
     * Called when the full-width overlay is clicked, which only happens while the input is set not
     * focusable.
     */
    public interface SearchJumpListener {

        void searchjumpListener();
    }
}
