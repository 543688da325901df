/*
 * Lets the user view and extend a tag list taken from a JSON record passed as the intent extra
 * "ster". onCreate parses that record and fills a TagAdapter from its "fs_tag" array, which a
 * GridView shows; grid item clicks go to a TagClickListener. The add button appends the trimmed
 * input to the adapter. The submit button starts a SubmitLabelRunnable on a new thread while a
 * progress bar takes the place of the submit view.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 妙圈 > 标签
 */
public class SterLabel extends BaseActivity {

    private EditText labelInput;
    private GridView tagGrid;
    TagAdapter tagAdapter;
    AppContext appContext;
    JSONObject sterInfo;
    TextView submitView;
    ProgressBar progressBar;
    /**
     * Created in the field initializer, so it already exists when onCreate runs and before any
     * submit thread is started.
     */
    Handler handler = new SterLabelHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        try {
            sterInfo = new JSONObject(getIntent().getStringExtra("ster"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.ster_label);
        submitView = (TextView) findViewById(R.id.ster_tv_submit);
        labelInput = (EditText) findViewById(R.id.ster_et_label);
        progressBar = (ProgressBar) findViewById(R.id.ster_progress);
        tagGrid = (GridView) findViewById(R.id.ster_gridview);
        // Each fs_tag entry is read through its "tag_name" field; the array must be present and
        // hold JSON objects, since the TagAdapter constructor reads it with no null checks.
        tagAdapter = new TagAdapter(this,sterInfo.optJSONArray("fs_tag"));
        tagGrid.setAdapter(tagAdapter);
        tagGrid.setOnItemClickListener(new TagClickListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()){
			case R.id.ster_ib_back:
				finish();
				break;
			case R.id.ster_tv_submit:
				new Thread(new SubmitLabelRunnable(this)).start();
				// Hiding the submit view as soon as the thread starts keeps a second tap from
				// starting another submission while the progress bar shows.
				submitView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				break;
			case R.id.ster_btn_add:
				String text = labelInput.getText().toString().trim();
				if(!StringUtils.isEmpty(text)){
					// addTag ignores text already in the list, but the grid is redrawn either way.
					tagAdapter.addTag(text);
					tagAdapter.notifyDataSetChanged();
				}
				break;
			default:break;
		}
    }
    
    public class TagAdapter extends BaseAdapter {
		ArrayList<String> tags;
		Context context;
		
		public TagAdapter(Context context,JSONArray jsonArray){
			this.context = context;
			this.tags = new ArrayList<String>();
			for(int i=0;i<jsonArray.length();i++){
				tags.add(jsonArray.optJSONObject(i).optString("tag_name"));
			}
		}
		
		/**
		 * Joins the non-empty tags with commas and cuts the trailing comma, e.g. ["a", "", "b"]
		 * builds "a,b," and returns "a,b"; with no non-empty tags the result is "".
		 */
		public String joinTags(){
			String result = "";
			for(String tag:tags){
				if(!StringUtils.isEmpty(tag)){
					result += tag+",";
				}
			}
			if(StringUtils.isEmpty(result)){
				return "";
			}
			return result.substring(0, result.length()-1);
		}
		
		public ArrayList<String> getTags(){
			return tags;
		}
		
		public String removeTag(int pos){
			return tags.remove(pos);
		}
		
		/**
		 * Duplicates are found with String.equals, so "Cat" and "cat" stay as two tags; returns
		 * true only when the tag was added.
		 */
		public boolean addTag(String tag){
			if(!tags.contains(tag)){
				return tags.add(tag);
			}
			return false;
		}
		
		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return getTag(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View itemView, ViewGroup parent) {
			// A new TextView is built for every position and itemView is not reused; the padding
			// values are in pixels.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 12, 0, 12);
			textView.setTextColor(getResources().getColor(R.color.base_black3));
			textView.setLayoutParams(lp);
			textView.setBackgroundResource(R.drawable.corner_gray_stroke_white_purple_bg_selector);
			textView.setText(getTag(pos));
			return textView;
		}
		
		public String getTag(int pos){
			return tags.get(pos);
		}
		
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
