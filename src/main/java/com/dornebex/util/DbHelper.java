/*
 * Opens the local database at schema version 1 and creates the user table on first open. excuteSql
 * runs a caller-built statement on a writable connection and closes it afterwards.
 */
package com.dornebex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号库：user 表保存登录过的账号
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "sh_user.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, and the if-not-exists clause
        // keeps a repeated run harmless.
        db.execSQL("create table if not exists user(name text, pwd text, time text, realname text, restime text, logincount integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The SQL string runs exactly as given, with no bound arguments, so the caller must pass a
     * complete statement.
     */
    public void excuteSql(String sql) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }
}
