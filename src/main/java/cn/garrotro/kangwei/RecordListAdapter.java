/*
 * Feeds a list view in which each row is one date key, showing the date and up to eight
 * blood-glucose readings laid out by the time slot of the day. Row order comes from sortHash, and
 * each key looks up its records in hash; both are swapped in through update. Each record is routed
 * to a cell by its code, colored by its status and tagged with its paramLogId. Tapping a cell
 * passes that id to the fragment's callback, while cleared cells carry the tag "-1" and are
 * ignored.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecordListAdapter extends BaseAdapter {
    
	/**
	 * hash maps a date key to that date's records; sortHash holds the same keys in display order
	 * and decides which rows exist.
	 */
	private HashMap<String, ArrayList<HealthRecord>> hash = new HashMap<String, ArrayList<HealthRecord>>();
	private ArrayList<String> sortHash = new ArrayList<String>();
	private LayoutInflater inflater;
	RecordListFragment.onItemClick itemClick;
	private Context cxt;

	public RecordListAdapter(Context context,RecordListFragment.onItemClick itemClick) {
		cxt = context;
		inflater = LayoutInflater.from(context);
		this.itemClick=itemClick;
	}
	
	/**
	 * Keeps the caller's list and map rather than building its own, then asks the view to rebind
	 * every visible row.
	 */
	public void update(ArrayList<String> sortHash,HashMap<String, ArrayList<HealthRecord>> hash) {
		this.sortHash = sortHash;
		this.hash = hash;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null key list shows no rows.
		return sortHash == null ? 0 : sortHash.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		// Rows are reused by the list view, so the cell views are looked up once and kept in a
		// ViewHolder stored as the row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.health_record_item_sugar, null);
			vholder = new ViewHolder();
			
			vholder.date = (TextView) convertView.findViewById(R.id.date);
			vholder.beforedawn = (TextView) convertView.findViewById(R.id.beforedawn);
			vholder.beforeBreakfast = (TextView) convertView.findViewById(R.id.beforeBreakfast);
			vholder.afterBreakfast = (TextView) convertView.findViewById(R.id.afterBreakfast);
			vholder.beforeLunch = (TextView) convertView.findViewById(R.id.beforeLunch);
			vholder.afterLunch = (TextView) convertView.findViewById(R.id.afterLunch);
			vholder.beforeDinner = (TextView) convertView.findViewById(R.id.beforeDinner);
			vholder.afterDinner = (TextView) convertView.findViewById(R.id.afterDinner);
			vholder.beforeSleep = (TextView) convertView.findViewById(R.id.beforeSleep);
			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		
		// A reused row still holds the previous row's texts and ids, so they are reset first;
		// slots with no record for this date then stay blank and ignore taps.
		vholder.clearText();
		vholder.date.setText(sortHash.get(position));
		ArrayList<HealthRecord> value=hash.get(sortHash.get(position));
		
		if(value!=null&&value.size()>0){
			// Codes that match no slot are skipped, and if two records share a code, the later one
			// overwrites the cell.
			for(int i=0;i<value.size();i++){
			    String code=value.get(i).getCode();
			    
			    if("beforedawn".equals(code)){
			    	setTextColorAndValue(vholder.beforedawn, value.get(i));
			    }else if("beforeBreakfast".equals(code)){
			    	setTextColorAndValue(vholder.beforeBreakfast, value.get(i));
			    }else if("afterBreakfast".equals(code)){
			    	setTextColorAndValue(vholder.afterBreakfast, value.get(i));
			    }else if("beforeLunch".equals(code)){
			    	setTextColorAndValue(vholder.beforeLunch, value.get(i));
			    }else if("afterLunch".equals(code)){
			    	setTextColorAndValue(vholder.afterLunch, value.get(i));
			    }else if("beforeDinner".equals(code)){
			    	setTextColorAndValue(vholder.beforeDinner, value.get(i));
			    }else if("afterDinner".equals(code)){
			    	setTextColorAndValue(vholder.afterDinner, value.get(i));
			    }else if("beforeSleep".equals(code)){
			    	setTextColorAndValue(vholder.beforeSleep, value.get(i));
			    }
			}
		}
		
		return convertView;
	}
	
	private void setTextColorAndValue(TextView t,HealthRecord record){
		
		 // Status 1 or 2 maps to progress_r, 3 to progress_g, and 4 or 5 to progress_y; any other
		 // status leaves the cell's current color unchanged.
		 if(record.getBloodGlucoseStatus()==1||record.getBloodGlucoseStatus()==2){
	    	   t.setTextColor(cxt.getResources().getColor(R.color.progress_r));
	       }else if(record.getBloodGlucoseStatus()==3){
	    	   t.setTextColor(cxt.getResources().getColor(R.color.progress_g));
	       }else if(record.getBloodGlucoseStatus()==4||record.getBloodGlucoseStatus()==5){
	    	   t.setTextColor(cxt.getResources().getColor(R.color.progress_y));
	       }
		 // The click listener reads this tag to know which record was tapped.
		 t.setTag(record.getParamLogId());
	     // The value string must parse as a double, or parseDouble throws NumberFormatException.
	     double value=Double.parseDouble(record.getValue());
	     
	     // The pattern "###.0" forces no integer digit, so zero would print as ".0"; zero is
	     // therefore written as "0.0". Other values round to one decimal, for example 5.56 becomes
	     // "5.6", while 0.5 still shows as ".5".
	     if(value!=0){
	     String text= new DecimalFormat("###.0").format(value);
	     t.setText(text);
	     }else{
	    	t.setText("0.0");
	     }
	}

	public class ViewHolder {
		
		TextView date,beforedawn,beforeBreakfast,afterBreakfast,
		beforeLunch,afterLunch,beforeDinner,afterDinner,beforeSleep;
		
		/**
		 * Besides blanking each cell, this sets the "-1" placeholder tag and attaches the shared
		 * click listener on every bind, so every cell, the date included, gets a listener.
		 */
		public void clearText(){
			date.setText("");
			beforedawn.setText("");
			beforeBreakfast.setText("");
			afterBreakfast.setText("");
			beforeLunch.setText("");
			afterLunch.setText("");
			beforeDinner.setText("");
			afterDinner.setText("");
			beforeSleep.setText("");
			date.setTag("-1");
			beforedawn.setTag("-1");
			beforeBreakfast.setTag("-1");
			afterBreakfast.setTag("-1");
			beforeLunch.setTag("-1");
			afterLunch.setTag("-1");
			beforeDinner.setTag("-1");
			afterDinner.setTag("-1");
			beforeSleep.setTag("-1");
			date.setOnClickListener(onClickListener);
			beforedawn.setOnClickListener(onClickListener);
			beforeBreakfast.setOnClickListener(onClickListener);
			afterBreakfast.setOnClickListener(onClickListener);
			beforeLunch.setOnClickListener(onClickListener);
			afterLunch.setOnClickListener(onClickListener);
			beforeDinner.setOnClickListener(onClickListener);
			afterDinner.setOnClickListener(onClickListener);
			beforeSleep.setOnClickListener(onClickListener);
		}
	}
	
	// tag "-1" marks an empty cell; otherwise the tag holds the record's paramLogId
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String paramid=v.getTag().toString();
			
			// A tag with a dash is treated as empty, which rejects the "-1" placeholder and also
			// any id that contains a dash; an empty id is ignored too.
			if(!TextUtils.isEmpty(paramid)&&paramid.indexOf("-")<0){
				itemClick.onItemClickBack(paramid);
			}
		}
	};
}
