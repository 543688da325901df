package net.velsaro.app.adapter;

import android.content.Intent;
import android.view.View;

import net.torvero.app.ui.EventWebView;

import org.json.JSONObject;

/**
 * A tap on an ad of the circles' pager: it counts the banner's click and opens the ad's page
 * (its "url") in the web screen, titled with the ad's title.
 */
public class AdClickListener implements View.OnClickListener {

    private final AdPagerAdapter adapter;

    public AdClickListener(AdPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        JSONObject ad = (JSONObject) view.getTag();
        adapter.reportBannerClick(adapter.indexOf(view));
        String url = ad.optString("url");
        if (url.length() > 0) {
            Intent intent = new Intent(view.getContext(), EventWebView.class);
            intent.putExtra("http", url);
            intent.putExtra("title", ad.optString("title"));
            view.getContext().startActivity(intent);
        }
    }
}
