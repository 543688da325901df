package cn.garrotro.miao.doctor.wigdet.imageshowpickerview;

import cn.garrotro.data.entity.ImageShowPickerBean;

import java.util.List;

/**
 * Taps on the picker: the add cell, a picture, a picture's delete mark. num is how many more
 * pictures may still be added.
 */
public interface ImageShowPickerListener {
    void addOnClickListener(int num);

    void picOnClickListener(List<ImageShowPickerBean> dataList, int position, int num);

    void delOnClickListener(int position, int num);
}
