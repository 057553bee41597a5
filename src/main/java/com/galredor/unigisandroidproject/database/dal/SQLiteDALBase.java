/*
 * Maps a model class to a SQLite table by reflection. The constructor builds the column list from
 * the class's own non-static fields and creates the table. Subclasses convert between model
 * objects and rows through toContentValues, updataToContentValues and toModel. select runs a query
 * and turns each cursor row into a model with toModel.
 */
package com.galredor.unigisandroidproject.database.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galredor.unigisandroidproject.controls.UniGisApplication;
import com.galredor.unigisandroidproject.database.SQLiteHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据访问基类：表名为model类名，model的每个字段一列，字段mID为主键
 */
public abstract class SQLiteDALBase<T> {
	private static final String KEY_FIELD = "mID";

	private SQLiteDatabase mDataBase;
	private String mTableName;
	/** 字段名与列名的对应表 */
	private Map<String, String> mFieldColumnMap = new LinkedHashMap<String, String>();

	public SQLiteDALBase(Class<T> modelClass) {
		mTableName = modelClass.getSimpleName();
		StringBuilder columns = new StringBuilder();
		// getDeclaredFields skips inherited fields, so only fields declared in the model class
		// itself become columns.
		for (Field field : modelClass.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			String name = field.getName();
			mFieldColumnMap.put(name, name);
			Class<?> type = field.getType();
			// String maps to TEXT, double and float map to REAL, and every other type, such as
			// long, int or boolean, maps to INTEGER. For ModelSearchHistory this gives mID INTEGER
			// PRIMARY KEY, name TEXT and time INTEGER.
			String sqlType = (type == String.class) ? "TEXT" : (type == double.class || type == float.class) ? "REAL" : "INTEGER";
			columns.append(columns.length() > 0 ? "," : "").append(name).append(" ").append(sqlType);
			// In SQLite an INTEGER PRIMARY KEY column aliases the row id, so when mID is an
			// integer field, a row inserted without mID gets the next id.
			if (KEY_FIELD.equals(name)) {
				columns.append(" PRIMARY KEY");
			}
		}
		mDataBase = SQLiteHelper.getInstance(UniGisApplication.getInstance()).getWritableDatabase();
		// IF NOT EXISTS leaves an existing table unchanged, so a field added to a model later gets
		// no column.
		mDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + mTableName + "(" + columns + ")");
	}

	public Map<String, String> getFieldColumnMap() {
		return mFieldColumnMap;
	}

	/** 全部数据，新的在前 */
	public List<T> select() {
		// Sorting by mID in descending order lists the newest rows first when ids grow with each
		// insert.
		return select(null, null, null, null, mFieldColumnMap.get(KEY_FIELD) + " DESC");
	}

	/** 未上传的数据：表中不记上传状态，全部按存入顺序返回 */
	public List<T> select_noupload() {
		return select(null, null, null, null, mFieldColumnMap.get(KEY_FIELD));
	}

	public List<T> select(String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		List<T> result = new ArrayList<T>();
		// Passing null for the columns selects every column of the table.
		Cursor cursor = mDataBase.query(mTableName, null, selection, selectionArgs, groupBy,
				having, orderBy);
		try {
			while (cursor.moveToNext()) {
				result.add(toModel(cursor));
			}
		} finally {
			// The cursor is closed even if toModel throws.
			cursor.close();
		}
		return result;
	}

	public boolean insert(T model) {
		// SQLiteDatabase.insert returns -1 when the row is not stored, for example on a duplicate
		// mID, and that becomes false here.
		return mDataBase.insert(mTableName, null, toContentValues(model)) != -1;
	}

	/**
	 * 在事务中更新，调用者用 setTransactionSuccessful() 和 endTransaction() 结束事务
	 * 
	 * @return 更新的行数
	 */
	public int update(T model, String whereClause, String[] whereArgs) {
		mDataBase.beginTransaction();
		return mDataBase.update(mTableName, updataToContentValues(model), whereClause, whereArgs);
	}

	public void setTransactionSuccessful() {
		mDataBase.setTransactionSuccessful();
	}

	public void endTransaction() {
		mDataBase.endTransaction();
	}

	public void clearTable() {
		// Deletes all rows but keeps the table and its columns.
		mDataBase.delete(mTableName, null, null);
	}

	public abstract boolean insertOrUpdateModel(T model);

	public abstract T select(long time);

	public abstract boolean update(T model);

	protected abstract ContentValues toContentValues(T model);

	protected abstract ContentValues updataToContentValues(T model);

	protected abstract T toModel(Cursor cursor);
}
