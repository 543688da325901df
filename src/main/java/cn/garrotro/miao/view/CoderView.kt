/*
 * Implements a four-slot verification code entry: typed characters land in one EditText, are moved
 * into a list, and the field is emptied at once, so the list holds the code, not the field. Every
 * change to the list goes through refreshCodeViews. It copies the list into four text views, moves
 * the highlighted indicator to the next empty slot, and then tells the listener. Delete removes
 * the last character through a key listener, and clearData empties the list through the same
 * refresh path. initialize runs in every constructor before anything else, because the listeners
 * and indicators are reached with non-null assertions.
 */
package cn.garrotro.miao.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import cn.garrotro.miao.R

/**
 * 短信验证码输入
 */
class CoderView : RelativeLayout {

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Characters entered so far, one string per character in entry order; the watcher never grows
     * it beyond four.
     */
    private val codes = ArrayList<String>()

    private var inputListener: OnInputListener? = null

    private var indicatorView1: View? = null
    private var indicatorView2: View? = null
    private var indicatorView3: View? = null
    private var indicatorView4: View? = null
    private var codeEditText: EditText? = null

    /**
     * When true, onInterceptTouchEvent claims every touch for this layout, so the children,
     * including the EditText, stop receiving touches; false until canClick changes it.
     */
    private var clickable = false

    private var context: Context? = null

    constructor(context: Context?) : super(context){
        this.context = context
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs){
        this.context = context
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        initialize()
    }

    fun canClick(value: Boolean) {
        this.clickable = value
    }

    fun clearData() {
        codes.clear()
        refreshCodeViews()
    }

    /**
     * Joins the stored characters in entry order, giving an empty string when nothing is entered
     * and at most four characters otherwise.
     */
    fun getPhoneCode(): String {
        val sb = StringBuilder()
        for (code in codes) sb.append(code)
        return sb.toString()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return clickable
    }

    fun setOnInputListener(onInputListener: OnInputListener) {
        inputListener = onInputListener
    }

    /**
     * Asks for the keyboard 200 ms later on the EditText's message queue; does nothing if either
     * the service or the EditText is missing.
     */
    fun showSoftInput() {
        if (inputMethodManager != null && codeEditText != null) {
            codeEditText!!.postDelayed({
                inputMethodManager!!.showSoftInput(codeEditText, 0)
            }, 200)
        }
    }

    /**
     * Inflates the layout into this view, then binds views before adding listeners, since the
     * listeners dereference codeEditText with !!.
     */
    private fun initialize() {
        inputMethodManager = getContext()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = LayoutInflater.from(getContext()).inflate(R.layout.mycenter_account_verify_edit_text, this)
        bindViews(view)
        setupListeners()
    }

    private fun bindViews(view: View) {
        codeEditText = view.findViewById<EditText>(R.id.et_code)
        indicatorView1 = view.findViewById<View>(R.id.v1)
        indicatorView2 = view.findViewById<View>(R.id.v2)
        indicatorView3 = view.findViewById<View>(R.id.v3)
        indicatorView4 = view.findViewById<View>(R.id.v4)
    }

    private fun setupListeners() {
        codeEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    if (editable.isNotEmpty()) {
                        // Emptying the field makes each keystroke arrive as fresh text; the nested
                        // afterTextChanged call this triggers sees empty text and is skipped by
                        // the check above.
                        codeEditText!!.setText("")
                        // Multi-character input is split per character; with an empty list,
                        // "123456" adds 1, 2, 3, 4 and drops 5 and 6, while the refresh still runs
                        // once for each of the six characters.
                        if (editable.toString().length > 1) {
                            for (c in editable.toString()) {
                                if (codes.size < 4) codes.add(c.toString())
                                refreshCodeViews()
                            }
                        } else {
                            // A single character typed when four are already stored is dropped
                            // without a refresh.
                            if (codes.size < 4) {
                                codes.add(editable.toString())
                                refreshCodeViews()
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
        })
        codeEditText!!.setOnKeyListener(object : OnKeyListener {
            override fun onKey(view: View, i: Int, keyEvent: KeyEvent): Boolean {
                // Only the key-down of delete counts, so one press removes one character; the
                // event is consumed only when something was removed, otherwise false lets default
                // handling run.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (codes.size > 0) {
                        codes.removeAt(codes.size - 1)
                        refreshCodeViews()
                        return true
                    }

                }
                return false
            }
        })
    }

    /**
     * Slots past the list size are blanked, so a deletion clears its box; the text views are
     * looked up on each call. Indicators and the listener are updated after the text.
     */
    private fun refreshCodeViews() {
        var code1 = ""
        var code2 = ""
        var code3 = ""
        var code4 = ""
        if (codes.size >= 1) code1 = codes[0]
        if (codes.size >= 2) code2 = codes[1]
        if (codes.size >= 3) code3 = codes[2]
        if (codes.size >= 4) code4 = codes[3]
        val tv_code1 = findViewById<TextView>(R.id.tv_code1)
        tv_code1.text = code1
        val tv_code2 = findViewById<TextView>(R.id.tv_code2)
        tv_code2.text = code2
        val tv_code3 = findViewById<TextView>(R.id.tv_code3)
        tv_code3.text = code3
        val tv_code4 = findViewById<TextView>(R.id.tv_code4)
        tv_code4.text = code4

        updateIndicators()
        notifyListener()
    }

    private fun updateIndicators() {
        val color1 = Color.parseColor("#B0B0B0")
        val color2 = Color.parseColor("#987de6")
        indicatorView1!!.setBackgroundColor(color1)
        indicatorView2!!.setBackgroundColor(color1)
        indicatorView3!!.setBackgroundColor(color1)
        indicatorView4!!.setBackgroundColor(color1)
        // All four indicators were reset above, and only the one at index codes.size is
        // highlighted: with two characters, the third. The >= on the last check keeps the fourth
        // highlighted once all four are filled.
        if (codes.size == 0) {
            indicatorView1!!.setBackgroundColor(color2)
        }
        if (codes.size == 1) {
            indicatorView2!!.setBackgroundColor(color2)
        }
        if (codes.size == 2) {
            indicatorView3!!.setBackgroundColor(color2)
        }
        if (codes.size >= 3) {
            indicatorView4!!.setBackgroundColor(color2)
        }
    }

    private fun notifyListener() {
        if (inputListener != null) {
            // Exactly four characters reports the joined code through onSuccess; any other count,
            // including after a deletion or clearData, reports onInput. Without a listener nothing
            // is reported.
            if (codes.size == 4) {
                inputListener!!.onSuccess(getPhoneCode())
            } else {
                inputListener!!.onInput()
            }
        }
    }


    interface OnInputListener {
        fun onSuccess(code: String)
        fun onInput()
    }
}
