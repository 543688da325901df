/*
 * Shows one daily behaviour as an icon, a sweep on an ArcView and a text label. initView inflates
 * the layout and looks up the three child views once. updateBehavior then takes a type index 0–4
 * and a list of per-type second counts, and turns that type's count into an arc angle over a
 * 24-hour day. It also swaps the icon and, when the list has an entry for that type, writes the
 * label as a type name followed by TimeFormatter's output and "/天".
 */
package net.velsaro.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.torvero.util.TimeFormatter;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ActivityScaleView extends LinearLayout {

	public static final String TAG = "HeaderView";

	private TextView behaviourText;
	private ImageView picFlag;
	private ArcView arcView;
	private Context context;
	public ActivityScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_scale_view, this);
		// The layout must contain these ids with these view types. A missing id leaves the field
		// null, and the arcView call below then throws.
		behaviourText = (TextView) findViewById(R.id.behaviour_describle);
		picFlag = (ImageView)findViewById(R.id.pic_flag);
		arcView = (ArcView)findViewById(R.id.arc_view);
		arcView.setRange(10, 300);
	}
     /**
      * 更新不同的行为
      * @param type 0 轻量活动  1 适量运动  2 睡眠  3 静坐&站立不动  4 闲置&充电
      * @param timeList   行为时长（秒）集合
      */
	public void updateBehavior(int type,ArrayList<String> timeList){
		// A type with no entry in timeList (the gallery shows its five slots before the day's
		// times arrive) counts as 0 s and leaves the text as it is. The entry must be a whole
		// number of seconds, or parseInt throws.
		String second=timeList.size()>type?timeList.get(type):"0";
		// Converts a fraction of a day to degrees with integer division: 21600 s (6 h) gives
		// 360*21600/86400 = 90, and anything under 240 s gives 0. Counts above 86400 give more
		// than 360 degrees.
		int angle=360* Integer.parseInt(second)/(60*60*24);
		
		switch (type) {
		case 0:
			picFlag.setBackground(context.getResources().getDrawable(R.drawable.pic_lightweight));
			arcView.setPos(angle);
			if(timeList.size()>type){
				setBehaviorText("轻量活动"+TimeFormatter.format(second)+"/天");
			}
			break;
		case 1:
			picFlag.setBackground(context.getResources().getDrawable(R.drawable.pic_fitting_exercise));
			arcView.setPos(angle);
			if(timeList.size()>type){
				setBehaviorText("适量运动"+TimeFormatter.format(second)+"/天");
			}
			
			break;
		case 2:
			picFlag.setBackground(context.getResources().getDrawable(R.drawable.pic_night));
			arcView.setPos(angle);
			if(timeList.size()>type){
				setBehaviorText("睡眠"+TimeFormatter.format(second)+"/天");
			}
			
			break;
		case 3:
			picFlag.setBackground(context.getResources().getDrawable(R.drawable.pic_sitting));
			arcView.setPos(angle);
			if(timeList.size()>type){
				setBehaviorText("静坐&站立不动"+TimeFormatter.format(second)+"/天");
			}
			
			break;
		case 4:
			picFlag.setBackground(context.getResources().getDrawable(R.drawable.pic_charge));
			arcView.setPos(angle);
			Log.i("test", "timeList.size()==="+timeList.size());
			Log.i("index", "timeList.size()==="+type);
			if(timeList.size()>type){
				setBehaviorText("闲置&充电"+TimeFormatter.format(second)+"/天");
			}
			break;
		// A type outside 0–4 changes nothing on screen, though its count was already parsed above.
		default:
			break;
		}
	
		
	}
	
	public void setBehaviorText(String text) {
		behaviourText.setText(text);

	}
}
