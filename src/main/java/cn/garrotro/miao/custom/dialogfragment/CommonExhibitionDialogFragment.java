/*
 * Fixed-layout display dialog with an optional image, a title, two subtitles, two content texts, a
 * positive button and a close icon. The chained setters only store values. convertView() applies
 * them when BaseDialog inflates custom_exhibition_dialog_layout, so everything must be set before
 * the dialog is shown. The image and text parts are hidden when left unset, while the close icon
 * is always wired.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonExhibitionDialogFragment extends BaseDialog {
    private TextView titleView, content1View, subtitle1View, subtitle2View, content2View;
    private ImageView imageView;
    private String title, content1, content2, subtitle1, subtitle2;
    private DialogFragmentOnClickListener positiveListener, negativeListener;
    /**
     * A color resource id, resolved through getColor2() when the view is built; it defaults to
     * white.
     */
    private int dialogBg = R.color.white;
    private int imageRes;
    /**
     * Held in pixels, already converted from dp by setImage().
     */
    private int imageWidth;
    private int imageHeight;

    private Button positiveButton;

    private String positiveText;

    public static CommonExhibitionDialogFragment init() {
        CommonExhibitionDialogFragment dialog = new CommonExhibitionDialogFragment();
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // The background is built from dialogBg and replaces the background of the layout's root
        // panel.
        MyShap myShap = new MyShap(this.getContext(),getColor2(dialogBg),getColor2(dialogBg),15,0);
        View layout = holder.getView(R.id.ll_exhibition_dialog_bg);
        layout.setBackgroundDrawable(myShap.getDrawable());
        titleView = (TextView) holder.getView(R.id.tv_exhibition_dialog_title);
        subtitle1View = (TextView) holder.getView(R.id.tv_exhibition_dialog_subtitle1);
        subtitle2View = (TextView) holder.getView(R.id.tv_exhibition_dialog_subtitle2);
        content1View = (TextView) holder.getView(R.id.tv_exhibition_dialog_content1);
        content2View = (TextView) holder.getView(R.id.tv_exhibition_dialog_content2);
        positiveButton = (Button) holder.getView(R.id.iv_dialog_positiveButton);

        imageView = (ImageView) holder.getView(R.id.iv_exhibition_dialog);

        // A zero imageRes hides the image. Otherwise the image is set as the view's background and
        // sized to the pixel values stored by setImage().
        if (imageRes == 0){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setBackgroundResource(imageRes);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = imageWidth;
            imageView.setLayoutParams(layoutParams);
        }

        // A null title makes the view INVISIBLE, which keeps its space, while an empty string
        // shows a blank title.
        if (title == null) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(title);
        }
        // content1 and both subtitles are checked with isEmpty, so both null and "" remove the
        // view with GONE.
        if (TextUtils.isEmpty(content1)){
            content1View.setVisibility(View.GONE);
        }else {
            content1View.setText(content1);
        }

        if (TextUtils.isEmpty(subtitle1)){
            subtitle1View.setVisibility(View.GONE);
        }else {
            subtitle1View.setText(subtitle1);
        }
        if (TextUtils.isEmpty(subtitle2)){
            subtitle2View.setVisibility(View.GONE);
        }else {
            subtitle2View.setText(subtitle2);
        }

        // content2 is checked only for null, so an empty string keeps its view visible but blank.
        if (content2 == null) {
            content2View.setVisibility(View.GONE);
        } else {
            content2View.setText(content2);
        }

        // The button appears only when positiveText is non-null. Without a listener it shows but
        // does nothing on click, and this handler does not dismiss the dialog itself.
        if (positiveText != null){
            positiveButton.setText(positiveText);
            if (positiveListener != null) {
                holder.setOnClickListener(R.id.iv_dialog_positiveButton, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        positiveListener.onClick(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }else {
            positiveButton.setVisibility(View.GONE);
        }


        // The close icon calls negativeListener when one is set, otherwise it dismisses the
        // dialog.
        holder.setOnClickListener(R.id.iv_dialog_close, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int intLayoutId() {
        return R.layout.custom_exhibition_dialog_layout;
    }

    public CommonExhibitionDialogFragment setContent1(String content1) {
        this.content1 = content1;
        return this;
    }

    public CommonExhibitionDialogFragment setContent2(String content2) {
        this.content2 = content2;
        return this;
    }


    public CommonExhibitionDialogFragment setDialogBg(int dialogBg) {
        this.dialogBg = dialogBg;
        return this;
    }

    /**
     * The dp sizes are converted to pixels at call time through the fragment's context, not when
     * the view is built.
     */
    public CommonExhibitionDialogFragment setImage(int imageRes,int dpWidth,int dpHigh){
        this.imageRes = imageRes;
        this.imageWidth = DensityUtil.dip2px(getContext(),dpWidth);
        this.imageHeight = DensityUtil.dip2px(getContext(),dpHigh);
        return this;
    }

    /**
     * A listener set here replaces the close icon's default dismiss.
     */
    public CommonExhibitionDialogFragment setNegativeButton(DialogFragmentOnClickListener onClick) {
        this.negativeListener = onClick;
        return this;
    }


    /**
     * A null positiveText hides the button even when onClick is given.
     */
    public CommonExhibitionDialogFragment setPositiveButton(String positiveText, DialogFragmentOnClickListener onClick) {

        this.positiveText = positiveText;
        this.positiveListener = onClick;
        return this;
    }

    public CommonExhibitionDialogFragment setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
        return this;
    }

    public CommonExhibitionDialogFragment setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
        return this;
    }

    public CommonExhibitionDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

}
