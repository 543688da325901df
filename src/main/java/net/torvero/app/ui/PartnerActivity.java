/*
 * Shows a fixed grid of partner entries with a header whose back action closes the screen. Titles
 * and icons come from two parallel arrays indexed by grid position, and no item clicks are
 * handled.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;

public class PartnerActivity extends BaseActivity implements OnHeaderViewListener{
	private HeaderView headerView;
	private GridView gridView;
	private PartnerAdapter adapter;
	/**
	 * Must stay parallel to menuIcons: getCount uses this array's length, so a title without a
	 * matching icon makes getView throw ArrayIndexOutOfBoundsException.
	 */
	private String[] menuTitles = { "自测用药", "掌控糖尿病", "就医160", "康康血压",
			"血压管家", "Eban", "春雨医生", "东方脉搏" };
	private int[] menuIcons = { R.drawable.pic_ziceyongyao, R.drawable.pic_zhangkongtangniaobing,
			R.drawable.pic_jiuyi, R.drawable.pic_kangkangxueya,
			R.drawable.pic_xueyaguanjia,R.drawable.pic_eban,
			R.drawable.pic_chunyuyisheng, R.drawable.pic_dongfangmaibo};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_activity_layout);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
		headerView.setTitleText("合作伙伴");
		gridView = (GridView) findViewById(R.id.gv);
		adapter = new PartnerAdapter(this);
		gridView.setAdapter(adapter);
	}


	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}
	
	
	class PartnerAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		
		public PartnerAdapter(Context context){
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return menuTitles.length;
		}

		@Override
		public Object getItem(int pos) {
			// Returns no data object for any item; each entry's content comes only from the two
			// arrays by position.
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so rows are never
			// recycled.
			View v = inflater.inflate(R.layout.partner_item_layout, null);
			ImageView iv = (ImageView) v.findViewById(R.id.partner_iv);
			TextView textView = (TextView) v.findViewById(R.id.tv_title);
			iv.setBackgroundResource(menuIcons[pos]);
			textView.setText(menuTitles[pos]);
			return v;
		}
		
	}
}
