/*
 * Serves the contacts authority for Robolectric. It answers each query from the URI's last path
 * segment alone and ignores selection, arguments and sort order, and its write methods change
 * nothing.
 */
package com.telvato.callernamespeaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The phone's contacts for the tests: 5551234 is Alice Smith, every other number is unknown. */
public class TestContacts extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor's columns are whatever projection the caller asks for. The row below fills
        // them in order, name first, so addRow throws if the projection has other than two
        // columns.
        MatrixCursor cursor = new MatrixCursor(projection);
        if ("5551234".equals(uri.getLastPathSegment())) {
            cursor.addRow(new Object[]{"Alice Smith", 1});
        }
        // An unknown number returns this cursor empty.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
