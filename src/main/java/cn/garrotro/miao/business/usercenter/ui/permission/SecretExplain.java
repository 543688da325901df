/*
 * Shows the privacy-policy guide: a text with two tappable policy links, and agree and disagree
 * buttons. Agreeing saves SECRET_GUIDE as true in the aes_secret_value preferences, runs
 * CommonInit2.init with that same file and starts a server-time request. It then opens the app or
 * the login route, depending on whether a user is logged in, and closes this screen. Disagreeing
 * only opens SecretDialog in an XPopup; every click is then reported to
 * SensorsDataAutoTrackHelper.
 */
package cn.garrotro.miao.business.usercenter.ui.permission;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.business.usercenter.ui.permission.dialog.SecretDialog;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.CommonInit2;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.route.StartAppMiddleWare;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.utils.TimeZoneUtils;

import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *  隐私政策引导页：首次启动时由启动页打开
 *  同意后记下 secret_guide，完成 BaseApplication 在同意后才做的初始化，取服务器时间（同启动页），再按登录状态跳转
 */
public class SecretExplain extends MiaoActivity implements View.OnClickListener {

    public static final String SECRET_GUIDE = "secret_guide";

    @Override
    public int getContentViewName() {
        return R.layout.activity_secret_explain;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        TextView contentView = findViewById(R.id.tv_secret_content);
        // append keeps the text the layout already gives this view and adds the policy sentence
        // after it.
        contentView.append(makePolicyText());
        // The ClickableSpans only receive taps when the view has LinkMovementMethod.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_secret_agree).setOnClickListener(this);
        findViewById(R.id.btn_secret_disagree).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_secret_agree) {
            // One file serves the flag, the init and the server time below, so all of them read
            // and write the same preferences.
            SharedPreferencesUtil prefs = SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value");
            prefs.save(SECRET_GUIDE, true);
            CommonInit2.init(getApplication(), prefs);
            // the server's time, which the signs of the app's requests carry (the start fetches it once the guide is accepted)
            AppNetModel.getInstance().getServiceTime(new ProgressSuscriber<CommonTimeBean>() {
                @Override
                public void onNext(CommonTimeBean timeBean) {
                    super.onNext(timeBean);
                    // The offset between the server's clock and the local clock for the server's
                    // time zone: if the server reports 1,000,500 and the local reading is
                    // 1,000,000, 500 is stored.
                    prefs.save("service_time", timeBean.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(timeBean.getCurrent_timeZone()));
                    prefs.save("service_time_zone", timeBean.getCurrent_timeZone());
                }
            });
            // The jump and finish() do not wait for the time request, so onNext may save the
            // offset after this activity has gone.
            if (UserManager.getInstance(this).isLogin()) {
                StartAppMiddleWare.jumpInApp(this, true);
            } else {
                ModuleJumpUtil_New.toJump(this, "mjk://login");
            }
            finish();
        } else if (v.getId() == R.id.btn_secret_disagree) {
            // 不同意时提示，确认不同意则退出应用
            new XPopup.Builder(this).asCustom(new SecretDialog(this)).show();
        }
        // Runs after either branch, for any view that uses this listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 《用户服务协议》《隐私政策条款》两处可点，打开对应的网页
     */
    private SpannableString makePolicyText() {
        // The links cover 《用户服务协议》 at offsets 3 to 11 and 《隐私政策条款》 at 12 to 20, book marks
        // included and 和 at 11 left out; any change to the sentence means moving these offsets.
        SpannableString string = new SpannableString("请阅读《用户服务协议》和《隐私政策条款》");
        setLink(string, 3, 11, H5Urls.getTERMS_SERVICE_URL());
        setLink(string, 12, 20, H5Urls.getPRIVACY_POLICY_URL());
        return string;
    }

    private void setLink(SpannableString string, int start, int end, final String url) {
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                ModuleJumpUtil_New.toJump(SecretExplain.this, "AllH5V", intent, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so this span sets neither the link colour nor an underline;
                // the colour comes from the ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#877ffe")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
