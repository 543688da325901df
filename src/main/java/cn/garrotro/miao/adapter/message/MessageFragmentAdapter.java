/*
 * Pager adapter with exactly one page, titled 消息中心, whose fragment is chosen by the type passed to
 * the constructor; getItem and getPageTitle ignore position.
 */
package cn.garrotro.miao.adapter.message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.garrotro.miao.ui.message.fragment.MessageOfCompany;
import cn.garrotro.miao.ui.message.MessageOfMy;
import cn.garrotro.miao.ui.message.MessageOfSystem;
import cn.garrotro.miao.ui.message.fragment.MsgofMine;

/**
 * Shows a single page. Which fragment fills it depends on type: 1 MsgofMine, 2 MessageOfSystem, 3
 * MessageOfCompany, any other value MessageOfMy.
 */
public class MessageFragmentAdapter extends FragmentPagerAdapter {

    private  int type = 0;

    public MessageFragmentAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }
    // 得到每个item
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call. For example, type 2 gives MessageOfSystem, and type
        // 0 falls to the default, MessageOfMy.
        Fragment fragment= null;
        switch (type){
            case 1:
                fragment = MsgofMine.newInstance();
                break;
            case 2:
                fragment = MessageOfSystem.newInstance();
                break;
            case 3:
                fragment = MessageOfCompany.newInstance();
                break;
            default:
                fragment = MessageOfMy.newInstance();
                break;
        }
        return fragment;
    }
    // 每个tab的Title
    @Override
    public CharSequence getPageTitle(int position) {
        return "消息中心";
    }


    // fragment个数
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager the page's position is unknown, so after
        // notifyDataSetChanged it removes the page and adds it again instead of keeping it.
        return POSITION_NONE;
    }

}
