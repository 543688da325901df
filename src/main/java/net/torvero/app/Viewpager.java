/*
 * A guide-page activity with a ViewPager and a moving indicator image. When a page is selected,
 * the dot images are swapped and the indicator slides 20 px per page, from the previous page's
 * offset to the new one. startbutton opens MainHost and closes this activity.
 */
package net.torvero.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.garrotro.miao.R;

import net.torvero.app.ui.MainHost;

public class Viewpager extends Activity {

    /* 轮播图片 */
    private ViewPager viewPager; // android-support-v4中的滑动组件
    private ImageView nowIndicator; // 上面指示图片
    private ImageView dot0, dot1, dot2, dot3;
    /**
     * The last selected page, starting at 0; onPageSelected compares it with the new position to
     * pick the slide direction.
     */
    private int currentPage = 0;// 当前页序号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载图片资源
        setContentView(R.layout.viewpager);
        // 实例化图片资源
        initViews();

    }


    /**
     * 初始化各个控件
     */
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        nowIndicator = (ImageView) findViewById(R.id.page_now);

    }


    public class MyOnPageChangeListener
            implements ViewPager.OnPageChangeListener {

        /**
         * 当新的页面被选中时调用
         */
        @Override
        public void onPageSelected(int position) {
            // Each case moves the indicator from the old page's offset to the new one; for
            // example, going from page 1 to page 2 slides from 20 px to 40 px.
            Animation animation = null;
            switch (position) {
                case 0:
                    dot0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    dot1.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    if (currentPage == position + 1) {

                        // TranslateAnimation takes fromX, toX, fromY and toY as pixel offsets from
                        // the indicator's laid-out position.
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    } else if (currentPage == 2) {
                        // Covers a jump from page 2 straight back to page 0, sliding from 40 px to
                        // 0.
                        animation = new TranslateAnimation(20 * (2), 0, 0, 0);
                    }
                    break;
                case 1:
                    dot1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    dot0.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    dot2.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    if (currentPage == position - 1) {

                        // Coming from page 0 slides 0 to 20 px; coming back from page 2 slides 40
                        // to 20 px.
                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    } else if (currentPage == position + 1) {

                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                case 2:
                    dot2.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    dot1.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    dot3.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    if (currentPage == position - 1) {

                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    } else if (currentPage == position + 1) {

                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                case 3:
                    // Page 3 marks dot3 current and resets dots 1 and 2; dot0 is not touched.
                    dot3.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    dot1.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    dot2.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    if (currentPage == position - 1) {

                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    } else if (currentPage == position + 1) {

                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                default:
                    break;
            }
            // Updated only after the animation is chosen, because the branches above compare
            // against the old page.
            currentPage = position;
            // The animation does not move the view's layout, so fill-after keeps the indicator
            // drawn at its end offset.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            nowIndicator.startAnimation(animation);


        }

        /**
         * 当页面滚动状态改变时调用
         */
        @Override
        public void onPageScrollStateChanged(int state) {


        }

        /**
         * 该方法在滚动时调用
         * position为当前视图索引
         * positionOffset为页面偏移的百分比 取值范围[0,1)
         * positionOffsetPixels为位移像素
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

    }

    /**
     * The single View parameter matches the form a layout's android:onClick attribute calls;
     * finishing keeps this guide out of the back stack.
     */
    public void startbutton(View v) {

        Intent intent = new Intent();
        intent.setClass(Viewpager.this, MainHost.class);
        startActivity(intent);
        finish();
    }

}
