/*
 * Backs the home task list with a shallow copy of the caller's list, replaced and re-rendered on
 * each updateAdapter call. getView reuses row views through a ViewHolder tag and fills each row
 * with the icon through the shared image loader, title, subtitle, "sequence/total" text and
 * finished tag, hiding the divider on the last row.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

public class IndexTaskListAdapter extends BaseAdapter {
	private List<TaskInfo> list;
	private Context cxt;
	public IndexTaskListAdapter(Context cxt,ArrayList<TaskInfo> list) {
		this.cxt = cxt;
		updateAdapter(list);
	}

	/**
	 * Copying means a later clear of the caller's list leaves the rows intact; a null list becomes
	 * an empty one.
	 */
	public void updateAdapter(ArrayList<TaskInfo> list){
		if(list!=null){
			this.list =(ArrayList<TaskInfo>) list.clone();
		}else{
			this.list = new ArrayList<TaskInfo>();
		}
	    notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return (list != null)?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ID is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated only when there is no recycled view; the holder caches its child
		// views in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.index_tasklist_item, null);
			vh = new ViewHolder();
			vh.head = (ImageView) convertView.findViewById(R.id.index_list_head);
			vh.title = (TextView) convertView.findViewById(R.id.index_list_title);
			vh.subtitle = (TextView) convertView.findViewById(R.id.index_list_subtitle);
			vh.num = (TextView) convertView.findViewById(R.id.index_list_num);
			vh.status = convertView.findViewById(R.id.index_finishtag);
			vh.line = convertView.findViewById(R.id.spac_line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Guards against positions that are outside the current copy.
		if (position >= 0 && position < list.size()) {
			TaskInfo task = list.get(position);
			GarrotroHealthActivity.mImageLoader.displayImage(task.getTaskIcon(), vh.head);
			vh.title.setText(task.getTitle());
			vh.subtitle.setText(task.getSubTitle());
			// E.g. sequence 2 of total 5 shows "2/5".
			vh.num.setText(task.getTaskSeq()+"/"+task.getTotal());
			// Only status 1 shows the finished tag.
			if(task.getTaskStatus() == 1){
				vh.status.setVisibility(View.VISIBLE);
			}else{
				vh.status.setVisibility(View.GONE);
			}
			
			// The last row hides its divider line.
			if(position == list.size()-1){
				vh.line.setVisibility(View.GONE);
			}else{
				vh.line.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView title;
		TextView subtitle;
		TextView num;
		View line;
		View status;
	}
}
