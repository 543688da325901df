/*
 * Draws a five-tab bottom bar skin, passes tab taps on to an MMTabBar and highlights whichever tab
 * it is told is current. Index i (0–4) pairs icons[i], titles[i] and the layout's tab i+1. Taps
 * are ignored until setTabBar has been called. setCurrentTab shrinks and greys the previous tab,
 * then enlarges and colours the new one.
 */
package cn.garrotro.miao.home.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.bottombar.MMTabBar;
import cn.garrotro.miao.R;

public class AppHomeNewSkin extends FrameLayout implements View.OnClickListener {
    /**
     * -1 means nothing is selected yet, so the first setCurrentTab only enlarges the new tab.
     */
    private int currentTab = -1;
    private ImageView[] icons;
    private TextView[] titles;
    /**
     * Scales from 1.0 to 1.5 about the horizontal centre and bottom edge, so the icon grows
     * upward; shrinkAnim reverses it.
     */
    private ScaleAnimation enlargeAnim;
    private ScaleAnimation shrinkAnim;
    private MMTabBar tabBar;

    public AppHomeNewSkin(Context context) {
        this(context, null);
    }

    public AppHomeNewSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_home_tab_new_skin, this);
        //设置动画
        enlargeAnim = new ScaleAnimation(1.0f, 1.5f, 1, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        // A 10 ms duration makes the change look instant, and fill-after keeps the scaled size
        // once the animation ends.
        enlargeAnim.setDuration(10);
        enlargeAnim.setFillAfter(true);
        shrinkAnim = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        shrinkAnim.setDuration(10);
        shrinkAnim.setFillAfter(true);
        // Five slots, matching the five icon, text and tab ids bound below.
        icons = new ImageView[5];
        titles = new TextView[5];
        bindViews();
    }

    /**
     * 初始化Views。
     */
    private void bindViews() {
        icons[0] = (ImageView) findViewById(R.id.home_new_skin_icon1);
        icons[1] = (ImageView) findViewById(R.id.home_new_skin_icon2);
        icons[2] = (ImageView) findViewById(R.id.home_new_skin_icon3);
        icons[3] = (ImageView) findViewById(R.id.home_new_skin_icon4);
        icons[4] = (ImageView) findViewById(R.id.home_new_skin_icon5);

        titles[0] = (TextView) findViewById(R.id.home_new_skin_txt1);
        titles[1] = (TextView) findViewById(R.id.home_new_skin_txt2);
        titles[2] = (TextView) findViewById(R.id.home_new_skin_txt3);
        titles[3] = (TextView) findViewById(R.id.home_new_skin_txt4);
        titles[4] = (TextView) findViewById(R.id.home_new_skin_txt5);

        findViewById(R.id.home_new_skin_tab1).setOnClickListener(this);
        findViewById(R.id.home_new_skin_tab2).setOnClickListener(this);
        findViewById(R.id.home_new_skin_tab3).setOnClickListener(this);
        findViewById(R.id.home_new_skin_tab4).setOnClickListener(this);
        findViewById(R.id.home_new_skin_tab5).setOnClickListener(this);
    }

    public void setTabBar(MMTabBar tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * 设置当前选择的tab。
     */
    public void setCurrentTab(int currentTab) {
        //当前已经选中的，不处理
        if(this.currentTab == currentTab){
            return;
        }

        // Valid indexes are 0–4. Example: moving from 2 to 4 shrinks icon 2 and sets title 2 to
        // the light colour, then enlarges icon 4 and gives title 4 the primary colour.
        if (this.currentTab != -1) {
            icons[this.currentTab].startAnimation(shrinkAnim);
            titles[this.currentTab].setTextColor(getResources().getColor(R.color.resColorFontLight));
        }
        this.currentTab = currentTab;
        icons[this.currentTab].startAnimation(enlargeAnim);
        titles[this.currentTab].setTextColor(getResources().getColor(R.color.resPrimaryColor));
    }

    private Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Before setTabBar, taps do nothing.
        if (tabBar == null) {
            return;
        } else if (viewId == R.id.home_new_skin_tab1) {
            // Tab views 1–5 map to indexes 0–4 on the tab bar; the highlight itself is only
            // changed through setCurrentTab.
            tabBar.setSelectTab(0);
        } else if (viewId == R.id.home_new_skin_tab2) {
            tabBar.setSelectTab(1);
        } else if (viewId == R.id.home_new_skin_tab3) {
            tabBar.setSelectTab(2);
        } else if(viewId == R.id.home_new_skin_tab4){
            tabBar.setSelectTab(3);
        }else if(viewId == R.id.home_new_skin_tab5){
            tabBar.setSelectTab(4);
        }
    }
}
