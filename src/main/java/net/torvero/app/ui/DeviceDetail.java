/*
 * Shows a device's product page from intent extras. It fills in the name and description, an image
 * fetched from a fixed host plus the "img" path, and HTML from "par" rendered in a WebView.
 * readIntent runs before initViews because initViews only copies values that have already been
 * read into the views.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;

/**
 *  设备名称、图像、简介、商品详情等
 */
public class DeviceDetail extends BaseActivity implements HeaderView.OnHeaderViewListener
{

	private String imagePath;
	/**
	 * 设备名称
	 */
	private TextView nameView;
	/**
	 * 设备图像
	 */
	private ImageView imageView;
	/**
	 * 设备描述
	 */
	private TextView descriptionView;
	/**
	 * 设备商品详细内容
	 */
	private WebView webView;
	/**
	 * 头部
	 */
	private HeaderView headerView;

	private String name, imageUrl,  description, content,  category;
	private ImageLoader2 imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_detail);
		readIntent(getIntent());
		initViews();
	}

	private void readIntent(Intent intent)
	{

		// The constant comes first, so a missing deviceType extra is not dereferenced and simply
		// takes the else branch with device_pic.
		if("EBan".equals(intent.getStringExtra("deviceType")))
		{
			imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
	                getResources(), R.drawable.eb_device_image));
		}else{
			
			imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
	                getResources(), R.drawable.device_pic));
		}
		name = intent.getStringExtra("name");
		imagePath=intent.getStringExtra("img");
		Log.i("mmm","---appFile---http://m3.test.healthapp.example"+imagePath);  
		// A missing "img" extra still gives a string that ends in "null", because string
		// concatenation prints null that way.
		imageUrl = "http://m.healthapp.example"+imagePath;
		description = intent.getStringExtra("js");
		content=intent.getStringExtra("par");
		
	}

	private void initViews()
	{   
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("商品介绍");
		headerView.setHeaderViewListener(this);
		nameView = (TextView) findViewById(R.id.name);
		imageView = (ImageView) findViewById(R.id.img);
		descriptionView = (TextView) findViewById(R.id.textView1);
		webView = (WebView) findViewById(R.id.web2);
		nameView.setText(name);
		descriptionView.setText(description);
		// The image loader was chosen in readIntent by device type, so the two device types start
		// from different bitmaps.
		imageLoader.loadImage(imageUrl, imageView);
		
		webView.getSettings().setDefaultTextEncodingName("UTF-8") ;
		// The content is treated as UTF-8 HTML. With a null base URL, relative links in it have
		// nothing to resolve against.
		webView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "UTF-8", null);  
	}
	 


	@Override
	public void onReturnClick()
	{
		finish();
	}

	@Override
	public void onMenuClick()
	{

	}
}
