/*
 * Binds a list of abnormal ECG pieces to rows that show their start time and duration. setItems
 * swaps the whole list and refreshes. A click on a row reports that holder's current adapter
 * position to the listener.
 */
package com.cynenix.micms.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.micms.R;
import com.cynenix.micms.greendao.AbNormalECGPiece;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The ECG warning list: a row a piece, when it began and how long it lasts (128 samples a second); a tap tells the
 * listener the row.
 */
public class WarnListAdapter extends RecyclerView.Adapter<WarnListAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final ItemClickListener listener;
    private final Activity activity;
    private List<AbNormalECGPiece> items = new ArrayList<>();

    public WarnListAdapter(ItemClickListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void setItems(List<AbNormalECGPiece> items) {
        // The list is kept by reference, not copied; a null list shows no rows, as getItemCount
        // checks.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater; attachToRoot is false because the RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_warn_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AbNormalECGPiece piece = items.get(position);
        // mDate is read as epoch milliseconds and formatted with the CHINA locale.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(piece.getMDate())));
        // mLength counts samples at 128 per second: 640 samples gives 5.0 seconds, which the
        // string resource formats.
        holder.length.setText(holder.itemView.getContext().getString(R.string.ecg_warn_piece_seconds, piece.getMLength() / 128f));
        // The position is read at click time, so a row that moved since binding reports its
        // current index; it is NO_POSITION (-1) while a change is pending.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView length;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.warn_item_time);
            length = itemView.findViewById(R.id.warn_item_length);
        }
    }
}
