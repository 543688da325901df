/*
 * Shows a fixed grid of partner logos with their names, built from two parallel arrays that
 * PartnerAdapter reads by position. The title area is padded down by the status bar height. The
 * status bar theme and analytics tag are set before the base class's lifecycle methods run.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;

public class PartnerActivity extends MiaoActivity {
    /**
     * Must keep the same length and order as partnerIcons, because getCount uses this array's
     * length and getView reads both arrays at the same index.
     */
    private String[] partnerNames = new String[]{"百年人寿", "春雨医生", "美年大健康", "慈铭体检", "爱康国宾", "微医", "华为", "Fitbit", "Mio", "Withings", "华米信息", "爱国者", "拉卡拉", "乐心", "糖护科技"};
    private int[] partnerIcons = new int[]{R.drawable.mycenter_pic_bainian, R.drawable.mycenter_pic_chunyu, R.drawable.mycenter_pic_meinian, R.drawable.mycenter_pic_ciming
            , R.drawable.mycenter_pic_aikang, R.drawable.mycenter_pic_weiyi, R.drawable.mycenter_pic_huawei, R.drawable.mycenter_pic_fitbit, R.drawable.mycenter_pic_mio
            , R.drawable.mycenter_pic_withings, R.drawable.mycenter_pic_huami, R.drawable.mycenter_pic_aiguozhe, R.drawable.mycenter_pic_lakala, R.drawable.mycenter_pic_lexin
            , R.drawable.mycenter_pic_tanghukeji};
    @Override
    public int getContentViewName() {
        return R.layout.mycenter_partner_activity;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        final GridView gv = (GridView) findViewById(R.id.gv);
        gv.setAdapter(new PartnerAdapter());
    }

    @Override
    public void initView() {
        // Adds top padding equal to the status bar height so the title content sits below the
        // status bar.
        findViewById(R.id.partner_title_info).setPadding(0,getStatusHeight(context),0,0);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        statusBarTheme = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume for the same reason.
        statistisTag = "合作伙伴";
        super.onResume();
    }

    class PartnerAdapter extends BaseAdapter{
        private  LayoutInflater inflater;

        public PartnerAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return partnerNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from the arrays by position, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. With a null parent,
            // the row root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.mycenter_partner_item,null);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.partner_iv);
            // The title id comes from another module's R class.
            TextView textView = (TextView)convertView.findViewById(cn.garrotro.clean.data.R.id.tv_title);

            imageView.setBackgroundResource(partnerIcons[position]);
            textView.setText(partnerNames[position]);

            return convertView;
        }

    }

    /**
     * Public with a single View parameter, the form Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void toBack(View view){
        finish();
    }

}
