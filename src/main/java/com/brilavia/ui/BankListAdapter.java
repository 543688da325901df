// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilavia.model.BankInfo;

import java.util.List;

/** The demo's bank list: one row a bank, by name. */
public class BankListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BankInfo> banks;

    public BankListAdapter(Context context, List<BankInfo> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public BankInfo getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : SdkViews.text(context, View.NO_ID, "");
        row.setText(getItem(position).getBankName());
        return row;
    }
}
