package net.velsaro.app.adapter;

/**
 * What the bank list popup tells its screen: the index of the chosen bank.
 */
public class PopupItemAdapter {

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }
}
