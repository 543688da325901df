/*
 * Lets the user pick which of ten modules show on the home screen, each with a checkbox and a row
 * layout; moduleChecked starts with the first eight selected. saveModules writes the selection to
 * the IndexPageCoutom preferences on destroy and when Back is accepted. Back with fewer than four
 * modules checked only shows a hint; otherwise it saves, opens MainHost and finishes.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 设置首页,定制个性化的首页
 */
@SuppressLint("UseValueOf")
public class IndexPage extends Activity {

	// 点击完成的button条
	private TextView finishText;

	// 模块选项是否被勾选
	boolean moduleChecked[] = { true, true, true, true, true, true, true, true,
			false, false };

	// 保存是否被勾选的控件
	CheckBox[] moduleCheckBoxes = new CheckBox[10];

	// checkbox的id
	private int[] checkBoxIds = { R.id.checkbox1, R.id.checkbox2,
			R.id.checkbox3, R.id.checkbox4, R.id.checkbox5, R.id.checkbox6,
			R.id.checkbox7, R.id.checkbox8, R.id.checkbox9, R.id.checkbox10 };

	// 模块布局的id
	private int[] layoutIds = { R.id.mainll1, R.id.mainll2, R.id.mainll3,
			R.id.mainll4, R.id.mainll5, R.id.mainll6, R.id.mainll7,
			R.id.mainll8, R.id.mainll9, R.id.mainll10 };

	// 模块布局
	RelativeLayout[] moduleLayouts = new RelativeLayout[10];

	// CheckBox的监听器
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckChangeListener(this);

	// 用来点击跳转到其他页面的监听器
	private View.OnClickListener clickListener = new ModuleClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		initModules();
	}

	// 操作模块的方法
	@SuppressLint("ResourceAsColor")
	private void initModules() {
		for (int i = 0; i < 10; i++) {
			moduleCheckBoxes[i] = (CheckBox) findViewById(checkBoxIds[i]); // 初始化10个checkbox
			moduleCheckBoxes[i].setOnCheckedChangeListener(checkChangeListener); // 为checkbox添加监听器
			moduleLayouts[i] = (RelativeLayout) findViewById(layoutIds[i]); // 初始化10个布局

			// 如果i大于等于2则添加点击后的事件
			if (i >= 2) {
				moduleLayouts[i].setOnClickListener(clickListener);
			}
		}
		// The highlight follows each checkbox's checked state as inflated, not moduleChecked.
		for (int i = 0; i < moduleLayouts.length; i++) {
			if (moduleCheckBoxes[i].isChecked()) {
				moduleLayouts[i].setBackgroundColor(getResources().getColor(
						R.color.indexpage));
			}
		}
		finishText = (TextView) findViewById(R.id.btnfinish);
		finishText.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		saveModules();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Counts moduleChecked, not the views; Back is consumed in both branches, so a refused
			// Back leaves the activity open.
			if (countChecked() < 4) {
				Toast.makeText(this, "请勾选4-8个模块,定制个性化首页.", 3000).show();
			} else {
				saveModules();
				Intent intent = new Intent();
				intent.setClass(this, MainHost.class);
				startActivity(intent);
				finish();
			}
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	// 保存模块,持久化操作
	final void saveModules() {
		// Checked and unchecked modules are numbered separately from 0, keeping their order. With
		// the default selection, code_0 to code_7 hold the first eight names, x_code_0 and
		// x_code_1 the last two, size is 8 and x_size 2.
		int index = 0;
		int failedIndex = 0;
		String[] code = { "我的健康", "亲情关爱", "健康评估", "血糖", "血压", "运动与睡眠", "瘦身",
				"实用工具", "春雨医生", "爱情公寓" };
		// Image numbers by position; positions 4 and 5 store 6 and 5.
		int[] img = { 1, 2, 3, 4, 6, 5, 7, 8, 9, 10 };
		SharedPreferences pre = getSharedPreferences("IndexPageCoutom",
				MODE_PRIVATE);
		SharedPreferences.Editor edt = pre.edit();
		for (int i = 0; i < 10; i++) {
			if (moduleChecked[i]) {
				edt.putString("code_" + index, code[i]);
				edt.putString("img_" + index, img[i] + "");
				index++;
			} else {
				edt.putString("x_code_" + failedIndex, code[i]);
				edt.putString("x_img_" + failedIndex, img[i] + "");
				failedIndex++;
			}
		}
		edt.putInt("size", index);
		edt.putInt("x_size", failedIndex);
		// commit writes synchronously; an accepted Back saves here and again from onDestroy.
		edt.commit();
	}

	final int countChecked() {
		int count = 0;
		for (int i = 0; i < 10; i++) {
			if (moduleChecked[i])
				++count;
		}
		return count;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
