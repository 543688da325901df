/*
 * Stores and reads the request cache as files under the app's internal files directory, in
 * cn.jalvovio.lib/cache/urls. saveUrl names each file with the current milliseconds plus _POST.dat
 * or _GET.dat, and writeStringToFile creates and overwrites it. getUrlFileName lists files with
 * those suffixes, and readStringFromFile returns their text for replay. Failures are mostly
 * reported as false, "" or an empty list rather than as exceptions.
 */
package cn.jalvovio.core.lib.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.jalvovio.core.lib.MiaoCoreApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileManager {
	private static FileManager instance;
	public static final String POST_SUFFIX = "_POST.dat";
	public static final String GET_SUFFIX = "_GET.dat";
	private static final String CACHE_DIR = "cn.jalvovio.lib/cache/urls";

	private FileManager() {
	}

	/**
	 * A null stream is allowed. In the methods below it runs in finally after an explicit close,
	 * so an already closed stream gets a second close call.
	 */
	private void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private final String logTag = FileManager.class.getSimpleName();

	public static FileManager getInstance() {
		if (instance == null)
			instance = new FileManager();
		return instance;
	}

	/**
	 * Removes the directory tree depth-first. A missing path returns false, and a plain file is
	 * deleted directly. The walk stops at the first child that cannot be removed and leaves the
	 * rest in place. The directory itself is deleted only after all of its children are gone.
	 */
	public boolean deleteDirectory(String sPath) {
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		if (!dirFile.exists()) {
			return false;
		}
		if (!dirFile.isDirectory()) {
			return dirFile.delete();
		}
		boolean flag = true;
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag) break;
			} else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) break;
			}
		}
		if (!flag) return false;
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false for directories and missing paths without touching them.
	 */
	public boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * Returns the absolute path ending in "/" so a file name can be appended directly. Without an
	 * application context it returns "", and later paths become relative.
	 */
	public String getCacheDirectory() {
		Context context = MiaoCoreApplication.getMiaoContext();
		if (context == null) {
			return "";
		}
		return new File(context.getFilesDir(), CACHE_DIR).getAbsolutePath() + "/";
	}

	/**
	 * Builds the same cache subpath under the external storage root, with a trailing "/".
	 */
	public String getExternalCacheDir() {
		String CACHE_URL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		CACHE_URL_DIR += CACHE_DIR;
		return CACHE_URL_DIR + "/";
	}

	/**
	 * Creates the missing parent directories and an empty file. The results of mkdirs and
	 * createNewFile are not checked, so callers test exists() themselves. An empty path throws
	 * IOException.
	 */
	public File getFile(String filePath) throws IOException {
		if (TextUtils.isEmpty(filePath)) throw new IOException("文件路径为空");

		File file = new File(filePath);

		if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

		if (!file.exists()) file.createNewFile();
		return file;
	}

	/**
	 * 获取路径下所有文件名
	 */
	public List<String> getUrlFileName() {
		// Returns full paths, not bare names. If the directory does not exist, listFiles gives
		// null and the loop throws. The catch below then swallows the exception and returns the
		// empty list.
		String urlPath = getCacheDirectory();
		List<String> result = new ArrayList<String>();
		try {
			File[] files = new File(urlPath).listFiles();
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					String picpath = files[i].getPath();
					if (picpath.trim().endsWith(POST_SUFFIX) || picpath.trim().endsWith(GET_SUFFIX)) {
						result.add(picpath);
					}
				}
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Returns "" for an empty path, a missing file or any read error, so an empty file and a
	 * failure look the same. The file is read in chunks of 1024 chars.
	 */
	public String readStringFromFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) return "";
		FileReader reader = null;
		try {
			File file = new File(filePath);
			if (!file.exists()) return "";
			StringBuffer writer = new StringBuffer();
			char[] buffer = new char[1024];
			reader = new FileReader(file);
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.append(buffer, 0, n);
			}

			reader.close();
			return writer.toString();
		} catch (Exception e) {
			return "";
		} finally {
			closeQuietly(reader);
		}
	}

	public void saveUrl(String content, String name) {
		if (TextUtils.isEmpty(name)) return;
		// Only the exact names "POST" and "GET" are replaced, so a call at millis 12345 with
		// "POST" writes 12345_POST.dat. Any other name is used as given.
		if (name.equals("POST")) {
			name = System.currentTimeMillis() + POST_SUFFIX;
		} else {
			if (name.equals("GET")) {
				name = System.currentTimeMillis() + GET_SUFFIX;
			}
		}
		writeStringToFile(content, name, false);
	}

	public boolean writeStringToFile(String content, String filename, boolean append) {
		// The file name is appended to the cache directory. Empty content is refused, and
		// append=false replaces any earlier content.
		String filePath = getCacheDirectory() + filename;
		Log.i(logTag, "请求失败缓存url===" + filePath);
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) return false;

		FileWriter writer = null;
		try {
			File file = getFile(filePath);
			Log.i(logTag, "创建文件==file.exists()==" + filePath + "  " + file.exists());
			if (!file.exists()) {
				Log.i(logTag, "创建文件失败");
				return false;
			}
			writer = new FileWriter(file, append);
			writer.write(content);
			writer.flush();
			writer.close();
			return true;
		} catch (Exception e) {

			return false;
		} finally {
			closeQuietly(writer);
		}
	}

}
