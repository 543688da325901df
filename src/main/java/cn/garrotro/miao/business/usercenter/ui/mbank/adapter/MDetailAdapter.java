/*
 * Binds history rows for a BaseLvAdapter list. Each holder inflates its own row view, looks up the
 * title, score and time views, and fills them from a MDetailBean.DataEntity with the description,
 * the signed m_value and the creation time.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.adapter.BaseHolder;
import cn.garrotro.miao.business.usercenter.adapter.BaseLvAdapter;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.List;

public class MDetailAdapter extends BaseLvAdapter<MDetailBean.DataEntity> {

    private Context context;

    public MDetailAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public BaseHolder getHolder() {
        return new MyHolder();
    }

    public class MyHolder extends BaseHolder<MDetailBean.DataEntity> {

        private TextView titleView;
        private TextView scoreView;
        private TextView timeView;

        @Override
        protected void bindData() {
            if (data != null) {
                titleView.setText(data.getDescribe());
                // Negative values already carry their minus sign; zero and positive values get a
                // leading plus, so 0 shows as +0.
                if (data.getM_value() < 0) {
                    scoreView.setText(data.getM_value() + "");
                } else {
                    scoreView.setText("+" + data.getM_value() + "");
                }

                // The creation timestamp is shown as year-month-day hour:minute.
                String time = CommonTimeUtil.getFormatTimeFromTimestamp(data.getCreate_time(), "yyyy-MM-dd HH:mm");
                timeView.setText(time);
            }
        }

        @Override
        protected void initViews() {
            titleView = (TextView) get(R.id.tv_title);
            scoreView = (TextView) get(cn.garrotro.miao.R.id.tv_score);
            // The score text uses the shared number font.
            CommonUtils.settingCommonNumberFonts(MDetailAdapter.this.context, scoreView);
            timeView = (TextView) get(cn.garrotro.miao.mlib.R.id.tv_time);
        }

        @Override
        public View initRootView() {
            // Inflated without a parent and then scaled by AutoUtils.
            View view = View.inflate(MDetailAdapter.this.context, cn.garrotro.miao.R.layout.mycenter_m_detail_listitempx, null);
            AutoUtils.auto(view);
            return view;
        }
    }
}
