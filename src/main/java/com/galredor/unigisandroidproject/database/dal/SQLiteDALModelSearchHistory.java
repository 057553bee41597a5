/*
 * Search-history data access built on SQLiteDALBase. It maps ModelSearchHistory to rows and back
 * through the field-to-column map, and builds where clauses by hand, escaping quotes in names.
 * Saving checks for an existing row by name to choose between insert and update. Update wraps the
 * write so that it succeeds only when exactly one row changes.
 */
package com.galredor.unigisandroidproject.database.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.galredor.unigisandroidproject.database.model.ModelSearchHistory;
import com.galredor.unigisandroidproject.util.MyLog;

import java.util.List;
import java.util.Map;

public class SQLiteDALModelSearchHistory extends
		SQLiteDALBase<ModelSearchHistory> {

	public SQLiteDALModelSearchHistory(
			Class<ModelSearchHistory> modelClass) {
		super(modelClass);
	}

	/**
	 * Turns an empty result into null, so callers must check for null rather than an empty list.
	 */
	public List<ModelSearchHistory> selectAllHistoryMuch() {
		List<ModelSearchHistory> result = select();
		if (result.size() <= 0) {
			result = null;
		}
		return result;
	}

	/**
	 * 选取所有未上传的数据
	 * 
	 * @return 无数据时返回null
	 */
	public List<ModelSearchHistory> selectAllHistoryupload() {
		// Logs the size before the empty check, so a null list from select_noupload would throw
		// here.
		List<ModelSearchHistory> result = select_noupload();
		MyLog.i(">>>>>>>size" + result.size());
		if (result.size() <= 0) {
			result = null;
		}
		return result;
	}

	@Override
	public boolean insertOrUpdateModel(ModelSearchHistory modelSearchHistory) {

		// A name match routes the save to update, which also matches on time. Existing row ("a",
		// 100) and model ("a", 200): update finds zero rows and returns false, and nothing is
		// inserted.
		ModelSearchHistory existing = select(modelSearchHistory.getName());
		if (existing == null) {
			return insert(modelSearchHistory);
		} else {
			return update(modelSearchHistory);
		}

	}

	/**
	 * 查询符合条件的model
	 * 
	 * @param name
	 */
	public ModelSearchHistory select(String name) {
		String fieldName = getFieldColumnMap().get("name");
		MyLog.i(fieldName + "=" + name);
		// The value is quoted and escaped, so O'Brien becomes 'O''Brien' in the clause.
		List<ModelSearchHistory> result = select(fieldName + "= '" + escapeSql(name) + "'",
				null, null, null, null);
		// When several rows share the name, only the first one returned is used.
		return result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * 查询符合条件的model
	 * 
	 * @param time
	 */
	@Override
	public ModelSearchHistory select(long time) {
		String fieldName = getFieldColumnMap().get("time");
		// time is a long and is written unquoted into the clause.
		List<ModelSearchHistory> result = select(fieldName + "=" + time, null,
				null, null, null);
		return result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * 更新唯一标识和时间相同的状态，视同按照唯一标识来更新
	 */
	@Override
	public boolean update(ModelSearchHistory modelSearchHistory) {
		boolean result = false;
		// 唯一标识键值
		String fieldNamename = getFieldColumnMap().get("name");
		String fieldNametime = getFieldColumnMap().get("time");
		try {
			int _UpdateRowNumbers = update(modelSearchHistory, fieldNamename + "= '"
					+ escapeSql(modelSearchHistory.getName()) + "' AND " + fieldNametime + "="
					+ modelSearchHistory.getTime(), null);
			MyLog.i("_UpdateRowNumbers :" + _UpdateRowNumbers);
			// Marks success only when exactly one row changed, so zero or several matching rows
			// give false.
			if (_UpdateRowNumbers == 1) {
				setTransactionSuccessful();
				result = true;
			}
		} finally {
			// Runs even if the update throws, so the transaction is always ended.
			endTransaction();
		}
		return result;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(String value) {
		// A null value passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected ContentValues toContentValues(ModelSearchHistory modelSearchHistory) {
		// 字段名与列名的对应表
		Map<String, String> fieldColumnMap = getFieldColumnMap();
		ContentValues values = new ContentValues();
		// Only the keys mID, name and time get values, and any other mapped field is left out of
		// the row.
		for (String key : fieldColumnMap.keySet()) {
			if ("mID".equals(key)) {
				values.put(fieldColumnMap.get(key), modelSearchHistory
						.getTime());
			} else if ("name".equals(key)) {
				values.put(fieldColumnMap.get(key), modelSearchHistory.getName());
			}else if ("time".equals(key)) {
				values.put(fieldColumnMap.get(key), modelSearchHistory.getTime());
			}
		}
		return values;
	}

	@Override
	protected ContentValues updataToContentValues(ModelSearchHistory modelSearchHistory) {
		// 字段名与列名的对应表
		Map<String, String> fieldColumnMap = getFieldColumnMap();
		ContentValues values = new ContentValues();
		for (String key : fieldColumnMap.keySet()) {
			if ("mID".equals(key)) {
				values.put(fieldColumnMap.get(key), modelSearchHistory
						.getmID());
			} else if ("name".equals(key)) {
				values.put(fieldColumnMap.get(key), modelSearchHistory.getName());
			}else if ("time".equals(key)) {
				values.put(fieldColumnMap.get(key), modelSearchHistory.getTime());
			}
		}
		return values;
	}

	@Override
	protected ModelSearchHistory toModel(Cursor cursor) {
		ModelSearchHistory result = new ModelSearchHistory();
		// getColumnIndexOrThrow throws IllegalArgumentException if a mapped column is missing from
		// the cursor.
		result.setmID(cursor.getLong(cursor
				.getColumnIndexOrThrow(getFieldColumnMap().get("mID"))));
		result.setName(cursor.getString(cursor
				.getColumnIndexOrThrow(getFieldColumnMap().get("name"))));
		result.setTime(cursor.getLong(cursor
				.getColumnIndexOrThrow(getFieldColumnMap().get("time"))));
		return result;
	}
}
