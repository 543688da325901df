package net.velsaro.app.adapter;

/**
 * What a drop-down choice list tells its screen: the index of the chosen row.
 */
public class PopupListAdapter {

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
