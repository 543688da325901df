/*
 * Screen subclass whose hooks are all empty: the layout id is zero, and no data or views are set
 * up.
 */
package cn.garrotro.miao.ui;

import cn.garrotro.miao.custom.activity.MiaoActivity;

public class MiaoHAssessmentActivity extends MiaoActivity {
    @Override
    public int getContentViewName() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

}
