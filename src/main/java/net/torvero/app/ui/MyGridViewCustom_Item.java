/*
 * A grid cell view that inflates its own layout and runs a three-state machine (content, editing,
 * empty) that decides what a click or long press on the inner layout does. A long press in the
 * content state moves to editing: a close button appears, the background changes and the whole
 * cell scales up. A plain click or a second long press returns to content. The close button
 * reports this cell's num and type to the delete callback. Each callback field starts as a
 * do-nothing implementation, so the handlers have something to call before any setter runs. Only
 * the XML constructor inflates the layout and wires these handlers.
 */
package net.torvero.app.ui;

import android.content.Context;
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

public class MyGridViewCustom_Item extends LinearLayout
{
	private RelativeLayout itemLayout;
	private ImageView imageView;
	private TextView textView;
	/**
	 * Handed to the content-state click callback; a content-state click with a null or empty code
	 * calls nothing.
	 */
	String code;
	/**
	 * Stays -1 until setNum is called; passed, together with type, to the delete callback.
	 */
	int num=-1;
	/**
	 * Picks the close button's drawable in highlight (1 gives one drawable, any other value the
	 * other) and is passed to the delete callback.
	 */
	int type=0;
	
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
	
	public MyGridViewCustom_Item(Context context)
	{
		super(context);
	}
	
	public MyGridViewCustom_Item(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String infService = Context.LAYOUT_INFLATER_SERVICE;  
	    LayoutInflater li;  
	    li = (LayoutInflater)getContext().getSystemService(infService);  
		// attachToRoot is true, so the layout's children become children of this LinearLayout,
		// which is why the findViewById calls on this below find them.
		li.inflate(R.layout.mygridviewcustom_item, this, true);  
	
		itemState=STATE_EMPTY;
		
		// Runs before the handlers are attached, so every listener field holds a no-op object; a
		// callback can only be null if a setter is later given null.
		this.initListeners();//初始化各个事件监听器
		
		this.itemLayout = (RelativeLayout)this.findViewById(R.id.MyGridViewItemLayout);
		
		(this.itemLayout).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Content state with a code reports the code. Editing first drops back to content
				// through unhighlight and then reports an empty-style click. Empty, or any unknown
				// state value, reports the empty-style click.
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
					// v is the inner itemLayout, not this cell, because the handler is attached to
					// itemLayout.
					longClickListener.onClick(v);
				} else if(itemState==STATE_EDITING) {
					unhighlight();
					itemState=STATE_CONTENT;
				}
				// Returning true consumes the long press in every state, including empty, so no
				// plain click follows it.
				return true;
			}
		});
		
		this.imageView = (ImageView)this.findViewById(R.id.item_JH);
	    this.textView = (TextView)this.findViewById(R.id.tvName);
	    this.closeButton = (ImageButton)this.findViewById(R.id.item_CH);
		
	    this.closeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Only reports; the cell's state and close button visibility are left for the
				// listener to change, for example through reset.
				afterDeleteListener.onClick(num,type);
			}
		});
	    
	}

	

	
	/**
	 * Scales the whole cell from 1.0 to 1.08 around its centre over 200 ms. fillAfter keeps it
	 * enlarged until another animation starts on this view.
	 */
	public void highlight() {
		itemState=STATE_EDITING;
		closeButton.setVisibility(View.VISIBLE);
		if(type==1)
			closeButton.setBackgroundResource(R.drawable.mygridviewitem_chahao);
		else
			closeButton.setBackgroundResource(R.drawable.mygridviewitem_add);
		
	    this.itemLayout.setBackgroundColor(0xffeaeaea);
		ScaleAnimation seta = new ScaleAnimation(
				1f, 1.08f, 
				1f, 1.08f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f  
				); 
		seta.setDuration(200);  
		seta.setFillAfter(true);  
		this.startAnimation(seta);
	}
	
	/**
	 * Scales from 1.05 back to 1 over 200 ms without fillAfter, so the view ends at its normal
	 * size. The close button is hidden only in onAnimationEnd, so it stays visible for the 200 ms.
	 * INVISIBLE keeps its space in the layout, whereas reset uses GONE.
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
		zhengchangListener=new net.torvero.app.ui.MyGridViewCustom_Item.OnClickWhenStateIsZHENGCHANGListener(){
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
			public void onClick(int num,int type)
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
	/** A click in the content state told as a click on this item (the grid reads its num and type). */
	public void setOnClickWhenStateIsZHENGCHANG(final OnClickListener listener) {
		this.zhengchangListener = new OnClickWhenStateIsZHENGCHANGListener() {
			@Override
			public void onClick(String code) {
				listener.onClick(MyGridViewCustom_Item.this);
			}
		};
	}
	/** The click sound of a touched view. */
	public void playClickSound() {
		// Played through View.playSoundEffect, so it sounds only if sound effects are enabled for
		// this view and in the system settings.
		playSoundEffect(android.view.SoundEffectConstants.CLICK);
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
		void onClick(int num,int type);
	}
	public static interface OnItemLongClickListener {
		void onClick(View v);
	}
	public static interface OnItemClickWhenBianJiListener {
		void onClick(View v,int arg);
	}
	

	
	/**
	 * Routes the background to the inner itemLayout, so later highlight, unhighlight and reset
	 * colours replace it. A background set while the base constructor reads the XML attributes,
	 * before itemLayout exists, stays on the cell itself.
	 */
	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		if (itemLayout == null) {
			super.setBackgroundDrawable(drawable);
			return;
		}
		itemLayout.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Changes only the name label's text colour.
	 */
	public void setColor01(int color) {
		this.textView.setTextColor(color);
	}
	
	/**
	 * Shows and fills the label, stores the code and enters the content state. The image,
	 * background and close button are left as they are.
	 */
	public void setContent(String text,String code) {
		this.textView.setVisibility(View.VISIBLE);
		this.textView.setText(text);
		this.code=code;
		this.itemState=STATE_CONTENT;
	}
	
	public int getItemWidth() {
		return itemLayout.getWidth();
	}
	
	public int getItemHeight() {
		return itemLayout.getHeight();
	}
	
	/**
	 * The int is a drawable resource id. Making the image visible undoes the GONE that reset sets.
	 */
	public void setImage(int code) {
		imageView.setImageResource(code);
		imageView.setVisibility(View.VISIBLE);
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
	 * Returns to the empty state: text, image and close button become GONE and the code is
	 * cleared. num, type and any scale left by highlight's fillAfter are not touched.
	 */
	public void reset() {
		this.itemLayout.setBackgroundColor(0xfff9f9f9);
		this.textView.setVisibility(View.GONE);
		this.textView.setText("");
		closeButton.setVisibility(View.GONE);
		this.imageView.setVisibility(View.GONE);
		this.code=null;
		this.itemState=STATE_EMPTY;
	}
	
	public int getItemState() {
		return this.itemState;
	}
	
	public void setItemState(int state) {
		// Only the field changes. Background, close button and scale stay as they were, so
		// highlight or unhighlight are the calls that keep the visuals in step.
		this.itemState=state;
	}
	
	public ImageButton getCH() {
		return this.closeButton;
	}
	
	public void setCH(ImageButton CH) {
		// Swaps the field only. The new button gets no delete click handler from this class, yet
		// highlight and unhighlight will show and hide it.
		this.closeButton=CH;
	}
	
	public void setType(int type) {
		this.type=type;
	}
	
	public int getType() {
		return this.type;
	}

	

}
