/*
 * Test fixtures. write puts PNG pictures on disk, and shown reads back what an ImageView displays.
 * MediaStore is a ContentProvider that the tests register under the authority "media", so the
 * app's media queries reach an in-memory SQLite table. add fills that table and returns the
 * content Uri a gallery would give.
 */
package com.Seltatia.photoeffect.Idealogics;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Plays the device's part in the tests: pictures on its storage and its media store. */
class TestPictures {

    /** Writes a PNG of the given size: red, with a small white square in the middle. */
    static File write(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The square spans width/2-2 to width/2+1: for 24x16 that is x 10 to 13 and y 6 to 9. Each
        // side must be at least 4 (8x8 gives x 2 to 5), or setPixel gets a negative coordinate.
        for (int x = width / 2 - 2; x < width / 2 + 2; x++) {
            for (int y = height / 2 - 2; y < height / 2 + 2; y++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        // Creates folders such as DCIM for nested paths; the file must have a parent folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so decoding the file gives back these
            // exact pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picture that a screen's ImageView shows, or null. */
    static Bitmap shown(Activity activity, int id) {
        // The view must be an ImageView holding a BitmapDrawable, or the casts throw; no drawable
        // yields null.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** The device's media store: an in-memory table of pictures, served for the authority "media". */
    public static class MediaStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // With a null path, SQLite opens an in-memory database that lives only as long as this
            // provider.
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore.Images.Media constants, so the app's
            // projections and sort orders on them work here.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT,"
                    + " bucket_display_name TEXT, datetaken INTEGER, mime_type TEXT)");
            return true;
        }

        /** Adds a picture and returns its content Uri, as a gallery would hand it back. */
        Uri add(File file, long dateTaken) {
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, file.getPath());
            // Every picture goes into the "Camera" bucket with MIME type image/png, whatever the
            // file is.
            values.put(Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            values.put(Images.Media.DATE_TAKEN, dateTaken);
            values.put(Images.Media.MIME_TYPE, "image/png");
            // insert returns the new row id, which becomes the Uri's last segment: the first row
            // gives EXTERNAL_CONTENT_URI followed by /1.
            return ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI,
                    db.insert("images", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                String sortOrder) {
            // A numeric last segment means a single picture: the caller's selection is replaced by
            // a lookup on that id. Other Uris query the whole table with the caller's selection
            // and sort order.
            if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
                selection = "_id = ?";
                selectionArgs = new String[] {uri.getLastPathSegment()};
            }
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The table is read-only to the app: getType, insert, delete and update do nothing and
            // return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
