/*
 * Builds a one-row search bar in code, an EditText beside a Button, and both the keyboard action
 * and the button run search(). A trimmed, non-empty key starts QuanziFromTypeActivity with the key
 * and with the kind and circle ids this screen was started with.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The circles' search: the typed words find circles (of the kind the extra "type" names, within
 * the circle "fs_id" when there is one), listed by QuanziFromTypeActivity.
 */
public class MiaoquanSearchActivity extends BaseActivity {

	private EditText keyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Twelve dp converted to pixels. At density 2.0 this is 24 px, and the cast truncates, so
		// density 1.33 gives 15 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.HORIZONTAL);
		page.setPadding(padding, padding, padding, padding);
		keyEdit = new EditText(this);
		keyEdit.setHint("搜索圈子");
		keyEdit.setSingleLine(true);
		keyEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Every editor action runs the search, not only IME_ACTION_SEARCH, and returning true
		// consumes it.
		keyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				search();
				return true;
			}
		});
		// Width 0 with weight 1 lets the field take all the width the button leaves.
		page.addView(keyEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button searchButton = new Button(this);
		searchButton.setText("搜索");
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		page.addView(searchButton);
		setContentView(page);
		setTitle("搜索");
	}

	private void search() {
		String key = keyEdit.getText().toString().trim();
		// Empty or whitespace-only input sets an error on the field and opens nothing.
		if (key.length() == 0) {
			keyEdit.setError("请输入关键字");
			return;
		}
		Intent intent = new Intent(this, QuanziFromTypeActivity.class);
		// type and fs_id come from this screen's own intent, defaulting to -1 and 0 when absent.
		intent.putExtra("type", getIntent().getIntExtra("type", -1));
		intent.putExtra("fs_id", getIntent().getIntExtra("fs_id", 0));
		intent.putExtra("title", "搜索结果");
		intent.putExtra("search_key", key);
		startActivity(intent);
	}
}
