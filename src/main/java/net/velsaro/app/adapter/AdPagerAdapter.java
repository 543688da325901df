/*
 * Builds one view per ad from a JSON array up front and then serves those same views to the
 * ViewPager by position. Each view shows the ad's title and a larger variant of its picture, and
 * carries its JSONObject as a tag. Each view also carries an AdClickListener that holds this
 * adapter. reportBannerClick sends a per-position event to both the Umeng and Baidu analytics
 * services, labelled with the user id or a guest label.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	Context context;
	private List<View> views;
	private JSONArray adsJson;
	private ImageLoader2 imageLoader;
	private AppContext appContext;

	/**
	 * Left at the last index parsed, or -1 when the array is empty or its text fails to parse.
	 */
	int currentIndex = -1;

	public AdPagerAdapter(Context ctx, String json) {
		this.context = ctx;
		// The cast requires the application object to be an AppContext; any other type throws
		// ClassCastException.
		appContext = (AppContext) this.context.getApplicationContext();
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				ctx.getResources(), R.drawable.no_net_bg));

		views = new ArrayList<View>();
		try {
			// If the text is not a JSON array, the catch below leaves views empty, so getCount
			// returns 0.
			adsJson = new JSONArray(json);

			new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			for (int i = 0; i < adsJson.length(); i++) {
				currentIndex = i;
				JSONObject adInfo = adsJson.optJSONObject(i);
				View viewItem = LayoutInflater.from(context).inflate(
						R.layout.ad_item, null);
				ImageView ibImg = (ImageView) viewItem
						.findViewById(R.id.ad_iv_content);
				String imgUrl = adInfo.optString("c_pic_file");
				if (!StringUtils.isEmpty(imgUrl)
						&& imgUrl.startsWith("http://")) {
					// Asks for the larger image, for example "a_100.jpg" becomes "a_550.jpg".
					String picUrlTemp = imgUrl.replace("_100.", "_550.");
					imageLoader.display(picUrlTemp, ibImg);
				}

				((TextView) viewItem.findViewById(R.id.ad_tv_title))
						.setText(adInfo.optString("title"));

				viewItem.setClickable(true);
				// The tag keeps the ad's JSON with the view, so code given only the view can read
				// the ad's fields.
				viewItem.setTag(adInfo);
				viewItem.setOnClickListener(new AdClickListener(this));
				views.add(viewItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is reused for a position, so it must have been removed by
		// destroyItem before it is added again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** The place of the ad's view among the ads, -1 when it is none of them. */
	int indexOf(View view) {
		return views.indexOf(view);
	}

	public void reportBannerClick(int pos) {
		// Positions outside 0 to 4 keep this default, so position 7 is reported as banner1.
		String key = "miaoquan_hottopic_banner1";
		switch (pos) {
		case 0:
			key = "miaoquan_hottopic_banner1";
			break;
		case 1:
			key = "miaoquan_hottopic_banner2";
			break;
		case 2:
			key = "miaoquan_hottopic_banner3";
			break;
		case 3:
			key = "miaoquan_hottopic_banner4";
			break;
		case 4:
			key = "miaoquan_hottopic_banner5";
			break;
		}

		// Logged-in users are reported by user id; everyone else gets the fixed label "游客".
		// StatService also gets a count of 1.
		if (appContext != null && appContext.isLoggedIn()) {
			MobclickAgent.onEvent(context, key, String.valueOf(appContext.getLoginUser()
					.getUserId()));
			StatService.onEvent(context, key, String.valueOf(appContext.getLoginUser().getUserId()),
					1);
		} else {
			MobclickAgent.onEvent(context, key, "游客");
			StatService.onEvent(context, key, "游客", 1);
		}
	}

}
