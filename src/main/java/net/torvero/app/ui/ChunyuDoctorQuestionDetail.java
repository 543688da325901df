/*
 * Shows one consultation thread between the user and doctors as a pull-to-refresh list and lets
 * the user reply with text or a picture. A load, started once from onStart, by pulling down, after
 * a successful reply or on return from the rating page, runs LoadQuestionsTask: AppContext returns
 * JSON, which becomes a list of string maps headed by a status entry, and showQuestions drops that
 * entry and binds a new DetailAdapter. Text replies go through SendReplyTask. A gallery or camera
 * picture is first uploaded by UploadProgressTask, whose returned file path is then sent by
 * SendMessageTask. The tasks share the activity fields messages, problemId, problemStatus and
 * cameraUri, and problemStatus, raised while rows are drawn, decides whether the input bar or the
 * closed bar is shown.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.ImageUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 春雨医生咨询详情页
 */
public class ChunyuDoctorQuestionDetail extends BaseActivity implements
		HeaderView.OnHeaderViewListener {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private DetailAdapter adapter;
	/**
	 * Thread rows, one map per message, keyed by the JSON field names that loadQuestions copies
	 * (isuser, problem_title, leyu_pic, time_str, audio_url, problem_status and, for doctor rows,
	 * the doctor_ fields); saved whole in the instance state as a Serializable.
	 */
	private ArrayList<HashMap<String, String>> messages;
	/**
	 * True until onStart has started the first load; it is saved and restored, so a recreated
	 * activity reuses the saved rows instead of loading again.
	 */
	private boolean needInit = true;
	private ImageButton recordImageButton;
	private ImageButton cameraImageButton;
	/**
	 * Starts at -1 and is only ever raised by getView to the highest problem_status seen; 1 or 2
	 * show the rating link in the footer, 2 or 3 swap the input bar for the closed bar.
	 */
	private int problemStatus = -1;

	private LinearLayout inputLayout;
	private LinearLayout closeLayout;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}
	};
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}
	};
	String assigningHint = "正在为您分配专属服务号";
	private AppContext appContext;
	ConnectivityManager connectivityManager;
	/**
	 * Set when the camera is chosen and saved in the instance state, so that request code 1 in
	 * onActivityResult can still find the photo if the activity was recreated while the camera app
	 * was open.
	 */
	Uri cameraUri;
	private String[] pickItems;
	private Bitmap selectedBitmap;
	private String selectedPath;
	AlertDialog pickDialog;
	EditText messageInput;

	private ImageLoader2 imageLoader;
	private View.OnClickListener itemClickListener;
	Button sendButton;
	private UserInfo userBean;
	private ImageView recordIcon;
	private ImageView sendIcon;
	private ImageView cameraIcon;
	private TextView nameView;
	private TextView contentView;
	Button cancelButton;
	private Button actionButton;
	TextView tipView;
	TextView dialogTextView;
	LinearLayout bottomLayout;
	private TextView timeView;
	/**
	 * Read from the launching intent's "problem_id" extra (-1 if absent) and sent with every load
	 * and reply request; it also names the camera output file.
	 */
	int problemId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Restores a saved thread if there is one; otherwise starts empty and leaves the first
		// load to onStart, which sees needInit still true.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_question_detail);
		appContext = (AppContext) getApplication();
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.doctor_pic));

		// Logged-in user whose uid is sent with every load and reply; the tasks assume it is
		// non-null.
		userBean = appContext.getLoginInfo();
		if (savedInstanceState != null) {
			// The "data", "isInit", "problem_id" and "camera_uri" keys match those written in
			// onSaveInstanceState.
			messages = (ArrayList<HashMap<String, String>>) savedInstanceState
					.getSerializable("data");
			needInit = savedInstanceState.getBoolean("isInit");
			savedInstanceState.getString("msg");

			problemId = savedInstanceState.getInt("problem_id");
			cameraUri = savedInstanceState.getParcelable("camera_uri");
		} else {
			problemId = getIntent().getIntExtra("problem_id", -1);
			messages = new ArrayList<HashMap<String, String>>();
			adapter = new DetailAdapter(this, messages);
		}

		initFields();
		initViews();
	}

	private ListView hintListView;
	/**
	 * Prepares the recording path list and the MediaPlayer that onDestroy later stops and
	 * releases, so onDestroy depends on this having run.
	 */
	private void initFields() {

		recordPaths=new ArrayList<String>();
		audioPlayer=new MediaPlayer();
		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		};
	}

	/**
	 * Binds the header, the input and closed bars, and the send, record and camera controls. The
	 * camera button opens the picture-source dialog and the record button toggles the input mode.
	 * The list wraps messages in an adapter, and pulling down reloads the thread with the current
	 * problemId.
	 */
	private void initViews() {
		HeaderView headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("提问咨询");
		headerView.setHeaderViewListener(this);

		inputLayout = (LinearLayout) findViewById(R.id.ly_shuru);
		closeLayout = (LinearLayout) findViewById(R.id.ly_guanbi);

		sendButton = (Button) findViewById(R.id.btn_send);
		recordStatusView = (TextView) findViewById(R.id.textView2);
		recordImageButton = (ImageButton) findViewById(R.id.ib_record);
		cameraImageButton = (ImageButton) findViewById(R.id.ib_camera);

		cameraImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showPickDialog();
			}
		});
		recordImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChunyuDoctorQuestionDetail.this.startRecord(v);
			}
		});

		messageInput = (EditText) findViewById(R.id.et_msg);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_question_detail);
		// Only pull-down is enabled; the pull-up callback below is therefore never needed and
		// stays empty.
		refreshListView.setPullLoadEnabled(false);

		listView = refreshListView.getRefreshableView();
		// Null only when a saved bundle held no "data" entry.
		if (messages == null)
			messages = new ArrayList<HashMap<String, String>>();
		adapter = new DetailAdapter(this, messages);
		listView.setAdapter(adapter);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						new LoadQuestionsTask().execute(problemId);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED; any other state, such as read-only,
	 * counts as not mounted.
	 */
	public  boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored; super is called in every case. Request codes:
		// 0 gallery, 1 camera, 4 rating page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// picked from the media library
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					// Tries three ways to turn the content URI into a file path: getPathFromUri
					// first, then queryPathFromUri if that gave an empty string, then
					// resolvePathFromUri if the result is still null; only after all three fail
					// does it toast and return.
					String uriPath = ImageUtils.getPathFromUri(uri);
					if (StringUtils.isEmpty(uriPath)) {
						selectedPath = ImageUtils.queryPathFromUri(this, uri);
					} else {
						selectedPath = uriPath;
					}
					if (selectedPath == null) {
						selectedPath = ImageUtils.resolvePathFromUri(this, uri);
					}
					if (selectedPath == null) {
						DensityUtils.showToast(this, "获取数据失败!");
						return;
					}
					// Only an existing file is uploaded, passed under the key "file" together with
					// its path; a path that resolves but no longer exists gets a toast instead.
					File selectFile = new File(selectedPath);
					if (selectFile.exists()) {
						Map<String, File> params = new HashMap<String, File>();
						params.put("file", selectFile);

						new UploadProgressTask().execute(params, selectedPath);
					} else {
						DensityUtils.showToast(this, "获取文件失败");
					}

				}
				break;
			// taken with the camera
			case 1:

				// The camera app was told to write to cameraUri in showPickDialog, so the file
				// exists only if a photo was actually saved there.
				selectedPath = cameraUri.getPath();
				File snapFile = new File(selectedPath);
				if (snapFile.exists()) {
					Map<String, File> params = new HashMap<String, File>();
					params.put("file", snapFile);
					new UploadProgressTask().execute(params, selectedPath);
				} else {
					DensityUtils.showToast(this, "获取文件失败");
				}
				break;

			// back from the evaluation page
			case 4:
				// Reloads after the rating page so the new problem status and rows appear.
				new LoadQuestionsTask().execute(problemId);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tag used for the recording log messages in startRecording.
	 */
	private final static String logTag = "AudioRecordTest";
	/**
	 * Looks up the DATA column for the URI with managedQuery and reads the first row, so it
	 * expects the query to return at least one row. It stores the path in selectedPath, decodes it
	 * into selectedBitmap, starts the image upload and returns the same path.
	 */
	public String resolveImagePath(Activity activity, Uri originalUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(originalUri, proj, null, null,
				null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		selectedPath = cursor.getString(column_index);

		selectedBitmap = decodeBitmapFile(selectedPath);
		Map<String, File> params = new HashMap<String, File>();
		params.put("file", new File(selectedPath));
	
		 new UploadProgressTask().execute(params, selectedPath);
		return cursor.getString(column_index);
	}

	/**
	 * The first decode, with inJustDecodeBounds set, only fills the size fields of options and
	 * returns no bitmap. The second decode reads the full image; inSampleSize is left at its
	 * default, so no scaling happens.
	 */
	private Bitmap decodeBitmapFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeFile(path, options);

		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(path, options);
		return bm;

	}

	/**
	 * Queries the image's _ID and DISPLAY_NAME and, when a row exists, asks ImageUtils for a
	 * MICRO_KIND thumbnail at sample size 1. The upload of the URI's own path starts whether or
	 * not a row was found.
	 */
	private void handleMediaUri(Uri selectedImageUri) {

		ContentResolver cr = getContentResolver();

		BitmapFactory.Options options = new BitmapFactory.Options();
		Cursor ca = managedQuery(selectedImageUri, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME }, null,
				null, null);

		if (ca != null && ca.getCount() > 0 && ca.moveToFirst()) {

			 options.inSampleSize = 1;
			ImageUtils.loadThumbnail(cr, ca.getInt(0),
					MediaStore.Images.Thumbnails.MICRO_KIND, options);

		}
		Map<String, File> params = new HashMap<String, File>();
		params.put("file", new File(selectedImageUri.getPath()));
	
		new UploadProgressTask().execute(params, selectedImageUri.getPath());

	}

	public static final float imageMaxWidth = 200;
	public static final float imageMaxHeight = 200;

	 

	/**
	 * Two choices. Index 0 opens an image picker over external media (request code 0). Any other
	 * index starts the camera writing to "q" + problemId + ".jpg" in the external storage root
	 * (request code 1); problem 57, for example, always uses q57.jpg, so a new photo replaces the
	 * previous one.
	 */
	public void showPickDialog() {
		// 图片来源
		pickItems = new String[] { getString(R.string.media_library),
				getString(R.string.camera) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(pickItems, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {

					Intent i = new Intent(Intent.ACTION_PICK, null);
					i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(Intent.createChooser(i, null),
							0);
				} else {
					cameraUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "q" + problemId + ".jpg"));
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
					startActivityForResult(intent, 1);

				}
			}

		});

		builder.show();

	}

	TextView recordStatusView;
	MediaPlayer previewPlayer;
	/**
	 * Only switches the bottom bar: while the record status view is GONE, a press hides the text
	 * box and send button and shows the status view, and the next press restores them. It does not
	 * call startRecording itself.
	 */
	public void startRecord(View v) {
        if (recordStatusView.getVisibility() == View.GONE) {
            messageInput.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            recordStatusView.setVisibility(View.VISIBLE);

        } else {
            messageInput.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            recordStatusView.setVisibility(View.GONE);

        }

	}
	private MediaRecorder recorder=null;
	@Override
	protected void onStart() {
		super.onStart();
		appContext=(AppContext) getApplication();
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (needInit) {

			// The fresh list is not bound to the adapter; showQuestions later replaces both the
			// list and the adapter with the loaded rows.
			messages = new ArrayList<HashMap<String, String>>();
			if (activeNetInfo != null
					&& activeNetInfo.isConnectedOrConnecting()) {
				new LoadQuestionsTask().execute(problemId);
			} else {
				Toast.makeText(this, "无网络，请检查网络连接", Toast.LENGTH_SHORT).show();
			}
			needInit = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("data", messages);
		outState.putBoolean("isInit", needInit);
		outState.putString("msg", messageInput.getText().toString());
		outState.putInt("problem_id", problemId);
		outState.putParcelable("camera_uri", cameraUri);

		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the JPushInterface.onPause call in onPause so the push SDK sees when this
		// screen is in the foreground.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Adapter over the thread rows plus one extra footer row. With 3 messages getCount gives 4:
	 * positions 0 to 2 are messages and position 3 is the hint footer. Every getView call inflates
	 * a new view and ignores convertView.
	 */
	class DetailAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, String>> items;
		Context context;
		private LayoutInflater inflater;

		@Override
		public Object getItem(int position) {
			return getItemMap(position);
		}

		public DetailAdapter(Context context,
				ArrayList<HashMap<String, String>> items) {
			this.items = items;
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// The +1 is the footer row that carries the rating link.
			return items.size()+1;
		}

		public HashMap<String, String> getItemMap(int position) {
			// Null for the footer: with 3 items, position 3 gives 4 <= 3, which is false.
			return (position+1 <= items.size()) ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Footer row, drawn after the last message. The rating link shows only for status 1 or
			// 2. Its click opens the rating page with a starting score of 4 and the problem id
			// under request code 4, so onActivityResult reloads the thread when the page returns.
			if(items.size()==position){
				View	headView = inflater.inflate(
						R.layout.doctor_question_detail_hint, null, false);
				TextView pingjiaTv = (TextView) headView
						.findViewById(R.id.tv_to_pingjia);

				if (problemStatus == 1 || problemStatus == 2) {
					pingjiaTv.setVisibility(View.VISIBLE);
				} else {
					pingjiaTv.setVisibility(View.GONE);
				}
				pingjiaTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(ChunyuDoctorQuestionDetail.this,
								ChunyuDoctorPingjia.class);
						i.putExtra("score", 4f);
						i.putExtra("problem_id", problemId);
						startActivityForResult(i, 4);
					}
				});
				return headView;
			}
			else {
				final HashMap<String, String> item = items.get(position);

				// Every row built by loadQuestions carries isuser and problem_status as integer
				// strings, so these parses expect well-formed rows.
				final int isuser = Integer.parseInt(item.get("isuser"));

				final ViewHolder holder = new ViewHolder();

				View itemView = inflater.inflate(
						R.layout.doctor_question_detail_list_item, null, false);
				holder.questionTime = (TextView) itemView
						.findViewById(R.id.tv_time);
				holder.doctorName = (TextView) itemView
						.findViewById(R.id.tv_name_doctor);
				holder.selfContent = (TextView) itemView
						.findViewById(R.id.tv_content_self);
				holder.doctorContent = (TextView) itemView
						.findViewById(R.id.tv_content_doctor);

				holder.selfTime = (TextView) itemView
						.findViewById(R.id.display_self_time);
				holder.doctorTime = (TextView) itemView
						.findViewById(R.id.display_doctor_time);

				holder.doctorAvatar = (ImageView) itemView
						.findViewById(R.id.iv_touxiang_doctor);

				String createTime = item.get("time_str");
				String content = item.get("problem_title");
				String dName = item.get("doctor_name");
				String dImage = item.get("doctor_image");
				String dYiyuan = item.get("doctor_title");
				final String audioUrl = item.get("audio_url");
				String leyuPic = item.get("leyu_pic");
				int pStatus = Integer.parseInt(item.get("problem_status"));
				// Raises the shared status to the highest seen. Once it reaches 2 or 3 the input
				// bar is hidden and the closed bar shown, and nothing here reverses that.
				if (pStatus > problemStatus) {
					problemStatus = pStatus;
				}
				if (problemStatus == 2 || problemStatus == 3) {
					inputLayout.setVisibility(View.GONE);
					closeLayout.setVisibility(View.VISIBLE);

				}

				// The time header shows on row 0 and on any row whose time_str differs from the
				// row before; for times "10:01", "10:01", "10:05" rows 0 and 2 show it, and row 1
				// keeps the layout's default visibility.
				if (position > 0) {
					String pre = items.get(position - 1).get("time_str");
					if (!createTime.equals(pre)) {
						holder.questionTime.setVisibility(View.VISIBLE);
						holder.questionTime.setText(createTime);

					}
				} else {
					holder.questionTime.setVisibility(View.VISIBLE);
					holder.questionTime.setText(createTime);
				}

				final String doctorUserId = item.get("doctor_id");
				// A positive isuser marks the user's own message, drawn on the self side with the
				// doctor views hidden; doctor rows have isuser 0 and are the only rows given
				// doctor fields.
				if (isuser > 0) {

					holder.doctorName.setVisibility(View.GONE);
					holder.doctorContent.setVisibility(View.GONE);
					holder.doctorAvatar.setVisibility(View.GONE);

					holder.selfContent.setVisibility(View.VISIBLE);

					// Own rows prefer pictures, then text, then audio. On row 0 the pictures load
					// with the text as a caption, so the opening question keeps its words above
					// its images; later rows show pictures alone.
					if (!StringUtils.isEmpty(leyuPic)) {

						if (position == 0) {
							new ImageLoadTask(holder.selfContent)
									.execute(leyuPic, content);
						} else {
							new ImageLoadTask(holder.selfContent)
									.execute(leyuPic);
						}
						holder.selfContent.setTag(leyuPic);
					} else if (!StringUtils.isEmpty(content)) {
						holder.selfContent.setText(content);
					} else if (!StringUtils.isEmpty(audioUrl)) {
						// An audio message is shown as a voice icon at its natural size; the tag
						// keeps the audio URL.
						Drawable drawable = getResources().getDrawable(
								R.drawable.chatfrom_voice_playing_f3);

						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());

						holder.selfContent.setCompoundDrawables(drawable, null,
								null, null);
						holder.selfContent.setTag(audioUrl);

					}

				} else {
					holder.selfContent.setVisibility(View.GONE);

					holder.doctorName.setVisibility(View.VISIBLE);
					holder.doctorContent.setVisibility(View.VISIBLE);
					holder.doctorAvatar.setVisibility(View.VISIBLE);
					// Name and doctor_title on two lines.
					holder.doctorName.setText(dName + "\n" + dYiyuan);
					// Doctor rows use a different order from own rows: text first, then audio,
					// then pictures.
					if (!StringUtils.isEmpty(content)) {
						holder.doctorContent.setText(content);
					} else {
						if (!StringUtils.isEmpty(audioUrl)) {
							Drawable drawable = getResources().getDrawable(
									R.drawable.chatto_voice_playing_f3);

							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
							holder.doctorContent.setCompoundDrawables(drawable,
									null, null, null);
							holder.doctorContent.setTag(audioUrl);
						}else if (!StringUtils.isEmpty(leyuPic)) {
							
							// The row was just inflated, so its text is normally empty and the
							// image load starts; the URL is kept as the tag either way.
							if(holder.doctorContent.getText().length()<=0){
								new ImageLoadTask(holder.doctorContent).execute(leyuPic);
							}
							holder.doctorContent.setTag(leyuPic);
						}
						
					}
					// An empty doctor_image falls back to the bundled doctor picture, the same
					// bitmap the loader was built with in onCreate.
					if (!StringUtils.isEmpty(dImage)) {
						imageLoader.loadImage(dImage, holder.doctorAvatar);
					} else {
						holder.doctorAvatar.setImageResource(R.drawable.doctor_pic);
					}

					holder.doctorAvatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the doctor's detail page with doctor_id; an empty id only
							// shows a toast.
							if (!StringUtils.isEmpty(doctorUserId)) {

								Intent i = new Intent(
										ChunyuDoctorQuestionDetail.this,
										ChunyuDoctorRenzheng.class);
						i.putExtra("doctor_id", doctorUserId);
						startActivity(i);
					}else{
						DensityUtils.showToast(ChunyuDoctorQuestionDetail.this, "医生信息暂未获取到");
					}
				}
			});	

		}
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (!StringUtils.isEmpty(audioUrl)) {
							if (isuser > 0) {
								holder.selfContent.setTag(recordFilePath);

							} else {

								holder.doctorContent.setTag(recordFilePath);
							}
						}

                    }

                }).start();
                holder.doctorContent.setOnClickListener(itemClickListener);
                holder.selfContent.setOnClickListener(itemClickListener);
                return itemView;
            }

		}

		class ViewHolder {
			TextView questionTime;
			ImageView doctorAvatar;
			TextView doctorName;
			TextView doctorContent;
			TextView selfTime;
			TextView doctorTime;

			TextView selfContent;

		}

	}

	String recordFilePath=null;
	MediaPlayer  audioPlayer=null;
	private List<String> recordPaths;
	/**
	 * Loads one or more images for a row off the UI thread. params[0] is a comma-separated URL
	 * list and params[1], when present, is a caption shown before the images.
	 */
	class ImageLoadTask extends AsyncTask<String, Integer, Object> {
		private String pathsText;
		private String[] pathArray;
		private String caption = "";
		private  ArrayList<Bitmap> bitmaps;

		@Override
		protected Object doInBackground(String... params) {
			return loadImages(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showImages((ArrayList<Bitmap>)result);
		}

		// 要显示图片的view
		private View targetView;
		public ImageLoadTask(View targetView) {
			this.targetView = targetView;
			this.bitmaps = new ArrayList<Bitmap>();
		}

		/**
		 * Splits the list on commas and fetches each URL through AppContext, skipping nulls:
		 * "a.jpg,b.jpg" gives two fetches and at most two bitmaps. An IOException stops the loop
		 * and keeps what was fetched; because the caption is read after the loop, an exception
		 * also leaves it empty.
		 */
		protected ArrayList<Bitmap> loadImages(String... params) {

            try {
                pathsText = params[0];
                pathArray = pathsText.split(",");
                Bitmap b;
                DensityUtils.logDebug("长度", pathArray.length + "");
                for (int i = 0; i < pathArray.length; i++) {
                    b = appContext.getNetBitmap(pathArray[i]);
                    if (b != null) {
                        bitmaps.add(b);
                    }
                }
                if (params.length == 2) {
                    caption = params[1];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
			
			return bitmaps;
		}

		/**
		 * Runs on the UI thread. With no bitmaps it shows a load-failure toast. An ImageView
		 * target gets the first bitmap. A TextView target gets the caption and then one inline
		 * image per bitmap.
		 */
		protected void showImages(ArrayList<Bitmap> bitmaps) {
			super.onPostExecute(bitmaps);
			if (bitmaps.size() <= 0) {
				Toast.makeText(ChunyuDoctorQuestionDetail.this, "图片加载失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (targetView instanceof ImageView) {
					((ImageView) targetView).setImageBitmap(bitmaps.get(0));

				} else if (targetView instanceof TextView) {
					TextView tView = (TextView) targetView;
					tView.setText(caption);

					String src = "";
					// Right after setText the text length equals the caption length, so this check
					// passes and the images are appended.
					if (tView.getText().length() <= caption.length()) {
				
						for (int i = 0; i < bitmaps.size(); i++) {
							// With a caption each image goes on its own line after a <br/>;
							// without one the first image starts the text.
							if (caption.equals("")) {
								src = String.format("<img src='%s'/>", pathArray[i]);
							} else {
								src = String.format("<br/><img src='%s'/>", pathArray[i]);
							}
							final Bitmap bm = bitmaps.get(i);

							// The getter ignores the source string and always returns its own
							// captured bitmap, scaled to a fixed 200 by 200 box, so each appended
							// fragment shows the bitmap of its loop pass.
							Html.ImageGetter imgGetter = new Html.ImageGetter() {
								@Override
								public Drawable getDrawable(String source) {
									Drawable drawable = new BitmapDrawable(bm);

									drawable.setBounds(0, 0, 200, 200); // 设置图片的样式
									return drawable;
								}
							};

							tView.append(Html.fromHtml(src, imgGetter, null));
						}

					}
					// Makes links in the rendered HTML clickable.
					tView.setMovementMethod(LinkMovementMethod.getInstance());
				}

			}

		}

	}

	/**
	 * Fetches the thread for one problem id in the background and rebinds the list on the UI
	 * thread.
	 */
	class LoadQuestionsTask extends
			AsyncTask<Integer, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Integer... params) {
			return loadQuestions(params);
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			showQuestions(result);
		}

		/**
		 * The returned list always starts with a status map holding the JSON "type" and "msg" as
		 * strings, followed by one map per element of "jsonArray" when type is true. Any
		 * exception, such as a failed request or a missing key read with getString, is caught. The
		 * list then keeps only what was added before it: empty if the request failed, or the
		 * status plus the rows parsed so far.
		 */
		protected ArrayList<HashMap<String, String>> loadQuestions(
				Integer... problems) {
			ArrayList<HashMap<String, String>> questionList = new ArrayList<HashMap<String, String>>();
			try {
				JSONObject backjson = appContext.getQuestionDetail(
						userBean.getUid(),
						problems[0]);
				boolean statusType = backjson.getBoolean("type");
				HashMap<String, String> status = new HashMap<String, String>();

				status.put("type", backjson.getString("type"));
				status.put("msg", backjson.getString("msg"));
				questionList.add(status);
				DensityUtils.logDebug("backJson", backjson.toString());
				if (statusType) {
					JSONArray jsonArray = backjson.getJSONArray("jsonArray");

					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, String> item = new HashMap<String, String>();
						JSONObject json = (JSONObject) jsonArray.get(i);

						int isWhoQuestion = json.getInt("isuser");

						String content = json.getString("problem_title");
						String pImage = json.optString("problem_image");
						// A missing or empty leyu_pic falls back to problem_image; optString gives
						// an empty string for absent keys where getString would throw.
						String leyuPic = json.optString("leyu_pic");
						if (StringUtils.isEmpty(leyuPic)) {
							leyuPic = pImage;
						}
						String createTime = json.getString("time_str");
						String audioUrl = json.getString("audio_url");

						String docId = json.getString("doctor_id");

						String docTitl = json.getString("doctor_title");
						String docName = json.getString("doctor_name");
						String docImage = json.getString("doctor_image");
						// Every row takes problem_status from element 0 of the array, not from its
						// own element.
						JSONObject statusobj = (JSONObject) jsonArray.get(0);
						String problemStatus = statusobj
								.getString("problem_status");

						item.put("isuser", String.valueOf(isWhoQuestion));
						item.put("problem_title", content);
						item.put("problem_image", pImage);
						item.put("leyu_pic", leyuPic);
						item.put("time_str", createTime);
						item.put("audio_url", audioUrl);
						item.put("problem_status", problemStatus);
						// Only doctor rows (isuser 0) carry the doctor fields; own rows leave them
						// absent, and getView reads them only on doctor rows.
						if (isWhoQuestion == 0) {
							item.put("doctor_id", docId);
							item.put("doctor_title", docTitl);
							item.put("doctor_name", docName);
							item.put("doctor_image", docImage);

						}

						questionList.add(item);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return questionList;
		}

		/**
		 * An empty list means the request never returned a status, so a connection-error toast is
		 * shown. A false type shows the server's msg. A true type removes the status map, makes
		 * the rest the new messages, binds a new adapter, scrolls to the last message and stamps
		 * the refresh label. Every branch ends the pull-down refresh.
		 */
		protected void showQuestions(ArrayList<HashMap<String, String>> result) {
			super.onPostExecute(result);

			if (result.size() > 0) {
				boolean statusType = Boolean.parseBoolean(result.get(0).get(
						"type"));
				String msg = result.get(0).get("msg");

				if (statusType) {

					if (result.size() > 0) {

						result.remove(0);
						messages = result;
					}
					adapter = new DetailAdapter(ChunyuDoctorQuestionDetail.this,
							messages);

					ListView listView = refreshListView.getRefreshableView();
					listView.setAdapter(adapter);
					listView.setSelection(messages.size()-1);
					listView.setDivider(getResources().getDrawable(
							android.R.color.transparent));

					refreshListView.onPullDownRefreshComplete();
					refreshListView.setLastUpdatedLabel(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(new Date()));

				} else {
					refreshListView.onPullDownRefreshComplete();
					Toast.makeText(ChunyuDoctorQuestionDetail.this, msg,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				refreshListView.onPullDownRefreshComplete();
				Toast.makeText(ChunyuDoctorQuestionDetail.this, "连接服务器异常，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Finishes the activity without hiding the keyboard, unlike onReturnClick.
	 */
	public void back(View v) {
		this.finish();
	}

//点击发送调用
	public void sendMsg(View v) {
		String content = messageInput.getText().toString().trim();
		if (content.equals("")) {
			Toast.makeText(ChunyuDoctorQuestionDetail.this, "请输入发送内容",
					Toast.LENGTH_LONG).show();
		} else {
			sendButton.setClickable(false);
			sendButton.setText("发送中");

			new SendReplyTask().execute(problemId, null,
					"", "");
		}

	}

	/**
	 * Sends a reply. Parameters are the problem id (parsed from its string form), the file map,
	 * the image path and the audio path, and the text is read from the input field on the
	 * background thread. On success it reloads the thread and clears the input; unlike
	 * SendReplyTask it leaves the send button alone.
	 */
	class SendMessageTask extends AsyncTask<Object, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(Object... params) {
			return requestSend(params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			onSendResult(result);

		}

		protected JSONObject requestSend(Object... params) {
			JSONObject backJson = null;
			try {
				backJson = appContext.replyQuestion(userBean.getUid(),
						Integer.parseInt(params[0].toString()),
						(Map<String, File>) params[1], params[2].toString(),
						params[3].toString(), messageInput.getText().toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return backJson;

		}

		protected void onSendResult(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ChunyuDoctorQuestionDetail.this, "服务器忙，请重试",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					boolean success = result.getBoolean("type");
					String msg = result.getString("msg");

					if (success) {
						new LoadQuestionsTask().execute(problemId);
						messageInput.setText("");

					} else {
						Toast.makeText(ChunyuDoctorQuestionDetail.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Uploads a file map with uploadAudio. Its returned "file" path is then sent by SendReplyTask
	 * in the fourth, audio, slot, while UploadProgressTask puts its path in the third, image,
	 * slot.
	 */
	class UploadFileTask extends AsyncTask<Object, Integer, JSONObject> {
		Map<String, File> files = new HashMap<String, File>();

		@Override
		protected JSONObject doInBackground(Object... params) {
			return uploadFile(params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			onUploadResult(result);
		}

		protected JSONObject uploadFile(Object... params) {

			// The map is kept in the field so the reply step can pass the same files on.
			files = (Map<String, File>) params[0];
			JSONObject backJson = null;
			try {
				backJson = appContext.uploadAudio(files, params[1].toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return backJson;

		}

		protected void onUploadResult(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ChunyuDoctorQuestionDetail.this, "服务器忙，请重试",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					String filePath = result.getString("file");
					new SendReplyTask().execute(problemId, files,
							"", filePath);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	protected void onDestroy() {
		Intent i=new Intent();
		i.setAction("cn.garrotro.miao.QUESTION");
		i.putExtra("action", 0x20001);
		sendBroadcast(i);
		super.onDestroy();
		audioPlayer.stop();
		audioPlayer.release();
		audioPlayer=null;
	}

	/**
	 * Records microphone audio to a new file named with a random UUID and the .amr extension under
	 * a fixed directory. A storage state other than mounted and a directory that cannot be made
	 * are only logged, and recording is still tried. Any recorder left from before is released
	 * first.
	 */
	final boolean startRecording() {
		boolean success=true;
		String path = "/sdcard/MyVoiceForder/Record/";
		recordFilePath = path+UUID.randomUUID().toString()+".amr";
	  String state = android.os.Environment.getExternalStorageState();
      if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
          DensityUtils.logError(logTag,"SD Card is not mounted,It is  "+ state
                  + ".");
      }
      File directory=new File(recordFilePath).getParentFile();
      if(!directory.exists()&&!directory.mkdirs()){
          DensityUtils.logError(logTag,"Path to file could not be created");
      }
   
      
      if(recorder!=null)recorder.release();
		recorder = new MediaRecorder();

		try {

			// init recorder
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setOutputFile(recordFilePath);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			recorder.prepare();

			recorder.start();
			
			DensityUtils.toast(this, "开始录音");
		} catch (IOException e) {
            success=false;
			e.printStackTrace();
		} catch (IllegalStateException e) {
            success=false;
			e.printStackTrace();
		} catch (Exception e) {
            success=false;
			e.printStackTrace();
		}
		
		// Any failure releases the recorder through stopRecording, which also shows a toast based
		// on the file size.
		if(!success)stopRecording();
		
		return success;
	}

	/**
	 * Releases the current recorder, so it expects one to exist, and keeps the recording only if
	 * the file is over 7000 bytes. 2001 to 7000 bytes gets a too-short toast and 2000 or less a
	 * permission toast; a file that was never written has length 0 and falls in the last case. For
	 * example, 5000 bytes returns false with the too-short toast.
	 */
	final boolean stopRecording() {
		 
		recorder.release();
		
		File file=new File(recordFilePath);
		
		recorder = null;
		if(file.length()>7000 ){//字节
			recordPaths.add(recordFilePath);
			return true;
		}else {
			if(file.length()>2000){
			DensityUtils.toast(this, "录音太短啦，重新录一次吧");
			}else{
				DensityUtils.toast(this, "录音失败，请检查权限设置");
			}
			return false;
		}
	}

	@Override
	public void onReturnClick() {
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		finish();
	}

	@Override
	public void onMenuClick() {

	}

	private void dismissPickDialog() {
		pickDialog.dismiss();
	}

	/**
	 * Uploads a chosen or captured picture behind a progress dialog and then sends it as a reply.
	 */
	class UploadProgressTask extends
			AsyncTask<Object, Integer, JSONObject> {
		Map<String, File> files = new HashMap<String, File>();
		ProgressDialog progressDialog;

		@Override
		protected JSONObject doInBackground(Object... params) {
			return uploadWithProgress(params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			onUploadProgressResult(result);
		}

		/**
		 * Sends the file map and the local path to uploadImage; any exception is printed and
		 * leaves the result null.
		 */
		protected JSONObject uploadWithProgress(Object... params) {

			files = (Map<String, File>) params[0];
			JSONObject backJson = null;
			try {
				backJson = appContext.uploadImage(files, params[1].toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return backJson;

		}

		/**
		 * Closes the dialog first so it goes away on every outcome. A null result shows a busy
		 * toast. Otherwise the server's "file" path and the same file map go to SendMessageTask as
		 * the image path.
		 */
		protected void onUploadProgressResult(JSONObject result) {
			
			if(progressDialog.isShowing())progressDialog.dismiss();
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ChunyuDoctorQuestionDetail.this, "服务器忙，请重试",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					String filePath = result.getString("file");
					new SendMessageTask()
							.execute(problemId, files,
									filePath, "");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog has an indeterminate spinner and can be cancelled with the back key but
			// not by touching outside. Its cancel listener does nothing, so cancelling only hides
			// the dialog while the upload continues.
			progressDialog = ProgressDialog.show(ChunyuDoctorQuestionDetail.this, null, "正在提交数据", true, true, new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					
					
				}
			});
			 progressDialog.setCanceledOnTouchOutside(false);	
		}


	}
	


	/**
	 * Same request and reply handling as SendMessageTask, with the text read from the input field.
	 * In addition it always restores the send button's label and clickability at the end, on a
	 * null result, a failure or a JSON error, undoing what sendMsg did before starting it.
	 */
	class SendReplyTask extends AsyncTask<Object, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(Object... params) {
			return requestSendReply(params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			onSendReplyResult(result);

		}

		protected JSONObject requestSendReply(Object... params) {
			JSONObject backJson = null;
			try {
				backJson = appContext.replyQuestion(userBean.getUid(),
						Integer.parseInt(params[0].toString()),
						(Map<String, File>) params[1], params[2].toString(),
						params[3].toString(), messageInput.getText().toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return backJson;

		}

		protected void onSendReplyResult(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ChunyuDoctorQuestionDetail.this, "服务器忙，请重试",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					boolean success = result.getBoolean("type");
					String msg = result.getString("msg");

					if (success) {
						// A successful reply reloads the whole thread so the new message comes
						// back from the server, then clears the text box.
						new LoadQuestionsTask().execute(problemId);
						messageInput.setText("");

					} else {
						Toast.makeText(ChunyuDoctorQuestionDetail.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			sendButton.setText("发送");
			
			sendButton.setClickable(true);

		}

	}

	private static final String recordDirectory = "/sdcard/MyVoiceForder/Record/";

}
