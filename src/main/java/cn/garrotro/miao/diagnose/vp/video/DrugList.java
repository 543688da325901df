/*
 * Shows one fixed text screen: initData fills the text view found in initView from a string
 * resource, so it depends on initView having run first.
 */
package cn.garrotro.miao.diagnose.vp.video;

import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;

public class DrugList extends MiaoActivity {
    private TextView drugListView;

    @Override
    public void initData() {
        drugListView.setText(getResources().getString(R.string.drag_list));
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("药品报销目录");
        drugListView = findViewById(R.id.tv_drag_list);
    }

    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_drag_list;
    }
}
