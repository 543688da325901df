/*
 * Callback through which a wheel reports a change of selection.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

public interface LoopListener {

    void onItemSelect(int item);       // item是滚轮选项的索引（下标）
}
