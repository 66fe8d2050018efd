/*
 * The rows live in an in-memory SQLite database, because the helper is given a null name, so they
 * last only as long as the provider instance; query ignores the uri.
 */
package com.changhong.dmt.itv.userloginmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the user-info provider of Changhong's own system app, which only their TVs carry.
 * It keeps a userinfo table in an SQLite database of its own; insert adds a row and query answers
 * with what it is handed. Whoever plays the device registers it under
 * com.changhong.dmt.itv.userloginmanager.userinfo.
 */
public class UserInfoProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE userinfo (devid INTEGER PRIMARY KEY, devNum TEXT,"
                        + " devToken TEXT, devKey TEXT, userToken TEXT, devModel TEXT, huanid TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return helper.getReadableDatabase()
                .query("userinfo", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri,
                helper.getWritableDatabase().insert("userinfo", null, values));
    }

    @Override
    public String getType(Uri uri) {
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
