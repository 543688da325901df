/*
 * Shows a list of notices as rows inside a LinearLayout, using data that a presenter delivers. The
 * fragment creates its presenter when attached and releases it when detached. loadData asks the
 * presenter to fetch, and the presenter answers through onData, which passes the list to
 * updateNotices. updateNotices keeps the last list and rebuilds the rows only when the new list
 * prints differently from the stored one, and touches views only while the fragment is added. Each
 * row comes from a NoticeItemView, which is given the presenter.
 */
package cn.garrotro.miao.today.vp.fragments.midnotice;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.today.base.IBasePresenter;
import cn.garrotro.data.entity.TodayNoticeBean;
import cn.garrotro.miao.today.vp.fragments.midnotice.contract.INoticeContract;
import cn.garrotro.miao.today.vp.fragments.midnotice.contract.NoticePresenter;

import java.util.ArrayList;

/**
 * 今日指南下方通知信息的fragment
 */

public class MidNoticeFragment extends Fragment implements INoticeContract.INoticeView {

    /**
     * Last list received. It stays null until the first update, so the first non-null list always
     * replaces it and rebuilds the rows.
     */
    private ArrayList<TodayNoticeBean> notices;
    /**
     * Set in onAttach, replaceable through setPresenter or bindPresenter, and cleared in onDetach.
     * loadData checks it for null, so a fetch after detaching does nothing.
     */
    private INoticeContract.INoticePresenter presenter;
    private LinearLayout container;

    @Override
    public void setPresenter(IBasePresenter presenter) {
        // The base contract passes a general presenter. The cast throws ClassCastException if it
        // is not a notice presenter.
        bindPresenter((INoticeContract.INoticePresenter) presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is built on every attach, from the hosting activity and this view.
        presenter=new NoticePresenter(getActivity(),this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // unBind runs before the reference is dropped, so the presenter can let go of this view.
        presenter.unBind();
        presenter=null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.today_mid_notice_container_fragment,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container exists only once the view is created. The remove and add steps below rely
        // on it and run only while isAdded is true.
        container = (LinearLayout) view.findViewById(R.id.container);
    }

    public void loadData() {
        if (presenter == null) {
            return;
        }
        presenter.fetchData();
    }

    public void clearNotices() {
        // An empty list goes through the normal comparison. If notices are showing, the printed
        // forms differ and every row is removed. If the stored list is already empty, nothing
        // changes.
        updateNotices(new ArrayList<TodayNoticeBean>());
    }

    private void updateNotices(ArrayList<TodayNoticeBean> notices) {

        if (notices == null) {
            return;
        }

        if (this.notices != null) {
            // Change is detected by comparing toString output, so it depends on how
            // TodayNoticeBean prints itself. A new list whose beans print the same as the stored
            // ones keeps the existing rows.
            if (!notices.toString().equals(this.notices.toString())) {
                this.notices = notices;

                // When the fragment is not added, the list is still stored but no view is touched.
                // A later identical list then counts as unchanged and builds no rows either.
                if (isAdded()) {
                    removeNoticeViews();

                    if (notices != null) {
                        addNoticeViews();
                    }

                }

            }
        } else {
            this.notices = notices;
            if (isAdded()) {
                removeNoticeViews();
                if (notices != null) {
                    addNoticeViews();
                }

            }
        }

    }

    private void removeNoticeViews() {
        container.removeAllViews();
    }


    private void addNoticeViews() {
        if (notices == null) {
            return;
        }

        for (int i = 0; i < notices.size(); i++) {
            TodayNoticeBean notice = notices.get(i);

            NoticeItemView itemView = new NoticeItemView(presenter, "" + notice.getId(), notice.getImgUrl(), notice.getNotificationContent(), notice.getLinkUrl());
            // Each row is created with the notice's notification type. A row whose createView
            // returns null is skipped, so the container can hold fewer rows than the list has
            // notices.
            View v = itemView.createView(getActivity(), container,notice.getNotificationType());
            if (v != null) {
                container.addView(v);
            }
        }

    }


    public void bindPresenter(INoticeContract.INoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(ArrayList<TodayNoticeBean> data) {
        // Presenter callback. A null list is ignored by updateNotices.
        updateNotices(data);
    }
}
