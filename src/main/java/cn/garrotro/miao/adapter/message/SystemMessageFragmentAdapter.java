/*
 * Supplies the pages of a three-tab message pager, each a newly created fragment with a fixed tab
 * title. getItem maps positions 0, 1 and 2 to the MessageOfMy, MessageOfSystem and
 * MessageOfCompany fragments, and getPageTitle returns the matching entry of pageTitles. The page
 * count starts at 3 and can be changed with setPageCount, but fragments and titles exist only for
 * positions 0 to 2.
 */
package cn.garrotro.miao.adapter.message;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.garrotro.miao.ui.message.MessageOfCompany;
import cn.garrotro.miao.ui.message.MessageOfMy;
import cn.garrotro.miao.ui.message.MessageOfSystem;
import cn.garrotro.miao.utils.LogUtil;

public class SystemMessageFragmentAdapter extends FragmentPagerAdapter {
    private int pageCount = 3;

    private String[] pageTitles = {"我的消息", "系统消息", "企业消息"};

    public SystemMessageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * The context argument is not stored; the pages are the same as with the one-argument
     * constructor.
     */
    public SystemMessageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 2.
        Fragment fragment = null;
        switch (position) {
            case 0:
                //我的消息
                fragment = MessageOfMy.newInstance();
                break;
            case 1:
                //系统消息
                fragment = MessageOfSystem.newInstance();
                break;
            case 2:
                //企业消息
                fragment = MessageOfCompany.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: every notifyDataSetChanged makes the pager drop its fragments and create
        // them again.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        LogUtil.log("devuser", "getCount");
        return pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        // The new count is seen the next time the pager calls getCount, for example after
        // notifyDataSetChanged.
        this.pageCount = pageCount;
    }
}
