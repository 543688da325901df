/*
 * Hosts the health-plan screens. On creation it sets up the shared image loader, listens for login
 * and logout broadcasts, reads the userid and id extras, and picks the first fragment from the
 * state kept by ConfigDataManager. The public static fields are reachable from any class, and
 * isIndex decides whether toIndexMainFragment shows the index screen alone or adds the mission
 * result screen after it. One DialogCustomProgress is created lazily and reused until it is
 * cancelled.
 */
package cn.garrotro.kangwei;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Calendar;

/**
 * 健康计划的Activity，启动时需要传入 userid
 */
public class GarrotroHealthActivity extends BaseFragmentActivity {
	String userid;
	public int id;
    public static ImageLoader mImageLoader ;
    public static Context CONTEXT=null;
    public static boolean isFamilyHistory=false;//是否家族病记录列表
    public static boolean isIndex=true;
	private DialogCustomProgress mProDialog;
	private BroadcastReceiver receiver;
	private static final int MSG_LOGIN = 0x00020003;
	private static final int MSG_LOGOUT = 0x00020004;
	private static final String ACTION_USER = "cn.garrotro.miao.USER";
	
    //创建图片加载类
    public static ImageLoader createImgLoader(Context context, ImageLoader imageLoader)
	{
    	// The library ignores a second init on a live singleton, so an initialised instance is
    	// destroyed first to let this configuration apply.
    	imageLoader = ImageLoader.getInstance();
    	if (imageLoader.isInited()) 
    	{
    		imageLoader.destroy();
    	}
    	
    	// Uses white placeholders for loading, empty and failed images, three worker threads below
    	// normal priority, LIFO order so the newest request loads first, MD5 disk file names
    	// capped at 500 files, and one size per image in memory.
    	ImageLoaderConfiguration config = initImageLoaderConfig(context);
    	imageLoader.init(config);
    	
		return imageLoader;
	}
    
    //初始化加载图片的参数
    private static ImageLoaderConfiguration initImageLoaderConfig(Context context)
    {
    	//默认设置
    	DisplayImageOptions.Builder displayImageOptionsBuilder = 
    			new DisplayImageOptions.Builder()
    			.showImageOnLoading(R.drawable.bg_white)
    			.showImageForEmptyUri(R.drawable.bg_white)
    			.showImageOnFail(R.drawable.bg_white).cacheInMemory(true)
    			.cacheOnDisc(true);
    	
    	//缓存的配置
    	ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
    			.defaultDisplayImageOptions(displayImageOptionsBuilder.build())
    			.threadPriority(Thread.NORM_PRIORITY - 2)
    			.threadPoolSize(3)
    			.memoryCacheSize(getMemoryCacheSize(context))
    			.denyCacheImageMultipleSizesInMemory()
    			.discCacheFileNameGenerator(new Md5FileNameGenerator())
    			.discCacheFileCount(500)
    			.tasksProcessingOrder(QueueProcessingType.LIFO)
    			.build();
    	return configuration;
    }
    
