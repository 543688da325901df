package cn.garrotro.miao.today.vp;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.today.vp.fragments.TodayTagFragment;
import cn.garrotro.miao.today.widget.dscollview.Page;
import cn.garrotro.miao.today.widget.dscollview.PageBehavior;

/**
 * TodayMain's two levels, written from its calls: the today page below and the tag page above it (TodayTagFragment
 * with the account's tags, in the tag container), switched by the page behaviour.
 */
class TodayPresenter {

    private final TodayMain activity;
    private final PageBehavior page = new PageBehavior();
    private final AppPrefs prefs;
    private ArrayList<TodayTagBean> tags;
    private Page scrollPage;
    private boolean topPageShown;

    TodayPresenter(TodayMain activity) {
        this.activity = activity;
        prefs = AppPrefs.getInstance(activity, "today");
    }

    /** Loads the tags the tag page shows. */
    void refresh() {
        TodayModel.getModel().getTodayTagList(new ProgressSuscriber<ArrayList<TodayTagBean>>() {
            @Override
            public void onNext(ArrayList<TodayTagBean> list) {
                super.onNext(list);
                tags = list;
            }
        });
    }

    void reload() {
        refresh();
        if (scrollPage != null) scrollPage.scrollTo(0, 0);
    }

    /** The lower page starts shown. */
    void start() {
        getTagCover().setAlpha(0);
    }

    void attachScrollPage(Page scrollPage) {
        this.scrollPage = scrollPage;
    }

    PageBehavior getPage() {
        return page;
    }

    AppPrefs getPrefs() {
        return prefs;
    }

    ViewGroup getTagContainer() {
        return (ViewGroup) activity.findViewById(R.id.today_tag_container);
    }

    View getTagCover() {
        return activity.findViewById(R.id.today_tag_cover);
    }

    void setTopPageShown(boolean topPageShown) {
        this.topPageShown = topPageShown;
    }

    /** The tag page shows (once per visit): its fragment gets the loaded tags. */
    void onPageTop() {
        if (topPageShown) return;
        getTagCover().setAlpha(1);
        TodayTagFragment tagFragment = TodayTagFragment.newInstance();
        tagFragment.setTags(tags);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.today_tag_container, tagFragment)
                .commitAllowingStateLoss();
    }

    void onPageBottom() {
        if (scrollPage != null) scrollPage.scrollTo(0, 0);
    }
}
