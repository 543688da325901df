/*
 * Shows bonus information for the member whose currentId, nickName and privateId arrive as intent
 * extras. onCreate builds the views and starts a bonus query on a new thread. Every onResume shows
 * the loading dialog when online, or a network-error toast when offline, and starts a bank card
 * query the same way. Both tasks receive this activity, a query code and the network flag, and the
 * handler built with this activity is kept in a field. updateCardState switches between the
 * unbound and bound card layouts.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class GuanaibaoBonusAcitivity extends BaseActivity implements
		HeaderView.OnRightTextClickListener,
		HeaderView.OnHeaderViewListener {

	private HeaderView headerView;
	private LinearLayout unbindCardLayout;
	private RelativeLayout boundCardLayout;

	private Button bindCardButton;
	private Button bonusDetailButton;
	private TextView cardInfoView;
	TextView binderNameView;
	TextView bonusSumView;

	/**
	 * Query codes handed to the load tasks: ACTION_QUERY_BANK goes with the card query started in
	 * onResume, and ACTION_QUERY_BONUS goes with the bonus query started in onCreate.
	 */
	public static final int ACTION_QUERY_BANK = 0x0B;
	public static final int ACTION_QUERY_BONUS = 0x0C;

	private boolean flag = false;
	private String cardStatus;
    String privateId="";
	String bankTitle,totalBonus;

	String bankDesc="";
	String responseText="";
	String currentId;
	String nickName;
	AppContext appContext;
	ProgressDialog loadingDialog;
	/**
	 * Field initializers run at construction, so this handler exists before onCreate starts any
	 * task.
	 */
	Handler handler = new GuanaibaoBonusHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guanaibao_bonus_layout);
		
		Intent intent=this.getIntent();
		currentId=intent.getStringExtra("currentId");
		nickName=intent.getStringExtra("nickName");
		privateId=intent.getStringExtra("privateId");
		appContext = ((AppContext) getApplication());

		initView();
		// Runs after initView, so every view field is already set when the task starts.
		fetchBonusInfo(appContext.isNetworkConnected(), ACTION_QUERY_BONUS);
	}

	private void initView() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("关爱宝奖金");
		headerView.setHeaderViewListener(this);
		headerView.setHeaderRightTextListener(this);
		// The menu starts out visible; updateCardState(false) hides it again.
		headerView.showMenu();
		headerView.setMenuIcon(this, R.drawable.waring_black);
		 
		loadingDialog = DialogUtil.createLoadingDialog(this); 
		
		unbindCardLayout = (LinearLayout) findViewById(R.id.bindCard_not);
		boundCardLayout = (RelativeLayout) findViewById(R.id.bindCard_aready);

		bindCardButton = (Button) findViewById(R.id.bind_bankcard);
		bonusDetailButton = (Button) findViewById(R.id.bonus_detail);
		cardInfoView = (TextView) findViewById(R.id.card_info);
		 bonusSumView = (TextView) findViewById(R.id.bonus_sum);
		 binderNameView=(TextView)findViewById(R.id.binder_name);
		
		 // If the nickName extra is missing, Java string concatenation shows the word null in
		 // front of the suffix.
		 binderNameView.setText(nickName+"已经获得的奖金"); 
		
		
		bindCardButton.setOnClickListener(new BindBankcardClickListener(this));

		bonusDetailButton.setOnClickListener(new BonusDetailClickListener(this));

		cardInfoView.setOnClickListener(new CardInfoClickListener(this));

	}

	/**
	 * true hides the unbound layout, shows the bound one and shows the header menu, which opens
	 * BonusNoticeActivity. false does the reverse and hides the menu.
	 */
	public void updateCardState(boolean hasbind) {
		if (hasbind) {
			unbindCardLayout.setVisibility(View.GONE);
			boundCardLayout.setVisibility(View.VISIBLE);
			headerView.showMenu();
		} else {
			unbindCardLayout.setVisibility(View.VISIBLE);
			boundCardLayout.setVisibility(View.GONE);
			headerView.hideMenu();
		}
	}

	private void fetchCardInfo(final boolean isnetWorkConnected,
			final int urlAction) {
		new Thread(new CardInfoLoadTask(this, urlAction, isnetWorkConnected)).start();
	}

	private void fetchBonusInfo(final boolean isnetWorkConnected,
			final int urlAction) {
		new Thread(new BonusInfoLoadTask(this, urlAction, isnetWorkConnected)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		boolean netWorkConnected = appContext.isNetworkConnected();
		if (netWorkConnected) {
			loadingDialog.show();
		} else {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_LONG).show();

		}
		// The card query starts even when offline, with the false flag passed to the task. It runs
		// on every resume, so the card state is reloaded each time the screen comes back to the
		// foreground.
		fetchCardInfo(netWorkConnected, ACTION_QUERY_BANK);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onMenuClick() {
		Intent intent = new Intent(GuanaibaoBonusAcitivity.this,
				BonusNoticeActivity.class);
		startActivity(intent);
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onRightTextClick() {

	}

}
