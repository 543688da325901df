/*
 * Lets the user choose a bank: two buttons swap the list's adapter between AppConfig's primary and
 * secondary bank lists and record which was picked in connectedMode. Item clicks go to
 * BankItemClickListener. Back must be pressed twice within two seconds to leave, which returns
 * RESULT_CANCELED with the bankName and bankId extras.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.brilavia.util.AppConfig;

import cn.garrotro.miao.R;

public class MemChooseBankActivity extends Activity implements View.OnClickListener {

	private ListView bankListView;
	private Button connectedButton;
	private Button fallbackButton;
	BankListAdapter adapter;
	boolean connectedMode = true;
	String bankName = "";
	String bankId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fragment_frame);
		initViews();
	}

	private void initViews() {
		connectedButton = (Button) findViewById(R.id.connected);
		connectedButton.setOnClickListener(this);
		fallbackButton = (Button) findViewById(R.id.fallbackring);
		fallbackButton.setOnClickListener(this);
		bankListView = (ListView) findViewById(R.id.in_call_alarm);
		bankListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.connected:
			// connectedMode changes even when the matching bank list is null and the shown list
			// stays the same.
			showPrimaryBanks();
			connectedMode = true;
			break;
		case R.id.fallbackring:
			showSecondaryBanks();
			connectedMode = false;
			break;
		default:
			break;
		}
	}

	private void showPrimaryBanks() {
		// A null list leaves the previous adapter, if any, in place.
		if (AppConfig.primaryBanks != null) {
			adapter = new BankListAdapter(this, AppConfig.primaryBanks);
			bankListView.setAdapter(adapter);
		}
	}

	private void showSecondaryBanks() {
		if (AppConfig.secondaryBanks != null) {
			adapter = new BankListAdapter(this, AppConfig.secondaryBanks);
			bankListView.setAdapter(adapter);
		}

	}

	/**
	 * Field initializers run in the constructor, before onCreate, so this listener exists when
	 * initViews attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BankItemClickListener(
			this);

	private long lastBackPressTime = 0L;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press always shows the toast because lastBackPressTime starts at zero; a
			// press at t then at t+1500 ms finishes, while one at t+2500 ms shows the toast again
			// and restarts the window.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent i = new Intent(this, TestDemoActivity.class);
				i.putExtra("bankName", bankName);
				i.putExtra("bankId", bankId);
				setResult(RESULT_CANCELED, i);
				finish();
			}
			// Consuming the key keeps the default back handling from also finishing the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
