/*
 * Shows, as a dialog, the stored abnormal ECG pieces for one user flag and device address, newest
 * first, and opens a piece on tap through SampleAssist. updateList reads every matching piece from
 * DBManager on an IO thread, keeps them in mWarnList, and posts message 1 to mHandler. The handler
 * updates the count text, empties mShowList and calls setSize to show the first batch. mShowList
 * is the list given to the adapter and only holds a prefix of mWarnList; mSize is how long that
 * prefix should be, and it grows by EACH_REFRESH_SIZE as the user scrolls to the end. onAttach
 * must run before onCreate, which needs mContext, and initRecyclerView must run before updateList,
 * because the handler fills the adapter.
 */
package com.cynenix.micms.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynenix.micms.R;
import com.cynenix.micms.adapter.DividerItemDecoration;
import com.cynenix.micms.adapter.MyLinearLayoutManager;
import com.cynenix.micms.adapter.WarnListAdapter;
import com.cynenix.micms.assist.SampleAssist;
import com.cynenix.micms.greendao.AbNormalECGPiece;
import com.cynenix.micms.greendao.DBManager;
import com.cynenix.micms.utils.WindowUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;


/**
 * newInstance stores the user flag and address under the argument keys that onCreate reads back.
 */
@SuppressLint("ValidFragment")
public class WarnListFragment extends DialogFragment {

    private SwipeMenuRecyclerView mRecyclerView;
    private DBManager mDBManager;
    private TextView mWarnListCount;
    private WarnListAdapter mWarnListAdapter;
    private String mUserFlag;
    private String mDeviceAddress;
    private Context mContext;
    private List<AbNormalECGPiece> mWarnList = new ArrayList<>();
    private List<AbNormalECGPiece> mShowList = new ArrayList<>();
    private SampleAssist mSampleAssist;
    private WindowUtil mWindowUtil;
    private ProgressBar mLoadProgress;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Passed to canScrollVertically, where a positive direction asks whether more content lies
     * below; false means the list is at its last row.
     */
    private static int TAG_CHECK_SCROLL_UP = 1;
    private static int TAG_CHECK_SCROLL_DOWN = -1;

    /**
     * Rows appended per page: with 120 stored pieces the list shows 50, then 100, then all 120.
     */
    private static int EACH_REFRESH_SIZE = 50;
    /**
     * Target length of mShowList; each reload resets it to 0, and after setSize it never exceeds
     * mWarnList.size().
     */
    private int mSize;
    /**
     * True from view creation until the first onScrolled callback, so that callback does not page
     * in more rows.
     */
    private boolean isFirst;
    private Toolbar mToolbar;

