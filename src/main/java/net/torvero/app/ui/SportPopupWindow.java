package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The sport and sleep screens' "more" menu: enter data by hand, the devices, the history, the
 * ranking, share; a touched item closes the menu and goes to the screen's listener, which tells
 * the items by their ids (ITEM_*).
 */
class SportPopupWindow extends PopupWindow {

	static final int ITEM_MANUAL = 0x7f5f0001;
	static final int ITEM_DEVICE = 0x7f5f0002;
	static final int ITEM_HISTORY = 0x7f5f0003;
	static final int ITEM_RANKING = 0x7f5f0004;
	static final int ITEM_SHARE = 0x7f5f0005;

	SportPopupWindow(Activity activity, final View.OnClickListener listener) {
		super(activity);
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.parseColor("#ee333333"));
		int[] ids = {ITEM_MANUAL, ITEM_DEVICE, ITEM_HISTORY, ITEM_RANKING, ITEM_SHARE};
		String[] texts = {"手动录入", "上传设备", "历史数据", "排行榜", "微信分享"};
		float density = activity.getResources().getDisplayMetrics().density;
		for (int i = 0; i < ids.length; i++) {
			TextView item = new TextView(activity);
			item.setId(ids[i]);
			item.setText(texts[i]);
			item.setTextColor(Color.WHITE);
			item.setTextSize(16);
			int padding = (int) (12 * density);
			item.setPadding(padding, padding, padding, padding);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
			menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(menu);
		setWidth((int) (140 * density));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * What the menu's items open on a sport (sleep false) or sleep screen: data entry (request 1),
	 * the devices, the history (type 3 sport, 4 sleep), the ranking; the share needs WeChat.
	 */
	static void open(Activity activity, View item, boolean sleep, com.tencent.mm.sdk.openapi.IWXAPI wxApi) {
		int id = item.getId();
		if (id == ITEM_MANUAL) {
			activity.startActivityForResult(new android.content.Intent(activity, MovementManualRecord.class), 1);
		} else if (id == ITEM_DEVICE) {
			activity.startActivity(new android.content.Intent(activity, MovementUploadDevice.class));
		} else if (id == ITEM_HISTORY) {
			android.content.Intent intent = new android.content.Intent(activity, History_Main.class);
			intent.putExtra("type", sleep ? History_Main.TYPE_SLEEP : History_Main.TYPE_SPORT);
			intent.putExtra("healthdate", "");
			activity.startActivity(intent);
		} else if (id == ITEM_RANKING) {
			android.content.Intent intent = new android.content.Intent(activity, Ranking.class);
			intent.putExtra("type", sleep ? Ranking.TYPE_SLEEP : Ranking.TYPE_SPORTS);
			activity.startActivity(intent);
		} else if (id == ITEM_SHARE) {
			if (wxApi == null || !wxApi.isWXAppInstalled()) {
				android.widget.Toast.makeText(activity, "您的设备尚未安装微信应用！", android.widget.Toast.LENGTH_SHORT).show();
			} else {
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
			}
		}
	}
}
