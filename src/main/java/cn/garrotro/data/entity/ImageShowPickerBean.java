/*
 * Base for picker items: subclasses supply a url and a resource id, and the get methods read them
 * back.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public abstract class ImageShowPickerBean implements Serializable {
    public abstract String setImageShowPickerUrl();

    public abstract int setImageShowPickerDelRes();

    /**
     * Each getter just calls its abstract counterpart, which is the real source of the value.
     */
    public int getImageShowPickerDelRes(){
        return setImageShowPickerDelRes();
    }

    public String getImageShowPickerUrl(){
        return setImageShowPickerUrl();
    }

}