    public static WarnListFragment newInstance(String userflag, String mMAC) {
        WarnListFragment warnListFragment = new WarnListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userflag", userflag);
        bundle.putString("address", mMAC);
        warnListFragment.setArguments(bundle);
        return warnListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreate, which builds WindowUtil, DBManager and SampleAssist from it before
        // any view exists.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindowUtil = new WindowUtil(mContext);
        mDBManager = DBManager.getInstance(mContext);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mUserFlag = mBundle.getString("userflag");
            mDeviceAddress = mBundle.getString("address");
        }
        // Built after the arguments are read, so it receives the same user flag and address that
        // the list is queried with.
        mSampleAssist = new SampleAssist(mContext, mUserFlag,mDeviceAddress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be requested before the dialog's content view is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_warn_list, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.warn_list_recyclerlayout);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.warn_list_recyclerview);
        mWarnListCount = (TextView) view.findViewById(R.id.warn_list_count);
        mLoadProgress = (ProgressBar) view.findViewById(R.id.load_warns_progress);
        mToolbar = (Toolbar) view.findViewById(R.id.warn_list_toolbar);
        mToolbar.setTitle(R.string.ecg_measure_warn_list);
        initRecyclerView();
        // Stays visible until mHandler handles the first load and hides it.
        mLoadProgress.setVisibility(View.VISIBLE);
        isFirst = true;
        // Loads only after initRecyclerView has attached the adapter, because the handler fills
        // it.
        updateList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resized on each resume to 96% by 82% of the screen, as measured when WindowUtil was
        // built.
        mWindowUtil.setDialogSize(getDialog());
        // Outside touches only cancel while the dialog is cancelable, and updateList turns that
        // off during a load.
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Consumes every touch while a refresh runs, so the list cannot be scrolled or paged while
        // mWarnList is being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mRefreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.record_divider_bg));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mWarnListAdapter = new WarnListAdapter(itemOnClickListener, getActivity());
        // The adapter is given mShowList; setSize and the handler edit this list and then send the
        // matching notify calls.
        mWarnListAdapter.setItems(mShowList);
        mRecyclerView.setAdapter(mWarnListAdapter);

    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh reloads everything and restarts paging from the first batch.
            updateList();
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!isFirst) {
                // Adds the next batch only when the list is at its last row, some rows of
                // mWarnList are still hidden, and no reload is running.
                if (!recyclerView.canScrollVertically(TAG_CHECK_SCROLL_UP)) {
                    if (mSize == mWarnList.size() || mRefreshLayout.isRefreshing()) {
                    } else {
                        setSize(mWarnList.size());
                    }
                }
            }
            // Cleared after any callback, so only the first one is skipped.
            isFirst = false;
        }
    };

    WarnListAdapter.ItemClickListener itemOnClickListener = new WarnListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Taps are ignored while a reload runs; position indexes the displayed rows.
            if (!mRefreshLayout.isRefreshing()) {
                mSampleAssist.showPiece(position, mRecyclerView, mLoadProgress);
            }
        }
    };
    private void updateList() {
        // Blocks back and outside cancellation until setSize enables it again.
        getDialog().setCancelable(false);
        // Restarts paging, so the handler's setSize call shows the first batch.
        mSize = 0;
        // The emitted string only triggers the work and is not used.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<AbNormalECGPiece>>() {
                    @Override
                    public List<AbNormalECGPiece> apply(String s) throws Exception {
                        return mDBManager.loadAllPieces(mUserFlag, mDeviceAddress);
                    }
                })
                .filter(new Predicate<List<AbNormalECGPiece>>() {
                    @Override
                    public boolean test(List<AbNormalECGPiece> pieces) throws Exception {
                        // A null result produces no onNext, so mWarnList keeps its previous
                        // contents, yet onComplete still posts the message.
                        return pieces != null;
                    }
                })
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<List<AbNormalECGPiece>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<AbNormalECGPiece> pieces) {
                        // Runs on a computation thread and replaces the list reference that the
                        // main-thread handler reads after the message arrives.
                        mWarnList.clear();
                        mWarnList = pieces;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        // Errors post the same message, so the progress bar is hidden and the
                        // current list is redrawn.
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onComplete() {

                        // This message hands the result to the handler's thread, where views may
                        // be changed.
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Grows mShowList to the next page boundary. With mTotal 120 and an empty mShowList after a
     * reload, mSize becomes 50 and rows 0 to 49 are inserted. The next call makes it 100. The
     * third computes 150, caps it to 120 and inserts rows 100 to 119.
     */
    private void setSize(int mTotal) {
        mSize += EACH_REFRESH_SIZE;
        if (mTotal < mSize) {
            mSize = mTotal;
        }
        int count = mShowList.size();
        // Starts from the current shown size, so rows already shown are not added twice.
        for (int i = count; i < mSize; i++) {
            mShowList.add(mWarnList.get(i));
            mWarnListAdapter.notifyItemInserted(i);
        }
        // When the load came from a pull-to-refresh, stops the spinner and allows cancelling
        // again.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            getDialog().setCancelable(true);
        }

    }

    /**
     * Created on the thread that builds the fragment, so messages posted from the Rx threads are
     * handled on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the update if the dialog is no longer shown, for example when it was dismissed
            // during the load.
            if (msg.what == 1 && isVisible()) {
                int size = mWarnList.size();
                StringBuffer stringBuffer = new StringBuffer();
                // The count text is the total number of stored pieces, not the number shown,
                // placed between two string resources.
                String quer_days = getActivity().getResources().getString(R.string.list_item_query1)
                        + size + getActivity().getResources().getString(R.string.list_item_query2);
                stringBuffer.append(quer_days);
                mWarnListCount.setText(stringBuffer.toString());
                // Empties the displayed rows before setSize refills them from index 0; updateList
                // has already reset mSize to 0.
                mShowList.clear();
                mWarnListAdapter.notifyDataSetChanged();
                setSize(size);
                if (mLoadProgress.getVisibility() == View.VISIBLE) {
                    mLoadProgress.setVisibility(View.GONE);
                }
            }
        }
    };
}
