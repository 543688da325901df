/*
 * Hosts the main screen as a tab activity with two tabs, "index" showing Family and "center"
 * showing CareRemind. Four radio buttons in the layout switch tabs by tag when checked. onClick
 * finishes the activity for the back button and opens BindDevice for the more button. Lifecycle
 * callbacks forward pause and resume to StatService and stop to TestinAgent.
 */
package com.fentarel.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;

import net.torvero.app.AppContext;

public class MainHost extends TabActivity implements
        CompoundButton.OnCheckedChangeListener{
    private TabHost tabHost;
    private AppContext ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac=(AppContext)getApplication();
        setContentView(R.layout.main_host);
        // TabActivity finds its TabHost in the content view, so this must come after
        // setContentView.
        tabHost = getTabHost();

        ((RadioButton) findViewById(R.id.jiankang_guanli))
                .setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.guanai_tixing))
                .setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.banenjiahua))
                .setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.more))
                .setOnCheckedChangeListener(this);

        // Each tab runs an activity from its intent, and the tag is what onCheckedChanged passes
        // to setCurrentTabByTag.
        tabHost.addTab(tabHost.newTabSpec("index").setIndicator("index")
                .setContent(

                new Intent(this, Family.class)));

        tabHost.addTab(tabHost.newTabSpec("center").setIndicator("center")
                .setContent(new Intent(this, CareRemind.class)));

        // The app opens on the "index" tab.
        tabHost.setCurrentTab(0);
    }


    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.main_imgbtn_more:
                startActivity(new Intent(this, BindDevice.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previously selected button also calls this listener; only the newly
        // checked button switches tabs.
        if (isChecked) {

            switch (buttonView.getId()) {
                case R.id.jiankang_guanli:

                    tabHost.setCurrentTabByTag("index");
                    break;

                case R.id.guanai_tixing:
                    tabHost.setCurrentTabByTag("center");

                    break;
                case R.id.banenjiahua:

                    tabHost.setCurrentTabByTag("self");

                    break;
                case R.id.more:
                    tabHost.setCurrentTabByTag("more");
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each StatService call follows its matching super lifecycle call.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        com.testin.agent.TestinAgent.onStop(this);
    }

}
