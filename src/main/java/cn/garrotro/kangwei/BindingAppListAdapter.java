/*
 * Feeds a list of AppInfo entries to a list view, showing each app's image, name and text and
 * whether its package is installed on the device. Install state is checked afresh each time a row
 * is drawn and stored back in the AppInfo.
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

public class BindingAppListAdapter extends BaseAdapter {
	private Context cxt;
	private List<AppInfo> list;
	
	public BindingAppListAdapter(Context cxt, List<AppInfo> list) {
		this.cxt = cxt;
		updateAdapter(list);
	}
	
	public void updateAdapter( List<AppInfo> list ) {
		this.list = list;
		if( list == null ) {
			ArrayList<AppInfo> list2 = new ArrayList<AppInfo>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows then.
		return list != null ? list.size() : 0;
	}

	@Override
	public AppInfo getItem( int position ) {
		return list != null ? list.get( position ) : null;
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		ViewHolder holder;
		
		// A recycled row keeps its ViewHolder in the view tag, so the child lookups run only when
		// a row is first inflated.
		if( convertView == null ){
			convertView = LayoutInflater.from( cxt ).inflate( R.layout.binding_app_item, null );
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById( R.id.index_list_head );
			holder.title = (TextView) convertView.findViewById( R.id.index_title );
			holder.subtitle = (TextView) convertView.findViewById( R.id.index_content );
			holder.index_binding_state = (TextView) convertView.findViewById( R.id.index_binding_state );
			holder.line = convertView.findViewById( R.id.spac_line_binding );
			convertView.setTag( holder );
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		AppInfo info = list.get( position );
		GarrotroHealthActivity.mImageLoader.displayImage( info.getImgURL(), holder.head );
		holder.title.setText( info.getName() );
		holder.subtitle.setText( info.getContent() );
		// Writes the installed state into the shared AppInfo, so callers reading the list see the
		// state from the last time that row was drawn.
		list.get(position).setState(Util.checkApkExist(cxt, info.getAppname()));
		if(list.get(position).isState()){
			holder.index_binding_state.setText(R.string.tv_app_bound);
			holder.index_binding_state.setTextColor(cxt.getResources().getColor(R.color.tv_black_9));
		}else{
			holder.index_binding_state.setText(R.string.tv_app_binding);
			holder.index_binding_state.setTextColor(cxt.getResources().getColor(R.color.tv_violet));
		}
		// Both branches set visibility because a recycled row may still carry GONE from when it
		// was the last row; with 3 items only position 2 hides its line.
		if( position == list.size() - 1 ){
			holder.line.setVisibility( View.GONE );
		}else{
			holder.line.setVisibility( View.VISIBLE );
		}
		return convertView;
	}

	class ViewHolder{
		TextView index_binding_state;
		ImageView head;
		TextView title, subtitle;
		View line;
	}
	
}
