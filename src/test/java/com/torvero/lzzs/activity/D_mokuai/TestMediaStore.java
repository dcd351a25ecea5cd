package com.torvero.lzzs.activity.D_mokuai;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media store for the avatar test (the host has none): an inserted image is a file in the
 * cache folder, and a query of its uri answers the file's path in the DATA column. The image is written
 * through a stream registered with the content resolver, not a ParcelFileDescriptor: closing one needs
 * java.io opened to Robolectric on Java 17.
 */
public class TestMediaStore extends ContentProvider {
    private final List<File> images = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The file of an image uri (content://media/external/images/media/N). */
    public File file(Uri uri) {
        return images.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final File file = new File(getContext().getCacheDir(), "media_" + (images.size() + 1) + ".jpg");
        images.add(file);
        Uri image = ContentUris.withAppendedId(uri, images.size());
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(image, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return image;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