    //使用的内存控制
    private static int getMemoryCacheSize(Context context)
    {
    	// 2 MB is the fallback size.
    	int memoryCacheSize = 1024 * 1024 * 2;
    	
    	if (Build.VERSION.SDK_INT >= 5)
    	{
    		ActivityManager activityManager = 
    				(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    		int memoryClass = activityManager.getMemoryClass();
    		// One eighth of the per-app heap class in MB. Integer division comes first, so 64
    		// gives 8 MB and 20 gives 2 MB.
    		memoryCacheSize = memoryClass/8 * 1024 * 1024;
    	}
    	
    	return memoryCacheSize;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CONTEXT=getApplicationContext();
        mImageLoader = createImgLoader(getApplicationContext(),
				mImageLoader);
        // Reset on every launch; only the id 1 branch below sets it to true.
        isFamilyHistory=false;
        IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_USER);

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// A missing action reads as 0 and changes nothing. Logout stores an empty id, so
				// the next launch sees a different user and clears initialisation.
				int act = intent.getIntExtra("action", 0);
				switch (act) {
				case MSG_LOGIN:
					userid = intent.getStringExtra("userid");
					ConfigDataManager.setUserId(mContext, userid);
					break;
				case MSG_LOGOUT:
					ConfigDataManager.setUserId(mContext, "");
					break;
				default:
					break;
				}

			}
		};
		// From Android 13, registerReceiver takes an export flag; not exported keeps other apps
		// from delivering this action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
        Intent intent = getIntent();
    	userid = intent.getStringExtra("userid");
    	
    	id=intent.getIntExtra("id",0);
    	// An id that is null or shorter than eight characters counts as not logged in, so the
    	// activity finishes without picking a fragment.
    	if(userid==null||userid.length()<8){
    		Toast.makeText(mContext, "请先登录！", Toast.LENGTH_LONG).show();
    		finish();
    	}else{
    		// id 1 opens the record list, stamped with the current time as yyyy-MM-dd HH:mm:ss,
    		// and skips the welcome and initialisation checks.
    		if(id==1){
    			isFamilyHistory=true;
    			toFragment(RecordListFragment.newInstance(TimeUtil.getStringFromTime(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss")), true);
    			ConfigDataManager.setUserId(mContext, userid);
    		}else{
        		// For the stored user: welcome if not yet seen, else index if initialised, else
        		// member choice. A new user is stored with initialisation cleared and never goes
        		// straight to the index.
        		if(userid.equals(ConfigDataManager.getUserId(mContext))){
        			if(!ConfigDataManager.getWelcome(mContext)){
            			toWelcomeFragment();
            		}else if(ConfigDataManager.getInitialization(mContext)){
            			toIndexMainFragment();
            		}else{
            			toFragment(MemberChooseNormolFragment.newInstance(), false);
            		}
        		}else{
        			ConfigDataManager.setUserId(mContext, userid);
        			ConfigDataManager.setInitialization(mContext, false);
        			if(!ConfigDataManager.getWelcome(mContext)){
            			toWelcomeFragment();
            		}else{
            			toFragment(MemberChooseNormolFragment.newInstance(), false);	
            		}
        		}
    		}
    	}
    		
    }
    @Override
	public void onDestroy() {
		// The receiver is registered before any early finish in onCreate, so it is also registered
		// on the not-logged-in path.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean isProgressDialogShowing() {
		return mProDialog != null && mProDialog.isShowing();
	}

	@Override
	public void cancelProgressDialog() {
		// Errors from dismiss are printed, not thrown, and nulling the field makes the next
		// showProgressDialog build a fresh dialog.
		try {
			if (mProDialog != null) {
				mProDialog.dismiss();
				mProDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showProgressDialog(String tip) {
		// A repeat call while the dialog is visible only updates the message.
		if (mProDialog == null) {
			mProDialog = DialogCustomProgress.createDialog(this);
			mProDialog.setCanceledOnTouchOutside(false);
		}
		mProDialog.setMessage(tip);
		if (!mProDialog.isShowing()) {
			mProDialog.show();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onBackPressed() {
		// The activity finishes only when FragmentMrg.onKeyBack returns false.
		if (!FragmentMrg.onKeyBack(this)) {
			this.finish();
			super.onBackPressed();
		}

	}
	//以下为主要流程
	/**
	 * 欢迎页
	 */
	public void toWelcomeFragment() {
		toFragment(WelcomeFragment.newInstance(), false);
	}
	/**
	 * 主计划
	 */
	public void toIndexMainFragment() {
		// A false isIndex is consumed and reset to true, then the index fragment is placed before
		// the mission result fragment.
		if(isIndex)
		toFragment(IndexMainFragment.newInstance(), false);
		else{
			isIndex=true;
			toFragmentAfterIndex(MissionResultInfoFragment.newInstance(), true);
		}
	}
	public final void toFragmentAfterIndex(Fragment to,boolean isBack){
		// IndexMainFragment is passed to toFragment first; the target follows, with the caller's
		// isBack.
		toFragment(IndexMainFragment.newInstance(), false);
		toFragment(to, true, isBack);
	}
}
