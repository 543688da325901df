/*
 * Lets the user enter steps, distance and calories for a chosen date and sends them to the server.
 * Tapping save creates a worker HandlerThread once and queues saveRecord on it. saveRecord reads
 * the login info from AppContext and uses validateInput to check that no field is empty. It then
 * sends one HTTP POST that carries the values both URL-encoded in the query string and as a UTF-8
 * form body. On HTTP 200 it shows a toast and opens MovementMain with the extra that makes it load
 * today; any other outcome shows an error toast, and onDestroy quits the worker's looper.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 手动记录运动数据，可以选择日期
 */
public class MovementManualRecord extends BaseActivity implements View.OnClickListener
{

    /**
     * The three inputs are read as trimmed text and sent as they are; only emptiness is checked.
     */
    private EditText distanceInput, calorieInput, stepInput;
    private ImageView closeButton;

    private Button saveButton;
    TextView dateView;
    /**
     * These are set to today when the date picker opens. Calendar.MONTH is zero-based, which is
     * what DatePickerDialog expects.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private AppContext appContext;

    UserInfo currentUser;
    Intent nextIntent;
    /**
     * workHandler stays null until the first save tap. Its looper is the only reference to the
     * worker thread, and onDestroy uses it to stop that thread.
     */
    private Handler workHandler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movement_manual_record);

        appContext = (AppContext) getApplication();

        // On API levels above 9, this policy permits every operation on this thread, so StrictMode
        // does not flag disk or network work here.
        if (Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        closeButton = (ImageView) findViewById(R.id.movement_manual_record);
        dateView = (TextView) findViewById(R.id.tv_record_date);
        stepInput = (EditText) findViewById(R.id.et_record_step);
        saveButton = (Button) findViewById(R.id.record_save_btn);
        distanceInput = (EditText) findViewById(R.id.et_record_distance);
        calorieInput = (EditText) findViewById(R.id.tv_record_kcal);

        // This activity is the one listener for all three views, and onClick tells them apart by
        // id.
        closeButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.movement_manual_record:
                finish();
                break;

            case R.id.tv_record_date:
                // The picker opens on today's date each time, and DatePickerListener receives this
                // activity.
                Calendar calendar = Calendar.getInstance();
                selectedYear = calendar.get(Calendar.YEAR);// 年
                selectedMonth = calendar.get(Calendar.MONTH);// 月
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);// 日
                DatePickerDialog dialog = new DatePickerDialog(
                        MovementManualRecord.this, new DatePickerListener(MovementManualRecord.this), selectedYear, selectedMonth,
                        selectedDay);
                dialog.show();
                break;

            case R.id.record_save_btn:
                // Taps queue saves on one looper, so several taps run saveRecord one after another
                // in tap order, not in parallel.
                startWorkThread();
                workHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        saveRecord();
                    }
                });
                break;

            default:
                break;
        }
    }

    /** Starts the worker thread the saves run on at the first tap; later taps reuse it, and onDestroy quits it. */
    private void startWorkThread()
    {
        if (workHandler == null)
        {
            HandlerThread workThread = new HandlerThread("MovementManualRecord");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    @Override
    protected void onDestroy()
    {
        if (workHandler != null)
        {
            // quit stops the looper without running any saves still queued; a save already running
            // carries on to its end.
            workHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    // 调用接口保存
    public void saveRecord()
    {
        HttpResponse response = null;
        // The login info is read on the worker thread at each save, so a login made after the
        // screen opened is used.
        currentUser = appContext.getLoginInfo();

        // Nothing is sent unless all four fields are non-empty.
        if (validateInput())
        {
            // 网络请求
            String path = "https://m.health.example/action/json/sports.jsp?" + "action=addsportdata" + "&" + "userid=" + encodeQueryValue("" + currentUser.getUserId()) + "&" + "uploadtime=" + encodeQueryValue(dateView.getText().toString().trim()) + "&" + "bushu="
                    + encodeQueryValue(stepInput.getText().toString().trim()) + "&" + "kcal=" + encodeQueryValue(calorieInput.getText().toString().trim()) + "&"
                    + "distance=" + encodeQueryValue(distanceInput.getText().toString().trim());
            // The same five values travel in the query string, each URL-encoded, and in the form
            // body built below.
            HttpPost request = new HttpPost(path);
            // 准备提交数据
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("userid", "" + currentUser.getUserId()));
            pairList.add(new BasicNameValuePair("uploadtime", dateView.getText().toString().trim()));
            pairList.add(new BasicNameValuePair("bushu", stepInput.getText().toString().trim()));
            pairList.add(new BasicNameValuePair("kcal", calorieInput.getText().toString().trim()));
            pairList.add(new BasicNameValuePair("distance", distanceInput.getText().toString().trim()));
            UrlEncodedFormEntity entity = null;
            try
            {
                entity = new UrlEncodedFormEntity(pairList, "utf8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            request.setEntity(entity);
            HttpClient client = new DefaultHttpClient();
            try
            {
                // A protocol or I/O failure leaves response null, and the check below treats that
                // as an error.
                response = client.execute(request);
            } catch (ClientProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                try
                {
                    // Reading the body to its end consumes the entity, which lets the connection
                    // be released.
                    EntityUtils.toString(response.getEntity());
                } catch (ParseException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(MovementManualRecord.this, "保存成功", Toast.LENGTH_SHORT).show();
                new MovementState();
                // The extra value movementmain tells MovementMain to load today rather than a
                // given date.
                nextIntent = new Intent(MovementManualRecord.this, MovementMain.class);
                nextIntent.putExtra("movementmain", "movementmain");
                startActivity(nextIntent);
            } else
            {
                Toast.makeText(MovementManualRecord.this, "请求错误", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * UTF-8 is always supported, so the checked exception is rewrapped as an unchecked one. A
     * space becomes + and & becomes %26, so a value cannot run into the next parameter.
     */
    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 判断输入数字是否为空
     */
    public boolean validateInput()
    {

        // Fields are checked in the order date, steps, distance, calories, and only the first
        // empty one is reported. Trimming makes input that is only whitespace count as empty.
        if (dateView.getText().toString().trim().equals(""))
        {
            Toast.makeText(MovementManualRecord.this, "运动时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (stepInput.getText().toString().trim().equals(""))
        {
            Toast.makeText(MovementManualRecord.this, "步数不能为空", Toast.LENGTH_SHORT).show();
        } else if (distanceInput.getText().toString().trim().equals(""))
        {
            Toast.makeText(MovementManualRecord.this, "距离不能为空", Toast.LENGTH_SHORT).show();
        } else if (calorieInput.getText().toString().trim().equals(""))
        {
            Toast.makeText(MovementManualRecord.this, "热量消耗不能为空", Toast.LENGTH_SHORT).show();
        } else
        {
            return true;
        }
        return false;
    }

}
