/*
 * A message dialog set up by chained setters before it is shown: they store a title, two content
 * lines, text sizes, colors, an optional icon and up to two buttons with their listeners.
 * convertView later reads all of these to fill the views from custom_dialog_msg_layout. A null
 * title, content or button text hides the matching view, so setText and the button setters decide
 * which parts appear. Button listeners receive the dialog itself, so a listener can dismiss it or
 * read its state.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonMsgDialogFragment extends BaseDialog{

    private TextView titleView;
    private TextView content1View;
    private TextView content2View;

    private ImageView iconView;
    private ImageView semicircleView;

    private String title;  // 对话框标题
    private String content1;  // 对话框内容
    private String content2;
    private String positiveText;  // 积极按钮文本
    private String negativeText;  // 消极按钮文本
    /**
     * Sizes go to TextView.setTextSize, which reads them as scaled pixels; each size defaults to
     * 15.
     */
    private float titleTextSize = 15f;
    private float content1TextSize = 15f;
    private float content2TextSize = 15f;

    /**
     * Both colors hold color resource ids, not packed color values, as their defaults show, so
     * setDialogBg and setTitleColor must be given ids too.
     */
    private int dialogBgColor = R.color.white;
    private int titleColor = R.color.resPrimaryColor;
    /**
     * Zero means no icon, since Android never assigns 0 as a resource id; convertView then hides
     * the icon and the semicircle behind it.
     */
    private int iconResId; // 弹框Icon

    private DialogFragmentOnClickListener positiveListener;
    private DialogFragmentOnClickListener negativeListener;

    /**
     * Returns a fresh instance on each call, so no settings carry over from an earlier dialog.
     */
    public static CommonMsgDialogFragment init(){
        CommonMsgDialogFragment dialogFragment = new CommonMsgDialogFragment();
        return dialogFragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {

        // The same background color is passed twice, together with 15 and 0, to the shape helper,
        // and its drawable replaces the background of the dialog's root container.
        MyShap myShap = new MyShap(getContext(), getColor2(dialogBgColor), getColor2(dialogBgColor), 15, 0);
        View view = holder.getView(R.id.ll_msg_dialog_bg);
        view.setBackgroundDrawable(myShap.getDrawable());

        iconView = holder.getView(R.id.iv_dialog_icon);
        semicircleView = holder.getView(R.id.iv_semicircle);
        // The icon and the semicircle are shown or hidden together, and the icon is applied as a
        // background, so it fills the view's bounds.
        if(iconResId != 0){
            semicircleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            Drawable drawable = getContext().getResources().getDrawable(iconResId);
            iconView.setBackgroundDrawable(drawable);
        } else {
            semicircleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }

        titleView = holder.getView(R.id.tv_msg_dialog_title);
        titleView.setTextColor(getResources().getColor(titleColor));

        content1View = holder.getView(R.id.tv_msg_dialog_content1);
        content2View = holder.getView(R.id.tv_msg_dialog_content2);

        if(title == null){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setTextSize(titleTextSize);
        }

        // A missing first content line uses INVISIBLE, which keeps its space in the layout, while
        // the title and the second line use GONE and give their space up.
        if(content1 == null){
            content1View.setVisibility(View.INVISIBLE);
        } else {
            // When the first line is the only text, it is recolored with resColorFont; otherwise
            // it keeps the layout's color.
            if((title == null) && (content2 == null)){
                content1View.setTextColor(getColor2(R.color.resColorFont));
            }
            content1View.setText(content1);
            content1View.setTextSize(content1TextSize);
        }

        if(content2 == null){
            content2View.setVisibility(View.GONE);
        } else {
            content2View.setText(content2);
            content2View.setTextSize(content2TextSize);
        }

        Button positiveButton = holder.getView(R.id.btn_msg_dialog_positiveButton);
        Button negativeButton = holder.getView(R.id.btn_msg_dialog_negativeButton);

        // A click listener is attached only when both the text and the listener are set; a button
        // with text but a null listener gets no handler here.
        if(positiveText != null){
            positiveButton.setText(positiveText);
            if(positiveListener != null) {
                holder.setOnClickListener(R.id.btn_msg_dialog_positiveButton, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        positiveListener.onClick(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            // With one button hidden, the remaining button takes the base background. For example,
            // setPositiveButton(null, l) hides the positive button and restyles the negative one.
            // If both texts are null, both buttons are hidden.
            positiveButton.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
        }

        if(negativeText != null){
            negativeButton.setText(negativeText);
            if(negativeListener != null){
                holder.setOnClickListener(R.id.btn_msg_dialog_negativeButton, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        negativeListener.onClick(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
        }

    }

    public CommonMsgDialogFragment setContent1TextSize(float textSize){
        this.content1TextSize = textSize;
        return this;
    }

    public CommonMsgDialogFragment setContent2TextSize(float textSize){
        this.content2TextSize = textSize;
        return this;
    }

    public CommonMsgDialogFragment setDialogBg(int dialogBgColor){
        this.dialogBgColor = dialogBgColor;
        return this;
    }

    public CommonMsgDialogFragment setDialogIcon(int iconResId){
        this.iconResId = iconResId;
        return this;
    }

    public CommonMsgDialogFragment setNegativeButton(String text, DialogFragmentOnClickListener listener){
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CommonMsgDialogFragment setPositiveButton(String text, DialogFragmentOnClickListener listener){
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Any argument may be null to hide that view; an empty string keeps the view shown but blank.
     */
    public CommonMsgDialogFragment setText(String title, String content1, String content2){
        this.title = title;
        this.content1 = content1;
        this.content2 = content2;
        return this;
    }

    public CommonMsgDialogFragment setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public CommonMsgDialogFragment setTitleTextSize(float textSize){
        this.titleTextSize = textSize;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.custom_dialog_msg_layout;
    }

}
