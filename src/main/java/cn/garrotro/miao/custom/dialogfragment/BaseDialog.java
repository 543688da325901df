/*
 * Abstract DialogFragment base: subclasses supply a layout id through intLayoutId() and fill the
 * inflated views in convertView(). The chained setters only store size, margin, dim, gravity,
 * cancel and animation settings. onStart() applies them to the dialog window, and
 * onSaveInstanceState()/onCreate() carry them, together with layoutId, across recreation. The host
 * activity must implement DialogFragmentBindListener, because onAttach() casts it and calls
 * onBind(this). Lifecycle callbacks are logged through CommonLog, and several are forwarded to the
 * Sensors Analytics auto-track helper.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDialog extends DialogFragment {
    /**
     * The log tag is the runtime subclass name, so each subclass logs under its own name.
     */
    String tag = getClass().getSimpleName();

    private static final String KEY_MARGIN = "margin";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_DIM_AMOUNT = "dim_amount";
    private static final String KEY_SHOW_BOTTOM = "show_bottom";
    private static final String KEY_OUT_CANCEL = "out_cancel";
    private static final String KEY_ANIM_STYLE = "anim_style";
    private static final String KEY_LAYOUT_ID = "layout_id";

    /**
     * 两边边距
     */
    private int margin;
    /**
     * 宽度
     */
    private int width;
    /**
     * 高度
     */
    private int height;
    /**
     * 背景阴影度
     */
    private float dimAmount = 0.5f;
    /**
     * 是否在底部显示
     */
    private boolean showBottom;
    /**
     * 点击空白是否可以取消
     */
    private boolean outCancel = true;
    /**
     *  Dialog 进出动画
     */
    private @StyleRes
    int animStyle;
    /**
     * 布局id
     */
    protected @LayoutRes
    int layoutId;


    /**
     * 将布局view交给子类填充数据
     */
    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    /**
     * 重新布局的实现
     */
    public abstract int intLayoutId();


    /**
     * Runs from onStart(), when the dialog's window exists. A width of 0 means full screen width
     * minus the converted margin on both sides: on a 1080 px screen with a margin that converts to
     * 45 px, the window is 990 px wide. A nonzero width is converted and used directly, and the
     * margin is then ignored. A height of 0 wraps content.
     */
    private void applyWindowParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = dimAmount;
            if (showBottom) {
                windowParams.gravity = Gravity.BOTTOM;
                // The default bottom animation is written back into animStyle, so it is also the
                // value onSaveInstanceState() stores.
                if (animStyle == 0) {
                    animStyle = R.style.DialogDefaultAnimation;
                }
            }
            if (width == 0) {
                windowParams.width = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), margin) * 2;
            } else {
                windowParams.width = DensityUtil.dip2px(getContext(), width);
            }
            if (height == 0) {
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                windowParams.height = DensityUtil.dip2px(getContext(), height);
            }
            // This is called even when animStyle is still 0, which happens for a dialog that is
            // neither at the bottom nor given a style.
            window.setWindowAnimations(animStyle);
            window.setAttributes(windowParams);
        }
        setCancelable(outCancel);
    }

    /**
     * Resolves a color resource id into a color value through the fragment's context, so it only
     * works while the fragment is attached.
     */
    protected int getColor2(int colorId){
        return getContext().getResources().getColor(colorId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        CommonLog.d(tag, "onAttach");
        // Throws ClassCastException if the host activity does not implement
        // DialogFragmentBindListener. onBind runs on each attach, including after recreation.
        bindListener = (DialogFragmentBindListener) activity;
        bindListener.onBind(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonLog.d(tag, "onCreate");
        setStyle(STYLE_NO_TITLE, R.style.ms_dialog);
        // Taken from the subclass first, then replaced by the saved value on recreation. For
        // CommonDialog, whose intLayoutId() returns this same field, the saved value is what
        // brings its layout back.
        layoutId = intLayoutId();
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(KEY_MARGIN);
            width = savedInstanceState.getInt(KEY_WIDTH);
            height = savedInstanceState.getInt(KEY_HEIGHT);
            dimAmount = savedInstanceState.getFloat(KEY_DIM_AMOUNT);
            showBottom = savedInstanceState.getBoolean(KEY_SHOW_BOTTOM);
            outCancel = savedInstanceState.getBoolean(KEY_OUT_CANCEL);
            animStyle = savedInstanceState.getInt(KEY_ANIM_STYLE);
            layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CommonLog.d(tag, "onCreateView");
        // Inflated without attaching to the container, then wrapped in a ViewHolder and handed to
        // the subclass before the view is returned.
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommonLog.d(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CommonLog.d(tag, "onDetach");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key matches a read in onCreate(). A value added here must also be read there, or it
        // will not survive recreation.
        outState.putInt(KEY_MARGIN, margin);
        outState.putInt(KEY_WIDTH, width);
        outState.putInt(KEY_HEIGHT, height);
        outState.putFloat(KEY_DIM_AMOUNT, dimAmount);
        outState.putBoolean(KEY_SHOW_BOTTOM, showBottom);
        outState.putBoolean(KEY_OUT_CANCEL, outCancel);
        outState.putInt(KEY_ANIM_STYLE, animStyle);
        outState.putInt(KEY_LAYOUT_ID, layoutId);
    }

    @Override
    public void onStart() {
        CommonLog.d(tag, "onStart");
        super.onStart();
        // Applied after super.onStart() on every start, so settings changed while the dialog is
        // stopped take effect on the next start.
        applyWindowParams();
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonLog.d(tag, "onStop");
    }

    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }


    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }


    public BaseDialog show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so separate shows get separate tags unless
        // they fall in the same millisecond.
        super.show(manager, System.currentTimeMillis() + "");
        return this;
    }

    /**
     * These overrides call super first and then report the event to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private DialogFragmentBindListener bindListener;

}
