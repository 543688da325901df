/*
 * Shows a terms page in a WebView. initData creates the handler, and fetchClause shows a loading
 * dialog and starts ClauseFetchThread. loadClauseContent downloads the JSON, stores its "content"
 * HTML and sends message 1 to the handler, and showContent renders the stored HTML.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import cn.garrotro.miao.R;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class  Clause extends BaseActivity implements HeaderView.OnHeaderViewListener{
	LoadingDialog loadingDialog;
	AppContext appContext;
	private WebView contentView;
	private String content;
	private HeaderView headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clause);
		appContext = (AppContext)getApplication();
		contentView = (WebView)findViewById(R.id.tv_clause_content);
		
		headerView=(HeaderView) this
				.findViewById(R.id.headview);
		headerView.setTitleText("妙健康服务条款");
		headerView.setHeaderViewListener(this);
		 
		initData();
	}
	
	private Handler handler;
	private void initData() {
		// The handler must exist before the fetch thread starts, because loadClauseContent sends
		// to it.
		handler = new ClauseHandler(this);
		fetchClause(handler);
	}
	
	public void showContent(){
		// With a null base URL, relative links in the HTML resolve against about:blank.
		contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8",null);
	}
	
	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}
	
	private void fetchClause(Handler handler) {
		loadingDialog=new LoadingDialog(Clause.this);
    	loadingDialog.show();
		Thread thread = new ClauseFetchThread(this, handler);
		thread.start();
	}
	
	protected boolean loadClauseContent() {
		String response = HttpUtils.httpGet("http://m.service.example/action/json/sysapp.jsp?action=getAPPMiao&type=appuserpact");
        // A null or empty response stops here without touching content or the handler.
        if (response == null || response.length() <= 0) {
        	return false;
        }
		try {
			JSONObject json = new JSONObject(response);
			// content is written before the message is sent, so it is already set when the handler
			// receives message 1.
			this.content = json.getString("content");
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // A successful load is reported through the handler message, not through this return
        // value.
        return false;
	}
}
