package cn.garrotro.kangwei;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The health plan's task list: a row counts where its task stands against the task's total. */
@RunWith(RobolectricTestRunner.class)
public class IndexTaskListAdapterTest {

    @Test
    public void aPartlyDoneTaskShowsItsStepOfTheTotal() {
        Application app = RuntimeEnvironment.getApplication();
        // the plan's screen makes the loader the rows' icons load with (GarrotroHealthActivity.onCreate)
        GarrotroHealthActivity.mImageLoader = GarrotroHealthActivity.createImgLoader(app, GarrotroHealthActivity.mImageLoader);
        TaskInfo task = new TaskInfo();
        task.setTitle("控糖饮食");
        task.setTaskSeq(3);
        task.setTotal(7);
        IndexTaskListAdapter adapter = new IndexTaskListAdapter(app, new ArrayList<>(Collections.singletonList(task)));
        View row = adapter.getView(0, null, new FrameLayout(app));
        assertEquals("控糖饮食", ((TextView) row.findViewById(R.id.index_list_title)).getText().toString());
        assertEquals("3/7", ((TextView) row.findViewById(R.id.index_list_num)).getText().toString());
    }
}
