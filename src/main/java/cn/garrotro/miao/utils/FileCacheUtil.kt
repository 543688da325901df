/*
 * Resolves content and file Uris to filesystem paths, copies Uri content into the cache directory,
 * compresses images into cache subfolders and deletes cached trees. getFilePathByUri and
 * getPathBuyUri map a Uri to a path by checking its scheme and provider authority. When no path
 * can be built directly, they query the MediaStore data column through queryDataColumn.
 * compressorImageFile instead calls getPathByUri, which copies the Uri's bytes into a temporary
 * cache file; it then compresses that copy, deletes it and writes a JPEG under getImageFilesPath.
 * clearCache recursively removes directories such as those that compressorImageFile fills.
 */
package cn.garrotro.miao.utils

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils

import cn.garrotro.miao.baseview.MToast

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileCacheUtil {
    /**
     * Queries all columns of the Uri and returns the DATA column of the first row, or null when
     * the cursor is null or empty; use closes the cursor on every path.
     */
    private fun getDataPathFromUri(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, null, null, null, null).use {
            if (it?.moveToFirst() == true) {
                return it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
            }
        }
        return null
    }

    /**
     * ExternalStorageProvider
     */
    private fun isExternalStorageUri(uri: Uri?): Boolean {
        // With a null uri the safe call yields null, so the comparison is false rather than
        // throwing.
        return "com.android.externalstorage.documents" == uri?.authority
    }

    /**
     * Paths from this authority are handled in getPathBuyUri by stripping a leading /root.
     */
    private fun isHuaweiFileProviderUri(uri: Uri?): Boolean {
        return "com.huawei.hidisk.fileprovider" == uri?.authority
    }

    /**
     * MediaProvider
     */
    private fun isMediaDocumentUri(uri: Uri?): Boolean {
        // Document ids from this provider have the form type:id, split apart in getPathBuyUri.
        return "com.android.providers.media.documents" == uri?.authority
    }


    /**
     * 情况图片缓存
     */
    fun clearCache(dirpath: String?) {
        // Depth-first delete: a file is removed directly, while a directory is emptied by
        // recursing on each child before it is deleted itself, since File.delete cannot remove a
        // non-empty directory. An exception is printed and stops the rest of the walk.
        val dir = File(dirpath)
        try {
            if (!dir.exists()) {
                return
            }
            if (dir.isFile) {
                dir.delete()
                return
            }
            for (file in dir.listFiles()) {
                clearCache(file.absolutePath)
            }

            dir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 压缩图片
     * @param context 上下文
     * @param uri 图片 uri
     * @param folderName 保存压缩图片的文件夹名称，文件夹在应用缓存路径内
     * @return String 压缩后图片中存储位置
     */
    fun compressorImageFile(context: Context, uri: Uri?,folderName:String): String {
        // Works on a private cache copy made by getPathByUri, not on the source; a null Uri or a
        // failed copy returns an empty string.
        val filePath = getPathByUri(context, uri) ?: return ""
        val file = File(filePath)
        // 压缩图片
        val smallImageResult = Compressor(context).compressToBitmap(file)
        // Only the temporary copy is deleted, after it has been decoded into the Bitmap; the
        // content behind the Uri is untouched.
        file.delete()

        // The file name is the current epoch milliseconds, giving
        // <cache>/<folderName>/<millis>.jpg.
        val imageFile = File("${getImageFilesPath(context,folderName)}/${System.currentTimeMillis()}.jpg")
        try {
            // Quality 90 on the 0 to 100 scale; use closes the stream whether or not compress
            // succeeds, and on a write error the error is printed and the path is still returned.
            FileOutputStream(imageFile).use { fos ->
                val isOk = smallImageResult.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                if(isOk){
                    fos.flush()
                    fos.close()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return imageFile.absolutePath
    }

    /**
     * Returns null when context or Uri is missing and returns the path of file-scheme Uris
     * directly. Otherwise KitKat and later use the document-aware resolver, and older releases use
     * a plain data-column query.
     */
    fun getFilePathByUri(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) {
            return null
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true)) {
            return uri.path
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getPathBuyUri(context, uri)
        } else getDataPathFromUri(context, uri)

    }


    /**
     * 获取应用程序图片缓存文件路径
     * @param dirName 在 cacheDir 路径下的存储图片的二级文件夹路径
     */
    fun getImageFilesPath(context: Context,dirName:String):String?{
        // Returns the cache root itself when it is unavailable or blank, or when dirName is empty;
        // otherwise appends dirName, e.g. root /x/cache with dirName img gives /x/cache/img.
        val mPath = context.cacheDir?.absolutePath
        if(mPath.isNullOrBlank()|| TextUtils.isEmpty(dirName)){
            return mPath
        }
        val path = mPath + File.separator + dirName
        val f = File(path)
        // A mkdirs failure only shows a toast; the path is returned either way.
        if (!f.exists() && !f.mkdirs()) {
            MToast.showToast("can't make dirs in ${f.absolutePath}")
        }
        return path
    }



    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun getPathBuyUri(context: Context, uri: Uri?): String? {

        // Logs every component of a non-null Uri before resolving it.
        if(uri != null){
            CommonLog.i("FileUri getPath -> File : ","" +
                    "Authority: ${uri.authority}, Fragment: ${uri.fragment}" +
                    ", Port: ${uri.port}, Query: ${uri.query}" +
                    ", Scheme: ${uri.scheme}, Host: ${uri.host}, Segments: ${uri.pathSegments.toString()}")
        }

        // Document Uris are dispatched by provider authority, and other content Uris go to the
        // branch below. An unmatched provider, or a case no inner branch returns for, reaches the
        // final uri.path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageUri(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Ids here have the form volume:relativePath, e.g. primary:DCIM/a.jpg becomes
                // <external storage>/DCIM/a.jpg.
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                // Perhaps others need to follow primary...
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + File.separator + split[1]
                }
                // The home volume maps into the documents folder of external storage.
                if ("home".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + File.separator + "documents" + File.separator + split[1]
                }

            } else if (isDownloadsDocumentUri(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // 以 raw: 开头的文档 id 后面直接是文件路径
                if (docId != null && docId.startsWith("raw:")) {
                    // substring(4) drops the four characters of raw:, e.g.
                    // raw:/storage/emulated/0/Download/a.pdf yields
                    // /storage/emulated/0/Download/a.pdf.
                    return docId.substring(4)
                }
                // Otherwise the id is read as a numeric download id and tried against each
                // downloads Uri in order; the first non-empty data column is returned.
                val contentUriPrefixArray = arrayOf("content://downloads/public_downloads", "content://downloads/my_downloads", "content://downloads/all_downloads")

                for (item in contentUriPrefixArray) {
                    try {
                        // A non-numeric id makes toLong throw; that exception and any query
                        // failure are swallowed so the next prefix is tried.
                        val contentUri = ContentUris.withAppendedId(Uri.parse(item), docId.toLong())
                        val path = queryDataColumn(context, contentUri, null, null)
                        if (!TextUtils.isEmpty(path)) {
                            return path
                        }
                    } catch (e: Exception) {
                    }
                }
                // Android O 及以上直接使用 uri 的路径
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return uri?.path
                }

            } else if (isMediaDocumentUri(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example image:42 gives type image and id 42, which is queried as _id=42 in
                // the external images table.
                val split = docId.split(":").toTypedArray()

                val type = split[0]

                // Stays null for any other type, and queryDataColumn then returns null without
                // querying.
                var contentUri: Uri? = null
                when (type) {
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }

                val bodySelection = "_id=?"
                val bodySelectionArgs = arrayOf(split[1])
                return queryDataColumn(context, contentUri, bodySelection, bodySelectionArgs)
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri?.scheme, ignoreCase = true)) {
            // For authorities matched by isGooglePhotosUri, the last path segment is taken as the
            // path.
            if (isGooglePhotosUri(uri)) {
                return uri?.lastPathSegment
            }
            // Paths from this provider that do not start with /root fall through to the generic
            // handling below.
            if (isHuaweiFileProviderUri(uri)) {
                val path = uri?.path
                if (path != null && path.startsWith("/root")) {
                    // Removes the leading "/root", e.g. "/root/storage/emulated/0/a.jpg" becomes
                    // "/storage/emulated/0/a.jpg".
                    return path.removePrefix("/root")
                }
            }
            // Below O the data column is queried with no filter.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O 及以上直接使用 uri 的路径
                uri?.path
            } else {
                queryDataColumn(context, uri, null, null)
            }
        } else if (ContentResolver.SCHEME_FILE.equals(uri?.scheme, ignoreCase = true)) {
            // File Uris carry their path directly, and any other scheme also ends with uri.path.
            return uri?.path
        }
        return uri?.path
    }

    /**
     * Copies the Uri's bytes through a read-only file descriptor into a new temp file in cacheDir
     * and returns its absolute path. Returns null when the Uri is null, when the resolver gives no
     * descriptor, or when any step throws. The caller owns the temp file, and compressorImageFile
     * deletes it after use.
     */
    fun getPathByUri(context: Context, uri: Uri?): String? {
        if(uri == null){
            return null
        }
        val contentResolver = context.contentResolver
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        var pfd: ParcelFileDescriptor? = null
        return try {
            val parcelFileDescriptor =
                contentResolver.openFileDescriptor(uri, "r") ?: return null
            pfd = parcelFileDescriptor
            val fd = parcelFileDescriptor.fileDescriptor
            fis = FileInputStream(fd)
            val outfile = File.createTempFile("image", "tmp", context.cacheDir)
            val fs = outfile.absolutePath
            fos = FileOutputStream(fs)
            val buffer = ByteArray(4 * 1024)
            var len: Int
            // Copies in 4 KiB chunks until read returns -1 at end of stream.
            while (fis.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
            File(fs).absolutePath
        } catch (e: Exception) {
            e.stackTrace
            null
        } finally {
            // Closes input, output and descriptor in that order; close errors are ignored.
            try {
                fis?.close()
                fos?.close()
                pfd?.close()
            } catch (e: Throwable) {

            }

        }
    }

    /**
     * Public so other callers can test this authority; getPathBuyUri uses it for content Uris.
     */
    fun isGooglePhotosUri(uri: Uri?): Boolean {
        return "com.google.android.apps.photos.content" == uri?.authority
    }


    /**
     * DownloadsProvider
     */
    private fun isDownloadsDocumentUri(uri: Uri?): Boolean {
        // Uris from this provider are resolved in getPathBuyUri by raw: prefix or numeric id.
        return "com.android.providers.downloads.documents" == uri?.authority
    }


    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private fun queryDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        // Projects only the DATA column, and only the first row is read, so a selection such as
        // _id=? with one id picks the intended row.
        if (uri == null) {
            return null
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null).use {
            try {
                if (it?.moveToFirst() == true) {
                    val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    return it.getString(index)
                }
            } catch (e: Throwable) {
                CommonLog.e("getDataColumn -> ${e.message}")
            }
        }
        // With no row, a null cursor or a read error, null is returned.
        return null
    }
}
