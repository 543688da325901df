/*
 * Fragment pager that records page classes with their argument Bundles and creates each fragment
 * by class name when getItem is called. FragmentPagerAdapter calls getItem only for positions that
 * have no fragment yet, so pages already created are kept.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
    private final Context context;

    public PagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        context = activity;
    }

    public void addPage(Class<?> pageClass, Bundle pageArgs) {
        final PageInfo info = new PageInfo(pageClass, pageArgs);
        pages.add(info);
    }
    
    public void clearPages(){
        // Does not call notifyDataSetChanged; the caller must do that for the pager to see the
        // change.
        pages.clear();
    }

    @Override
    public Fragment getItem(int position) {
        final PageInfo info = pages.get(position);
        // Creates a new fragment of the stored class through its no-argument constructor and
        // passes the stored Bundle as its arguments.
        return Fragment.instantiate(context, info.pageClass.getName(), info.pageArgs);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    static final class PageInfo {
        private final Class<?> pageClass;
        private final Bundle pageArgs;

        PageInfo(Class<?> pageClass, Bundle pageArgs) {
            this.pageClass = pageClass;
            this.pageArgs = pageArgs;
        }
    }
}
