/*
 * Serves one picture from the file held in the static field: every query, whatever its uri or
 * selection, yields one row describing that file, and every open returns it read-only.
 * PhonePictures.picked writes the file, sets the field and then registers this provider, so that
 * order must hold before any query.
 */
package cn.garrotro.miao.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's picture store (MediaStore, authority media) as far as the picker's answer needs it: its one picture,
 * content://media/external/images/media/1, is queried for its columns (the file under _data) and opened for reading.
 */
public final class PhonePictureStore extends ContentProvider {

    /**
     * Null until picked sets it; query and openFile dereference it, so calling them earlier throws
     * a NullPointerException.
     */
    static File picture;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection, the cursor gets just the _ID and DATA columns.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                // The id is 1 to match the address picked hands back, images/media/1.
                case MediaStore.Images.Media._ID: row[i] = 1L; break;
                case MediaStore.Images.Media.DATA: row[i] = picture.getAbsolutePath(); break;
                case MediaStore.Images.Media.DISPLAY_NAME: row[i] = picture.getName(); break;
                case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/jpeg"; break;
                case MediaStore.Images.Media.SIZE: row[i] = picture.length(); break;
                // Columns the picker's answer does not use come back null instead of failing.
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored, so even a write mode gets a read-only descriptor.
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the picture store is read here");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the picture store is read here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the picture store is read here");
    }
}
