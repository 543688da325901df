/*
 * Two-tab header inflated from h5_tab_view. Tapping a tab highlights it through setState, tells an
 * optional listener which tab was chosen (0 or 1), and then reports the click to Sensors
 * analytics. Calling setState directly changes the highlight without notifying the listener.
 */
package cn.garrotro.miao.lib.webview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MallTabView extends RelativeLayout{
    /**
     * state is the tab index: 0 for the first tab, 1 for the second, as in setState.
     */
    public static interface OnTabChangeClickListener{
        public void onTabChange(View v,int state);
    }
    private View rootView;
    private TextView tab1Text;
    private TextView tab2Text;
    private View line1View;
    private View line2View;

    private OnTabChangeClickListener tabChangeListener;
    public MallTabView(Context context) {
        super(context);
        initViews(context);
    }

    public MallTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setOnTabChangeClickListener(OnTabChangeClickListener listener){
        this.tabChangeListener=listener;
    }

    /**
     * The selected tab gets the shop_select colour and a visible underline, and the other tab gets
     * black text with its underline gone; any value other than 0 or 1 changes nothing.
     */
    public void setState(int state){
        if(state==0 ){
            tab1Text.setTextColor(getResources().getColor(R.color.shop_select));
            line1View.setVisibility(View.VISIBLE);
            tab2Text.setTextColor(getResources().getColor(R.color.black));
            line2View.setVisibility(View.GONE);
        }else if(state==1){
            tab1Text.setTextColor(getResources().getColor(R.color.black));
            line1View.setVisibility(View.GONE);
            tab2Text.setTextColor(getResources().getColor(R.color.shop_select));
            line2View.setVisibility(View.VISIBLE);
        }

    }

    private void initViews(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as parent attaches the layout directly, so rootView is this
        // view itself.
        rootView = inflater.inflate(R.layout.h5_tab_view,this);
        tab1Text = rootView.findViewById(R.id.tv1);
        tab2Text = rootView.findViewById(R.id.tv2);
        line1View = rootView.findViewById(cn.garrotro.miao.lib.R.id.line1);
        line2View = rootView.findViewById(R.id.line2);


        tab1Text.setOnClickListener(new OnClickListener(){

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The highlight is set first, then the listener is notified; it runs even when the
                // tab was already selected.
                setState(0);
                if(tabChangeListener!=null) tabChangeListener.onTabChange(view, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tab2Text.setOnClickListener(new OnClickListener(){

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                setState(1);
                if(tabChangeListener!=null) tabChangeListener.onTabChange(view, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
