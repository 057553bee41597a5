// Stand-in for xUtils (which no registry serves): a tiny object store over SQLite. Each class is a
// table named after its simple name, with one column per non-static, non-transient declared field
// (String, int, long, boolean, float, double, their boxes, enums by name; fields of other types are
// not stored). A field named id (int or long) is the INTEGER PRIMARY KEY AUTOINCREMENT.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

	private static final String DB_NAME = "xUtils.db";
	private static final String ID = "id";

	private final SQLiteDatabase db;
	// Tables already created and brought up to date in this process.
	private final Set<String> checkedTables = new HashSet<String>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** The store in the app's database file xUtils.db. */
	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
	}

	/** All stored objects of the class in id order; the class needs a no-arg constructor. */
	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		try {
			List<Field> cols = columns(entityType);
			// Where the class has no table yet, ensureTable creates it, so this stub gives an
			// empty list; xUtils checks that the table exists and returns null from findAll when
			// it does not.
			String table = ensureTable(entityType, cols);
			String order = idField(cols) != null ? quote(ID) : "rowid";
			List<T> list = new ArrayList<T>();
			Cursor c = db.rawQuery("SELECT * FROM " + quote(table) + " ORDER BY " + order, null);
			try {
				Constructor<T> ctor = entityType.getDeclaredConstructor();
				ctor.setAccessible(true);
				while (c.moveToNext()) {
					T entity = ctor.newInstance();
					for (Field f : cols) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0) {
							read(c, i, f, entity);
						}
					}
					list.add(entity);
				}
			} finally {
				c.close();
			}
			return list;
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts the object as a new row and sets the generated id into its id field. */
	public synchronized void saveBindingId(Object entity) throws DbException {
		try {
			List<Field> cols = columns(entity.getClass());
			Field id = requireId(entity.getClass(), cols);
			setId(entity, id, insert(entity, cols, id, false));
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts the object when its id is 0 (setting the new id), otherwise replaces its row. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		try {
			List<Field> cols = columns(entity.getClass());
			Field id = requireId(entity.getClass(), cols);
			if (getId(entity, id) == 0) {
				setId(entity, id, insert(entity, cols, id, false));
			} else {
				insert(entity, cols, id, true);
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Deletes the row with the object's id. */
	public synchronized void delete(Object entity) throws DbException {
		try {
			List<Field> cols = columns(entity.getClass());
			Field id = requireId(entity.getClass(), cols);
			String table = ensureTable(entity.getClass(), cols);
			SQLiteStatement st = db.compileStatement("DELETE FROM " + quote(table) + " WHERE "
					+ quote(ID) + "=?");
			try {
				st.bindLong(1, getId(entity, id));
				st.executeUpdateDelete();
			} finally {
				st.close();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private long insert(Object entity, List<Field> cols, Field id, boolean withId)
			throws DbException, IllegalAccessException {
		String table = ensureTable(entity.getClass(), cols);
		List<Field> used = new ArrayList<Field>();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Field f : cols) {
			if (f == id && !withId) {
				continue;
			}
			names.append(used.isEmpty() ? "" : ",").append(quote(f.getName()));
			marks.append(used.isEmpty() ? "?" : ",?");
			used.add(f);
		}
		String sql = (withId ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + quote(table)
				+ (used.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
		SQLiteStatement st = db.compileStatement(sql);
		try {
			for (int i = 0; i < used.size(); i++) {
				bind(st, i + 1, used.get(i).get(entity));
			}
			long rowId = st.executeInsert();
			if (rowId == -1) {
				throw new DbException("Insert into " + table + " failed");
			}
			return rowId;
		} finally {
			st.close();
		}
	}

	/** Creates the class's table if needed and adds columns for fields it does not have yet. */
	private String ensureTable(Class<?> type, List<Field> cols) throws DbException {
		// This stub names the table after the class's simple name, so two classes with the same
		// simple name in different packages share one table. xUtils, for a class without a @Table
		// annotation, uses the full class name with its dots turned into underscores.
		String table = type.getSimpleName();
		if (checkedTables.contains(table)) {
			return table;
		}
		if (cols.isEmpty()) {
			throw new DbException(type.getName() + " has no storable fields");
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
				.append(" (");
		for (int i = 0; i < cols.size(); i++) {
			sql.append(i == 0 ? "" : ", ").append(columnDef(cols.get(i)));
		}
		db.execSQL(sql.append(")").toString());
		Set<String> existing = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
		try {
			int name = c.getColumnIndex("name");
			while (c.moveToNext()) {
				existing.add(c.getString(name));
			}
		} finally {
			c.close();
		}
		for (Field f : cols) {
			if (!existing.contains(f.getName()) && !isId(f)) {
				db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + columnDef(f));
			}
		}
		checkedTables.add(table);
		return table;
	}

	private static String columnDef(Field f) {
		return quote(f.getName()) + " "
				+ (isId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
					|| sqlType(f.getType()) == null) {
				continue;
			}
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t.isEnum()) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static boolean isId(Field f) {
		Class<?> t = f.getType();
		return ID.equals(f.getName()) && (t == int.class || t == Integer.class
				|| t == long.class || t == Long.class);
	}

	private static Field idField(List<Field> cols) {
		for (Field f : cols) {
			if (isId(f)) {
				return f;
			}
		}
		return null;
	}

	private static Field requireId(Class<?> type, List<Field> cols) throws DbException {
		Field id = idField(cols);
		if (id == null) {
			throw new DbException(type.getName() + " has no int or long field named id");
		}
		return id;
	}

	private static long getId(Object entity, Field id) throws IllegalAccessException {
		Object v = id.get(entity);
		return v == null ? 0 : ((Number) v).longValue();
	}

	private static void setId(Object entity, Field id, long value) throws IllegalAccessException {
		Class<?> t = id.getType();
		if (t == int.class || t == Integer.class) {
			id.set(entity, Integer.valueOf((int) value));
		} else {
			id.set(entity, Long.valueOf(value));
		}
	}

	private static void bind(SQLiteStatement st, int index, Object v) {
		if (v == null) {
			st.bindNull(index);
		} else if (v instanceof String) {
			st.bindString(index, (String) v);
		} else if (v instanceof Enum) {
			st.bindString(index, ((Enum<?>) v).name());
		} else if (v instanceof Boolean) {
			st.bindLong(index, ((Boolean) v).booleanValue() ? 1 : 0);
		} else if (v instanceof Double || v instanceof Float) {
			st.bindDouble(index, ((Number) v).doubleValue());
		} else {
			st.bindLong(index, ((Number) v).longValue());
		}
	}

	private static void read(Cursor c, int i, Field f, Object entity)
			throws IllegalAccessException {
		Class<?> t = f.getType();
		if (c.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(entity, null);
			}
		} else if (t == String.class) {
			f.set(entity, c.getString(i));
		} else if (t.isEnum()) {
			f.set(entity, enumValue(t, c.getString(i)));
		} else if (t == int.class || t == Integer.class) {
			f.set(entity, Integer.valueOf(c.getInt(i)));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, Long.valueOf(c.getLong(i)));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(entity, Boolean.valueOf(c.getLong(i) != 0));
		} else if (t == float.class || t == Float.class) {
			f.set(entity, Float.valueOf(c.getFloat(i)));
		} else {
			f.set(entity, Double.valueOf(c.getDouble(i)));
		}
	}

	/** The constant with that name, or null when the enum no longer has it. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object enumValue(Class<?> type, String name) {
		try {
			return Enum.valueOf((Class) type, name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String quote(String identifier) {
		return "\"" + identifier + "\"";
	}
}
