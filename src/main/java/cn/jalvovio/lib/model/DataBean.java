package cn.jalvovio.lib.model;

import android.os.Parcelable;

/**
 * 各类健康数据（运动、睡眠、血压、血糖、体重、体温、心率、血氧……）的共同类型
 */
public interface DataBean extends Parcelable {
}
