/*
 * Shows the details of one food. onCreate takes fdid from the Intent and builds the views, then
 * loadData creates the handler and starts a SlimmingFoodDetailThread. fetchDetail requests the
 * food by fdid, copies the JSON values into the activity's string fields and posts message 1 to
 * the handler. showDetail writes those same fields into the header and text views and asks the
 * image loader for the picture. The fields are the only link between the two, so showDetail shows
 * the text null for any field not yet filled.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @msgName 瘦身食材库
 * 
 */

public class SlimmingFoodDetail extends BaseActivity implements OnClickListener,OnHeaderViewListener{
	private TextView titleText;
	private TextView nutritionText;
	private TextView heatText;
	private TextView calorieText;
	private TextView ratingText;
	private TextView categoryText;
	private TextView effectText;
	private TextView carbsText;//碳水
	private TextView fatText; // 脂肪
	private TextView proteinText;
	private TextView fiberText;// 纤维
	private ImageView picView;
	String foodId ;
	private ImageLoader2 imageLoader;
    private Handler handler;
    String title;//食材名 
    String nutrition;//营养价值
    String picUrl;//图片地址
    String calorie;//营养素
    String heatValue;//热量
    String rating;//评级
    String categoryName;//分类名
    String effect;
    String carbsValue;//碳水化合物
    String fatValue; //脂肪
    String proteinValue;//蛋白质
    String fiberValue; //纤维
    int fdid;//食材的id
    private HeaderView headerView;
    private AppContext appContext;
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slimming_food_detail);
		appContext=(AppContext) getApplication();
		Intent intent=getIntent();
		foodId = intent.getStringExtra("foodid1");
		// parseInt throws NumberFormatException when the extra is missing or not a whole number,
		// which ends onCreate before initViews runs.
		fdid=Integer.parseInt(intent.getStringExtra("fdid"));
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(),R.drawable.ofm_photo_icon));
		initViews();
		loadData();
	}

	
	public void initViews(){
    	titleText = (TextView)findViewById(R.id.tv_slimmingfooddetail_title2);
    	nutritionText = (TextView)findViewById(R.id.tv_slimmingfooddetail_yingyang);
    	calorieText = (TextView)findViewById(R.id.tv_slimmingfooddetail_yingyangsu);
    	heatText = (TextView)findViewById(R.id.tv_slimmingfooddetail_reliang);
    	ratingText = (TextView)findViewById(R.id.tv_slimmingfooddetail_pingji);
    	categoryText = (TextView)findViewById(R.id.tv_slimmingfooddetail_classname);
    	effectText = (TextView)findViewById(R.id.tv_slimmingfooddetail_shiyongxiaoguo);
    	carbsText = (TextView)findViewById(R.id.tv_slimmingfooddetail_tanshui);
    	fatText = (TextView)findViewById(R.id.tv_slimmingfooddetail_zhifang);
    	proteinText = (TextView)findViewById(R.id.tv_slimmingfooddetail_danbaizhi);
    	fiberText = (TextView)findViewById(R.id.tv_slimmingfooddetail_xianwei);
    	picView=(ImageView)findViewById(R.id.iv_slimmingfooddetail_pic);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bt_fanhui:
			SlimmingFoodDetail.this.finish();
			break;
		}
	}
    
    public void loadData() {
        handler = new SlimmingFoodDetailHandler(this);
        this.startFetch(handler);
    }
    
    public void showDetail(){
    	// Concatenating with "" turns a null field into the text null instead of passing null to
    	// setText; the other lines get the same effect from their labels and unit suffixes.
    	headerView.setTitleText(""+title);
    	titleText.setText(""+title);	
    	imageLoader.loadImage(picUrl, picView);
    	heatText.setText(""+heatValue);
		calorieText.setText(calorie+"克");
		nutritionText.setText("营养价值："+nutrition);
		ratingText.setText("评级："+rating);
		effectText.setText("功效："+effect);
		carbsText.setText(carbsValue+"(克)");
    	fatText.setText(fatValue+"(克)");
    	proteinText.setText(proteinValue+"(克)");
    	fiberText.setText(fiberValue+"(克)");
    	categoryText.setText("分类："+categoryName);
    }
    
    private void startFetch(final Handler handler) {
        new SlimmingFoodDetailThread(this, handler).start();
    }

    /**
     * Uses the handler field set by loadData, so loadData has to have run first.
     */
    protected boolean fetchDetail() {
        String resultStr = HttpUtils.get("http://m.app.example/action/json/food.jsp?action=getfoodDetailsByID&fdid="+fdid);
        try {
            // A null or empty reply skips parsing: no field changes and no message is sent.
            if (resultStr != null && resultStr.length() > 0){
            	JSONObject jsonObj = new JSONObject(resultStr);
                 // getString throws JSONException for a missing key. Fields assigned before it
                 // keep their new values, the rest keep their old ones, and message 1 is not sent.
                 // For example, without yy_zhifang the title through carbs are updated, but fat,
                 // protein, fiber and category are not.
                 title= jsonObj.getString("title");
            	 // The returned path is appended to the request's host with nothing in between, so
            	 // it has to carry its own leading separator.
            	 picUrl="http://m.app.example"+jsonObj.getString("small_pic");
	    		 nutrition=jsonObj.getString("yingyang");
	    		 calorie=jsonObj.getString("yingyangsu");
	    		 heatValue=jsonObj.getString("reliang");
	    		 rating=jsonObj.getString("pingji");
	    		 effect=jsonObj.getString("shiyongxiaoguo");
	    		 carbsValue=jsonObj.getString("yy_tanshui");
	    		 fatValue=jsonObj.getString("yy_zhifang");
	    		 proteinValue=jsonObj.getString("yy_danbaizhi");
	    		 fiberValue=jsonObj.getString("yy_xianwei");
	    		 categoryName=jsonObj.getString("classname");
                 // Sent only after all twelve fields are set, so whatever handles message 1 finds
                 // a complete set; success is reported only this way.
                 handler.sendEmptyMessage(1);           		
            }
        } catch (JSONException e) {
            e.printStackTrace();
            
        }
        return false;
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
		
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};


	@Override
	public void onMenuClick() {		
	}


	@Override
	public void onReturnClick() {
		this.finish();		
	}
	
}
