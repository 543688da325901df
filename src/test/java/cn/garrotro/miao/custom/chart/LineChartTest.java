package cn.garrotro.miao.custom.chart;

import android.app.Application;
import android.view.View;

import cn.garrotro.miao.main.health.fragment.module.ChartInit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The health tab's blood pressure chart (ChartInit on the line chart) draws every reading of its range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class LineChartTest {

    @Test
    public void twoReadingsAreBothWhereTheChartDrawsItsPointsAndLines() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        ChartInit init = new ChartInit("bloodpress", chart);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        // newest first, as the server lists them
        init.setChartData(new ArrayList<>(Arrays.asList(162f, 135f)), new ArrayList<>(Arrays.asList(101f, 85f)),
                new ArrayList<>(Arrays.asList("12-16", "12-15")));

        assertEquals(2, chart.lineDataMap.size());
        float[] newest = {162f, 101f};
        for (int i = 0; i < 2; i++) {
            List<LineData> line = chart.lineDataMap.get(i);
            assertEquals(2, line.size());
            for (LineData point : line) {
                // the chart leaves out a line's segment from a point right of its drawing area's width and stops at
                // one left of its first space (the y labels' column)
                assertTrue(point.getX() + " in " + chart.contentRect, point.getX() <= chart.contentRect.width());
                assertTrue(point.getX() + " past " + chart.xAxis.getSpace(), point.getX() >= chart.xAxis.getSpace());
            }
            // in time order: the newest reading at the right
            LineData right = line.get(0).getX() > line.get(1).getX() ? line.get(0) : line.get(1);
            assertEquals(newest[i], right.getPopValue(), 0f);
        }
    }
}
