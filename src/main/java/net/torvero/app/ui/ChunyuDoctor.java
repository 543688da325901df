/*
 * Hosts three fragment pages in a ViewPager with a matching radio-group tab bar, starting on the
 * page picked by the "indexpage" extra. onCreate clears the permanent menu key flag and builds the
 * views. Only then does it select a page, because initViews creates viewPager and tabGroup and
 * registers their change listeners. An optional "dataStr" extra is passed as arguments to the
 * first page's fragment, and the privilege link is made visible for logged-in users.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import net.velsaro.app.adapter.ChunyuDoctorFragmentAdapter;
import net.torvero.app.AppContext;

public class ChunyuDoctor extends FragmentActivity {
    public static final String TAG = "ChunyuDoctor";
    private ImageButton backButton;
    AppContext appContext;

    private TextView privilegeView;
    private ChunyuDoctorFragmentAdapter pagerAdapter;
    ViewPager viewPager;
    RadioGroup tabGroup;
    private int pageIndex;
    InputMethodManager inputMethodManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the analytics SDK's automatic activity duration tracking; onResume and onPause
        // still report to it.
        MobclickAgent.openActivityDurationTrack(false);
        appContext = (AppContext) this.getApplication();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.chunyudoctor);
        
        pageIndex = this.getIntent().getIntExtra("indexpage", 0);
        
        disableMenuKey();
        
        initViews();
        
        // Example: "indexpage" 2 selects page 1 and the expert tab, 3 selects page 2 and the
        // report tab, and 0, 1 or any other value falls through to page 0 and the consult tab.
        switch(pageIndex){
            case 2:
                viewPager.setCurrentItem(1, true);
                tabGroup.check(R.id.chunyu_rb_expert);
                break;
            case 3:
                viewPager.setCurrentItem(2, true);
                tabGroup.check(R.id.chunyu_rb_report);
                break;
            case 0:
            default:
                viewPager.setCurrentItem(0, true);
                tabGroup.check(R.id.chunyu_rb_consult);
        }       
    }
    
    private void disableMenuKey(){
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Sets the private static flag in ViewConfiguration to false through reflection, so
            // the system behaves as if there were no hardware menu key; any failure is only
            // printed and the screen carries on.
            Field sHasPermanentMenuKey = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            sHasPermanentMenuKey.setAccessible(true);
            sHasPermanentMenuKey.setBoolean(config, false);// 有menu键时屏蔽
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initViews() {

        backButton = (ImageButton) this.findViewById(R.id.bt_fanhui);
        privilegeView = (TextView) this.findViewById(R.id.tv_chunyu_tequan);
        // The codes 1 and 2 tell the shared ChunyuClickListener which of the two views was tapped.
        backButton.setOnClickListener(createClickListener(1));
        privilegeView.setOnClickListener(createClickListener(2));

        if (appContext.isLogin()) {
            privilegeView.setVisibility(View.VISIBLE);
        }
        tabGroup = (RadioGroup)this.findViewById(R.id.chunyu_radiogroup);
        
        pagerAdapter = new ChunyuDoctorFragmentAdapter(getSupportFragmentManager(), this, getIntent().getStringExtra("content"));

        viewPager = (ViewPager)this.findViewById(R.id.chunyupager);
        viewPager.setAdapter(pagerAdapter);
        
        String dataStr = this.getIntent().getStringExtra("dataStr");
        
        // An empty or absent "dataStr" leaves the first fragment without these arguments.
        if(dataStr != null && !dataStr.equals("")){
            viewPager.setCurrentItem(0);
            
            Fragment fragment = pagerAdapter.getItem(0);
            Bundle bundle = new Bundle();
            bundle.putString("dataStr", dataStr);
            fragment.setArguments(bundle);
        }
        // Registered before onCreate selects the starting page, so that selection also reaches
        // these listeners.
        tabGroup.setOnCheckedChangeListener(new ChunyuTabChangeListener(this));
        viewPager.setOnPageChangeListener(new ChunyuPageChangeListener(this));
    }

    private View.OnClickListener createClickListener(final int n) {
        return new ChunyuClickListener(this, n);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
