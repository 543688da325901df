/*
 * Shows a remote PDF whose URL comes Base64-encoded in the "url" extra, with "title" and "loading"
 * extras for the header and loading text. initData depends on initView having created loadService
 * and loadingCallback, which cover pdfView with a loading state. The file is downloaded to a fixed
 * path, pdf/miao.pdf under the app's external Downloads directory, so every download replaces the
 * last one. Download callbacks send message 1 with the file path or message 2 on failure through
 * sendHandlerMessage. handleMessages then loads the PDF or shows a toast, and loadComplete
 * switches the status view to success.
 */
package cn.garrotro.miao.custom.activity;

import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.oldnet.download.DownloadManager;
import cn.garrotro.miao.oldnet.download.IDownloadCallBack;
import cn.garrotro.miao.oldnet.download.bean.DownloadBean;
import cn.garrotro.miao.statuscallback.LoadingCallback;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.calmeren.statusview.core.LoadService;
import com.calmeren.statusview.core.LoadSir;

import java.io.File;

/**
 * 用以加载pdf的页面
 * <p>
 * 参数
 * url   pdf文件路径(Base64编码)
 * title 标题
 * loading加载文案
 */
public class PDFBrowserActivity extends MiaoActivity implements OnPageChangeListener, OnLoadCompleteListener {

	protected PDFView pdfView;
	private LoadSir loadSir;
	private LoadService loadService;
	private LoadingCallback loadingCallback;

	@Override
	public int getContentViewName() {
		return R.layout.activity_pdf_browser;
	}

	@Override
	public void handleMessages(Message msg) {
		super.handleMessages(msg);
		switch (msg.what) {
			case 1:
				String path = (String) msg.obj;
				loadPdf(path);
				break;
			case 2:
				MToast.showToast("下载失败!");
				break;
		}
	}

	@Override
	public void initData() {
		String url = getIntent().getStringExtra("url");
		try {
			// If decoding throws, the raw extra is kept. It is then checked for an "http" prefix,
			// compared case-insensitively, before downloading.
			url = new String(Base64.decode(url, Base64.DEFAULT));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		String msg = getIntent().getStringExtra("loading");
		String title = getIntent().getStringExtra("title");
		loadService.showCallback(LoadingCallback.class);
		loadingCallback.setDescText(msg);
		if (!TextUtils.isEmpty(title)) {
			setHeaderTitleName(title);
		}
		if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
			MToast.showToast("下载失败!");
		} else {
			String outPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/pdf/miao.pdf";
			DownloadManager.getInstance().download(url, outPath, new IDownloadCallBack() {
				@Override
				public void onStart(DownloadBean info) {

				}

				@Override
				public void onProgress(DownloadBean info) {

				}

				@Override
				public void onSuccee(DownloadBean info) {
					// A success without a file path is treated as a failure. In both cases the
					// result is posted as a message rather than touching views from the callback.
					if (info != null && !TextUtils.isEmpty(info.getFilePath())) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = info.getFilePath();
						sendHandlerMessage(msg);
					} else {
						onFail(null);
					}

				}

				@Override
				public void onFail(DownloadBean info) {
					Message msg = Message.obtain();
					msg.what = 2;
					sendHandlerMessage(msg);
				}
			});
		}
	}

	private void loadPdf(String path) {
		// An empty path is ignored. The document opens at page 0, with annotations rendered, a
		// scroll handle, and 10 dp between pages.
		if (!TextUtils.isEmpty(path)) {
			pdfView.fromUri(Uri.fromFile(new File(path)))
					.defaultPage(0)
					.onPageChange(this)
					.enableAnnotationRendering(true)
					.onLoad(this)
					.scrollHandle(new DefaultScrollHandle(this))
					.spacing(10) // in dp
					.load();
		}

	}

	@Override
	public void initView() {
		pdfView = findViewById(R.id.pdfView_browser);
		loadingCallback = new LoadingCallback();
		// The LoadSir status view wraps pdfView, so the loading callback covers the viewer until
		// loadComplete calls showSuccess.
		loadSir = new LoadSir.Builder()
				.addCallback(loadingCallback)
				.build();
		loadService = loadSir.register(pdfView);
	}

	@Override
	public void onPageChanged(int page, int pageCount) {

	}

	@Override
	public void loadComplete(int nbPages) {
		loadService.showSuccess();
	}

}
