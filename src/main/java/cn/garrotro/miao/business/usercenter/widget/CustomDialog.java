/*
 * Presents a wheel picker over a list of strings. OK writes the current choice into the given text
 * view, and Cancel closes without changing it. onCreate sets the layout before initView so the
 * buttons and wheel can be found. The choice is kept in selectedItem, which is seeded from the
 * wheel and then updated by its listener.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.FeedbackWheelView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private FeedbackWheelView wheelView;
    private Button cancelButton;
    private Button okButton;
    private final List<String> items;
    private final TextView targetTextView;
    private String selectedItem;

    public CustomDialog(Context context, int themeResId, List<String> items, TextView targetTextView) {
        super(context, themeResId);
        this.items = items;
        this.targetTextView = targetTextView;
    }

    private void initView() {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        wheelView = (FeedbackWheelView) findViewById(R.id.feedback_wheelView2);
        // do the init
        if(items.size()>0){
            wheelView.setItems(items);
            wheelView.setOffset(1);
        }
        wheelView.setOnWheelViewListener(new FeedbackWheelView.OnWheelViewListener(){
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                selectedItem = item;
            }
        });
        // 默认选中项
        selectedItem = wheelView.getSeletedItem();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons close the dialog, but only OK copies selectedItem. The click is reported
        // for analytics either way.
        int viewId = v.getId();
        if(viewId == R.id.btn_ok){
            targetTextView.setText(selectedItem);
            dismiss();
        }else if(viewId == R.id.btn_cancel){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mycenter_dialog_layout);
        initView();

    }
    public void setSelcet(String text){

    }
}
