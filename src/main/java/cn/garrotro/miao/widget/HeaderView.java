/*
 * Inflates a shared title bar into this layout and provides setters for its title, right text,
 * middle text and image buttons. The constructor binds each child view once and registers this
 * object as their click listener. onClick maps the clicked view id to one of five optional
 * listener interfaces and does nothing when that listener is unset. The back image and the more
 * button both report to HeaderViewListener.
 */
package cn.garrotro.miao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

/**
 * 自定义公共头部
 * 可以设置title，可以设置左左右按钮布局监听
 * 外部调用时重写pressBackListener，与moreClickListener接口
 * 设置title 既可以用字符串，也可以用资源id
 */
public class HeaderView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "HeaderView";
    public ImageView          backButton, finishButton;
    public TextView           titleView;
    public TextView           rightTextView;
    public Context            context;
    public TextView middleTextView;
    /**
     * Only setTitleText(String) writes this field, and it is still unset when initView applies it.
     */
    String title;
    RelativeLayout headerLayout;
    public  ImageView moreButton;
    Activity activity = null;
    public HeaderMiddleTextListener middleTextListener;
    public HeaderRightTextListener  rightTextListener;
    public HeaderViewListener viewListener;
    public HeaderBackListenerListener backTodayListener;
    public HeaderFinishListener finishListener;

    /**
     * This is the only constructor, the one layout inflation calls with XML attributes.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search them.
        inflater.inflate(R.layout.wf_header_view, this);
        headerLayout = (RelativeLayout) findViewById(R.id.wf_header_view_layout);
        titleView = (TextView) findViewById(R.id.header_text);
        rightTextView = (TextView) findViewById(R.id.header_right_text);
        // This view, tv_backtoday_headview, is the one behind setMiddleText, the back-today
        // visibility setters and HeaderBackListenerListener.
        middleTextView = (TextView) findViewById(R.id.tv_backtoday_headview);
        titleView.setText(title);
        backButton = (ImageView) findViewById(R.id.header_return_btn_img);
        finishButton = (ImageView) findViewById(R.id.header_finish_btn_img);
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.header_more);
        moreButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        middleTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case checks its listener for null first, so a click with no listener set does
        // nothing.
        switch (v.getId()) {
            // The back image and the more button share viewListener, calling pressBackListener and
            // moreClickListener respectively.
            case R.id.header_return_btn_img:
                if (viewListener != null) {
                    viewListener.pressBackListener();
                }
                break;
            case R.id.header_finish_btn_img:
                if (finishListener != null){
                    finishListener.backFinish();
                }
                break;
            case R.id.header_right_text:
                if (rightTextListener != null) {
                    rightTextListener.rightTextClickListener();
                }
                break;
            // A tap on the title goes to middleTextListener, while middleTextView goes to
            // backTodayListener.
            case R.id.header_text:
                if(middleTextListener != null){
                    middleTextListener.middleTextClickListener();
                }
                break;
            case R.id.tv_backtoday_headview:
                if(backTodayListener != null){
                    backTodayListener.backToday();
                }
                break;
            case R.id.header_more:
                if (viewListener != null) viewListener.moreClickListener();
                break;
        }

    }
   /**
    * Called when the right text view is clicked.
    */
   public interface HeaderRightTextListener {
       void rightTextClickListener();
    }
    /**
     * Called when the title view is clicked.
     */
    public interface HeaderMiddleTextListener{
       void middleTextClickListener();
   }
   /**
    * Called when middleTextView is clicked.
    */
   public interface HeaderBackListenerListener{
       void backToday();
   }
   /**
    * Called when the finish image is clicked; setBackButtonBackground is what shows it.
    */
   public interface HeaderFinishListener{
       void backFinish();
   }

    public interface HeaderViewListener {
        void pressBackListener();
        void moreClickListener();

    }

    /**
     * Puts the drawable to the right of the title, 15 dp square.
     */
    public void setDrawableRight(Context context,int resid) {
        Drawable drawable = context.getResources().getDrawable(resid);
        /// 这一步一定要设置，否则是不显示的 (宽和高)
        drawable.setBounds(0, 0,DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
        titleView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Keeps the text in title as well as showing it.
     */
    public void setTitleText(String title) {
        this.title = title;
        titleView.setText(this.title);
    }
    /**
     * Shows the string resource without changing the title field.
     */
    public void setTitleText(int titleId) {
        titleView.setText(titleId);
    }

        /**
         * @param listener the HeaderViewListener
         */
    public void setHeaderViewListener(HeaderViewListener listener) {
        // Replaces any previous listener; passing null turns off both back and more clicks.
        this.viewListener = listener;
    }

    public void setHeaderRightTextListener(HeaderRightTextListener listener) {
        this.rightTextListener = listener;
    }
    public void setHeaderMiddleTextListener(HeaderMiddleTextListener lstener) {

        this.middleTextListener = lstener;
    }
    public void setBackTodayListener(HeaderBackListenerListener lstener){
        this.backTodayListener = lstener;
    }

    public void setBackFinishListener(HeaderFinishListener listener) {
        this.finishListener = listener;
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setMiddleText(String text) {
        middleTextView.setText(text);
    }

    public void setMoreButtonVisible() {
        moreButton.setVisibility(View.VISIBLE);
    }

    public void setRightTextVisible() {
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setRightTextGone(){rightTextView.setVisibility(View.GONE);}

    public void setBackTodayTextVisiable(){middleTextView.setVisibility(View.VISIBLE);}

    public void setBackTodayTextGone(){middleTextView.setVisibility(GONE);}


    /**
     * Sets the more button's image content rather than its background.
     */
    public void setMoreButtonBackground(Context context,int resoureId){
         Drawable drawable =context.getResources().getDrawable(resoureId);
        moreButton.setImageDrawable(drawable);
    }
    /**
     * Puts the image on the finish button, shows it and hides the back button, so later taps reach
     * finishListener rather than pressBackListener.
     */
    public void setBackButtonBackground(Context context,int resoureId){
        Drawable drawable =context.getResources().getDrawable(resoureId);
        finishButton.setImageDrawable(drawable);
        finishButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
    }

    public void setMoreButtonGone(){
        moreButton.setVisibility(View.GONE);
    }
    public void setBackButtonGone(){
        backButton.setVisibility(GONE);
    }


    public void setBackFinish(Activity act) {
        this.activity = act;
    }

    /**
     * Returns the more button view itself.
     */
    public View getMenuView() {
        return moreButton;
    }

}
