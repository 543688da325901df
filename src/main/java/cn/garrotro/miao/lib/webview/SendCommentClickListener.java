/*
 * Click handler that sends the bottom input's text to the page. With non-empty text it hides the
 * keyboard, calls the page's sendComment with the text quoted, clears the input, hides the tag
 * layout and moves focus to discussView's input. The click is tracked whether or not anything is
 * sent.
 */
package cn.garrotro.miao.lib.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

class SendCommentClickListener implements View.OnClickListener {

    final H5Activity host;

    SendCommentClickListener(H5Activity activity) {
        this.host = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A missing input or empty text skips the whole send step, and only the tracking call
        // below runs.
        if (host.bottomDiscussInput != null)
            if (host.bottomDiscussInput.getText() != null &&
                    !TextUtils.isEmpty(host.bottomDiscussInput.getText().toString())) {
                // The keyboard is dismissed before the text is handed to the page.
                InputMethodManager keyword = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyword.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword.hideSoftInputFromWindow(host.bottomDiscussInput.getWindowToken(), 0);
                // Pass the comment as a quoted JS string literal so quotes in it cannot break the call
                host.loadUrl(String.format("javascript:sendComment(%s)", JSONObject.quote(host.bottomDiscussInput.getText().toString())));
                // The text is read again for the call above, so clearing has to come after it.
                host.bottomDiscussInput.setText("");
                host.bottomTagLayout.setVisibility(View.GONE);
                // Focus is moved back so the user can type again straight away.
                host.discussView.getBottomDiscussInput().setFocusable(true);
                host.discussView.getBottomDiscussInput().setFocusableInTouchMode(true);
                host.discussView.getBottomDiscussInput().requestFocus();

            }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
