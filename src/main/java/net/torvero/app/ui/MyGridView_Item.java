/*
 * A grid cell view with a three-state machine (content, editing, empty) that routes clicks on its
 * inner layout to callbacks that depend on the state. A long press in content shows the close
 * button, tints the background and scales the cell up, and a click or second long press restores
 * it. The close button reports only num to the delete callback. reset puts back a fixed
 * placeholder icon and label, chosen through AppContext.isNewYear, rather than blanking the cell.
 * Callback fields start as do-nothing objects, and only the XML constructor inflates and wires the
 * views.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.torvero.app.AppContext;

public class MyGridView_Item extends LinearLayout
{
	private RelativeLayout itemLayout;
	private ImageView imageView;
	private TextView textView;
	String code;
	/**
	 * Stays -1 until setNum is called; it is the only value the delete callback receives.
	 */
	int num=-1;
	
	public final static int STATE_CONTENT = 1;
	public final static int STATE_EDITING = 2;
	public final static int STATE_EMPTY   = 3;
	int itemState;
	
	ImageButton closeButton;
	
	OnItemLongClickListener longClickListener;
	OnClickWhenStateIsZHENGCHANGListener zhengchangListener;
	OnClickWhenStateIsKONGBAIListener kongbaiListener;
	OnClickAfterDeleteListener afterDeleteListener;
	OnItemClickWhenBianJiListener bianjiClickListener;
	
	public MyGridView_Item(Context context)
	{
		super(context);
	}
	
	public MyGridView_Item(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String infService = Context.LAYOUT_INFLATER_SERVICE;  
	    LayoutInflater li;  
	    li = (LayoutInflater)getContext().getSystemService(infService);  
		// attachToRoot is true, so the inflated children belong to this view and the findViewById
		// calls below can reach them.
		li.inflate(R.layout.mygridview_item, this, true);  
	
		itemState=STATE_EMPTY;
		
		// Installed before any handler is attached, so each callback field holds a no-op object
		// unless a setter later passes null.
		this.initListeners();//初始化各个事件监听器
		
		this.itemLayout = (RelativeLayout)this.findViewById(R.id.MyGridViewItemLayout);
		
		(this.itemLayout).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Content with a non-empty code reports the code. Editing unhighlights back to
				// content and then fires the empty-style callback. Empty, or any other value,
				// fires the empty-style callback only.
				if(itemState==STATE_CONTENT) {
					if(!TextUtils.isEmpty(code)) {
						zhengchangListener.onClick(code);
					}
				} else if(itemState==STATE_EDITING) {
					unhighlight();
					kongbaiListener.onClick();
				}
				else{
					kongbaiListener.onClick();
				}
			}
		});
		
		(this.itemLayout).setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View v)
			{
				if(itemState==STATE_CONTENT) {
					itemState=STATE_EDITING;
					highlight();
					// v is itemLayout, the view the handler is attached to, not this cell.
					longClickListener.onClick(v);
				} else if(itemState==STATE_EDITING) {
					unhighlight();
					itemState=STATE_CONTENT;
				}
				// The long press is consumed in every state, so no plain click fires after it,
				// even when the cell is empty.
				return true;
			}
		});
		
		this.imageView = (ImageView)this.findViewById(R.id.item_JH);
	    this.textView = (TextView)this.findViewById(R.id.item_B);
	    this.closeButton = (ImageButton)this.findViewById(R.id.item_CH);
		
	    this.closeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				afterDeleteListener.onClick(num);
			}
		});
	    
	}

	

	
	public void highlight() {
		itemState=STATE_EDITING;
		closeButton.setVisibility(View.VISIBLE);
		
	    // The alpha byte 0xcc makes this tint partly transparent. The scale below goes from 1.0 to
	    // 1.05 and is held by fillAfter.
	    this.itemLayout.setBackgroundColor(0xcceaeaea);
		ScaleAnimation seta = new ScaleAnimation(
				1f, 1.05f, 
				1f, 1.05f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f  
				); 
		seta.setDuration(200);  
		seta.setFillAfter(true);  
		this.startAnimation(seta);
	}
	
	/**
	 * Shrinks from 1.05 to 1 over 200 ms. The close button stays visible until onAnimationEnd
	 * makes it INVISIBLE.
	 */
	public void unhighlight() {
		itemState=STATE_CONTENT;
		this.itemLayout.setBackgroundColor(0xfff9f9f9);
	    ScaleAnimation seta = new ScaleAnimation(
	    		1.05f, 1, 
				1.05f, 1, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f 
				); 
		seta.setDuration(200);  
		seta.setAnimationListener(new AnimationListener()
					{
						@Override
						public void onAnimationEnd(Animation arg0)
						{
						    closeButton.setVisibility(View.INVISIBLE);
						}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationStart(Animation animation) {}
					});
		
		this.startAnimation(seta);
	}
	
	
	//各个监听器的初始化、设置
	private void initListeners() {
		zhengchangListener=new net.torvero.app.ui.MyGridView_Item.OnClickWhenStateIsZHENGCHANGListener(){
			@Override
			public void onClick(String code)
			{
			}
		};
		kongbaiListener=new OnClickWhenStateIsKONGBAIListener(){
			@Override
			public void onClick()
			{
			}
		};
		afterDeleteListener=new OnClickAfterDeleteListener(){
			@Override
			public void onClick(int num)
			{
			}
		};
		longClickListener=new OnItemLongClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		};
		bianjiClickListener=new OnItemClickWhenBianJiListener(){
			@Override
			public void onClick(View v, int type)
			{
			}
		};
	}
	public void setOnItemClickWhenBianJiListener(OnItemClickWhenBianJiListener itemClickListener) {
		this.bianjiClickListener=itemClickListener;
	}
	public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
		this.longClickListener=itemLongClickListener;
	}
	public void setOnClickWhenStateIsZHENGCHANG(OnClickWhenStateIsZHENGCHANGListener listener) {
		this.zhengchangListener=listener;
	}
	public void setOnClickWhenStateIsKONGBAI(OnClickWhenStateIsKONGBAIListener listener) {
		this.kongbaiListener=listener;
	}
	public void setOnClickAfterDelete(OnClickAfterDeleteListener listener) {
		this.afterDeleteListener=listener;
	}
	
	
	//各个监听器的声明
	public static interface OnClickWhenStateIsZHENGCHANGListener{
		void onClick(String code);
	}
	public static interface OnClickWhenStateIsKONGBAIListener{
		void onClick();
	}
	public static interface OnClickAfterDeleteListener{
		void onClick(int num);
	}
	public static interface OnItemLongClickListener {
		void onClick(View v);
	}
	public static interface OnItemClickWhenBianJiListener {
		void onClick(View v,int arg);
	}
	
	
	

	
	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		// Routes the background to the inner layout, where highlight, unhighlight and reset also
		// paint.
		itemLayout.setBackgroundDrawable(drawable);
	}
	
	
	/**
	 * Goes through setTextBottom for the label. The image and close button are not changed.
	 */
	public void setContent(String text,String code) {
		this.setTextBottom(text);
		this.code=code;
		itemState=STATE_CONTENT;
	}
	
	public int getItemWidth() {
		return itemLayout.getWidth();
	}
	
	public int getItemHeight() {
		return itemLayout.getHeight();
	}
	
	public void setImage(int code) {
		// Only swaps the drawable. Visibility is not touched here, while reset makes the image
		// visible.
		imageView.setImageResource(code);
	}
	
	public void setImageBitmap(Bitmap bep) {
		imageView.setImageBitmap(bep);
	}
	
	public String getCode() {
		return this.code;
	}
	
	public void setCode(String code) {
		this.code=code;
	}
	
	public int getNum() {
		return this.num;
	}
	
	public void setNum(int num) {
		this.num=num;
	}
	
	/**
	 * Unlike a blanking reset, the label stays visible with a fixed text, and the icon resource
	 * depends on AppContext.isNewYear when reset runs. The close button becomes GONE and the code
	 * is cleared, so a click then takes the empty-state path.
	 */
	public void reset() {
		this.itemLayout.setBackgroundColor(0xfff9f9f9);
		closeButton.setVisibility(View.GONE);
		this.imageView.setImageResource(AppContext.isNewYear?R.drawable.new_year_hou:R.drawable.home_icon_more);
		this.textView.setText("更多");
		this.textView.setVisibility(View.VISIBLE);
		this.imageView.setVisibility(View.VISIBLE);
		this.code=null;
		itemState=STATE_EMPTY;
	}
	
	public int getItemState() {
		return this.itemState;
	}
	
	public void setItemState(int state) {
		// Writes the state without updating the background, the close button or the scale.
		this.itemState=state;
	}
	
	public ImageButton getCH() {
		return this.closeButton;
	}
	
	public void setCH(ImageButton CH) {
		// Replaces the field only. The delete click handler stays on the button found at
		// construction.
		this.closeButton=CH;
	}

	

	
	
	public void setTextBottom(String string)
	{
		this.textView.setText(string);
	}
}
