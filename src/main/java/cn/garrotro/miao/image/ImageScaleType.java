/*
 * Named Fresco scale types for the app's image views; several names share one value, for example
 * DEFAULT_SCALE_TYPE and ACTUAL_SCALE are both FIT_CENTER.
 */
package cn.garrotro.miao.image;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 图片控件常用的缩放方式
 */
public final class ImageScaleType {

    /** 默认：居中完整显示 */
    public static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.FIT_CENTER;
    /** 头像：铺满裁剪 */
    public static final ScalingUtils.ScaleType HEAD_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_CROP;
    /**
     * Same value as HEAD_SCALE_TYPE.
     */
    public static final ScalingUtils.ScaleType CENTER_CROP = ScalingUtils.ScaleType.CENTER_CROP;
    /** 原样按宽高比显示 */
    public static final ScalingUtils.ScaleType ACTUAL_SCALE = ScalingUtils.ScaleType.FIT_CENTER;

    private ImageScaleType() {
    }
}
