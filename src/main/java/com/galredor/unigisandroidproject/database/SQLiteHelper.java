/*
 * Provides one shared helper for the unigis.db database at version 1, tied to the application
 * context.
 */
package com.galredor.unigisandroidproject.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的数据库，各表由对应的DAL按model类创建
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "unigis.db";
	private static final int DATABASE_VERSION = 1;
	private static SQLiteHelper instance;
	private Context mContext;

	private SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/** 每个Application一个实例 */
	public static synchronized SQLiteHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new helper is made only when none exists or when the application context differs, so
		// all callers share one database. synchronized stops two threads from both creating a
		// helper.
		if (instance == null || instance.mContext != app) {
			instance = new SQLiteHelper(app);
		}
		return instance;
	}

	/**
	 * Left empty. Raising DATABASE_VERSION would reach onUpgrade, which also changes nothing, so
	 * existing tables keep their old columns.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
