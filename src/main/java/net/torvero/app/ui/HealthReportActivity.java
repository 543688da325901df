/*
 * Sets up a report screen whose text views and charts are found and styled once in onCreate, after
 * a signed report request has already been started on a background thread. Results come back to
 * the activity through the handler field. The builder methods turn integer arrays and date strings
 * into bar and line chart data, with each value placed at its array index as the x position. A
 * horizontal date view inside contentLayout starts with one-element placeholder data, and
 * onHighlight passes chart touches on to it so it can mark a point and redraw.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.github.mikephil.charting.a.b;
import com.github.mikephil.charting.a.c;
import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.m;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarChartNormal;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.a_2.a_3;
import com.github.mikephil.charting.g.g;
import com.github.mikephil.charting.g.o;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velsaro.app.bean.PressureRecord;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, chart value selection, header buttons and date-view
 * callbacks, and each chart styled below registers it for value selection.
 */
public class HealthReportActivity extends BaseActivity implements View.OnClickListener,
		com.github.mikephil.charting.c.c, HeaderView.OnHeaderViewListener, DateScrollView.OnCallBackClick {
	AppContext appContext;
	private HeaderView headerView;
	TextView beginTime, endTime, level, measureCount;
	TextView highHigh, highHighTime, highLow, highLowTime;
	TextView lowHigh, lowHighTime, lowLow, lowLowTime;
	TextView aveHigh, aveLow;
	/**
	 * Static, so these two labels are shared by every instance of the activity and outlive any
	 * single screen.
	 */
	static String beginDateLabel, endDateLabel;
	TextView levelDesc;
	TextView highLowDistanceDesc;
	BarChart avgChart;
	private LineChart lineChart;
	BarChartNormal levelChart, everyTimeChart;
	RelativeLayout contentLayout;
	private Chart2 pressureChart;

	/**
	 * Each holds one element: one zero value and one label of sixteen spaces. This gives the date
	 * view something to draw before any report is loaded.
	 */
	int[] highValues = { 0 };
	int[] lowValues = { 0 };
	String[] timeLabels = { "                " };
	String[] dateLabels = { "                " };
	DateScrollView dateScrollView;
	RelativeLayout container;
	View scrollView;
	/**
	 * Holds the array references present when initDateView ran. Assigning new arrays to the fields
	 * later does not change what the map points to.
	 */
	Map<String, Object> dataMap;
	int[] values;

	final public static int REQUEST_REPORT = 101;
	final public static int REQUEST_DETAIL = 102;
	String[] levelNames = { "低压", "正常", "正常偏高", "轻度", "中度", "重度" };
	String[] timeSlotNames = { "早上", "中午", "下午", "傍晚", "晚上", "夜间" };
	String[] dayPartNames = { "早上", "白天", "夜间", "整天" };

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_report);
		appContext = (AppContext) getApplication();
		// Seconds since the epoch. The same value, as a string, is both signed and sent, so both
		// must come from this single reading.
		Long timestamp = System.currentTimeMillis() / 1000;
		String reportParam = ApiSigner.sign(timestamp + "", "getUserReport");
		// The request thread starts before initViews, so the views are looked up while the request
		// is already in flight.
		requestUserReport(reportParam, timestamp + "");
		initViews();
	}

	protected void requestReport(JSONObject reportParam, JSONArray time, JSONArray values) {
		// The task receives values before time, the reverse of this method's parameter order.
		Thread requestReportThread = new Thread(new ReportRequestTask(this, reportParam, values, time));
		requestReportThread.start();
	}

	private void requestUserReport(String sign, String timestamp) {
		Thread userReportThread = new Thread(new UserReportTask(this, sign, timestamp));
		userReportThread.start();
	}

	/**
	 * Created by a field initializer, so it already exists when onCreate starts the request
	 * threads.
	 */
	Handler handler = new ReportHandler5(this);

	private void initViews() {
		headerView = (HeaderView) this.findViewById(R.id.headview);
		headerView.setTitleText("健康报告");
		this.headerView.setHeaderViewListener(this);
		beginTime = (TextView) findViewById(R.id.tv_begintime);
		endTime = (TextView) findViewById(R.id.tv_endtime);
		level = (TextView) findViewById(R.id.tv_level);
		levelDesc = (TextView) findViewById(R.id.tv_level_desc);
		measureCount = (TextView) findViewById(R.id.tv_measure_count);

		highHigh = (TextView) findViewById(R.id.hight_hight);
		highHighTime = (TextView) findViewById(R.id.hight_hight_time);
		highLow = (TextView) findViewById(R.id.hight_low);
		highLowTime = (TextView) findViewById(R.id.hight_low_time);

		lowHigh = (TextView) findViewById(R.id.low_hight);
		lowHighTime = (TextView) findViewById(R.id.low_hight_time);
		lowLow = (TextView) findViewById(R.id.low_low);
		lowLowTime = (TextView) findViewById(R.id.low_low_time);

		aveHigh = (TextView) findViewById(R.id.ave_hight);
		aveLow = (TextView) findViewById(R.id.ave_low);
		highLowDistanceDesc = (TextView) findViewById(R.id.high_low_distance_desc);

		levelChart = (BarChartNormal) findViewById(R.id.chartlevle);
		styleBarChartNormal(levelChart);
		everyTimeChart = (BarChartNormal) findViewById(R.id.chart_every_time);
		styleBarChartNormal(everyTimeChart);
		// contentLayout must be found before initDateView runs, because that method clears it and
		// adds the scroll view into it.
		contentLayout = (RelativeLayout) findViewById(R.id.layout);
		pressureChart = (Chart2) findViewById(R.id.chart2);
		initDateView();

		avgChart = (BarChart) findViewById(R.id.chart_avg);
		styleBarChart(avgChart);

		lineChart = (LineChart) findViewById(R.id.chartline);
		styleLineChart(lineChart);
	}

	private void initDateView() {
		// Inflated without a parent; its layout params are supplied when it is added to
		// contentLayout below.
		scrollView = LayoutInflater.from(this).inflate(R.layout.horizontal_scroll_view, null);
		container = (RelativeLayout) scrollView.findViewById(R.id.container);
		dateScrollView = new DateScrollView(this);
		dateScrollView.setOnCallBackClick(this);
		dateScrollView.setShow(false);
		dataMap = new HashMap<String, Object>();
		// The keys "time", "hight" and "low" are what setDate receives here. Their arrays are the
		// one-element placeholders.
		dataMap.put("time", timeLabels);
		dataMap.put("hight", highValues);
		dataMap.put("low", lowValues);
		dateScrollView.setDate(dataMap);
		// Both containers are cleared first, so repeated calls leave a single date view and a
		// single scroll view.
		container.removeAllViews();
		container.addView(dateScrollView);
		contentLayout.removeAllViews();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = 0;
		// dpToPx converts the 22 dp left margin to pixels for the current screen density.
		layoutParams.leftMargin = DateScrollView.dpToPx(this, 22f);
		layoutParams.bottomMargin = 0;
		contentLayout.addView(scrollView, layoutParams);
	}

	private void styleLineChart(LineChart lineChart) {
		lineChart.setOnChartValueSelectedListener(this);
		lineChart.setUnit("");
		lineChart.setDrawUnitsInChart(true);
		// The Y axis is not forced to include zero, so the line can fill the range of the values.
		lineChart.setStartAtZero(false);
		lineChart.setDrawYValues(false);
		lineChart.setDrawBorder(true);
		lineChart.setDescription("");
		lineChart.setNoDataTextDescription("");
		lineChart.setHighlightEnabled(true);
		lineChart.setDrawXLabels(true);
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		lineChart.setDrawLegend(false);
		lineChart.getYLabels().c(2);

		lineChart.setDrawGridBackground(false);
		lineChart.setDrawVerticalGrid(false);
		lineChart.setDrawHorizontalGrid(true);

		lineChart.setBorderPositions(new a_3[] { a_3.BOTTOM, a_3.LEFT });
		o xl = lineChart.getXLabels();
		xl.a(o.a_2.BOTTOM);
		// Zooming and clicking are off while dragging stays on, so a long series can be scrolled
		// without being rescaled.
		lineChart.setPinchZoom(false);
		lineChart.setClickable(false);
		lineChart.setDoubleTapToZoomEnabled(false);
		xl.a(1);
		xl.c(true);
	}

	private void styleBarChart(BarChart barChart) {
		barChart.setOnChartValueSelectedListener(this);
		barChart.setDescription("");
		barChart.setDrawYValues(false);
		barChart.setPinchZoom(false);
		barChart.setValueFormatter(new g());
		barChart.setDrawBarShadow(false);
		barChart.setDrawGridBackground(false);
		barChart.setDrawHorizontalGrid(false);
		barChart.setDrawVerticalGrid(false);
		barChart.setTouchEnabled(true);
		barChart.setHighlightEnabled(false); // 不高亮

		// The horizontal grid was turned off above and is turned back on here; this later call is
		// the one that takes effect.
		barChart.setDrawHorizontalGrid(true);
		barChart.setBorderPositions(new a_3[] { a_3.BOTTOM, a_3.LEFT });
		barChart.setDrawLegend(false);

		o xl = barChart.getXLabels();
		xl.a(o.a_2.BOTTOM);
		xl.a(0);
		xl.a(true);

		// Installs empty data so the chart holds a data object before any report arrives.
		com.github.mikephil.charting.a.a_2 mChartData = emptyChartData();
		barChart.setData(mChartData);
	}

	/**
	 * Matches styleBarChart, except that touch is fully off and the extra Y-label call applies.
	 * Highlighting is not changed here.
	 */
	private void styleBarChartNormal(BarChartNormal barChart) {
		barChart.setOnChartValueSelectedListener(this);
		barChart.setDescription("");
		barChart.setDrawYValues(false);
		barChart.setPinchZoom(false);
		barChart.setValueFormatter(new g());
		barChart.setDrawBarShadow(false);
		barChart.setDrawGridBackground(false);
		barChart.setDrawHorizontalGrid(false);
		barChart.setDrawVerticalGrid(false);
		barChart.setTouchEnabled(false); // 不动
		barChart.getYLabels().c(2);

		barChart.setDrawHorizontalGrid(true);
		barChart.setBorderPositions(new a_3[] { a_3.BOTTOM, a_3.LEFT });
		barChart.setDrawLegend(false);

		o xl = barChart.getXLabels();
		xl.a(o.a_2.BOTTOM);
		xl.a(0);
		xl.a(true);

		com.github.mikephil.charting.a.a_2 mChartData = emptyChartData();
		barChart.setData(mChartData);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onReturnClick() {
		this.finish();
	}

	// 如果数据为空，就显示一个空的图，需要指定xvals和dataSet。
	private com.github.mikephil.charting.a.a_2 emptyChartData() {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<b> dataSets = new ArrayList<b>();
		com.github.mikephil.charting.a.a_2 data = new com.github.mikephil.charting.a.a_2(xVals, dataSets);
		return data;
	}

	/**
	 * Builds one bar set from value. X labels come by index from levelNames when type is 1 and
	 * from timeSlotNames otherwise. Both tables hold six names, so value may have at most six
	 * entries before the label lookup goes out of bounds. For example, value {3, 5} with type 1
	 * gives the first two level names as labels and bars of 3 at x 0 and 5 at x 1.
	 */
	private com.github.mikephil.charting.a.a_2 buildBarData(int[] value, int type) {
		ArrayList<String> xVals = new ArrayList<String>();
		for (int j = 0; j < value.length; j++) {
			if (type == 1) {
				// 等级
				xVals.add(levelNames[j]);
			} else {
				xVals.add(timeSlotNames[j]);
			}
		}
		ArrayList<c> barEntries1 = new ArrayList<c>();
		for (int i = 0; i < value.length; i++) {
			float rainVaule = value[i];
			barEntries1.add(new c(rainVaule, i));
		}
		b set1;
		set1 = new b(barEntries1, "");
		set1.j(getResources().getColor(R.color.zhu_gaoya));// 设置图形颜色

		ArrayList<b> dataSets = new ArrayList<b>();

		dataSets.add(set1);

		com.github.mikephil.charting.a.a_2 data = new com.github.mikephil.charting.a.a_2(xVals, dataSets);
		data.a(200f);
		return data;
	}

	/**
	 * Sets the line chart's data directly instead of returning it. value and date are walked
	 * separately, so labels line up with points only when both have the same length.
	 */
	private void drawLineChart(int[] value, String[] date) {
		ArrayList<String> xVals = new ArrayList<String>();
		for (int j = 0; j < date.length; j++) {
			// Keeps each formatted date from its sixth character on, dropping the first five. This
			// needs formatDate to return at least five characters.
			xVals.add(ApiSigner.formatDate(date[j]).substring(5));
		}
		ArrayList<l> charVals = new ArrayList<l>();
		for (int i = 0; i < value.length; i++) {
			float rainVaule = value[i];
			charVals.add(new l(rainVaule, i));
		}

		com.github.mikephil.charting.a.n set1;
		set1 = new com.github.mikephil.charting.a.n(charVals, "");
		set1.j(getResources().getColor(R.color.bg_zise2));// 设置图形颜色
		set1.b(getResources().getColor(R.color.bg_zise2));// 设置图形颜色
		set1.c(2f);
		set1.b(4f);
		set1.m(65);
		set1.l(getResources().getColor(R.color.bg_zise2));

		ArrayList<com.github.mikephil.charting.a.n> dataSets = new ArrayList<com.github.mikephil.charting.a.n>();

		dataSets.add(set1);

		m data = new m(xVals, dataSets);

		lineChart.setData(data);
		// The first argument uses integer division: 7 values give 2, and fewer than 3 give 0.
		lineChart.a(value.length / 3, 0, 0, 0);
		// Forces a redraw with the new data.
		lineChart.invalidate();
	}

	/**
	 * Builds two bar sets that share x indices, so avg_high[i] and avg_low[i] sit side by side
	 * under the same label.
	 */
	private com.github.mikephil.charting.a.a_2 buildAvgBarData(int[] avg_high, int[] avg_low, String[] stringDate) {
		ArrayList<String> xVals = new ArrayList<String>();
		for (int j = 0; j < stringDate.length; j++) {
			// Only the first label's length decides the format for every label. Longer than three
			// characters means each entry goes through formatDate and loses its first five
			// characters; otherwise labels are used as given. With an empty stringDate the loop
			// body never runs, so index 0 is never read.
			if (stringDate[0].length() > 3) {
				xVals.add(ApiSigner.formatDate(stringDate[j]).substring(5));
			} else {
				xVals.add(stringDate[j]);
			}
		}
		ArrayList<c> barEntries1 = new ArrayList<c>();
		ArrayList<c> barEntries2 = new ArrayList<c>();
		Log.i("mmm", "avg_high.length---" + avg_high.length + "avg_low.length---" + avg_low.length);
		for (int i = 0; i < avg_high.length; i++) {

			float rainVaule = avg_high[i];
			barEntries1.add(new c(rainVaule, i));
		}

		for (int i = 0; i < avg_low.length; i++) {
			float rainVaule = avg_low[i];
			barEntries2.add(new c(rainVaule, i));
		}

		b set1;
		// Sets that reach the chart in this order: first the high values, then the low values.
		set1 = new b(barEntries1, "高压");
		set1.j(getResources().getColor(R.color.zhu_gaoya));// 设置图形颜色

		b set2;
		set2 = new b(barEntries2, "低压");
		set2.j(getResources().getColor(R.color.zhu_diya));// 设置图形颜色

		ArrayList<b> dataSets = new ArrayList<b>();

		dataSets.add(set1);
		dataSets.add(set2);

		Log.i("mmm", "xVals" + xVals.size() + "dataSets" + dataSets.size());
		com.github.mikephil.charting.a.a_2 data = new com.github.mikephil.charting.a.a_2(xVals, dataSets);
		Log.i("mmm", "xVals" + xVals.size() + "dataSets" + dataSets.size());
		data.a(200f);
		return data;
	}

	@Override
	public void a() {

	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void a(l e, int dataSetIndex) {

	}

	@Override
	public void onRecordSelected(PressureRecord item) {

	}

	/**
	 * The argument order changes on the way through, with low first in the date view's highlight
	 * call; invalidate then redraws the date view with the mark.
	 */
	@Override
	public void onHighlight(float x, float y, int hight, boolean low) {
		dateScrollView.highlight(low, x, y, hight);
		dateScrollView.invalidate();
	}
}
