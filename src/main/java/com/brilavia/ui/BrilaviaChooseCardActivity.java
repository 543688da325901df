/*
 * Shows the banks from AppConfig's two bank lists on two tabs and returns the bank the user taps
 * to the calling activity. onCreate runs three steps in order: it builds the content view through
 * a layout class chosen by screen size, looks up the header and tab views by numeric id, then
 * attaches click listeners. The layout is given this activity as its selection listener, so a tap
 * arrives in onBankSelected. The back button, the back key and a bank tap all end in
 * finishWithResult, so every exit returns a result the same way. The "bankInfo" extra is present
 * in that result only when a bank was tapped.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.model.BankInfo;
import com.brilavia.ui.dvga.ChooseCardLayoutG;
import com.brilavia.ui.fwvga.ChooseCardLayoutD;
import com.brilavia.ui.hd.ChooseCardLayoutH;
import com.brilavia.ui.hvga.ChooseCardLayoutB;
import com.brilavia.ui.qhd.ChooseCardLayoutE;
import com.brilavia.ui.qvga.ChooseCardLayoutA;
import com.brilavia.ui.wsvga.ChooseCardLayoutF;
import com.brilavia.ui.wvga.ChooseCardLayoutC;
import com.brilavia.ui.wxga.ChooseCardLayoutI;
import com.brilavia.util.AppConfig;

/**
 * Implements every layout's OnBankSelectedListener, so whichever layout initLayout builds can
 * report its tap to the one onBankSelected method.
 */
public class BrilaviaChooseCardActivity extends BaseActivity implements View.OnClickListener,
		ChooseCardLayoutA.OnBankSelectedListener, ChooseCardLayoutB.OnBankSelectedListener,
		ChooseCardLayoutC.OnBankSelectedListener, ChooseCardLayoutD.OnBankSelectedListener,
		ChooseCardLayoutE.OnBankSelectedListener, ChooseCardLayoutF.OnBankSelectedListener,
		ChooseCardLayoutG.OnBankSelectedListener, ChooseCardLayoutH.OnBankSelectedListener,
		ChooseCardLayoutI.OnBankSelectedListener {
	private static final String TAG = ">>>>>QmoneyChooseCardActivity<<<<<";
	/**
	 * Tab indices used by selectTab and stored in currentTab.
	 */
	private static final int TAB_FIRST = 0;
	private static final int TAB_SECOND = 1;
	private TextView headerLeft, backButton, headerRight, firstTab, secondTab;
	private Drawable tabBackground;
	/**
	 * Starts as TAB_SECOND so that the selectTab(TAB_FIRST) call in initViews passes the
	 * currentTab != tab check. If it started as TAB_FIRST, that first call would do nothing and
	 * both tab contents would keep their layout defaults.
	 */
	private int currentTab = TAB_SECOND;
	/**
	 * Stays null until onBankSelected runs; finishWithResult attaches it to the result only when
	 * it is non-null.
	 */
	private BankInfo selectedBank;
	private LinearLayout firstTabContent, secondTabContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();
		initViews();
		initListeners();
	}

	private void initLayout() {
		// Paired with ActivityHelper.unregister in finishWithResult.
		ActivityHelper.register(this);
		if (AppConfig.screenWidth <= 240 && AppConfig.screenHeight <= 320) {
			ChooseCardLayoutA clA = new ChooseCardLayoutA();
			setContentView(clA.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
			ChooseCardLayoutB clB = new ChooseCardLayoutB();
			setContentView(clB.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800) {
			ChooseCardLayoutC clC = new ChooseCardLayoutC();
			setContentView(clC.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 854) {
			ChooseCardLayoutD clD = new ChooseCardLayoutD();
			setContentView(clD.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 540 && AppConfig.screenHeight <= 960) {
			ChooseCardLayoutE clE = new ChooseCardLayoutE();
			setContentView(clE.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));

		} else if (AppConfig.screenWidth <= 640 && AppConfig.screenHeight <= 960) {
			ChooseCardLayoutG clE = new ChooseCardLayoutG();
			setContentView(clE.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 600 && AppConfig.screenHeight <= 1024) {
			ChooseCardLayoutF clF = new ChooseCardLayoutF();
			setContentView(clF.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 720 && AppConfig.screenHeight <= 1280) {
			ChooseCardLayoutH clF = new ChooseCardLayoutH();
			setContentView(clF.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		} else if (AppConfig.screenWidth <= 800 && AppConfig.screenHeight <= 1280) {
			ChooseCardLayoutI clI = new ChooseCardLayoutI();
			setContentView(clI.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		}else {
			ChooseCardLayoutI clI = new ChooseCardLayoutI();
			setContentView(clI.createView(this, AppConfig.firstTabBanks, AppConfig.secondTabBanks, this));
		}

	}

	private void initViews() {
		// These ids are the same ones onClick switches on, so a change to an id must be made in
		// both places.
		backButton = (TextView) findViewById(150000);
		headerLeft = (TextView) findViewById(150001);
		headerRight = (TextView) findViewById(150002);
		headerLeft.setVisibility(View.GONE);
		headerRight.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		firstTab = (TextView) findViewById(130002);
		secondTab = (TextView) findViewById(130003);

		// This drawable marks the tab that is not selected; selectTab sets it on that tab and
		// clears the background of the selected one.
		tabBackground = ResourceLoader.loadDrawable(this, AppConfig.resourcePrefix + "a00000_tab_btn");
		firstTabContent = (LinearLayout) findViewById(130005);
		secondTabContent = (LinearLayout) findViewById(130006);
		selectTab(TAB_FIRST);

	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case 130002:
				selectTab(TAB_FIRST);
				break;
			case 130003:
				selectTab(TAB_SECOND);
				break;
			case 150000:
				finishWithResult();
				break;
			default:
				break;
		}
	}

	private void selectTab(int tab) {
		// Tapping the tab that is already current changes nothing.
		if (currentTab != tab) {
			switch (tab) {
				case TAB_FIRST:
					currentTab = TAB_FIRST;
					secondTab.setBackgroundDrawable(tabBackground);
					firstTab.setBackgroundDrawable(null);
					firstTabContent.setVisibility(LinearLayout.VISIBLE);
					secondTabContent.setVisibility(LinearLayout.GONE);
					break;
				case TAB_SECOND:
					currentTab = TAB_SECOND;
					firstTab.setBackgroundDrawable(tabBackground);
					secondTab.setBackgroundDrawable(null);
					firstTabContent.setVisibility(LinearLayout.GONE);
					secondTabContent.setVisibility(LinearLayout.VISIBLE);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same result path as the back button before the default key
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onTaskResult(Object taskResult, int taskType) {

	}

	@Override
	public void onBankSelected(LinearLayout layout, BankInfo bankInfo) {
		// Records the tapped bank and closes the screen at once, so one tap both chooses and
		// returns.
		selectedBank = bankInfo;
		finishWithResult();
	}

	/**
	 * 将结果返回到调用的Activity
	 */
	private void finishWithResult() {
		// Reuses the launching intent as the result data, so its existing extras go back to the
		// caller along with "bankInfo".
		Intent data = getIntent();
		if (selectedBank != null) {
			Bundle result = new Bundle();
			result.putSerializable("bankInfo", selectedBank);
			data.putExtras(result);
		}
		// Result code 0 is sent whether or not a bank was chosen, so the caller must check for the
		// "bankInfo" extra.
		setResult(0, data);
		ActivityHelper.unregister(this);
		System.gc();
		finish();
	}

}
