package cn.garrotro.miao.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * The share panel that ShareUtils opens: WeChat friends, Moments, QQ, copy, cancel.
 * It reads what to share from the intent and hands it to UmShareUtils; the panel closes once a
 * choice is made.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private UmShareUtils umShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_share_activity);
        Intent intent = getIntent();
        // showType: 2 a picture file, 3 a picture resource, anything else a web page.
        umShareUtils = new UmShareUtils(ShareUtils.getSharedActivhty() != null ? ShareUtils.getSharedActivhty() : this,
                intent.getIntExtra("loginId", 0),
                intent.getStringExtra("shareUrl"),
                intent.getStringExtra("fromType"),
                intent.getStringExtra("shareTitle"),
                intent.getStringExtra("description"),
                intent.getStringExtra("wxId"),
                intent.getStringExtra("wxSecret"),
                intent.getStringExtra("tencentId"),
                intent.getStringExtra("tencentKey"),
                intent.getStringExtra("picPath"),
                intent.getStringExtra("fromType"),
                intent.getIntExtra("showType", 1));
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_copy).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        // Only the second row (QQ, copy) is optional.
        if (!intent.getBooleanExtra("secondRow", true)) {
            findViewById(R.id.share_second_row).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_wechat) {
            umShareUtils.shareToWX(1);
        } else if (id == R.id.share_moments) {
            umShareUtils.shareToWX(2);
        } else if (id == R.id.share_qq) {
            umShareUtils.shareToQQ();
        } else if (id == R.id.share_copy) {
            umShareUtils.copy();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }
}
