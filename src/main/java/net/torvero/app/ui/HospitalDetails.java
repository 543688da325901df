/*
 * Activity that shows one hospital's details: it builds a loading dialog and an image loader,
 * binds the header and detail views, shows the dialog and starts a background load for a fixed
 * hospital id. The load runs as HospitalDetailsLoader on its own thread, and handler is created
 * with this activity when the object is constructed, before onCreate runs.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 医院详情
 */
public class HospitalDetails extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

    private HeaderView headView;
    ProgressDialog progressDialog;

    AppContext appContext;
    TextView nameText;
    TextView levelText;
    TextView phoneText;
    TextView addressText;
    TextView introText;
    ImageLoader2 imageLoader;
    ImageView picView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_details);
        initViews();
        // bindViews uses findViewById, which only finds views after setContentView above.
        bindViews();
        // progressDialog exists only after initViews, so this call must stay after it.
        progressDialog.show();
        // The id is fixed, so every launch requests the same hospital.
        loadDetails(131087);
    }

    private void initViews(){

        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.hospital_pic);
        // ImageLoader2 is built with the bundled hospital_pic bitmap.
        imageLoader = new ImageLoader2(bg);

        appContext = (AppContext)getApplicationContext();

        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在努力加载请稍候...");
        // The spinner dialog has no title or icon, and touching outside it does not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);

    }

    private void bindViews(){

        headView = (HeaderView)findViewById(R.id.headview);
        headView.setTitleText("医院详情");
        headView.setHeaderViewListener(this);

        nameText = (TextView)findViewById(R.id.tv_details_hospital_name);
        levelText = (TextView)findViewById(R.id.tv_details_hospital_level);
        phoneText = (TextView)findViewById(R.id.tv_details_phone);
        addressText = (TextView)findViewById(R.id.tv_details_address);
        introText = (TextView)findViewById(R.id.tv_details_introduction);

        picView = (ImageView)findViewById(R.id.iv_details_pic);

    }

    /**
     * Field initializers run before onCreate, so handler already exists when loadDetails starts
     * the thread.
     */
    Handler handler = new HospitalDetailsHandler(this);

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        // The header's return action closes this screen.
        this.finish();
    }

    @Override
    public void onClick(View v) {

    }

    //加载医院详情信息
    private void loadDetails(final int hospitalid){

        // A plain Thread runs the loader, so onCreate returns while the dialog is showing.
        new Thread(new HospitalDetailsLoader(this, hospitalid)).start();

    }

}
