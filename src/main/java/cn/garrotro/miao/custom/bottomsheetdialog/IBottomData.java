/*
 * Lets a grid dialog item supply its own label text and icon resource.
 */
package cn.garrotro.miao.custom.bottomsheetdialog;

public interface IBottomData {

    String getPickerViewText();
    int getIcRes();
}
