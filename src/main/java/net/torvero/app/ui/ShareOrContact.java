package net.torvero.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import net.torvero.app.AppContext;

/**
 * The home menu's suggestion, contact and share items: a suggestion opens the feedback screen,
 * share the system's share sheet with the app's invitation, contact dials the service number
 * (setting "service_phone").
 */
public class ShareOrContact extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		if (in.getBooleanExtra("suggest", false)) {
			startActivity(new Intent(this, FeedBack.class));
		} else if (in.getBooleanExtra("share", false)) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, "健康生活，从妙more开始，多一点，妙无限，赶快加入吧！");
			startActivity(Intent.createChooser(share, in.getStringExtra("title")));
		} else if (in.getBooleanExtra("contact", false)) {
			String phone = ((AppContext) getApplication()).getProperty("service_phone");
			if (phone == null || phone.length() == 0) {
				Toast.makeText(this, "暂无联系方式", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		}
		finish();
	}
}
