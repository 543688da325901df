/*
 * Feeds a StackCardsView from a list of card items. The view, dismiss direction and fast-dismiss
 * flag at each position all come from the item at that position. Items are appended in bulk and
 * removed by index.
 */
package cn.garrotro.miao.diet.mvp.IdentifyResult.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.garrotro.miao.custom.stackcard.StackCardsView;

/**
 * The food cards of a photo's recognition result, each built by its item.
 */
public class CardAdapter extends StackCardsView.Adapter {
    private final List<BaseCardItem> items = new ArrayList<>();

    public void appendItems(List<BaseCardItem> data) {
        // Passing a null list throws a NullPointerException from addAll.
        items.addAll(data);
    }

    public void remove(int position) {
        // An out-of-range position is ignored instead of throwing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item builds or reuses its own view from the convertView it is given.
        return items.get(position).getView(convertView, parent);
    }

    @Override
    public int getDismissDirection(int position) {
        return items.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return items.get(position).fastDismissAllowed;
    }
}
